package com.obralia.virash.pioneer;

/**
 * The server setting: when the system property "pioneer.server" is set (for example
 * http://127.0.0.1:8089), it takes the place of the https://host part of every server URL.
 */
final class ServerUrl {
    static String of(String url) {
        String server = System.getProperty("pioneer.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+", server);
    }
}
