// Stand-in for the proxy interface Realm's annotation processor generates for SentReport (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_SentReportRealmProxyInterface {
    public String realmGet$clientRequestToken();
    public void realmSet$clientRequestToken(String value);
    public Integer realmGet$idCase();
    public void realmSet$idCase(Integer value);
}
