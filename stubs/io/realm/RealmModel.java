// Stand-in for Realm's RealmModel (io.realm): marks a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
