/*
 * Wraps one Android Location in a final field, read back through a single getter.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import android.location.Location;

public class LocationEvent {
    private final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
