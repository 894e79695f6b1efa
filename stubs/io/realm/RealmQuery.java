// Stand-in for Realm's RealmQuery (io.realm): filters stored objects by a field's value, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final List<E> matches;

    RealmQuery(List<E> candidates) {
        this.matches = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(matches));
    }

    public long count() {
        return matches.size();
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        // Fields are read by their Java names. A dotted link path such as a.b is not followed and
        // throws IllegalArgumentException.
        matches.removeIf(object -> !same(read(object, fieldName), value));
        return this;
    }

    private static Object read(Object object, String fieldName) {
        Field field = Realm.field(object.getClass(), fieldName);
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue()
                    && ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }
}
