// Stand-in for Realm's RealmResults (io.realm): the objects a query found, as a read-only list.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(items));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
