/*
 * A mutable holder for one string key and one string value; both start as null until set.
 */
package com.obralia.virash.pioneer;

class KeyValue {
    String key;
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
