/*
 * Exercises location handling in the assistance and bike damage forms under Robolectric. It covers
 * the permission and location-settings prompts, the sticky LocationEvent on EventBus, the step-2
 * address driven by reverse geocoding and map gestures, place search, and choosing an office from
 * a list or a map. A shadow geocoder answers reverse lookups from an address book filled before
 * each test, and deviceAt feeds fixes through the shadow LocationManager. Results are read back
 * from EventBus sticky events and the Realm form item for step 2, with runUntil polling because
 * updates arrive asynchronously.
 */
package si.ralrorel.triglavskoda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;
import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.AppTestBase;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.RalrorelOffice;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.data.models.ByAlphabet;
import si.ralrorel.triglavskoda.data.models.UiOffice;
import si.ralrorel.triglavskoda.ui.assistance.AssistanceFormActivity;
import si.ralrorel.triglavskoda.ui.assistance.fragment.AssistanceStep2Fragment;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.damage.ReportDamageBikeActivity;
import si.ralrorel.triglavskoda.ui.enums.OfficeSearchTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.offices.OfficesSearchActivity;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

/** Device location, the step-2 place, address search and the choice of an office. */
@Config(shadows = LocationJobsTest.AddressBookGeocoder.class)
public class LocationJobsTest extends AppTestBase {

    /** The device's geocoder: answers the address the test put at the given coordinates. */
    @Implements(Geocoder.class)
    public static class AddressBookGeocoder {
        /**
         * Keys are the coordinates rounded to four decimals, so any lookup that rounds to a stored
         * point gets its address. The map is static and shared across tests, which is why
         * freshDevice clears it.
         */
        static final Map<String, Address> BOOK = new HashMap<>();

        static void put(double lat, double lng, String line) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            address.setCountryCode("SI");
            // For example, 46.05 and 14.503 become the key "46.0500,14.5030". Locale.ROOT keeps
            // the dot as the decimal separator whatever the default locale is; otherwise a comma
            // locale would build keys that never match.
            BOOK.put(String.format(Locale.ROOT, "%.4f,%.4f", lat, lng), address);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The max argument is not used: a known point gives exactly one address, and an
            // unknown one gives an empty list.
            Address address = BOOK.get(String.format(Locale.ROOT, "%.4f,%.4f", lat, lng));
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    @Before
    public void freshDevice() {
        // Clears entries left by earlier tests, then adds the three points the map and search
        // tests move between.
        AddressBookGeocoder.BOOK.clear();
        AddressBookGeocoder.put(46.0500, 14.5030, "Slovenska cesta 1, 1000 Ljubljana");
        AddressBookGeocoder.put(46.0522, 14.5083, "Trubarjeva cesta 10, 1000 Ljubljana");
        AddressBookGeocoder.put(46.0558, 14.5068, "Miklošičeva cesta 19, 1000 Ljubljana");
    }

    @Test
    public void deviceLocationIsAskedForThenPostedWhileTheFormIsOpen() {
        // The fix is set before the form opens, so one is already available once permission is
        // granted.
        deviceAt(46.0500, 14.5030);
        AssistanceFormActivity form = openAssistanceForm().get();
        runUntil(() -> shadowOf(form).getLastRequestedPermission() != null);
        // The request must contain fine location and nothing else.
        assertEquals(Arrays.asList(FINE), Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions));

        // answerPermission also grants the permission in the shadow application, so the app's
        // later permission checks agree with the answer it received.
        answerPermission(form, true);
        runUntil(() -> deviceFix() != null && deviceFix().getLatitude() == 46.0500);

        // A second fix shows the form keeps listening while open: the sticky event is replaced
        // with the new location.
        deviceAt(46.0600, 14.5100);
        runUntil(() -> deviceFix().getLatitude() == 46.0600);
    }

    @Test
    public void declinedPermissionIsNotAskedAgainAndGivesNoLocation() {
        ActivityController<AssistanceFormActivity> controller = openAssistanceForm();
        AssistanceFormActivity form = controller.get();
        runUntil(() -> shadowOf(form).getLastRequestedPermission() != null);
        // Kept so assertSame can later prove that no new permission request was made after the
        // restart.
        Object asked = shadowOf(form).getLastRequestedPermission();

        answerPermission(form, false);
        // The refusal is remembered on the App object, which outlives the activity, so it still
        // applies after the restart below.
        assertTrue(((App) form.getApplication()).isLocationPermissionDeclined());
        assertNoLocation();

        // Clearing sticky events guarantees that the LocationEvent awaited after the restart is a
        // new one posted on return, not the old one.
        EventBus.getDefault().removeAllStickyEvents();
        controller.pause().stop().restart().start().resume();
        runUntil(() -> EventBus.getDefault().getStickyEvent(LocationEvent.class) != null);
        assertNoLocation();
        assertSame(asked, shadowOf(form).getLastRequestedPermission());
    }

    @Test
    public void refusedLocationSettingsAreRememberedAndNotAskedAgain() {
        // Permission is granted but location is switched off, so the form asks for the location
        // settings screen instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        shadowOf(locationManager()).setLocationEnabled(false);
        AssistanceFormActivity form = openAssistanceForm().get();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the started-for-result record as soon as one
        // appears, so its intent and request code can be checked and sent back.
        runUntil(() -> (asked[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked[0].intent.getAction());
        assertEquals(1, asked[0].requestCode);

        // Cancelling the settings screen is stored in Realm settings and leads to a location event
        // without a location.
        shadowOf(form).receiveResult(asked[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(RealmController.get().getSettings().isLocationDialogDisabled());
        assertNoLocation();

        EventBus.getDefault().removeAllStickyEvents();
        // A new form instance reads the stored flag, so it posts an empty location again and, as
        // the null check below shows, opens no settings screen.
        AssistanceFormActivity again = openAssistanceForm().get();
        runUntil(() -> EventBus.getDefault().getStickyEvent(LocationEvent.class) != null);
        assertNoLocation();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void step2AddressFollowsTheDeviceUntilTheUserSetsItOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        deviceAt(46.0500, 14.5030);
        AssistanceFormActivity form = openAssistanceForm().get();
        FloatingEditText field = form.findViewById(R.id.location_with_maps_location_edit);
        // With permission granted, the first fix is reverse-geocoded through the address book and
        // the result fills the field.
        runUntil(() -> field.getText().equals("Slovenska cesta 1, 1000 Ljubljana"));
        GoogleMap map = mapOf(step(form, AssistanceStep2Fragment.class));
        assertEquals(14f, map.getCameraPosition().zoom, 0f);
        // The address came from the device, so the stored form item is not yet marked manual.
        assertFalse(stored().isLocationManual());

        // A long press drops a marker there and geocodes that point, which switches the stored
        // place to manual.
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(46.0522, 14.5083));
        runUntil(() -> field.getText().equals("Trubarjeva cesta 10, 1000 Ljubljana"));
        assertEquals(1, map.getMarkers().size());
        assertTrue(stored().isLocationManual());
        assertEquals("SI", stored().getSelectedPlace().getCountryCode());

        Marker marker = map.getMarkers().get(0);
        // The marker is moved and the drag-end listener is called by hand, as a finished drag
        // would do, so the new point is geocoded and stored.
        marker.setPosition(new LatLng(46.0558, 14.5068));
        map.getOnMarkerDragListener().onMarkerDragEnd(marker);
        runUntil(() -> field.getText().equals("Miklošičeva cesta 19, 1000 Ljubljana"));
        assertEquals(46.0558, stored().getSelectedPlace().getLatitude(), 1e-9);

        // Once the place is manual, a new device fix still updates the sticky event, but the field
        // keeps the address the user chose.
        deviceAt(46.0500, 14.5030);
        runUntil(() -> deviceFix().getLatitude() == 46.0500);
        assertEquals("Miklošičeva cesta 19, 1000 Ljubljana", field.getText());
    }

    @Test
    public void addressSearchListsHighlightedMatchesAndReturnsThePlaceToTheForm() {
        ActivityController<AssistanceFormActivity> controller = openAssistanceForm();
        AssistanceFormActivity form = controller.get();
        FloatingEditText field = form.findViewById(R.id.location_with_maps_location_edit);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP on the inner EditText is enough to open place search.
        field.getEditText().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        PlacesAutocompleteActivity places = next(form, PlacesAutocompleteActivity.class);

        ((EditText) places.findViewById(R.id.places_autocomplete_search_edit_text)).setText("miklo");
        List<View> rows = rows(places.findViewById(R.id.places_autocomplete_recycler_view));
        TextView primary = rows.get(0).findViewById(R.id.recycler_item_place_result_primary_text);
        assertEquals("Miklošičeva cesta 19", primary.getText().toString());
        Spanned text = (Spanned) primary.getText();
        // Exactly one style span must exist, covering the matched prefix. getUnderlying unwraps it
        // to the foreground colour span that holds the highlight colour.
        CharacterStyle[] marks = text.getSpans(0, text.length(), CharacterStyle.class);
        assertEquals(1, marks.length);
        assertEquals("Miklo", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        assertEquals(places.getColor(R.color.pinkishRed), ((ForegroundColorSpan) marks[0].getUnderlying()).getForegroundColor());

        rows.get(0).performClick();
        // Choosing a row resolves the place asynchronously before the search screen finishes,
        // hence the wait.
        runUntil(places::isFinishing);
        // Pausing and resuming the form lets it apply the chosen place, which it does on returning
        // to the foreground.
        controller.pause().resume();
        // The field shows the full address with the country, which is longer than the row's
        // primary text.
        assertEquals("Miklošičeva cesta 19, 1000 Ljubljana, Slovenija", field.getText());
        SelectedPlace place = stored().getSelectedPlace();
        assertEquals(46.0558, place.getLatitude(), 1e-9);
        assertEquals(14.5068, place.getLongitude(), 1e-9);
        assertEquals("SI", place.getCountryCode());
        assertTrue(stored().isLocationManual());
    }

    @Test
    public void choosingAPlaceOfflineShowsTheNoInternetDialog() {
        PlacesAutocompleteActivity places = Robolectric.buildActivity(PlacesAutocompleteActivity.class).setup().get();
        ((EditText) places.findViewById(R.id.places_autocomplete_search_edit_text)).setText("trubar");
        List<View> rows = rows(places.findViewById(R.id.places_autocomplete_recycler_view));
        ConnectivityManager cm = (ConnectivityManager) places.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the row is clicked.
        shadowOf(cm).setActiveNetworkInfo(null);

        rows.get(0).performClick();
        // Offline, the error dialog is shown under its tag, the search screen stays open and no
        // SelectedPlace sticky event is posted.
        runUntil(() -> places.getSupportFragmentManager().findFragmentByTag("errorDialogFragment") != null);
        assertFalse(places.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(SelectedPlace.class));
    }

    @Test
    public void officeChosenFromTheListReturnsToTheBikeForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        deviceAt(46.0500, 14.5030);
        ActivityController<ReportDamageBikeActivity> controller =
                Robolectric.buildActivity(ReportDamageBikeActivity.class).setup();
        ReportDamageBikeActivity form = controller.get();
        // The test waits for the loading overlay to hide and for a first fix, which the distance
        // shown per office needs.
        runUntil(() -> form.findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE && deviceFix() != null);
        form.findViewById(R.id.report_damage_bike_step4_company_office_button).performClick();
        OfficesSearchActivity offices = next(form, OfficesSearchActivity.class);
        RecyclerView list = offices.findViewById(R.id.offices_search_recycler_view);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);

        EditText search = offices.findViewById(R.id.offices_search_text);
        long now = SystemClock.uptimeMillis();
        // A touch on the search field makes the office list visible.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, list.getVisibility());
        search.setText("ljubljana");
        // "ljubljana" leaves two offices. The first shows its location line; the second hides it.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        List<View> rows = rows(list);
        assertEquals("Poslovalnica Ljubljana Bežigrad", text(rows.get(0), R.id.recycler_item_office_title_text));
        assertEquals("Ljubljana", text(rows.get(0), R.id.recycler_item_office_location_text));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.recycler_item_office_location_text).getVisibility());
        // The distance from the device fix is shown with a decimal comma and a km unit.
        assertEquals("2,5 km", text(rows.get(0), R.id.recycler_item_office_distance_text));

        // Upper case without the diacritic still matches Bežigrad, so the filter ignores both case
        // and diacritics.
        search.setText("BEZIGRAD");
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        rows(list).get(0).performClick();
        // Unlike place search, choosing an office finishes the screen at once, so no wait is
        // needed.
        assertTrue(offices.isFinishing());
        controller.pause().resume();
        View chosen = form.findViewById(R.id.report_damage_bike_step4_office_text_view);
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertEquals("Poslovalnica Ljubljana Bežigrad", text(chosen, R.id.report_damage_office_text));
        // The office's street and post lines are joined with a newline.
        assertEquals("Dunajska cesta 106\n1000 Ljubljana", text(chosen, R.id.report_damage_office_address_text));
    }

    @Test
    public void officeChosenOnTheMapWhenAnOfficeHasNoCoordinates() {
        // Offices are loaded first so stored data exists to edit. The transaction removes the
        // coordinates of the first office in the first stored group.
        loadOffices();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            si.ralrorel.triglavskoda.data.db.model.Office first = realm.where(RalrorelOffice.class).findFirst().getOfficeList().get(0);
            first.setLatitude(null);
            first.setLongitude(null);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        deviceAt(46.0500, 14.5030);
        // The extras open the company-office search directly in map mode, without going through a
        // form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficesSearchActivity.class)
                .putExtra("si.ralrorel.triglavskoda.OfficeTypeEnum", OfficeTypeEnum.COMPANY_OFFICE)
                .putExtra("si.ralrorel.triglavskoda.OfficeSearchTypeEnum", OfficeSearchTypeEnum.MAP);
        OfficesSearchActivity offices = Robolectric.buildActivity(OfficesSearchActivity.class, intent).setup().get();
        runUntil(() -> offices.findViewById(R.id.offices_search_loading_layout).getVisibility() == View.GONE);
        GoogleMap map = mapOf(offices.getSupportFragmentManager().findFragmentById(R.id.offices_map));
        // A fixed centre point. The wait below requires 13 markers, a zoom of at least 7 and a
        // camera target away from this point, meaning the markers and the camera move have
        // finished.
        LatLng slovenia = new LatLng(46.119944, 14.815333);
        runUntil(() -> deviceFix() != null && map.getMarkers().size() == 13
                && map.getCameraPosition().zoom >= 7 && !map.getCameraPosition().target.equals(slovenia));

        Marker kranj = null;
        for (Marker marker : map.getMarkers()) {
            // 46.242f is a float widened to double, so a marker matches only if its latitude
            // equals that float value exactly, not the double literal 46.242.
            if (marker.getPosition().latitude == 46.242f) kranj = marker;
        }
        // Marker click, info contents and info window click follow the user's order. The last one
        // posts the choice as a sticky OfficeSelectEvent and finishes the screen.
        map.getOnMarkerClickListener().onMarkerClick(kranj);
        View info = map.getInfoWindowAdapter().getInfoContents(kranj);
        map.getOnInfoWindowClickListener().onInfoWindowClick(kranj);
        OfficeSelectEvent chosen = EventBus.getDefault().getStickyEvent(OfficeSelectEvent.class);
        assertEquals("P05", chosen.getId());
        assertEquals("Koroška cesta 2\n4000 Kranj", chosen.getOfficeAddress());
        // The first child of the info contents must show the same office name the event carries.
        assertEquals(chosen.getOfficeName(), ((TextView) ((android.view.ViewGroup) info).getChildAt(0)).getText().toString());
        assertTrue(offices.isFinishing());
    }

    @Test
    public void contractServicesOfACarBrandComeNearestFirst() {
        loadOffices();
        Location koper = new Location("test");
        koper.setLatitude(45.548);
        koper.setLongitude(13.730);
        List<String> ids = new ArrayList<>();
        // Offices of one type are filtered by brand and sorted by distance from the given point;
        // the three expected ids must come back in this exact order.
        for (UiOffice office : RealmController.get().getUiOfficeListSortedByDistance(OfficeTypeEnum.CONTRACT_SERVICE, koper, "Peugeot")) {
            ids.add(office.getId());
        }
        assertEquals(Arrays.asList("S09", "S04", "S16"), ids);
    }

    @Test
    public void officesAreOrderedByCityInSlovenianThenByName() {
        // The cities are given out of order, and two offices share a city so that the tie-break by
        // name is tested too.
        List<UiOffice> offices = new ArrayList<>(Arrays.asList(
                office("Zavarovalnica", "1230 Domžale"), office("Servis Beta", "8340 Črnomelj"),
                office("Avto Alfa", "8340 Črnomelj"), office("Steklarstvo", "3000 Celje")));
        Collections.sort(offices, new ByAlphabet());
        List<String> order = new ArrayList<>();
        for (UiOffice office : offices) {
            order.add(office.getOfficeName());
        }
        // Celje sorts before Črnomelj, which sorts before Domžale, so Č follows C and the postal
        // numbers are not what orders them. Within Črnomelj, Avto Alfa comes before Servis Beta by
        // name.
        assertEquals(Arrays.asList("Steklarstvo", "Avto Alfa", "Servis Beta", "Zavarovalnica"), order);
    }

    private static UiOffice office(String name, String post) {
        UiOffice office = new UiOffice();
        office.setOfficeName(name);
        office.setOfficePost(post);
        return office;
    }

    private void loadOffices() {
        // A one-element array lets the anonymous callback set the flag that runUntil polls.
        boolean[] done = new boolean[1];
        LoaderManager.getOfficesCombined(RuntimeEnvironment.getApplication(), new OnRequestCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                throw new AssertionError("offices: " + failureType);
            }
        });
        runUntil(() -> done[0]);
    }

    private ActivityController<AssistanceFormActivity> openAssistanceForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistanceFormActivity.class)
                .putExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", ReportTypeEnum.ASSISTANCE_CAR);
        // The form type extra selects the car assistance form, which is also the report type
        // stored() reads.
        ActivityController<AssistanceFormActivity> controller = Robolectric.buildActivity(AssistanceFormActivity.class, intent).setup();
        // The form is only returned once its loading overlay is gone, so callers can use its views
        // straight away.
        runUntil(() -> controller.get().findViewById(R.id.report_form_overlay_view).getVisibility() == View.GONE);
        return controller;
    }

    /** The system's answer to the permission dialog. */
    private static void answerPermission(Activity activity, boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // Calls the activity's result handler directly with request code 2 and a single
        // fine-location entry, as the system would after its dialog.
        activity.onRequestPermissionsResult(2, new String[]{FINE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void deviceAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // Setting the last known location and simulating an update covers both ways the app can
        // get a fix: reading the last one and listening for new ones.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locationManager()).simulateLocation(here);
    }

    private static Location deviceFix() {
        LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        // Returns null both when no event has been posted and when the posted event carries no
        // location.
        return event != null ? event.getLocation() : null;
    }

    private static void assertNoLocation() {
        // Unlike deviceFix, this tells apart "an event was posted without a location" and "nothing
        // was posted", requiring the first.
        LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        assertNotNull(event);
        assertNull(event.getLocation());
    }

    private static FormItem stored() {
        // The step-2 location field of the car assistance form, looked up by report type, step
        // number and view id.
        return RealmController.get().getFormItem(ReportTypeEnum.ASSISTANCE_CAR, 2, R.id.location_with_maps_location_edit);
    }

    private static Fragment step(FragmentActivity form, Class<?> type) {
        // Returns the first attached fragment of the given type, or fails the test if there is
        // none.
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The map a map fragment shows (of a step fragment, or itself). */
    private GoogleMap mapOf(Fragment fragment) {
        // A step fragment holds its map as a child fragment under the map id; an office search map
        // fragment is used as it is.
        SupportMapFragment mapFragment = fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment
                : (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync delivers the map through a callback, so the result is kept in an array and
        // awaited.
        mapFragment.getMapAsync(m -> map[0] = m);
        runUntil(() -> map[0] != null);
        return map[0];
    }

    private List<View> rows(RecyclerView list) {
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only during layout, so the list is measured and laid
        // out at 480 by 1600 first. Only rows that fit in that height become children and are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
