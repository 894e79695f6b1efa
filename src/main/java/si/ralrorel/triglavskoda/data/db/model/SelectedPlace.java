/*
 * Records a place as a Realm object, with address, optional name, coordinates, country code and an
 * isMarker flag. The coordinates are kept as two doubles and turned into a Google Maps LatLng on
 * demand. There are no public setters, so values come from a constructor unless the realmSet$
 * accessors are used. The second constructor delegates to the first and then adds the name.
 */
package si.ralrorel.triglavskoda.data.db.model;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_SelectedPlaceRealmProxyInterface;

public class SelectedPlace extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_SelectedPlaceRealmProxyInterface {

    private String name;
    private String fullAddress;
    /**
     * Stored as plain doubles with no range check here, so any value passed to a constructor is
     * kept as is.
     */
    private double latitude;
    private double longitude;
    private String countryCode;
    private boolean isMarker;

    public SelectedPlace() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public String getFullAddress() {
        return realmGet$fullAddress();
    }

    /**
     * Builds a new LatLng from the stored pair on each call; latitude 46.05 and longitude 14.5
     * give LatLng(46.05, 14.5).
     */
    public LatLng getLatLng() {
        return new LatLng(realmGet$latitude(), realmGet$longitude());
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public String getName() {
        return realmGet$name();
    }

    public boolean isMarker() {
        return realmGet$isMarker();
    }

    /**
     * Leaves name null. The argument order here is countryCode then isMarker, which differs from
     * the other constructor.
     */
    public SelectedPlace(String fullAddress, double latitude, double longitude, String countryCode, boolean isMarker) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullAddress(fullAddress);
        realmSet$latitude(latitude);
        realmSet$longitude(longitude);
        realmSet$isMarker(isMarker);
        realmSet$countryCode(countryCode);
    }

    /**
     * Here isMarker comes before name, and countryCode comes last. Name and countryCode are both
     * Strings, so swapping them still compiles and stores each value in the other field.
     */
    public SelectedPlace(String fullAddress, double latitude, double longitude, boolean isMarker, String name, String countryCode) {
        this(fullAddress, latitude, longitude, countryCode, isMarker);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$fullAddress() {
        return fullAddress;
    }

    @Override
    public boolean realmGet$isMarker() {
        return isMarker;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$fullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    @Override
    public void realmSet$isMarker(boolean isMarker) {
        this.isMarker = isMarker;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
