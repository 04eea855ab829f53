/*
 * Stand-in for Realm (io.realm): the exception Realm throws when a copy would duplicate a primary
 * key. The app's model declares no primary key, so nothing in the stand-in throws it; the app only
 * catches it.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
