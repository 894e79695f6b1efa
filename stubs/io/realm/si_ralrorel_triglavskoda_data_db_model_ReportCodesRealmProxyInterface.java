// Stand-in for the proxy interface Realm's annotation processor generates for ReportCodes (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_ReportCodesRealmProxyInterface {
    public RealmList<si.ralrorel.triglavskoda.data.api.model.codes.ReportCode> realmGet$codesList();
    public void realmSet$codesList(RealmList<si.ralrorel.triglavskoda.data.api.model.codes.ReportCode> value);
}
