/*
 * Stand-in for Realm (io.realm): the objects a query found, as a list in the query's order.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The rows stay as the query found them, while Realm's results on a looper thread update live.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes these objects from the realm (inside a transaction); the results are then empty. */
    public boolean deleteAllFromRealm() {
        realm.delete(clazz, rows);
        boolean had = !rows.isEmpty();
        rows.clear();
        return had;
    }
}
