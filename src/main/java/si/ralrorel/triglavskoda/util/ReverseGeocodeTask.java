/*
 * Looks up a street address for a Location on a background thread with Geocoder, then on the main
 * thread writes it into an address field, optionally posts it on the EventBus and stores it as a
 * form item. The constructor fixes the inputs, and countryCode is set by the background step and
 * read by onPostExecute afterward. An empty result, from a missing location or any lookup failure,
 * means nothing on screen or in storage changes.
 */
package si.ralrorel.triglavskoda.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

    Location location;
    Context context;
    FloatingEditText addressField;
    boolean manualLocation;
    String pendingName;
    /**
     * Written in doInBackground from the first geocoder result and read in onPostExecute when
     * building the SelectedPlace.
     */
    private String countryCode;

    ReportTypeEnum reportType;
    /**
     * Together with reportType, selects which stored form entry updateFormItem replaces.
     */
    int formPosition;

    public ReverseGeocodeTask(Context context, FloatingEditText addressField, Location location, boolean manualLocation, ReportTypeEnum reportType, int position) {
        this.context = context;
        this.addressField = addressField;
        this.location = location;
        this.manualLocation = manualLocation;
        this.reportType = reportType;
        this.formPosition = position;
    }

    @Override
    protected String doInBackground(Void... nothings) {

        if (location == null) {
            // An empty string makes onPostExecute skip every update.
            return "";
        }

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // Only one result is requested; an IOException, for example when the geocoding service
            // is unreachable, leaves the list null and the address empty.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String address = "";

        if (addresses != null && addresses.size() > 0) {
            Address geocodeResult = addresses.get(0);
            // A max line index of -1 means the result has no address lines, so the address stays
            // empty while the country code is still kept.
            if (geocodeResult.getMaxAddressLineIndex() > -1) {
                address = geocodeResult.getAddressLine(0);
            }
            countryCode = geocodeResult.getCountryCode();
        }

        return address;
    }

    @Override
    protected void onPostExecute(String address) {
        super.onPostExecute(address);

        if (isCancelled()) {
            return;
        }

        // An empty address means no text change, no event and no stored item.
        if (!address.isEmpty()) {
            addressField.setText(address);
            addressField.validate();

            SelectedPlace selectedPlace = new SelectedPlace(address, location.getLatitude(), location.getLongitude(), manualLocation, pendingName, countryCode);
            // Only manually chosen locations are posted as events; automatic ones are stored
            // without one.
            if (manualLocation) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new SelectedPlaceEvent(selectedPlace));
            }

            FormItem formItem = new FormItem();
            formItem.setViewId(addressField.getId());
            // The value is read back from the field after setText, so it holds the geocoded
            // address as the field now shows it.
            formItem.setValue(addressField.getText());
            formItem.setLocationManual(manualLocation);
            formItem.setSelectedPlace(selectedPlace);
            RealmController.get().updateFormItem(reportType, formPosition, formItem);
        }
    }
}
