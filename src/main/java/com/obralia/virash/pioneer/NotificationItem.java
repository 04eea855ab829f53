/*
 * A plain holder whose two fields are set once by the constructor and read back through the
 * getters. Null values are kept as given.
 */
package com.obralia.virash.pioneer;

/**
 * One notification message and its date, as NotificationAdapter shows them.
 */
class NotificationItem {
    String message;
    String date;

    NotificationItem(String message, String date) {
        this.message = message;
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
