/*
 * Second step of the accident-insurance form: an incident time/date item, a cause-and-description
 * field and a location field with an embedded Google map. Once the view exists, saved step-2
 * values are reloaded through RealmController and the map is set up asynchronously. Location
 * arrives through EventBus in two ways. Device LocationEvents move the camera and reverse-geocode
 * an address into the field until a place has been picked by hand. A picked place marks the field
 * as manual, is saved, and is shown as a marker. canNavigateBack validates the three fields and
 * scrolls to the first invalid one.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

public class ReportAccidentInsuranceStep2Fragment extends BaseFragment {

    @BindView(R.id.report_accident_insurance_step2_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.report_accident_insurance_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.form_item_accident_description_title_text)
    TextView accidentDescriptionTitleText;

    @BindView(R.id.form_item_accident_description_edit_text)
    EditText accidentDescriptionEditText;

    private SupportMapFragment mapFragment;
    /**
     * Stays null until onMapReady fires and is reset in onDestroyView, so setupMap wires the map
     * only once per view.
     */
    private GoogleMap googleMap;
    /**
     * True once a place was chosen by hand, through a SelectedPlace event or the field's tag.
     * While false, device location updates move the camera.
     */
    private boolean markerSet;
    private Unbinder unbinder;

    /**
     * The order matters: validation reports the position of the first invalid view in this list,
     * and loadData fills the same list.
     */
    @BindViews({
            R.id.report_accident_insurance_step2_time_date_item,
            R.id.form_item_accident_description_edit_text,
            R.id.location_with_maps_location_edit
    })
    List<View> viewsList;

    public static ReportAccidentInsuranceStep2Fragment newInstance() {
        return new ReportAccidentInsuranceStep2Fragment();
    }


    private void setupMap() {
        if (googleMap == null) {

            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);

            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map))
                    .setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                        @Override
                        public void onMapTouched() {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    });

            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {


                        googleMap = map;
                        // The camera first goes to a fixed point at zoom 7. The last sticky
                        // LocationEvent, if it has a location, is then applied at once instead of
                        // waiting for the next update.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7.0F));

                        LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                        if (locationEvent != null && locationEvent.getLocation() != null) {
                            onLocationChanged(locationEvent);
                        }
                        // The field's tag holds a Boolean that is true once the address was picked
                        // by hand. Copying it into markerSet keeps later location events from
                        // moving the camera.
                        if (locationEditText.getTag() != null) {
                            markerSet = (boolean) locationEditText.getTag();
                        }
                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, ReportTypeEnum.ACCIDENT_INSURANCE, 2);
                    }
                });
            }
        }
    }

    /**
     * Returns false while the views are unbound (viewsList null). Otherwise it validates the
     * fields, and when one fails it smooth-scrolls to that view's top minus 100. For example, an
     * invalid view with top 640 scrolls the form to 540.
     */
    @Override
    public boolean canNavigateBack() {
        if (viewsList == null) {
            return false;
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }

        return validationResult.isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_accident_insurance_step2, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        accidentDescriptionEditText.setTag(accidentDescriptionTitleText);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The child map fragment is removed only when a map was obtained, and googleMap is cleared so
     * the next view goes through setupMap again. commitAllowingStateLoss lets the removal go
     * through even after state has been saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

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

    /**
     * While a finger is on the description field, its parent stops intercepting, so the field can
     * scroll its own text. Returning false keeps the normal EditText touch handling.
     */
    @OnTouch(R.id.form_item_accident_description_edit_text)
    protected boolean onEditTextTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Allow ScrollView to intercept touch events.
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Delivered on the main thread while the fragment is registered, between onResume and onPause,
     * and also called directly from onMapReady. The camera follows the device only while markerSet
     * is false. The address is reverse-geocoded into the field unless its tag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        Location location = locationEvent.getLocation();
        if (!markerSet) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }
        if (locationEditText.getTag() == null || !((boolean) locationEditText.getTag())) {
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, ReportTypeEnum.ACCIDENT_INSURANCE, 2).execute();
        }
    }

    /**
     * A place chosen elsewhere sets both manual flags, markerSet and the field tag, so later
     * device locations neither move the camera nor overwrite the address. The marker is then
     * drawn.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
        markerSet = true;
        locationEditText.setTag(true);
        SelectedPlace selectedPlace = event.getSelectedPlace();
        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    /**
     * Opens PlacesAutocompleteActivity with the current address text as an extra. Returning false
     * leaves the touch to the field itself.
     */
    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events reach this fragment only while it is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A sticky SelectedPlace, if present, is applied here. The field gets its full address, is
        // marked manual and is validated. The value is saved for step 2 as a manual-location form
        // item, and the marker is drawn. Removing the sticky event makes sure it is applied only
        // once.
        SelectedPlace stickyEvent = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        if (stickyEvent != null) {
            locationEditText.setText(stickyEvent.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            markerSet = true;
            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(stickyEvent);
            RealmController.get().updateFormItem(ReportTypeEnum.ACCIDENT_INSURANCE, 2, formItem);
            MapHelper.showMarker(googleMap, new LatLng(stickyEvent.getLatitude(), stickyEvent.getLongitude()), stickyEvent.getName(), stickyEvent.getFullAddress());
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Same touch handling as the other steps: hide the keyboard, take focus off the fields, and
     * return false so scrolling still works.
     */
    @OnTouch(R.id.report_accident_insurance_step2_scroll_view)
    protected boolean onScroll() {

        if (isAdded()) {
            UiUtils.hideKeyboard(getActivity());

            mainLayout.requestFocus();

        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist before stored values are loaded, the
        // description title is set and the map is set up.
        RealmController.get().loadData(viewsList, ReportTypeEnum.ACCIDENT_INSURANCE, 2);

        accidentDescriptionTitleText.setText(getString(R.string.form_item_accident_cause_and_description));
        setupMap();
    }
}
