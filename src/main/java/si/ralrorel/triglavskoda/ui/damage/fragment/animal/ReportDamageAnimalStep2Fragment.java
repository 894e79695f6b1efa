/*
 * Second step of the animal damage report, with a date, a location field over an embedded map, and
 * text fields for damage description, animal type and animal number. onCreate sets the static
 * BaseFragment.reportType from the social flag; that type and the value 2 key Realm loading and
 * saving, reverse geocoding and the map listeners. LocationEvents received while resumed move the
 * map and fill in the address unless the user has chosen a place. A sticky SelectedPlace left by
 * PlacesAutocompleteActivity is read in onResume, saved to Realm and shown as a marker.
 * canNavigateBack allows leaving only when all five listed views pass validation.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

/**
 * <code>ReportDamageAnimalStep2Fragment</code> form fragment where animal details are filled out.
 */
public class ReportDamageAnimalStep2Fragment extends BaseFragment {

    @BindView(R.id.report_damage_animal_step2_date_item)
    DateFormItem dateFormItem;

    @BindView(R.id.form_item_date_date_header_text)
    TextView dateHeaderText;

    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.form_item_damage_animal_step3_damage_description_edit_text)
    FloatingEditText damageCauseEditText;

    @BindView(R.id.form_item_damage_animal_step3_type_edit_text)
    FloatingEditText animalTypeFloatingText;

    @BindView(R.id.form_item_damage_animal_step3_animal_number_edit_text)
    FloatingEditText animalNumberFloatingText;

    @BindView(R.id.report_damage_animal_step2_scroll_view)
    ScrollView scrollView;

    /**
     * The order fixes validation positions 0 to 4, from the date item to the animal number field.
     */
    @BindViews({R.id.report_damage_animal_step2_date_item,
            R.id.location_with_maps_location_edit,
            R.id.form_item_damage_animal_step3_damage_description_edit_text,
            R.id.form_item_damage_animal_step3_type_edit_text,
            R.id.form_item_damage_animal_step3_animal_number_edit_text})
    List<View> viewsList;

    @BindView(R.id.report_damage_animal_step2_layout)
    LinearLayout mainLayout;

    private Unbinder unbinder;
    /**
     * Null until onMapReady and again after onDestroyView, which lets setupMap run again for a new
     * view.
     */
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Becomes true once the user picks a place, and then stops LocationEvents from moving the
     * camera.
     */
    private boolean locationManual;
    /**
     * Set only through newInstance.
     */
    private boolean social = false;

    /**
     * Method instantiates new <code>ReportDamageAnimalStep2Fragment</code>.
     *
     * @return New <code>ReportDamageAnimalStep2Fragment</code> instance
     */
    public static ReportDamageAnimalStep2Fragment newInstance(boolean isSocial) {
        ReportDamageAnimalStep2Fragment fragment = new ReportDamageAnimalStep2Fragment();
        fragment.social = isSocial;
        return fragment;
    }

    /**
     * Method setups map fragment and its initial state. It will init map camera to known location,
     * setup listeners and other event handlers.
     */
    private void setupMap() {
        // Setup is skipped while a map is already held, so repeated calls do not request it again.
        if (googleMap == null) {
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.location_with_maps_map);

            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // Stops the ScrollView from intercepting the gesture, so a drag on the map
                    // pans the map instead of scrolling the form.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Start centred over Slovenia
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                46.119944,
                                14.815333), 7.0F));
                        // A sticky LocationEvent posted earlier is applied at once, so the map
                        // does not wait for the next event.
                        LocationEvent event = EventBus.getDefault()
                                .getStickyEvent(LocationEvent.class);
                        if (event != null && event.getLocation() != null) {
                            onLocationChanged(event);
                        }
                        // The tag is true once a place was chosen; copying it into locationManual
                        // keeps the two flags in agreement.
                        if (locationEditText.getTag() != null) {
                            locationManual = (Boolean) locationEditText.getTag();
                        }
                        // The listeners get the shared report type and the value 2 used for this
                        // step's Realm data.
                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, BaseFragment.reportType, 2);
                    }
                });
            }
        }
    }

    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }
        // For example, an empty damage description gives position 2, and the form scrolls to 100
        // pixels above that field.
        ViewValidationResult result = FormValidator.validateViews(viewsList);
        if (!result.isAreViewsValid()) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(result.getFirstNonValidViewPosition()).getTop() - 100);
        }
        return result.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reportType is a static field of BaseFragment, so every fragment that reads it sees this
        // choice; it is set before onViewCreated loads data with it.
        if (social) {
            BaseFragment.reportType = ReportTypeEnum.ANIMAL_SOCIAL;
        } else {
            BaseFragment.reportType = ReportTypeEnum.ANIMAL;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_damage_animal_step2, container, false);
        // Initialize ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // The header text is set in code, so it replaces whatever the layout defines.
        dateHeaderText.setText("* " + getString(R.string.placeholder_date_illness));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the map fragment and clearing googleMap make the next onViewCreated build the
        // map again.
        if (googleMap != null) {
            // Remove map fragment so the google map is initialized again
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mapFragment);
            // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
            // state is saved, which can happen before the view is destroyed.
            transaction.commitAllowingStateLoss();
            googleMap = null;
        }
        if (unbinder != null) {
            // Unbinding comes after the map cleanup, and it nulls the viewsList that
            // canNavigateBack checks.
            unbinder.unbind();
        }
    }

    /**
     * Update map location and current selected position address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {
        Location location = event.getLocation();
        // The camera follows incoming locations only until a place is chosen.
        if (!locationManual) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }
        // Reverse geocoding overwrites the text only when the tag is not true, so a chosen address
        // is kept.
        if (!(locationEditText.getTag() != null && (boolean) locationEditText.getTag())) {
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, BaseFragment.reportType, 2).execute();
        }
    }

    /**
     * Updates location marker on map and location text fields.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
        // Both flags are set, so later LocationEvents neither move the camera nor replace the
        // text.
        locationManual = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = event.getSelectedPlace();
        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    /**
     * Method called when location field is touched.
     * Information from <code>locationEditText</code> is sent to <code>PlacesAutocompleteActivity</code>.
     *
     * @return always false, so the touch event is not consumed.
     */
    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        // The current text is passed under the key "si.ralrorel.triglavskoda.SelectedAddress" so
        // the search starts from it.
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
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
        // The fragment is registered only between onResume and onPause, so it receives events only
        // while resumed.
        EventBus.getDefault()
                .register(this);
        // takes the sticky selected place and updates report location in realm
        SelectedPlace place = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        // A place left by PlacesAutocompleteActivity is used once: the text and flags are updated,
        // the item is saved, a marker is shown and the sticky event is removed.
        if (place != null) {
            locationEditText.setText(place.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            locationManual = true;
            // A new FormItem keyed by the location view id carries the text, the manual flag and
            // the place, and is stored under the shared report type and 2.
            FormItem item = new FormItem();
            item.setViewId(locationEditText.getId());
            item.setValue(locationEditText.getText());
            item.setLocationManual(true);
            item.setSelectedPlace(place);
            RealmController.get().updateFormItem(BaseFragment.reportType, 2, item);
            MapHelper.showMarker(googleMap, new LatLng(place.getLatitude(), place.getLongitude()), place.getName(), place.getFullAddress());
            // Removing the event stops the same place from being applied again on the next resume.
            EventBus.getDefault().removeStickyEvent(place);
        }
    }

    /**
     * Method called when user touches the scroll view. Hides the keyboard and moves focus
     * to the main layout.
     *
     * @return always false, so the touch event is not consumed
     */
    @OnTouch(R.id.report_damage_animal_step2_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        // Returning false lets the ScrollView still scroll.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding and after onCreate has set reportType, so the views are filled from
        // this step's saved data before the map is set up.
        RealmController.get().loadData(viewsList, BaseFragment.reportType, 2);
        setupMap();
    }
}
