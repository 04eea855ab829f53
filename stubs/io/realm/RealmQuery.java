/*
 * Stand-in for Realm (io.realm): a query over the objects of one class. Fields are named by their
 * Java field names; the conditions given are all required (AND).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Each condition becomes a predicate over a field value read by reflection, and findAll or
 * findAllSorted hands all of them to the realm's select. The list returned is worked out once,
 * unlike Realm, whose results on a looper thread stay live and change as the stored objects
 * change.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = Realm.field(clazz, fieldName, String.class);
        conditions.add(o -> Objects.equals(Realm.read(f, o), value));
        return this;
    }

    /** Case-sensitive substring match. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field f = Realm.field(clazz, fieldName, String.class);
        conditions.add(o -> {
            String v = (String) Realm.read(f, o);
            return v != null && value != null && v.contains(value);
        });
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        Field f = Realm.field(clazz, fieldName, Date.class);
        conditions.add(o -> {
            Date v = (Date) Realm.read(f, o);
            return v != null && value != null && v.before(value);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, realm.select(clazz, conditions));
    }

    /** Ascending by the field; nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName) {
        Field f = Realm.field(clazz, fieldName, null);
        if (!f.getType().isPrimitive() && !Comparable.class.isAssignableFrom(f.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted");
        }
        List<E> rows = realm.select(clazz, conditions);
        Comparator<Comparable> order = Comparator.nullsFirst(Comparator.naturalOrder());
        rows.sort((a, b) -> order.compare((Comparable) Realm.read(f, a), (Comparable) Realm.read(f, b)));
        return new RealmResults<>(realm, clazz, rows);
    }
}
