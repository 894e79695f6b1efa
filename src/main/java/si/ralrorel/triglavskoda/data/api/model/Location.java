/*
 * A Realm-stored geographic point holding longitude and latitude as doubles, with no range checks,
 * so any values are accepted.
 */
package si.ralrorel.triglavskoda.data.api.model;

import io.realm.RealmObject;

public class Location extends RealmObject {

    private double longitude;
    private double latitude;


    // Getters

    public double getLatitude() {
        return latitude;
    }


    public double getLongitude() {
        return longitude;
    }

    // Setters


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    /**
     * Arguments go longitude first, then latitude; for example, new Location(14.5, 46.0) sets
     * longitude 14.5 and latitude 46.0.
     */
    public Location(double longitude, double latitude) {

        this.longitude = longitude;
        this.latitude = latitude;

    }

    /**
     * Realm needs a public no-argument constructor to create instances of model classes.
     */
    public Location() {
    }
}
