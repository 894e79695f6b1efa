// Stand-in for Places SDK Place: only the requested fields are filled.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    /** Stand-in's own: made by the stand-in PlacesClient; fields not in {@code fields} stay null. */
    public Place(List<Field> fields, String id, String name, String address, LatLng latLng) {
        this.id = fields.contains(Field.ID) ? id : null;
        this.name = fields.contains(Field.NAME) ? name : null;
        this.address = fields.contains(Field.ADDRESS) ? address : null;
        this.latLng = fields.contains(Field.LAT_LNG) ? latLng : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        ID, NAME, LAT_LNG, ADDRESS, ADDRESS_COMPONENTS
    }
}
