// Part of the io.realm stand-in (Realm Java has no such class): the in-memory database behind one
// configuration name, shared by every Realm instance opened on it in this process. A table (list) per
// model class; one write lock, held by the thread in a write transaction; copy and update by @PrimaryKey
// (linked objects copied too); delete that unlinks the object from every list and field; a cancelled
// transaction puts back the tables, fields and lists as they were when it began.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final String name;
    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private long schemaVersion;

    // State at the start of the running write transaction, for cancel().
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;
    private Map<RealmList<Object>, List<Object>> savedLists;

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.name);
        if (store == null) {
            store = new RealmStore(config.name, config.schemaVersion);
            STORES.put(config.name, store);
        } else if (config.schemaVersion < store.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + config.schemaVersion
                    + " is less than last set version " + store.schemaVersion + ".");
        } else if (config.schemaVersion > store.schemaVersion) {
            store.migrate(config);
        }
        return store;
    }

    private void migrate(RealmConfiguration config) {
        begin();
        try {
            if (config.migration != null) {
                config.migration.migrate(new DynamicRealm(config), schemaVersion, config.schemaVersion);
            } else if (config.deleteRealmIfMigrationNeeded) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject row : table) {
                        row.realm$deleted = true;
                    }
                }
                tables.clear();
            } else {
                throw new RealmMigrationNeededException(name, "Migration is required due to schema version "
                        + schemaVersion + " -> " + config.schemaVersion + ".");
            }
        } catch (RuntimeException e) {
            cancel();
            throw e;
        }
        schemaVersion = config.schemaVersion;
        commit();
    }

    // ---- transactions

    void begin() {
        lock.lock();
        if (lock.getHoldCount() > 1) {
            lock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction in this thread.");
        }
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject row : e.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), row);
                    if (values[i] instanceof RealmList) {
                        @SuppressWarnings("unchecked")
                        RealmList<Object> list = (RealmList<Object>) values[i];
                        savedLists.put(list, new ArrayList<>(list));
                    }
                }
                savedValues.put(row, values);
            }
        }
    }

    void commit() {
        checkWrite();
        savedTables = null;
        savedValues = null;
        savedLists = null;
        lock.unlock();
    }

    void cancel() {
        checkWrite();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                if (!savedValues.containsKey(row)) {
                    row.realm$deleted = true;
                }
            }
        }
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
            RealmObject row = e.getKey();
            List<Field> fields = fields(row.getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), row, e.getValue()[i]);
            }
            row.realm$deleted = false;
        }
        for (Map.Entry<RealmList<Object>, List<Object>> e : savedLists.entrySet()) {
            e.getKey().clear();
            e.getKey().addAll(e.getValue());
        }
        savedTables = null;
        savedValues = null;
        savedLists = null;
        lock.unlock();
    }

    private void checkWrite() {
        if (!lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reads

    /** The stored objects of a class, in insertion order (a copy of the table). */
    List<RealmObject> rows(Class<?> clazz) {
        lock.lock();
        try {
            List<RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
        } finally {
            lock.unlock();
        }
    }

    // ---- writes

    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copy(E object, boolean update) {
        checkWrite();
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Only RealmObject subclasses are stored: " + object.getClass());
        }
        return (E) copyObject((RealmObject) object, update, new IdentityHashMap<RealmObject, RealmObject>());
    }

    private RealmObject copyObject(RealmObject src, boolean update, Map<RealmObject, RealmObject> done) {
        if (src.realm$deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        if (src.realm$store == this) {
            return src;
        }
        RealmObject target = done.get(src);
        if (target != null) {
            return target;
        }
        Class<? extends RealmObject> clazz = src.getClass();
        Field primaryKey = primaryKey(clazz);
        if (primaryKey != null) {
            target = find(clazz, primaryKey, get(primaryKey, src));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + get(primaryKey, src));
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            target.realm$store = this;
            table(clazz).add(target);
        }
        done.put(src, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, src);
            if (value instanceof RealmObject) {
                value = copyObject((RealmObject) value, update, done);
            } else if (field.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? copyObject((RealmObject) item, update, done) : item);
                    }
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /** An unmanaged copy of a stored object, its linked objects and lists copied alike. */
    static RealmObject detach(RealmObject src, Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(src);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(src.getClass());
        done.put(src, copy);
        for (Field field : fields(src.getClass())) {
            Object value = get(field, src);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? detach((RealmObject) item, done) : item);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    void delete(RealmObject object) {
        checkWrite();
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (Iterator<RealmObject> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                }
            }
        }
        // Links to a deleted object vanish, as in Realm: lists lose it, object fields become null.
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value == object) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        for (Iterator<?> it = ((RealmList<?>) value).iterator(); it.hasNext(); ) {
                            if (it.next() == object) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
        object.realm$deleted = true;
    }

    private RealmObject find(Class<?> clazz, Field field, Object value) {
        List<RealmObject> table = tables.get(clazz);
        if (table != null) {
            for (RealmObject row : table) {
                Object actual = get(field, row);
                if (value == null ? actual == null : value.equals(actual)) {
                    return row;
                }
            }
        }
        return null;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model needs a public no-arg constructor: " + clazz, e);
        }
    }

    // ---- model fields (declared, non-static, non-transient fields below RealmObject)

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                            f.setAccessible(true);
                            fields.add(f);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
