/*
 * Connects a Google map to a place field of a form. It shows a single draggable marker and moves
 * the camera to the device location. Long presses and marker drags start reverse-geocoding tasks
 * that write into the given FloatingEditText. setupMapListeners also redraws a marker saved in
 * Realm for the same report, item and field id.
 */
package si.ralrorel.triglavskoda.ui.helper.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;

public class MapHelper {

    public static void showMarker(final GoogleMap googleMap, LatLng latLng, String title, String address) {
        if(googleMap != null) {
            // Clearing first removes every earlier marker and overlay, so the map holds at most
            // this one marker. It is draggable, so the drag listener set in setupMapListeners can
            // move it.
            googleMap.clear();
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point))
                    .title(title)
                    .snippet(address));
            // The info window with title and address opens without a tap.
            marker.showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        }
    }

    public static void moveToLocation(GoogleMap googleMap, Location location, Context context) {
        if(googleMap != null && location != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.0F));
            // The my-location layer is turned on only when fine location permission is granted,
            // since enabling it without that permission throws a SecurityException.
            if(!googleMap.isMyLocationEnabled()) {
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    public static void setupMapListeners(final GoogleMap googleMap, final Context context, final FloatingEditText editText, ReportTypeEnum reportType, int damageOrRobberyItemAccidentId) {
        // Hides the built-in my-location button and the map toolbar.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // The provider name is empty because this Location only carries the pressed
                // coordinates to ReverseGeocodeTask.
                Location location = new Location("");
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                new ReverseGeocodeTask(context, editText, location, true, reportType, damageOrRobberyItemAccidentId).execute();
            }
        });

        googleMap.setOnMarkerDragListener( new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                // Keeps the camera centred on the marker while it is being dragged, at zoom 14.
                googleMap.animateCamera( CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14.0F) );
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Location location = new Location("");
                location.setLatitude(marker.getPosition().latitude);
                location.setLongitude(marker.getPosition().longitude);

                // The new position is posted at once with empty name and address and the marker
                // flag set, before the geocoding task has run.
                EventBus.getDefault().post(new SelectedPlaceEvent(new SelectedPlace("", marker.getPosition().latitude,  marker.getPosition().longitude, "", true)));

                new ReverseGeocodeTask(context, editText, location, true, reportType, damageOrRobberyItemAccidentId).execute();
            }

            @Override
            public void onMarkerDragStart(Marker marker) {}
        });

        // The saved place is looked up by report type, item id and the edit text's view id. It is
        // redrawn only when it was stored as a marker; otherwise the map is left without a marker.
        FormItem formItem = RealmController.get().getFormItem(reportType, damageOrRobberyItemAccidentId, editText.getId());
        if(formItem != null && formItem.getSelectedPlace() != null && formItem.getSelectedPlace().isMarker()) {
            showMarker(googleMap, new LatLng(formItem.getSelectedPlace().getLatitude(), formItem.getSelectedPlace().getLongitude()),
                    formItem.getSelectedPlace().getName(), formItem.getSelectedPlace().getFullAddress());
        }
    }

}
