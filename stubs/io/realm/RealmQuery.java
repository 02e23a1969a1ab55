// Stand-in for io.realm.RealmQuery (Realm Java 5.x): conditions on the fields of one model class (by
// field name, as Realm's queries are), run over the in-memory store's table of that class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /** Stands for "any non-null value" in values. */
    private static final Object NOT_NULL = new Object();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, String.class, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, value, double.class, Double.class);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        realm.checkIfValid();
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
        }
        fields.add(field);
        values.add(NOT_NULL);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        realm.checkIfValid();
        for (RealmObject row : realm.store.rows(clazz)) {
            if (matches(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Object value, Class<?> type, Class<?> boxed) {
        realm.checkIfValid();
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != type && field.getType() != boxed) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + boxed.getSimpleName() + ", expected " + field.getType().getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = RealmStore.get(fields.get(i), row);
            Object expected = values.get(i);
            if (expected == NOT_NULL ? actual == null : !(expected == null ? actual == null : expected.equals(actual))) {
                return false;
            }
        }
        return true;
    }
}
