/*
 * Runs step 2 of the glass damage report: a date, a location with an embedded Google map, two text
 * fields and an approximate damage value. These are restored from and saved to RealmController
 * under step 2 of the static BaseFragment.reportType, which onCreate sets to GLASS. onViewCreated
 * loads the saved data and calls initMap, which gets the map asynchronously and then follows
 * LocationEvents from EventBus. The EventBus subscription lasts from onResume to onPause, and a
 * place picked in PlacesAutocompleteActivity comes back as a sticky SelectedPlace read in
 * onResume. locationSelected stops GPS updates from moving the camera, and a true tag on the
 * location field stops them from overwriting the address.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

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
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;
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

public class ReportDamageGlassStep2Fragment extends BaseFragment implements DamageValueListener {

    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.form_item_which_items_are_damaged_edit_text)
    EditText whichItemAreDamagedEditText;

    @BindView(R.id.form_item_damage_description_edit_text)
    EditText damageDescriptionEditText;

    @BindView(R.id.report_damage_glass_step2_date_item)
    DateFormItem dateFormItem;

    @BindView(R.id.report_damage_glass_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_glass_step2_damage_value_view)
    DamageValueView damageValueView;

    @BindView(R.id.report_damage_glass_step2_damage_value_subheader_text_view)
    TextView damageValueSubheaderText;

    @BindView(R.id.report_damage_glass_step2_layout)
    LinearLayout mainLayout;

    /**
     * The order sets the indexes returned by getFirstNonValidViewPosition: 0 date, 1 location, 2
     * damage description, 3 damaged items, 4 damage value.
     */
    @BindViews({R.id.report_damage_glass_step2_date_item, R.id.location_with_maps_location_edit, R.id.form_item_damage_description_edit_text, R.id.form_item_which_items_are_damaged_edit_text, R.id.report_damage_glass_step2_damage_value_view})
    List<View> viewsList;

    private Unbinder unbinder;

    /**
     * The map is null until onMapReady and again after onDestroyView, and initMap only sets up a
     * map while it is null.
     */
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * The flag turns true once the user picks a place; while it is true, location updates no
     * longer move the camera.
     */
    private boolean locationSelected;

    public ReportDamageGlassStep2Fragment() {
    }

    public static ReportDamageGlassStep2Fragment newInstance() {
        return new ReportDamageGlassStep2Fragment();
    }

    private void initMap() {
        if (googleMap == null) {
            // The map is a child fragment declared in this fragment's layout, so it is looked up
            // through the child fragment manager.
            this.mapFragment = ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map));
            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // Notify parent ScrollView that it should not intercept the touch event
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
            if (mapFragment != null) {

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        ReportDamageGlassStep2Fragment.this.googleMap = googleMap;
                        // The camera starts at a fixed point at zoom 7 until a location is known.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7f));

                        // A sticky LocationEvent posted before the map was ready is replayed here,
                        // so the camera still moves to it.
                        LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);

                        if (locationEvent != null && locationEvent.getLocation() != null) {
                            onLocationChanged(locationEvent);
                        }

                        // The tag may already be true, for example when onResume has applied a
                        // picked place, so the flag is synced from it.
                        if (locationEditText.getTag() != null) {
                            locationSelected = (boolean) locationEditText.getTag();
                        }

                        // The step index 2 matches the one used with loadData and updateFormItem.
                        MapHelper.setupMapListeners(ReportDamageGlassStep2Fragment.this.googleMap, getContext(), locationEditText, BaseFragment.reportType, 2);
                    }
                });

            }
        }
    }

    @Override
    public void onDamageValueSelected(DamageValueEnum selection) {
        // This clears the red highlight that canNavigateBack applies when no value was chosen.
        damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));

        // The value is stored as the enum name, for example RANGE, keyed by the damage value
        // view's id under step 2.
        FormItem formItem = new FormItem();
        formItem.setViewId(R.id.report_damage_glass_step2_damage_value_view);
        formItem.setValue(String.valueOf(selection.name()));

        RealmController.get().updateFormItem(BaseFragment.reportType, 2, formItem);

        // Each choice also sends its label as an analytics category event.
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

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }
        boolean damageSelected = true;

        // This check runs first so that its scroll wins. For example, with no damage value and an
        // empty date, the view scrolls to the subheader and false is returned.
        if (damageValueView.getSelection() == null) {
            damageValueSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            AnimationHelper.smoothScrollTo(scrollView, damageValueSubheaderText.getTop() - 100);
            damageSelected = false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid()) {
            // The scroll to the first invalid view happens only when the damage value passed, so
            // the two scrolls do not compete.
            if (damageSelected) {
                AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
            }
            return false;
        }
        return damageSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.reportType = ReportTypeEnum.GLASS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_glass_step2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The leading asterisk marks the damage value as required.
        damageValueSubheaderText.setText("* " + getString(R.string.form_item_select_approximate_damage));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The map fragment is removed only if the map became ready. commitAllowingStateLoss lets
        // this run after the state has been saved, and clearing googleMap lets initMap build a
        // fresh map for the next view.
        if (googleMap != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            transaction.commitAllowingStateLoss();
            googleMap = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * This runs on the main thread because it touches the map and the edit text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        Location location = locationEvent.getLocation();

        // A place picked by hand keeps the camera where the user chose.
        if (!locationSelected) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        // Reverse geocoding fills the address only while no place has been picked by hand; a null
        // tag counts as not picked.
        if (locationEditText.getTag() == null || (boolean) locationEditText.getTag() == false) {
            new ReverseGeocodeTask(this.getActivity(), locationEditText, location, false, BaseFragment.reportType, 2)
                    .execute();
        }
    }

    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent selectedPlaceEvent) {
        // Both flags are set, so later location events neither move the camera nor overwrite the
        // address.
        locationSelected = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = selectedPlaceEvent.getSelectedPlace();

        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        // The current address text is sent along as an extra under this key.
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
        // Returning false leaves the touch to the edit text as well.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events are delivered only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        // A place picked in PlacesAutocompleteActivity is read here when this fragment resumes.
        SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);

        if (selectedPlace != null) {
            locationEditText.setText(selectedPlace.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            locationSelected = true;

            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            // The item is stored with the manual flag and the chosen place alongside the address
            // text.
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);

            RealmController.get().updateFormItem(BaseFragment.reportType, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()), selectedPlace.getName(), selectedPlace.getFullAddress());

            // The event is removed after use, so the same place is not applied again on the next
            // resume.
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }

    }

    @OnTouch(R.id.report_damage_glass_step2_scroll_view)
    protected boolean onScroll() {
        if (this.isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after binding, so viewsList is filled before the saved step 2 values are
        // loaded into it.
        RealmController.get().loadData(viewsList, BaseFragment.reportType, 2);

        damageValueView.setOnDamageValueSelectedListener(this);

        // The map fragment is part of the inflated layout, so it can only be found once the view
        // exists.
        initMap();

    }

}
