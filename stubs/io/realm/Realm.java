// Stand-in for Realm (io.realm): its native library cannot load on the JVM, so this keeps the objects in memory, one store per RealmConfiguration.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * Keeps objects in process memory, in one Store shared by every instance whose configuration has
 * the same file name. Nothing reaches disk, and objects are stored as given rather than copied.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = storeOf(configuration);
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    /**
     * Realm deletes the files and throws while an instance is open. This only empties the shared
     * store and always returns true.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        storeOf(configuration).clear();
        return true;
    }

    private static synchronized Store storeOf(RealmConfiguration configuration) {
        return STORES.computeIfAbsent(configuration.getRealmFileName(), name -> new Store());
    }

    public void close() {
        // The store outlives the instance: other instances of the same configuration still use it.
    }

    public void beginTransaction() {
        // Only a flag. Writes outside a transaction are accepted here, while Realm throws
        // IllegalStateException for them.
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Committing in finally keeps a failed transaction's writes. Realm's
            // executeTransaction instead cancels the transaction and rethrows.
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        // Runs at once, on its own instance as Realm does in the background.
        new Realm(configuration).executeTransaction(transaction);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        if (primaryKeyField(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.put(newInstance(clazz), false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key");
        }
        E object = newInstance(clazz);
        try {
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return store.put(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // Realm returns a managed copy. Here the given object itself is stored and returned, so
        // later changes to it change the stored data.
        return store.put(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.put(object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        synchronized (store) {
            // Objects that were never stored are copied too, where Realm throws for unmanaged
            // objects.
            return (E) detach(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        // The query runs on a snapshot taken now, so objects stored later are missed, unlike
        // Realm's live results.
        return new RealmQuery<>(store.all(clazz));
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.deleteAll(clazz);
    }

    /** Deep copy of a stored value: objects and lists are new, so changing them leaves the store alone. */
    private static Object detach(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object copy = done.get(value);
            if (copy == null) {
                copy = newInstance(value.getClass());
                done.put(value, copy);
                try {
                    for (Field field : fields(value.getClass())) {
                        field.set(copy, detach(field.get(value), done));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(detach(item, done));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** The fields Realm keeps: every non-static, non-transient field up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The objects of one configuration, per class, in the order they were stored. */
    static final class Store {
        private final Map<Class<?>, List<RealmModel>> objects = new HashMap<>();

        synchronized void clear() {
            for (List<RealmModel> list : objects.values()) {
                for (RealmModel object : list) {
                    release(object);
                }
            }
            objects.clear();
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmModel> List<E> all(Class<E> clazz) {
            List<RealmModel> list = objects.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
        }

        synchronized void deleteAll(Class<?> clazz) {
            List<RealmModel> list = objects.remove(clazz);
            if (list != null) {
                for (RealmModel object : list) {
                    release(object);
                }
            }
        }

        synchronized void remove(RealmModel object) {
            List<RealmModel> list = objects.get(object.getClass());
            if (list != null) {
                list.removeIf(stored -> stored == object);
            }
            release(object);
        }

        private void release(RealmModel object) {
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = null;
            }
        }

        /**
         * Stores the object and the objects it links to. With update, an object whose primary key is
         * already stored is written into the stored one, which is returned.
         */
        @SuppressWarnings("unchecked")
        synchronized <E extends RealmModel> E put(E object, boolean update, IdentityHashMap<Object, Object> done) {
            Object prior = done.get(object);
            if (prior != null) {
                return (E) prior;
            }
            List<RealmModel> list = objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            for (RealmModel stored : list) {
                if (stored == object) {
                    return object;
                }
            }
            try {
                E target = object;
                Field key = primaryKeyField(object.getClass());
                if (key != null) {
                    Object keyValue = key.get(object);
                    for (RealmModel stored : list) {
                        if (Objects.equals(key.get(stored), keyValue)) {
                            if (!update) {
                                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
                            }
                            target = (E) stored;
                        }
                    }
                }
                done.put(object, target);
                for (Field field : fields(object.getClass())) {
                    Object value = field.get(object);
                    if (value == null && field.getType() == RealmList.class) {
                        value = new RealmList<>(); // a managed object's list field is never null
                    }
                    if (value instanceof RealmModel) {
                        value = put((RealmModel) value, update, done);
                    } else if (value instanceof RealmList) {
                        RealmList<Object> links = (RealmList<Object>) value;
                        for (int i = 0; i < links.size(); i++) {
                            if (links.get(i) instanceof RealmModel) {
                                links.set(i, put((RealmModel) links.get(i), update, done));
                            }
                        }
                    }
                    field.set(target, value);
                }
                if (target == object) {
                    list.add(object);
                    if (object instanceof RealmObject) {
                        ((RealmObject) object).store = this;
                    }
                }
                return target;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
