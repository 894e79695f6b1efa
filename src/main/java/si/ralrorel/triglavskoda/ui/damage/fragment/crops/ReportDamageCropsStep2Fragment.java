/*
 * Shows the second step of the crops damage report: a date, a location with a map, a damage
 * description and the damaged crops. After the view is created, stored values for step 2 are
 * loaded into viewsList and the map is requested asynchronously. The location comes from sticky
 * LocationEvent updates, which are reverse-geocoded into the location field, from a sticky
 * SelectedPlace consumed in onResume, and from SelectedPlaceEvent marker updates. When the user
 * chooses a place, the field's tag is set to true, which stops reverse geocoding, and
 * locationChosen is set, which stops camera moves. The EventBus subscription is active only
 * between onResume and onPause.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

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
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageCropsStep2Fragment extends BaseFragment {
    @BindView(R.id.report_damage_crops_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_damage_crops_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_crops_step2_date_item)
    DateFormItem dateFormItem;

    @BindView(R.id.form_item_date_date_header_text)
    TextView headerDateTextView;
    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.form_item_damage_description_edit_text)
    EditText damageCauseEditText;

    @BindView(R.id.form_item_damaged_crops_edit_text)
    EditText damagedCropsEditText;
    /**
     * Order matters: canNavigateBack uses the validator's first invalid position as an index into
     * this list to find the view to scroll to.
     */
    @BindViews({R.id.report_damage_crops_step2_date_item, R.id.location_with_maps_location_edit, R.id.form_item_damage_description_edit_text, R.id.form_item_damaged_crops_edit_text})
    List<View> viewsList;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * True once the user has picked a location; while it is true, incoming device locations no
     * longer move the map camera.
     */
    private boolean locationChosen;

    private Unbinder unbinder;

    public static ReportDamageCropsStep2Fragment newInstance() {
        return new ReportDamageCropsStep2Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportType = ReportTypeEnum.CROPS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_damage_crops_step2, container, false);
        unbinder  = ButterKnife.bind(this, view);
        // Puts an asterisk before the date header label.
        headerDateTextView.setText("* " + getString(R.string.form_item_date_of_accident));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the four views in viewsList with the values stored for the crops report at step 2;
        // this needs binding to have filled the list first.
        RealmController.get().loadData(viewsList, reportType, 2);
        initMap();
    }

    @Override
    public boolean canNavigateBack() {
        // With the bindings cleared, for example after onDestroyView, going back is refused
        // without validating.
        if (viewsList == null)
            return false;

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
        if (!validationResult.isAreViewsValid())
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        return validationResult.isAreViewsValid();
    }

    private void initMap() {
        // Runs only while no map is held, so repeated calls do not request the map again.
        if (googleMap == null) {
            // The map sits as a child fragment in this layout, so it is found through the child
            // fragment manager.
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);
            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // Disallow ScrollView to intercept touch events.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Starts at fixed coordinates and zoom level 7, before any device location
                        // or chosen location is applied.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7));
                // The subscriber is not sticky, so the last posted location is read here once the
                // map exists and is applied through onLocationChanged.
                LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                        if (locationEvent != null && locationEvent.getLocation() != null)
                            onLocationChanged(locationEvent);
                        // Copies a manual choice recorded on the field's tag into locationChosen,
                        // so later device locations do not move the camera.
                        if (locationEditText.getTag() != null)
                            locationChosen = (boolean) locationEditText.getTag();
                        // Uses the same report type and step number 2 as loadData.
                        MapHelper.setupMapListeners(googleMap,getContext(), locationEditText, reportType, 2);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // A SelectedPlace left as a sticky event is applied here only once, because it is removed
        // at the end of this block.
        SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        if (selectedPlace != null){
            locationEditText.setText(selectedPlace.getFullAddress());
            // A tag of true marks the text as chosen by the user, and onLocationChanged checks it
            // before reverse geocoding over the text.
            locationEditText.setTag(true);
            locationEditText.validate();
            locationChosen = true;
        FormItem formItem = new FormItem();
        formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);
        // Stores the address for step 2 together with the place and the manual flag.
        RealmController.get().updateFormItem(reportType, 2, formItem);
            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()), selectedPlace.getName(), selectedPlace.getFullAddress());
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume; EventBus throws when the same subscriber registers
        // twice, so every resume needs this matching pause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map fragment is removed only if a map was obtained; commitAllowingStateLoss lets the
        // removal go ahead even after the state has been saved.
        if (googleMap != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mapFragment);
            ft.commitAllowingStateLoss();
            googleMap = null;
        }
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnTouch(R.id.report_damage_crops_step2_scroll_view)
    protected boolean onScroll() {
        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }
        return false;
    }

    @OnTouch({R.id.location_with_maps_location_edit})
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        // Opens the place search with the field's current text as the extra; returning false
        // leaves the touch to the field itself.
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
        return false;
    }

    /**
     * Delivered on the main thread because it changes the map and the edit text.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {
        Location location  = event.getLocation();
        // Follows the device location on the map only until a location is chosen.
        if (!locationChosen)
            MapHelper.moveToLocation(googleMap, location, getActivity());
        // Fills the field from the device location unless its tag marks a manual choice; a missing
        // tag counts as not chosen.
        if (locationEditText.getTag() == null || (!((boolean) locationEditText.getTag())))
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, reportType, 2).execute();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. It sets both the flag
     * and the tag, so later device locations neither move the camera nor overwrite the field.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event){
        locationChosen = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = event.getSelectedPlace();
        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }
}
