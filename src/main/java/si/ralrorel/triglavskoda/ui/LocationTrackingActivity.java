/*
 * Drives the fused location provider for an activity. setupLocationClient builds a GoogleApiClient
 * and connects it, and each connection then walks a chain: a permission check or request, a
 * location settings check with an optional system resolution dialog, and finally periodic location
 * updates. Every outcome is posted as a sticky LocationEvent on the default EventBus, carrying
 * either a fix or null when no location is available. Until setupLocationClient runs,
 * googleApiClient stays null and the lifecycle hooks do nothing; afterwards onStart connects,
 * onStop disconnects, onPause removes updates and onPostResume requests them again. Refusals are
 * remembered through the App's permission-declined flag and the settings stored through
 * RealmController.
 */
package si.ralrorel.triglavskoda.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.AppSettings;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.util.NetworkUtils;

public class LocationTrackingActivity extends BaseActivity
{
    private static final String TAG = LocationTrackingActivity.class.getName();

    /**
     * Location update interval, in milliseconds.
     */
    private static final long UPDATE_INTERVAL = 60000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent than this value,
     * but they may be less frequent.
     */
    private static final long FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL;

    /**
     * Provides the entry point to the Fused Location Provider API.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest locationRequest;

    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest locationSettingsRequest;

    /**
     * Remember last used location
     */
    private Location lastLocation = null;

    /**
     * Assigned in setupLocationClient before the client connects, so every callback that reads it
     * (settings resolution, permission request and result) finds it set.
     */
    private App app;

    /**
     * Connecting starts the chain at requestLocationPermission, so each reconnect from onStart
     * repeats the permission and settings checks. A suspension is only logged, and updates are not
     * restarted here.
     */
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks()
    {
        @Override
        public void onConnected(@Nullable final Bundle connectionHint) {
            Log.d(TAG, "GoogleApiClient connected");
            requestLocationPermission();
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.d(TAG, "GoogleApiClient connection suspended");
        }
    };

    /**
     * A failed connection is reported on the EventBus as a null LocationEvent.
     */
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener()
    {
        @Override
        public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
            Log.w(TAG, "GoogleApiClient connection failed with " + connectionResult.getErrorCode());

            onLocationUnavailable();
        }
    };

    /**
     * Handles the answer to checkLocationSettings. SUCCESS starts updates, and
     * SETTINGS_CHANGE_UNAVAILABLE reports no location. RESOLUTION_REQUIRED shows the system
     * dialog, whose answer arrives in onActivityResult with request code 1. Any other status code
     * is ignored.
     */
    private final ResultCallback<LocationSettingsResult> settingsResultCallback = new ResultCallback<LocationSettingsResult>()
    {
        @Override
        public void onResult(@NonNull final LocationSettingsResult result) {
            final Status status = result.getStatus();

            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS: {
                    Log.i(TAG, "Location settings satisfied");
                    startLocationUpdates();
                }
                break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                    Log.d(TAG, "Location settings resolution is required");

                    // With no network the resolution dialog is not shown, and no event is posted
                    // for this check.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        try {
                            // The lock-screen flag is cleared before the dialog is launched, and
                            // set back to true only if launching throws.
                            app.setLockScreenRequired(false);
                            status.startResolutionForResult(LocationTrackingActivity.this, 1);
                        }
                        catch (final IntentSender.SendIntentException e) {
                            // The dialog could not be shown, so no location is available.
                            app.setLockScreenRequired(true);
                            onLocationUnavailable();
                        }
                    }
                }
                break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                    Log.i(TAG, "Location settings can't be satisfied");
                    onLocationUnavailable();
                }
                break;
            }
        }
    };

    private final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(final Location location) {
            // A fix equal to the previous one is dropped. Only a new or changed fix reaches
            // EventBus.postSticky.
            if (lastLocation == null || !lastLocation.equals(location)) {
                EventBus.getDefault().postSticky(new LocationEvent(location));
            }

            // Stored even when unchanged, so the next call compares against the latest fix.
            lastLocation = location;
        }
    };

    /**
     * Check Android (M) fine location permission
     */
    private void requestLocationPermission() {
        // A granted permission goes straight to the settings check. A decline remembered in the
        // App reports no location without asking again. Otherwise the system dialog is shown with
        // request code 2, and its answer comes to onRequestPermissionsResult.
        if (hasLocationPermission()) {
            checkLocationSettings();
        }
        else {
            if (app.isLocationPermissionDeclined()) {
                onLocationUnavailable();
            }
            else {
                app.setLockScreenRequired(false);

                Log.i(TAG, "Requesting fine location permission");
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        2);
            }
        }
    }

    private void checkLocationSettings() {
        Log.d(TAG, "Checking location settings");
        // This flag is checked before every settings request. onActivityResult stores new
        // AppSettings(true) through RealmController when the resolution dialog is refused.
        if (RealmController.get().getSettings().isLocationDialogDisabled()) {
            onLocationUnavailable();
        }
        else {
            // The check runs asynchronously on the connected client and reports to
            // settingsResultCallback.
            final PendingResult<LocationSettingsResult> checkSettingsResultPendingResult =
                    LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, locationSettingsRequest);
            checkSettingsResultPendingResult.setResultCallback(settingsResultCallback);
        }
    }

    private boolean hasLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Resetting lastLocation makes the listener's comparison fail for the next real fix, so that
     * fix is posted even if it equals the one seen before.
     */
    private void onLocationUnavailable() {
        EventBus.getDefault().postSticky(new LocationEvent(null));
        lastLocation = null;
    }

    @SuppressWarnings({"MissingPermission"})
    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        Log.i(TAG, "Starting location updates");
        // Connection and permission are checked again because this method is reached from
        // asynchronous callbacks and from onPostResume. If either check fails, nothing is
        // requested and nothing is posted.
        if (googleApiClient.isConnected() && androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationServices.FusedLocationApi
                    .requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }
    }

    private void stopLocationUpdates() {
        // Removal is only attempted on a connected client.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }
    }

    /**
     * The client is built once and reused, but the location request and the settings request are
     * rebuilt on every call. Example: UPDATE_INTERVAL is 60000 ms and the fastest interval equals
     * it, so high-accuracy fixes arrive at most once a minute, and only after a move of at least
     * 10 metres.
     */
    public void setupLocationClient() {
        app = (App)getApplication();

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
        }

        locationRequest = new LocationRequest()
                // How frequently you would like to receive updates
                .setInterval(UPDATE_INTERVAL)
                // How frequently you can handle updates, this rate is exact. You will never receive updates more frequently than this value.
                .setFastestInterval(FASTEST_UPDATE_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setSmallestDisplacement(10);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        locationSettingsRequest = builder.build();

        // A client that is already connected does not fire onConnected again; the rebuilt request
        // takes effect the next time startLocationUpdates runs.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 comes from startResolutionForResult in settingsResultCallback; any other
        // code goes to the base class.
        switch (requestCode) {
            case 1: {
                switch (resultCode) {
                    case RESULT_OK: {
                        Log.d(TAG, "User agreed to make required location settings changes.");
                        startLocationUpdates();
                    }
                    break;

                    // Any result other than RESULT_OK reports no location and stores new
                    // AppSettings(true) through RealmController.
                    default: {
                        Log.d(TAG, "User chose not to make required location settings changes.");
                        onLocationUnavailable();
                        RealmController.get().setSettings(new AppSettings(true));
                    }
                    break;
                }

                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Answer to the request code 2 permission dialog: granted goes on to the settings check,
     * declined is remembered in the App so it is not asked again, and no location is reported.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2) {
            // An empty grantResults array is treated as a decline.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            }
            else {
                app.setLocationPermissionDeclined(true);
                onLocationUnavailable();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Updates are removed on every pause and requested again in onPostResume, so no fixes are
        // delivered while the activity is not resumed.
        if (googleApiClient != null) {
            // Unregister for location updates.
            stopLocationUpdates();
        }
    }

    @Override
    protected void onPostResume() {
        // An exception from super.onPostResume is printed and swallowed, so the update restart
        // below still runs.
        try {
            super.onPostResume();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }

        if (googleApiClient != null) {
            if (googleApiClient.isConnected() && hasLocationPermission()) {
                startLocationUpdates();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reconnecting fires onConnected, which reruns the permission and settings chain.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The client is disconnected on every stop; onStart reconnects it.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }
}
