/*
 * Stand-in for Realm (io.realm): the base class of stored model classes. The stand-in keeps plain
 * copies of the objects, so this class carries no state.
 */
package io.realm;

/**
 * The body is empty here, unlike Realm's RealmObject, which has methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
