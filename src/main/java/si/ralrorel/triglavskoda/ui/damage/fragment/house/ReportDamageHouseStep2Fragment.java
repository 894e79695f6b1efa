/*
 * Drives the second page of the house damage form. Each input change is written straight to
 * RealmController as a FormItem under DAMAGE_HOME step 2, and onViewCreated first restores those
 * values and only then attaches the listeners. canNavigateBack checks the damage value and every
 * view of viewsList, colouring headers and scrolling to the first problem. The location field
 * follows reverse-geocoded LocationEvent updates from EventBus until the user picks a place in
 * PlacesAutocompleteActivity; that pick comes back as a sticky SelectedPlace read in onResume and
 * marks the field as manual. EventBus registration lasts from onResume to onPause.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.callback.DamageValueListener;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.callback.FloatValueListener;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DamagedItemFormView;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Second step of the house damage report: approximate damage value, time, cause, location with
 * map, description, damaged items and the police report. Its data is stored under DAMAGE_HOME,
 * step 2.
 */
public class ReportDamageHouseStep2Fragment extends BaseFragment implements DamageValueListener, DropdownSelectionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Saved as the DamageValueEnum name, such as "RANGE", by onDamageValueSelected.
     */
    @BindView(R.id.report_damage_house_step2_damage_value_view)
    DamageValueView damageValueView;

    /**
     * Filled in onCreateView with the HOME claim codes, and both the shown text and the key are
     * saved.
     */
    @BindView(R.id.report_damage_house_step2_cause_dropdown)
    DropdownItemView causeDropdownView;

    @BindView(R.id.report_damage_house_step2_damaged_items_view)
    DamagedItemFormView damagedItemFormView;

    /**
     * Turned red by canNavigateBack when no damage value is chosen, and set back to textPrimary on
     * the next selection.
     */
    @BindView(R.id.report_damage_house_step2_damage_value_subheader_text)
    TextView damageValueSubheaderText;

    @BindView(R.id.form_item_accident_description_title_text)
    TextView accidentDescriptionTitleText;

    @BindView(R.id.form_item_accident_description_edit_text)
    EditText accidentDescriptionEditText;

    @BindView(R.id.report_damage_house_step2_layout)
    LinearLayout mainLayout;

    /**
     * Its validate() result, not the checked flag, decides whether the police station field shows.
     */
    @BindView(R.id.report_damage_house_step2_reported_to_police_toggle)
    ToggleFormItem policeTourDoneToggle;

    /**
     * Visible only while the toggle validates, and GONE otherwise.
     */
    @BindView(R.id.report_damage_house_step2_police_station_edit_text)
    FloatingEditText policeStationEditText;

    /**
     * The tag holds a Boolean: true once an address was picked by hand, and null or false while it
     * follows geocoding. Reading it casts to boolean, so no other type may be stored there.
     */
    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.report_damage_house_step2_scroll_view)
    ScrollView scrollView;

    /**
     * FormValidator reports the first invalid position as an index into this order, which
     * canNavigateBack uses for scrolling.
     */
    @BindViews({R.id.report_damage_house_step2_damage_value_view, R.id.report_damage_house_step2_time_date_item, R.id.report_damage_house_step2_cause_dropdown,
            R.id.location_with_maps_location_edit, R.id.form_item_accident_description_edit_text, R.id.report_damage_house_step2_damaged_items_view,
            R.id.report_damage_house_step2_reported_to_police_toggle, R.id.report_damage_house_step2_police_station_edit_text})
    List<View> viewsList;

    private Unbinder unbinder;

    /**
     * Null until onMapReady and again after onDestroyView, and initMap treats it as the flag for a
     * map that is already set up.
     */
    private GoogleMap googleMap;
    /**
     * Kept so that onDestroyView can remove the same fragment.
     */
    private SupportMapFragment mapFragment;
    /**
     * True once the user picks a place. From then on, location updates no longer move the camera.
     */
    private boolean locationSelected;

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public ReportDamageHouseStep2Fragment() {
    }

    public static ReportDamageHouseStep2Fragment newInstance() {
        return new ReportDamageHouseStep2Fragment();
    }

    private void initMap() {
        // A non-null googleMap means setup already ran for this view. onDestroyView resets it.
        if (googleMap == null) {
            // The map fragment in the layout must be a CustomSupportMapFragment, because the cast
            // throws ClassCastException otherwise.
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);
            if (mapFragment != null) {
                ((CustomSupportMapFragment) mapFragment).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                    @Override
                    public void onMapTouched() {
                        // Keeps the ScrollView from taking over drags that start on the map.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                });

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // A fixed starting view at zoom 7, which is replaced at once when a sticky
                        // location exists.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7f));

                        // The subscriber methods are not sticky, so a location posted before
                        // registration is seen only by reading the sticky event here.
                        LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                        if (locationEvent != null && locationEvent.getLocation() != null) {
                            onLocationChanged(locationEvent);
                        }

                        // Brings the flag in line with the tag, which can already be true, for
                        // example when onResume applied a picked place before the map was ready.
                        if (locationEditText.getTag() != null) {
                            locationSelected = (boolean) locationEditText.getTag();
                        }

                        // The listeners get the same report type and step as every other write in
                        // this fragment.
                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, ReportTypeEnum.DAMAGE_HOME, 2);
                    }
                });
            }
        }
    }

    private void updatePoliceStationVisibility() {
        policeStationEditText.setVisibility(policeTourDoneToggle.validate() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDamageValueSelected(DamageValueEnum selection) {
        // Resets the colour that canNavigateBack turns red when nothing is selected.
        damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        FormItem formItem = new FormItem();
        formItem.setViewId(R.id.report_damage_house_step2_damage_value_view);
        formItem.setValue(selection.name());
        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 2, formItem);

        // One analytics event is sent per value, and any other enum value sends none.
        switch (selection) {
            case BELOW:
                AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_damage_value_bellow));
                break;
            case RANGE:
                AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_damage_value_range));
                break;
            case ABOVE:
                AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_damage_value_above));
                break;
        }
    }

    /**
     * Saves the current text and key on every call, even when nothing is chosen. Integer.MIN_VALUE
     * is the no-selection position given to setupDropdown, so only a real position, such as 3,
     * clears the error mark.
     */
    @Override
    public void onDropdownItemSelected(int position) {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_cause_damage));

        FormItem formItem = new FormItem();
        formItem.setViewId(causeDropdownView.getId());
        formItem.setValue(causeDropdownView.getSelection());
        formItem.setKey(causeDropdownView.getSelectedKey());
        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 2, formItem);

        if (position != Integer.MIN_VALUE) {
            FormValidator.clearDropdownError(causeDropdownView);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The visibility is updated first, and then the new state is saved as "true" or "false".
        updatePoliceStationVisibility();

        FormItem formItem = new FormItem();
        formItem.setViewId(policeTourDoneToggle.getId());
        formItem.setValue(String.valueOf(isChecked));
        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 2, formItem);
    }

    /**
     * True only when a damage value is chosen and FormValidator accepts every view in viewsList.
     * Before binding or after unbind, viewsList is null and the answer is false.
     */
    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }
        boolean damageSelected = true;

        // The damage value is checked first, so its scroll takes precedence.
        if (damageValueView.getSelection() == null) {
            damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            // Subtracting 100 px leaves a margin above the header, and the same offset is used for
            // every scroll in this class.
            AnimationHelper.smoothScrollTo(scrollView, damageValueSubheaderText.getTop() - 100);
            damageSelected = false;
        }

        // getFirstNonValidViewPosition indexes into viewsList, so the @BindViews order decides
        // where the scroll lands. An invalid cause, at index 2, scrolls to the dropdown's top
        // minus 100.
        ViewValidationResult result = FormValidator.validateViews(viewsList);
        if (!result.isAreViewsValid()) {
            // The description title colour is set only on this failing path: red when the text is
            // blank, and textPrimary otherwise.
            if (FormValidator.isBlank(accidentDescriptionEditText)) {
                accidentDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            } else {
                accidentDescriptionTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
            }

            // When the damage value is also missing, the scroll to its header stands, and the
            // first invalid view is not scrolled to.
            if (damageSelected) {
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
            }
            return false;
        }
        return damageSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_house_step2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The leading "* " marks the selection as required.
        damageValueSubheaderText.setText("* " + getString(R.string.form_item_select_approximate_damage));
        // The title is kept as the edit text's tag, so code given only the edit text can reach it.
        accidentDescriptionEditText.setTag(accidentDescriptionTitleText);

        // Integer.MIN_VALUE starts the dropdown with nothing selected, which is the same value
        // onDropdownItemSelected checks for.
        causeDropdownView.setupDropdown(getFragmentManager(), LoaderManager.getCodesForDropdown(CodeTypeEnum.CLAIM, ClaimReportTypeEnum.HOME), Integer.MIN_VALUE, true, false, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the saved step-2 values into the views of viewsList.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_HOME, 2);

        // Runs after the restore so that the station field matches the restored toggle.
        updatePoliceStationVisibility();

        // Listeners are attached after loadData, so restoring values does not write them back.
        damageValueView.setOnDamageValueSelectedListener(this);
        causeDropdownView.setSelectedItemListener(this);
        policeTourDoneToggle.setOnCheckedChangedListener(this);
        // newValue is taken as a pixel offset from the list's top, so 300 scrolls to
        // damagedItemFormView.getTop() + 200.
        damagedItemFormView.setItemAddListener(new FloatValueListener() {
            @Override
            public void onValueChanged(float newValue) {
                // Scrolls so the new row, at the bottom of the list, comes into view.
                AnimationHelper.smoothScrollTo(scrollView, damagedItemFormView.getTop() + (int) newValue - 100);
            }
        });

        // Runs last, once every bound view that the map callback touches exists.
        initMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (googleMap != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            // commitAllowingStateLoss avoids the IllegalStateException that commit() throws when
            // this runs after the state was saved.
            transaction.commitAllowingStateLoss();
            // Cleared so that initMap sets up the map again for the next view.
            googleMap = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Also called directly from onMapReady with the sticky location. Each update starts a new
     * ReverseGeocodeTask while the address is not manual.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        Location location = locationEvent.getLocation();

        // The camera follows the device location only until a place is picked.
        if (!locationSelected) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        // A manually picked address is never overwritten.
        if (locationEditText.getTag() == null || !((boolean) locationEditText.getTag())) {
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, ReportTypeEnum.DAMAGE_HOME, 2).execute();
        }
    }

    /**
     * With no thread mode, EventBus calls this on the posting thread. Both flags are set, so later
     * location updates neither move the camera nor replace the address.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent selectedPlaceEvent) {
        locationSelected = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = selectedPlaceEvent.getSelectedPlace();

        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while the fragment is paused are missed, and only sticky ones can be read
        // again later.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Read by hand, because registering does not replay sticky events to these non-sticky
        // subscribers.
        SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);

        // A place returned from the autocomplete screen is stored as a manual location.
        if (selectedPlace != null) {
            locationEditText.setText(selectedPlace.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            locationSelected = true;

            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);
            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_HOME, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()), selectedPlace.getName(), selectedPlace.getFullAddress());

            // Removing the sticky event keeps the same pick from being applied again on the next
            // resume.
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }
    }

    @OnTouch(R.id.form_item_accident_description_edit_text)
    protected boolean onEditTextTouch(View v, MotionEvent event) {
        // While a finger is on the description, the parent must not intercept, so the text box
        // scrolls itself. ACTION_UP hands scrolling back.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the touch to the EditText itself, so typing and selection still
        // work.
        return false;
    }

    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        // The current text goes along under this extra key, and the chosen place returns through
        // the sticky SelectedPlace read in onResume.
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
        return false;
    }

    @OnTouch(R.id.report_damage_house_step2_scroll_view)
    protected boolean onScroll() {
        // isAdded guards getActivity, which is null once the fragment is detached, and returning
        // false lets the ScrollView keep scrolling.
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }
}
