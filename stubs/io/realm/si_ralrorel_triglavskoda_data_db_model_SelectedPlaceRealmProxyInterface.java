// Stand-in for the proxy interface Realm's annotation processor generates for SelectedPlace (io.realm): its field accessors.
package io.realm;

public interface si_ralrorel_triglavskoda_data_db_model_SelectedPlaceRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$fullAddress();
    public void realmSet$fullAddress(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public boolean realmGet$isMarker();
    public void realmSet$isMarker(boolean value);
}
