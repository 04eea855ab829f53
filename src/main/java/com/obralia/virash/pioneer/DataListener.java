/*
 * Callback contract that hands an implementer a response string and an int id.
 */
package com.obralia.virash.pioneer;

public interface DataListener {
    void onDataReceived(String response, int id);
}
