/*
 * Places one map marker for clustering at a fixed position. It carries an office selection event
 * that callers read back through its getter.
 */
package si.ralrorel.triglavskoda.data.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;

public class MapsClusterItem implements ClusterItem {
    /**
     * This value is built once from the given latitude and longitude and never reassigned.
     */
    private final LatLng position;
    private OfficeSelectEvent officeSelectEvent;

    public MapsClusterItem(double lat, double lng, OfficeSelectEvent officeSelectEvent) {
        position = new LatLng(lat, lng);
        this.officeSelectEvent = officeSelectEvent;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * No title or snippet is supplied; both of these methods return null.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public OfficeSelectEvent getOfficeSelectEvent() {
        return officeSelectEvent;
    }
}
