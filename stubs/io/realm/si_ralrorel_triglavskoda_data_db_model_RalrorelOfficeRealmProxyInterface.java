// Stand-in for the proxy interface Realm's annotation processor generates for RalrorelOffice (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_RalrorelOfficeRealmProxyInterface {
    public RealmList<si.ralrorel.triglavskoda.data.db.model.Office> realmGet$officeList();
    public void realmSet$officeList(RealmList<si.ralrorel.triglavskoda.data.db.model.Office> value);
}
