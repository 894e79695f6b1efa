// Stand-in for the proxy interface Realm's annotation processor generates for ProfileData (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_ProfileDataRealmProxyInterface {
    public long realmGet$lastUpdateTime();
    public void realmSet$lastUpdateTime(long value);
    public Long realmGet$lastLogin();
    public void realmSet$lastLogin(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$surname();
    public void realmSet$surname(String value);
    public String realmGet$postalAddress();
    public void realmSet$postalAddress(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$mobileTelephoneNumber();
    public void realmSet$mobileTelephoneNumber(String value);
    public String realmGet$mail();
    public void realmSet$mail(String value);
    public RealmList<si.ralrorel.triglavskoda.data.db.model.Policy> realmGet$policies();
    public void realmSet$policies(RealmList<si.ralrorel.triglavskoda.data.db.model.Policy> value);
}
