/*
 * Runs the second step of the bike damage form: driver details, accident location, time, cause and
 * description. Field values are restored from RealmController in onViewCreated, and each change of
 * the toggle, dropdown or chosen place is written back under DAMAGE_BIKE and 2. The location has
 * two sources: LocationEvent updates from EventBus, which move the map and reverse-geocode into
 * the location field, and places picked in PlacesAutocompleteActivity or on the map. A picked
 * place sets locationSelected and a Boolean TRUE tag, and these two flags stop the automatic
 * updates. EventBus registration is held only between onResume and onPause, and canNavigateBack
 * validates the listed views before the step can be left.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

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
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Report Damage Step 2 of Bike screen
 */

public class ReportDamageBikeStep2Fragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener, DropdownSelectionListener
{
    @BindView(R.id.report_damage_bike_step2_first_name_edit_text)
    FloatingEditText driverFirstNameEdit;

    @BindView(R.id.report_damage_bike_step2_driver_same_toggle)
    ToggleFormItem driverIsSameToggle;

    @BindView(R.id.report_damage_bike_step2_last_name_edit_text)
    FloatingEditText driverLastNameEdit;

    @BindView(R.id.report_damage_bike_step2_address_edit_text)
    FloatingEditText driverAddressEdit;

    /**
     * Its tag holds a Boolean: TRUE after a place is chosen by hand, and null or FALSE while the
     * text may still be filled by reverse geocoding.
     */
    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;

    @BindView(R.id.report_damage_bike_step2_layout)
    LinearLayout mainLayout;

    @BindView(R.id.report_damage_bike_step2_accident_cause_dropdown)
    DropdownItemView accidentCauseDropdown;

    @BindView(R.id.form_item_accident_description_edit_text)
    EditText accidentDescriptionEditText;

    @BindView(R.id.form_item_accident_description_title_text)
    TextView accidentDescriptionTitleText;

    @BindView(R.id.report_damage_bike_step2_scroll_view)
    ScrollView scrollView;

    /**
     * Order matters: FormValidator reports the first invalid view by its index in this list, and
     * canNavigateBack scrolls to that index. loadData fills these same views.
     */
    @BindViews({R.id.report_damage_bike_step2_driver_same_toggle, R.id.report_damage_bike_step2_first_name_edit_text,
            R.id.report_damage_bike_step2_last_name_edit_text, R.id.report_damage_bike_step2_address_edit_text, R.id
            .location_with_maps_location_edit, R.id.report_damage_bike_step2_time_date_item,
            R.id.report_damage_bike_step2_accident_cause_dropdown, R.id.form_item_accident_description_edit_text})
    List<View> viewsList;

    /**
     * True once the user has chosen a place by hand, from the places screen or the map marker;
     * while it is true, new device locations no longer move the camera.
     */
    private boolean locationSelected;

    private Unbinder unbinder;

    /**
     * Null until onMapReady and again after onDestroyView; setupMap asks for a map only while it
     * is null.
     */
    private GoogleMap googleMap;

    /**
     * Kept so onDestroyView can remove the same map fragment.
     */
    private SupportMapFragment mapFragment;

    public static ReportDamageBikeStep2Fragment newInstance()
    {
        return new ReportDamageBikeStep2Fragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_report_damage_bike_step2, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The description field carries its title view in its tag, while the location field's tag
        // holds a Boolean flag, so tag contents differ from view to view.
        accidentDescriptionEditText.setTag(accidentDescriptionTitleText);

        setupAccidentCauseDropdown();

        return view;
    }

    private void setupAccidentCauseDropdown()
    {
        // Loads the claim codes for bicycles; Integer.MIN_VALUE is the same value that
        // onDropdownItemSelected checks before clearing the error.
        accidentCauseDropdown.setupDropdown(getFragmentManager(), LoaderManager.getCodesForDropdown(CodeTypeEnum.CLAIM,
                ClaimReportTypeEnum.BICYCLE), Integer.MIN_VALUE, true, false, null);
    }

    private void setupMap()
    {
        if (googleMap == null)
        {
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);

            CustomSupportMapFragment mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id
                    .location_with_maps_map);

            mapFragment.setTouchListener(new CustomSupportMapFragment.MapTouchListener()
            {
                @Override
                public void onMapTouched()
                {
                    // While the map is touched, the ScrollView is told not to intercept, so map
                    // gestures move the map instead of the page.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            if (mapFragment != null)
            {
                mapFragment.getMapAsync(new OnMapReadyCallback()
                {
                    @Override
                    public void onMapReady(GoogleMap map)
                    {
                        // The map is stored first because onLocationChanged and MapHelper below
                        // use the field.
                        googleMap = map;

                        // Initial camera position until a location is known
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7.0f));

                        // The latest LocationEvent is read as a sticky event because it may have
                        // been posted before the map was ready; it goes through onLocationChanged
                        // like a live update.
                        LocationEvent savedLocation = EventBus.getDefault().getStickyEvent(LocationEvent.class);

                        if (savedLocation != null && savedLocation.getLocation() != null)
                        {
                            onLocationChanged(savedLocation);
                        }

                        // Restores the manual-choice flag from the location field's tag if one was
                        // set, so a place chosen earlier keeps the camera from following the
                        // device.
                        if (locationEditText.getTag() != null)
                        {
                            locationSelected = (Boolean) locationEditText.getTag();
                        }

                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText,
                                ReportTypeEnum.DAMAGE_BIKE,
                                2);
                    }
                });
            }
        }
    }

    private void updateDriverFieldsVisibility()
    {
        // A true result from the toggle's validate hides all three driver fields; any other result
        // shows them. It runs after data loading and on each toggle change.
        if (driverIsSameToggle.validate())
        {
            driverFirstNameEdit.setVisibility(View.GONE);
            driverLastNameEdit.setVisibility(View.GONE);
            driverAddressEdit.setVisibility(View.GONE);
        }
        else
        {
            driverFirstNameEdit.setVisibility(View.VISIBLE);
            driverLastNameEdit.setVisibility(View.VISIBLE);
            driverAddressEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean canNavigateBack()
    {
        // viewsList is null before binding and after unbind, and in that case leaving the step is
        // refused.
        if (viewsList == null)
        {
            return false;
        }

        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);

        if (!viewValidationResult.isAreViewsValid())
        {
            // Scrolls to 100 less than the top of the first invalid view so some space shows above
            // it; a view with top 640 gives a target of 540.
            AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult
                    .getFirstNonValidViewPosition())
                    .getTop() - 100);
        }

        return viewValidationResult.isAreViewsValid();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // The toggle state is saved as the text "true" or "false" under the toggle's id, with the
        // same DAMAGE_BIKE and 2 that loadData reads.
        updateDriverFieldsVisibility();

        FormItem formItem = new FormItem();
        formItem.setViewId(driverIsSameToggle.getId());
        formItem.setValue(String.valueOf(isChecked));

        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, formItem);
    }

    @OnTouch(R.id.report_damage_bike_step2_scroll_view)
    protected boolean onScroll()
    {
        // As in step 1, this hides the keyboard and moves focus to the layout; returning false
        // lets the ScrollView keep scrolling.
        if (isAdded())
        {
            UiUtils.hideKeyboard(getActivity());
            mainLayout.requestFocus();
        }

        return false;
    }

    @OnTouch(R.id.form_item_accident_description_edit_text)
    protected boolean onEditTextTouch(final View v, final MotionEvent event)
    {
        // While a finger is on the description field, the parent is told not to intercept, so
        // drags stay with the field instead of the page; ACTION_UP gives touches back. Returning
        // false keeps the field's own touch handling.
        v.getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return false;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Saved values are loaded into the views first, and visibility is then computed from the
        // restored toggle.
        RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_BIKE, 2);

        updateDriverFieldsVisibility();

        // Listeners are attached only after loading, so restored values do not call back into this
        // fragment and get written again.
        driverIsSameToggle.setOnCheckedChangedListener(this);

        accidentCauseDropdown.setSelectedItemListener(this);

        setupMap();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // A non-null googleMap means the map was set up. The map fragment is removed and the field
        // cleared so the next onViewCreated runs setupMap again, and commitAllowingStateLoss lets
        // the removal through even after state was saved.
        if (googleMap != null)
        {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mapFragment);
            ft.commitAllowingStateLoss();
            googleMap = null;
        }

        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch()
    {
        // The current address text goes to the places screen; the place chosen there comes back as
        // a sticky SelectedPlace event that onResume reads.
        final Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);

        return false;
    }

    @Override
    public void onDropdownItemSelected(final int position)
    {
        // The analytics event is sent on every selection, before the value is stored.
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_cause));

        FormItem formItem = new FormItem();
        formItem.setViewId(accidentCauseDropdown.getId());
        formItem.setValue(accidentCauseDropdown.getSelection());
        formItem.setKey(accidentCauseDropdown.getSelectedKey());

        RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, formItem);

        // Integer.MIN_VALUE stands for no real choice, so only other positions clear the
        // dropdown's error; the value is stored either way.
        if (position != Integer.MIN_VALUE)
        {
            FormValidator.clearDropdownError(accidentCauseDropdown);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Pairs with unregister in onPause, so events arrive only while the fragment is resumed.
        EventBus.getDefault().register(this);

        // A place picked on the places screen arrives as a sticky event because this fragment is
        // paused and unregistered while that screen is open.
        final SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);

        if (selectedPlace != null)
        {
            locationEditText.setText(selectedPlace.getFullAddress());
            // The TRUE tag marks the address as chosen by hand, and after that onLocationChanged
            // stops reverse-geocoding over it.
            locationEditText.setTag(Boolean.TRUE);
            locationEditText.validate();

            locationSelected = true;

            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            // Stored with the manual flag and the full place, under the same DAMAGE_BIKE and 2 as
            // the other fields.
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);

            RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_BIKE, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(),
                            selectedPlace.getLongitude()),
                    selectedPlace.getName(),
                    selectedPlace.getFullAddress());

            // Removing the sticky event means the same place is applied once, not again on every
            // later resume.
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(final LocationEvent event)
    {
        Location location = event.getLocation();
        // If location is manually selected on the map, we don't want to change it when user's
        // current location changes.
        if (!locationSelected)
        {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        // Reverse geocoding fills the location field only while its tag is null or FALSE, that is,
        // until a place is chosen by hand.
        if (locationEditText.getTag() == null || (!(Boolean) locationEditText.getTag()))
        {
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, ReportTypeEnum.DAMAGE_BIKE, 2)
                    .execute();
        }
    }

    @Subscribe
    public void onLocationMarkerUpdate(final SelectedPlaceEvent selectedPlaceEvent)
    {
        // Sets both flags: locationSelected stops camera moves, and the TRUE tag stops reverse
        // geocoding. With no thread mode given, EventBus calls this on the posting thread.
        locationSelected = true;

        locationEditText.setTag(Boolean.TRUE);

        final SelectedPlace selectedPlace = selectedPlaceEvent.getSelectedPlace();

        MapHelper.showMarker(googleMap,
                selectedPlace.getLatLng(),
                selectedPlace.getName(),
                selectedPlace.getFullAddress());
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unregistering here matches the register in onResume; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }
}
