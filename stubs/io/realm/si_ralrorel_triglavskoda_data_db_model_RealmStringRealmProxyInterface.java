// Stand-in for the proxy interface Realm's annotation processor generates for RealmString (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_RealmStringRealmProxyInterface {
    public String realmGet$string();
    public void realmSet$string(String value);
}
