/*
 * Runs the second step of a car kasko damage report: driver details, accident cause, description,
 * location with a map, and time and date. onViewCreated loads the fields from RealmController
 * under DAMAGE_CAR_KASKO step 2, and the toggle, dropdown and place picker write their changes
 * back as FormItem records. Location comes from three places: sticky LocationEvents that are
 * reverse-geocoded into the edit text, SelectedPlaceEvent markers, and a sticky SelectedPlace read
 * on resume. locationManual and the edit text's Boolean tag record that the user chose a place, so
 * later location updates do not overwrite it. EventBus delivery runs only between onResume and
 * onPause. onDestroyView cancels geocoding, removes the map child fragment and unbinds.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

public class ReportDamageCarKaskoStep2Fragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, DropdownSelectionListener {

    /**
     * Assigned in setupMap from the child fragment with id location_with_maps_map, and removed in
     * onDestroyView.
     */
    private SupportMapFragment mapFragment;

    /**
     * Non-null only after the map is ready. It stops setupMap from repeating setup and decides
     * whether onDestroyView removes the map fragment.
     */
    private GoogleMap googleMap;

    @BindView(R.id.report_damage_car_kasko_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_car_kasko_step2_scroll_view)
    ScrollView scrollView;

    /**
     * The order of these ids is the order of validation; canNavigateBack scrolls to the first
     * invalid entry in this order.
     */
    @BindViews({R.id.report_damage_car_kasko_step2_driver_involved_view, R.id.report_damage_car_kasko_step2_driver_same_toggle, R.id.report_damage_car_kasko_step2_first_name_edit_text, R.id.report_damage_car_kasko_step2_last_name_edit_text, R.id.report_damage_car_kasko_step2_address_edit_text, R.id.report_damage_car_kasko_step2_accident_cause_dropdown, R.id.form_item_accident_description_edit_text, R.id.location_with_maps_location_edit, R.id.report_damage_car_kasko_step2_time_date_item})
    List<View> viewsList;

    @BindView(R.id.report_damage_car_kasko_step2_driver_same_toggle)
    ToggleFormItem driverSameToggle;

    @BindView(R.id.report_damage_car_kasko_step2_first_name_edit_text)
    FloatingEditText driverFirstNameEdit;

    @BindView(R.id.report_damage_car_kasko_step2_last_name_edit_text)
    FloatingEditText driverLastNameEdit;

    @BindView(R.id.report_damage_car_kasko_step2_address_edit_text)
    FloatingEditText driverAddressEdit;

    @BindView(R.id.report_damage_car_kasko_step2_accident_cause_dropdown)
    DropdownItemView accidentCauseDropdown;

    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.form_item_accident_description_edit_text)
    EditText accidentDescriptionEditText;

    @BindView(R.id.form_item_accident_description_title_text)
    TextView accidentDescriptionTitleText;

    private Unbinder unbinder;

    /**
     * True once the user has picked a place. It stops onLocationChanged from moving the camera to
     * the device location.
     */
    private boolean locationManual;

    /**
     * Holds the reverse-geocode task still running, if any. A new location cancels the previous
     * task first, so at most one task writes into locationEditText.
     */
    private ReverseGeocodeTask geocodeTask = null;

    public static ReportDamageCarKaskoStep2Fragment newInstance() {
        return new ReportDamageCarKaskoStep2Fragment();
    }

    private void setupAccidentCauseDropdown() {
        // Integer.MIN_VALUE here is the same value onDropdownItemSelected treats as no real
        // choice, so selecting it leaves the dropdown error in place.
        accidentCauseDropdown.setupDropdown(getFragmentManager(), LoaderManager.getCodesForDropdown(CodeTypeEnum.CLAIM, ClaimReportTypeEnum.CAR), Integer.MIN_VALUE, true, false, null);
    }

    private void setupMap() {
        if (googleMap == null) {
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);
            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // Stops the outer ScrollView from taking over drag gestures, so the map can be
                    // panned inside the scrolling form.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            if (null != mapFragment) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMapParam) {
                        googleMap = googleMapParam;

                        // The camera starts at fixed coordinates and zoom 7 until a device
                        // location or a chosen place moves it.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7f));

                        // A location may have arrived before the map was ready. Replaying the last
                        // sticky LocationEvent lets the camera and the geocoded address catch up.
                        LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                        if (event != null && event.getLocation() != null) {
                            onLocationChanged(event);
                        }

                        // check if location was selected from map
                        if (locationEditText.getTag() != null) {
                            // The edit text's tag is a Boolean set when a place was picked;
                            // copying it into locationManual keeps later location updates from
                            // moving the camera.
                            locationManual = (boolean) locationEditText.getTag();
                        }

                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, ReportTypeEnum.DAMAGE_CAR_KASKO, 2);
                    }
                });
            }
        }

    }

    /**
     * Hide/show driver fields
     */
    private void updateDriverFieldVisibility() {
        // A true result from the same-driver toggle hides the separate driver fields; anything
        // else shows them again.
        if (driverSameToggle.validate()) {
            // hide driver fields
            driverFirstNameEdit.setVisibility(View.GONE);
            driverLastNameEdit.setVisibility(View.GONE);
            driverAddressEdit.setVisibility(View.GONE);
        } else {
            // show driver fields
            driverFirstNameEdit.setVisibility(View.VISIBLE);
            driverLastNameEdit.setVisibility(View.VISIBLE);
            driverAddressEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates views and colors the description title
     */
    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult result = FormValidator.validateViews(viewsList);
        if (!result.isAreViewsValid()) {
            // The title color changes only when the form as a whole is invalid. A blank
            // description turns the title pinkishRed, otherwise it goes back to textPrimary.
            if (FormValidator.isBlank(accidentDescriptionEditText)) {
                accidentDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            } else {
                accidentDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            }

            // scroll to first item
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);

        }
        return result.isAreViewsValid();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // show/hide driver fields
        updateDriverFieldVisibility();

        // update value in db
        FormItem formItem = new FormItem();
        // The toggle state is stored as the string "true" or "false" under the toggle's view id
        // for step 2.
        formItem.setViewId(driverSameToggle.getId());
        formItem.setValue(String.valueOf(isChecked));
        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 2, formItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_damage_car_kasko_step2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The title view is stored as the description edit text's tag, so code that holds only the
        // edit text can reach its title.
        accidentDescriptionEditText.setTag(accidentDescriptionTitleText);

        setupAccidentCauseDropdown();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are released, so a pending reverse geocode stops before
        // locationEditText is unbound.
        if (geocodeTask != null) {
            geocodeTask.cancel(true);
        }

        super.onDestroyView();

        // The map fragment is removed only if the map became ready. commitAllowingStateLoss lets
        // the removal go through even after state is saved. Clearing googleMap lets setupMap run
        // again for a new view.
        if (googleMap != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(mapFragment);
            fragmentTransaction.commitAllowingStateLoss();
            googleMap = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDropdownItemSelected(int position) {
        // track category event
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_cause));

        FormItem formItem = new FormItem();
        formItem.setViewId(accidentCauseDropdown.getId());
        // Both the shown text and the selected key are stored, so the choice can be restored and
        // its code read back.
        formItem.setValue(accidentCauseDropdown.getSelection());
        formItem.setKey(accidentCauseDropdown.getSelectedKey());
        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 2, formItem);

        // Only a real position clears the error; Integer.MIN_VALUE is treated as no selection.
        if (position != Integer.MIN_VALUE) {
            FormValidator.clearDropdownError(accidentCauseDropdown);
        }
    }

    @OnTouch(R.id.form_item_accident_description_edit_text)
    protected boolean onEditTextTouch(View v, MotionEvent event) {
        // Lets the description field scroll its own text while the finger is down; on ACTION_UP
        // the parent may intercept touches again.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {
        final Location location = event.getLocation();

        // move map if location wasn't manual
        if (!locationManual) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        // The address is geocoded only when no place was picked: the tag is absent or false. After
        // a pick sets the tag to true, device locations stop overwriting the chosen address.
        if (locationEditText.getTag() == null || !(boolean) locationEditText.getTag()) {

            if (geocodeTask != null) {
                geocodeTask.cancel(true);
            }

            geocodeTask = new ReverseGeocodeTask(getActivity(), locationEditText, location, false, ReportTypeEnum.DAMAGE_CAR_KASKO, 2);
            geocodeTask.execute();
        }
    }

    /**
     * With no threadMode given, EventBus uses its default POSTING mode, so this runs on the thread
     * that posted the event.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
        locationManual = true;
        // The Boolean tag true marks the address as user-chosen; onLocationChanged and setupMap
        // both read it.
        locationEditText.setTag(true);

        final SelectedPlace place = event.getSelectedPlace();
        MapHelper.showMarker(googleMap, place.getLatLng(), place.getName(), place.getFullAddress());
    }

    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        // The current address text goes to the autocomplete screen as a starting value.
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
        // Returning false lets the edit text still receive the touch.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume. While paused, only sticky events remain available, and
        // onResume and setupMap read those later.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // A SelectedPlace left by the place picker is applied once; removing the sticky event at
        // the end stops the next resume from applying it again.
        SelectedPlace eventSticky = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        if (eventSticky != null) {
            locationEditText.setText(eventSticky.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();

            locationManual = true;

            // update db
            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            // Storing the manual flag and the chosen place with the text lets a later load restore
            // them.
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(eventSticky);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_KASKO, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(eventSticky.getLatitude(), eventSticky.getLongitude()), eventSticky.getName(), eventSticky.getFullAddress());

            EventBus.getDefault().removeStickyEvent(eventSticky);
        }
    }

    @OnTouch(R.id.report_damage_car_kasko_step2_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            // Moving focus to the main layout takes it off whichever field had it while the
            // keyboard is hidden.
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load user data
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR_KASKO, 2);

        setupMap();

        // get field visibility
        updateDriverFieldVisibility();

        // The listener is attached after loading, so restoring the toggle state does not fire
        // onCheckedChanged and write it back.
        driverSameToggle.setOnCheckedChangedListener(this);

        accidentCauseDropdown.setSelectedItemListener(this);
    }
}
