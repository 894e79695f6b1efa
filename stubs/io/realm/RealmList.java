// Stand-in for Realm's RealmList (io.realm): a list of values or linked objects, backed by an ArrayList.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items.addAll(Arrays.asList(objects));
    }

    /**
     * Works on a copy of the current items. Unlike Realm, which allows this only on managed lists,
     * it also works on unmanaged ones.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(items));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
