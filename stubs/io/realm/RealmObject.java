// Stand-in for Realm's RealmObject (io.realm): base class of the stored models; knows the store that holds it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Realm.Store store;

    public final void deleteFromRealm() {
        Realm.Store holder = store;
        if (holder == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        holder.remove(this);
    }
}
