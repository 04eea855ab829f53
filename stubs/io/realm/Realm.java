/*
 * Stand-in for Realm (io.realm): the default realm. It keeps the objects of each model class in a
 * process-wide store for the app's files directory and saves them to a file there
 * ("default.realm", Java serialization of each object's field values) on every commit, so they
 * outlive a restart. Writes need a write transaction, as Realm's do; one instance writes at a time,
 * and other instances read the last committed state meanwhile.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Store store;

    private final Store data;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store data) {
        this.data = data;
    }

    /** Sets the files directory; a different directory than before starts a new store there. */
    public static synchronized void init(Context context) {
        File dir = context.getFilesDir();
        if (store == null || !store.file.getParentFile().equals(dir)) {
            store = new Store(new File(dir, "default.realm"));
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        // Every call here makes a new instance sharing the one store, whereas Realm caches
        // instances per thread, counts references and rejects use from another thread.
        return new Realm(store);
    }

    /** Runs the transaction between beginTransaction and commitTransaction; on a throw it is rolled back. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                end(true);
            }
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object and returns the copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        @SuppressWarnings("unchecked")
        E copy = (E) newInstance(object.getClass());
        // Fields are copied by reference, so a linked object is not added to its own class's
        // table; Realm's copyToRealm copies the whole object graph and also rejects a duplicate
        // primary key, which this stub never checks.
        for (Field f : fields(object.getClass())) {
            write(f, copy, read(f, object));
        }
        synchronized (data) {
            data.tables.computeIfAbsent(object.getClass().getName(), k -> new ArrayList<>()).add(copy);
        }
        // The returned copy is a plain object: setting its fields changes the store at once, even
        // outside a transaction, where Realm's managed objects throw.
        return copy;
    }

    /** Waits while another instance writes, then opens a write transaction. */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        synchronized (data) {
            while (data.writer != null) {
                try {
                    data.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            data.load();
            data.writer = this;
            data.committed = copy(data.tables);
        }
        inTransaction = true;
    }

    public void deleteAll() {
        checkWrite();
        synchronized (data) {
            data.tables.clear();
        }
    }

    /** Saves the store to its file and ends the transaction. */
    public void commitTransaction() {
        checkWrite();
        end(false);
    }

    /** Closes this instance; an open transaction is rolled back. */
    public void close() {
        if (inTransaction) {
            end(true);
        }
        closed = true;
    }

    private void end(boolean rollback) {
        synchronized (data) {
            try {
                if (rollback) {
                    // Only the tables' object lists are restored, so field changes made to stored
                    // objects during the transaction stay; a Realm rollback undoes them.
                    data.tables = data.committed;
                } else {
                    data.save();
                }
            } finally {
                data.committed = null;
                data.writer = null;
                inTransaction = false;
                data.notifyAll();
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    /** The objects of the class that meet every condition, in stored order. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> select(Class<E> clazz, List<Predicate<Object>> conditions) {
        List<E> found = new ArrayList<>();
        synchronized (data) {
            data.load();
            Map<String, List<Object>> tables = data.writer == null || data.writer == this ? data.tables : data.committed;
            for (Object o : tables.getOrDefault(clazz.getName(), Collections.emptyList())) {
                if (conditions.stream().allMatch(c -> c.test(o))) {
                    found.add((E) o);
                }
            }
        }
        return found;
    }

    void delete(Class<?> clazz, List<?> rows) {
        checkWrite();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(rows);
        synchronized (data) {
            List<Object> table = data.tables.get(clazz.getName());
            if (table != null) {
                table.removeIf(gone::contains);
            }
        }
    }

    /** The field of that Java name (of the class or a superclass); IllegalArgumentException if none, or if its type differs. */
    static Field field(Class<?> clazz, String name, Class<?> type) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                if (type != null && f.getType() != type) {
                    throw new IllegalArgumentException("Field '" + name + "' of " + clazz.getSimpleName() + " is not a " + type.getSimpleName());
                }
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Map<String, List<Object>> copy(Map<String, List<Object>> tables) {
        Map<String, List<Object>> copy = new HashMap<>();
        tables.forEach((name, table) -> copy.put(name, new ArrayList<>(table)));
        return copy;
    }

    /** The objects of every class (by class name), read from the file when first used. */
    private static class Store {
        final File file;
        Map<String, List<Object>> tables;
        Map<String, List<Object>> committed;
        Realm writer;

        Store(File file) {
            this.file = file;
        }

        @SuppressWarnings("unchecked")
        void load() {
            if (tables != null) {
                return;
            }
            tables = new HashMap<>();
            if (!file.exists()) {
                return;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Map<String, List<Map<String, Object>>> rows = (Map<String, List<Map<String, Object>>>) in.readObject();
                for (Map.Entry<String, List<Map<String, Object>>> e : rows.entrySet()) {
                    Class<?> clazz = Class.forName(e.getKey(), true, Realm.class.getClassLoader());
                    List<Field> fields = fields(clazz);
                    List<Object> table = new ArrayList<>();
                    for (Map<String, Object> row : e.getValue()) {
                        Object o = newInstance(clazz);
                        for (Field f : fields) {
                            if (row.containsKey(f.getName())) {
                                write(f, o, row.get(f.getName()));
                            }
                        }
                        table.add(o);
                    }
                    tables.put(e.getKey(), table);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        void save() {
            HashMap<String, ArrayList<HashMap<String, Object>>> rows = new HashMap<>();
            for (Map.Entry<String, List<Object>> e : tables.entrySet()) {
                ArrayList<HashMap<String, Object>> table = new ArrayList<>();
                for (Object o : e.getValue()) {
                    HashMap<String, Object> row = new HashMap<>();
                    for (Field f : fields(o.getClass())) {
                        row.put(f.getName(), read(f, o));
                    }
                    table.add(row);
                }
                rows.put(e.getKey(), table);
            }
            file.getParentFile().mkdirs();
            // Every field value must be Java-serializable, or writeObject throws an IOException
            // that becomes an UncheckedIOException; Realm's own file format has no such need.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(rows);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
