// Stand-in for Realm's RealmObjectProxy (io.realm.internal): the interface of Realm's generated proxies; no object here implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
