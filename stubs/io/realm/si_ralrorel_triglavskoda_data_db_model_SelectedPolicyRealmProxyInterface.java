// Stand-in for the proxy interface Realm's annotation processor generates for SelectedPolicy (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_SelectedPolicyRealmProxyInterface {
    public String realmGet$policyNumber();
    public void realmSet$policyNumber(String value);
    public String realmGet$policyOwnerTitle();
    public void realmSet$policyOwnerTitle(String value);
    public String realmGet$carBrand();
    public void realmSet$carBrand(String value);
    public RealmList<si.ralrorel.triglavskoda.data.db.model.KeyValuePairWrapper> realmGet$policyData();
    public void realmSet$policyData(RealmList<si.ralrorel.triglavskoda.data.db.model.KeyValuePairWrapper> value);
}
