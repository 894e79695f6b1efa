/*
 * Drives the second step of the computer damage report, made up of the date, location, affected
 * items, description and approximate damage value fields, with an embedded map for the location.
 * Field values are restored from and saved to the Realm store under the COMPUTER report type and
 * step 2. The location reaches the form in two ways. Device location events from EventBus move the
 * map and fill the field by reverse geocoding, but not once a place picked in the autocomplete
 * screen has marked the field as manual. EventBus registration is tied to onResume and onPause.
 * canNavigateBack returns true only when every listed field validates and a damage value is
 * chosen.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.ui.callback.DamageValueListener;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.enums.DamageValueEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

/**
 * Report damage step2 computer damage
 */

public class ReportDamageComputerStep2Fragment extends BaseFragment implements DamageValueListener {

    @BindView(R.id.report_damage_computer_step2_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.report_damage_computer_step2_layout)
    LinearLayout mainLayout;
    @BindView(R.id.report_damage_computer_step2_date_item)
    DateFormItem dateFormItem;
    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;
    @BindView(R.id.form_item_which_items_are_damaged_edit_text)
    EditText whichItemAreDamagedEditText;

    @BindView(R.id.form_item_damage_description_edit_text)
    EditText damageDescriptionEditText;

    @BindView(R.id.report_damage_computer_step2_damage_value_view)
    DamageValueView damageValueView;
    @BindView(R.id.report_damage_computer_step2_damage_value_subheader_text)
    TextView damageValueSubheaderText;

    /**
     * Order matters: validation reports the first invalid view by its position in this list, and
     * that index is used to pick the view to scroll to.
     */
    @BindViews({
            R.id.report_damage_computer_step2_date_item,
            R.id.location_with_maps_location_edit,
            R.id.form_item_damage_description_edit_text,
            R.id.form_item_which_items_are_damaged_edit_text,
            R.id.report_damage_computer_step2_damage_value_view
    })
    List<View> viewsList;

    /**
     * True once the location came from a chosen place rather than the device; while set, location
     * events no longer move the map camera.
     */
    private boolean hasManualLocation;
    private SupportMapFragment mapFragment;
    /**
     * Assigned asynchronously in onMapReady, so it is null until the map is ready and again after
     * the view is destroyed.
     */
    private GoogleMap googleMap;
    private Unbinder unbinder;

    public static ReportDamageComputerStep2Fragment newInstance() {
        return new ReportDamageComputerStep2Fragment();
    }

    /**
     * Setup google map
     */
    private void setupMap() {
        // Skips setup when a map is already held, so a ready map is not requested twice.
        if (googleMap != null) {
            return;
        }

        mapFragment =
                (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);

        ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map))
                .setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                    @Override
                    public void onMapTouched() {
                        // Stops the scroll view from taking the touch, so drags on the map pan the
                        // map instead of scrolling the form.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                });

        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    // Fixed starting camera at zoom 7, kept until a location moves it.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7f));
                    // A sticky LocationEvent keeps the last posted location, so a location that
                    // arrived before the map was ready is applied now.
                    LocationEvent stickyEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);

                    if (stickyEvent != null && stickyEvent.getLocation() != null) {
                        onLocationChanged(stickyEvent);
                    }

                    if (locationEditText.getTag() != null) {
                        // The field's tag records whether its value was set by hand; copying it
                        // into the flag keeps the camera from jumping to the device location for a
                        // manual address.
                        hasManualLocation = (Boolean) locationEditText.getTag();
                    }

                    // Map listeners get the same COMPUTER type and step 2 that this form uses for
                    // storage.
                    MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, ReportTypeEnum.COMPUTER, 2);
                }
            });
        }
    }

    @Override
    public void onDamageValueSelected(DamageValueEnum damageValue) {
        // Resets the subheader color, which canNavigateBack turns red while no value is chosen.
        damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
        FormItem formItem = new FormItem();
        formItem.setViewId(R.id.report_damage_computer_step2_damage_value_view);
        // The enum name, for example RANGE, is stored as the value of the damage value view, keyed
        // by that view's id.
        formItem.setValue(String.valueOf(damageValue.name()));
        RealmController.get().updateFormItem(ReportTypeEnum.COMPUTER, 2, formItem);

        // Each choice also sends an analytics category event with its own label string.
        switch (damageValue) {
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

    @Override
    public boolean canNavigateBack() {
        // viewsList is null before binding and after unbind, so navigation is refused when no
        // views exist.
        if (viewsList == null) {
            return false;
        }

        // showErrors is turned off when the damage value is missing, so the scroll to that
        // subheader is not replaced by a scroll to another invalid field.
        boolean showErrors = true;

        boolean isDamageValueSelected = true;
        // Validate damage value, exclusively
        if (this.damageValueView.getSelection() == null) {
            isDamageValueSelected = false;
            showErrors = false;
            damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            // The 100 pixel offset leaves room above the target so it does not sit flush with the
            // top edge.
            AnimationHelper.smoothScrollTo(scrollView, damageValueSubheaderText.getTop() - 100);
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            if (showErrors) {
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
            }
            return false;
        }

        // Example: no damage value and an empty description gives false with the scroll on the
        // subheader; all fields valid but no damage value still gives false; true comes only when
        // both checks pass.
        return isDamageValueSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_computer_step2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The asterisk prefix marks the damage value as required in its label.
        String damageValueLabel = "* " + getString(R.string.form_item_select_approximate_damage);
        damageValueSubheaderText.setText(damageValueLabel);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The map fragment is removed only when a map was obtained; commitAllowingStateLoss lets
        // the removal run even after state has been saved.
        if (null != googleMap) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            transaction.commitAllowingStateLoss();
            // Reset so that setupMap builds the map again for the next view.
            googleMap = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        Location currentLocation = locationEvent.getLocation();

        // A place chosen by hand keeps the camera where it is; otherwise device updates move the
        // map.
        if (!hasManualLocation) {
            MapHelper.moveToLocation(googleMap, currentLocation, getActivity());
        }

        // When the tag marks the field as manual, reverse geocoding is skipped so the chosen
        // address text is not replaced.
        if (locationEditText.getTag() != null && (Boolean) locationEditText.getTag()) {
            return;
        }
        // The task receives the field together with COMPUTER and step 2, the same keys used to
        // store this form.
        new ReverseGeocodeTask(getActivity(), locationEditText, currentLocation, false, ReportTypeEnum.COMPUTER, 2).execute();
    }

    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
        // Setting both the flag and the tag keeps later location events from moving the camera or
        // overwriting the field.
        hasManualLocation = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = event.getSelectedPlace();
        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    @OnTouch({R.id.location_with_maps_location_edit})
    protected boolean onLocationTouch() {
        // The current field text is passed along under the
        // "si.ralrorel.triglavskoda.SelectedAddress" key.
        Intent myIntent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        myIntent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(myIntent);
        // Returning false leaves the touch unconsumed.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // A sticky SelectedPlace, if present, is applied on resume: the field text, manual tag and
        // flag, and marker are updated, and the place is saved to the store with locationManual
        // set.
        SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        if (selectedPlace != null) {
            locationEditText.setText(selectedPlace.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            hasManualLocation = true;
            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);
            RealmController.get().updateFormItem(ReportTypeEnum.COMPUTER, 2, formItem);
            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()), selectedPlace.getName(), selectedPlace.getFullAddress());
            // Removing the sticky event stops the same place from being applied again on the next
            // resume.
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }
    }

    @OnTouch({R.id.report_damage_computer_step2_scroll_view})
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            // Moving focus to the layout clears the cursor from any text field.
            mainLayout.requestFocus();
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored form items for COMPUTER step 2 are loaded into the listed views before the
        // listener is attached and the map is set up.
        RealmController.get().loadData(viewsList, ReportTypeEnum.COMPUTER, 2);

        damageValueView.setOnDamageValueSelectedListener(this);

        // Runs after the view exists because it looks up the map fragment through the child
        // fragment manager.
        setupMap();
    }
}
