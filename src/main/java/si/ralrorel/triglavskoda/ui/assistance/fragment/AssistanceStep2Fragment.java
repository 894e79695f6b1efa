/*
 * Runs the second step of the assistance form: an accident-cause dropdown, with a free-text field
 * shown only for the other option, and a location field backed by an embedded map. Saved step-2
 * values for the report type are loaded into the views once the view exists, and each dropdown
 * choice or chosen place is written back through RealmController. EventBus is registered only
 * between onResume and onPause. During that time, device locations move the camera and
 * reverse-geocode an address until the user picks a place, and a sticky SelectedPlace is consumed
 * on resume. The map arrives asynchronously and replays the last sticky location when ready.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
import si.ralrorel.triglavskoda.data.enums.CodeTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.callback.DropdownSelectionListener;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AssistanceStep2Fragment extends BaseFragment {

    @BindView(R.id.assistance_step2_main_scroll_view)
    ScrollView mainScrollView;
    @BindView(R.id.location_with_maps_location_edit)
    LocationEditText locationEditText;
    @BindView(R.id.assistance_step2_accident_cause_dropdown)
    DropdownItemView accidentCauseDropdown;
    @BindView(R.id.assistance_step2_accident_cause_edit_text)
    FloatingEditText accidentCauseEditText;
    @BindView(R.id.assistance_form_step2_layout)
    LinearLayout mainLayout;
    /**
     * Order matters: validation reports an index into this list, and canNavigateBack scrolls to
     * the view at that position.
     */
    @BindViews({R.id.assistance_step2_accident_cause_dropdown,
        R.id.assistance_step2_accident_cause_edit_text,
        R.id.location_with_maps_location_edit})
    List<View> viewsList;

    /**
     * Null when the fragment was not created through newInstance.
     */
    private ReportTypeEnum reportType2;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Becomes true once a place is picked; after that, location updates no longer move the map
     * camera.
     */
    private boolean locationSelected;
    private Unbinder unbinder;

    public static AssistanceStep2Fragment newInstance(ReportTypeEnum reportType) {
        AssistanceStep2Fragment fragment = new AssistanceStep2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", reportType);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadAccidentCauseDropdown() {
        // Needs the bound dropdown, so it runs only after ButterKnife.bind. The codes come from
        // the assistance list for the claim type mapped from reportType2.
        accidentCauseDropdown.setupDropdown(
            getFragmentManager(),
            LoaderManager.getCodesForDropdown(CodeTypeEnum.ASSISTANCE, UiUtils.mapToClaimType(reportType2)),
            Integer.MIN_VALUE,
            true,
            false,
            null
        );
    }

    private void updateAccidentCauseVisibility() {
        // GONE also removes the field from the layout, so its space collapses when another cause
        // is chosen.
        if (accidentCauseDropdown.isOtherOptionSelected()) {
            accidentCauseEditText.setVisibility(View.VISIBLE);
        } else {
            accidentCauseEditText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canNavigateBack() {
        // Example: if only the location field fails, the position is 2, and the form scrolls to
        // 100 pixels above that field's top.
        ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);

        if (!viewValidationResult.isAreViewsValid()) {
            // Scroll to the first invalid view
            AnimationHelper.smoothScrollTo(mainScrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
        }

        // The views are validated a second time and that result is returned; it is true only when
        // all three views pass.
        return FormValidator.validateViews(viewsList).isAreViewsValid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType")) {
                reportType2 = (ReportTypeEnum) getArguments().get("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_assistance_form_step2, container, false);
        unbinder = ButterKnife.bind(this, layout);

        loadAccidentCauseDropdown();

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map references outlive onDestroyView and are cleared only here; while googleMap is
        // set, onViewCreated skips its map setup block.
        googleMap = null;
        mapFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.assistance_step2_accident_cause_edit_text)
    protected boolean onEditTextTouch(View view, MotionEvent event) {
        // Let the edit text handle scrolling while touched
        view.getParent().requestDisallowInterceptTouchEvent(true);

        // Once the finger lifts, the parent may intercept again, so the outer scroll view resumes
        // scrolling normally.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return false;
    }

    /**
     * Runs on the main thread because it touches views and the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {
        Location location = locationEvent.getLocation();

        if (!locationSelected) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        // The tag holds a Boolean that is true once a place was chosen by hand; while it is null
        // or false, the address text follows the device location. A tag that is not a Boolean
        // would fail the cast.
        if (locationEditText.getTag() == null || !((boolean) locationEditText.getTag())) {
            // The step index 2 matches the step used in every RealmController call in this class.
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, reportType2, 2).execute();
        }
    }

    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
        // Marks the location as manual in both the flag and the field tag, so later LocationEvents
        // neither move the camera nor overwrite the address.
        locationSelected = true;
        locationEditText.setTag(true);

        SelectedPlace selectedPlace = event.getSelectedPlace();

        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        // Passes the current text so the search screen starts from it; returning false leaves the
        // touch unconsumed.
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume, so events are handled only while the fragment is resumed, and
        // delivery stops before its views can be destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);

        // A sticky SelectedPlace posted while this fragment was paused is applied here.
        SelectedPlace sp = EventBus.getDefault().getStickyEvent(SelectedPlace.class);

        if (sp != null) {
            locationEditText.setText(sp.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();

            locationSelected = true;

            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            // Stored as manual, together with the full place, under this report type and step 2.
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(sp);

            RealmController.get().updateFormItem(reportType2, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(sp.getLatitude(), sp.getLongitude()), sp.getName(), sp.getFullAddress());

            // Removing the event makes the place apply only once; otherwise every resume would set
            // the text and save it again.
            EventBus.getDefault().removeStickyEvent(sp);
        }
    }

    @OnTouch(R.id.assistance_step2_main_scroll_view)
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

        // Restores the saved step-2 values before the listener is attached and before visibility
        // is computed below, so a restored cause decides whether the free-text field shows.
        RealmController.get().loadData(viewsList, reportType2, 2);

        accidentCauseDropdown.setSelectedItemListener(new DropdownSelectionListener() {
            @Override
            public void onDropdownItemSelected(int position) {
                AnalyticsTracker.sendCategoryEvent(getString(R.string.form_item_accident_cause));

                // Each selection is saved with its display text and key, and then the free-text
                // field is shown or hidden to match.
                FormItem formItem = new FormItem();
                formItem.setViewId(accidentCauseDropdown.getId());
                formItem.setValue(accidentCauseDropdown.getSelection());
                formItem.setKey(accidentCauseDropdown.getSelectedKey());

                RealmController.get().updateFormItem(reportType2, 2, formItem);

                updateAccidentCauseVisibility();

                // Integer.MIN_VALUE is the same value passed to setupDropdown; for that position
                // the error is left as it is, and for any other position it is cleared.
                if (position != Integer.MIN_VALUE) {
                    FormValidator.clearDropdownError(accidentCauseDropdown);
                }
            }
        });

        updateAccidentCauseVisibility();

        // Skipped when a map from an earlier view is still held, because googleMap is cleared only
        // in onDestroy.
        if (googleMap == null) {
            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);
            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // While the map is touched, the scroll view does not intercept, so drags pan
                    // the map instead of scrolling the form.
                    mainScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Default camera position until a location is known
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7f));

                        // Replays the last known location, which may have been posted before the
                        // map existed.
                        LocationEvent stickyLocationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);

                        if (stickyLocationEvent != null && stickyLocationEvent.getLocation() != null) {
                            // Runs before locationSelected is refreshed from the tag below, so the
                            // camera move uses the flag's current value.
                            onLocationChanged(stickyLocationEvent);
                        }

                        if (locationEditText.getTag() != null) {
                            // Copies the manual-selection tag into the flag, so a place chosen
                            // earlier keeps the camera from following later location updates.
                            locationSelected = (boolean) locationEditText.getTag();
                        }

                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, reportType2, 2);
                    }
                });
            }
        }
    }
}
