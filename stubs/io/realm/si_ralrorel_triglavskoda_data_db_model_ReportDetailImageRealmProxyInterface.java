// Stand-in for the proxy interface Realm's annotation processor generates for ReportDetailImage (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_ReportDetailImageRealmProxyInterface {
    public String realmGet$imageId();
    public void realmSet$imageId(String value);
    public byte[] realmGet$imageBytes();
    public void realmSet$imageBytes(byte[] value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public String realmGet$clientRequestToken();
    public void realmSet$clientRequestToken(String value);
}
