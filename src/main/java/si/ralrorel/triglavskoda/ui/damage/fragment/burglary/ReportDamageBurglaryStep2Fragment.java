/*
 * Runs the second step of a burglary damage report: a form with time/date items, a map-backed
 * location field, police-tour and trace toggles, free-text fields and a list of stolen or damaged
 * items edited through a dialog. onViewCreated restores saved values from RealmController. Each
 * toggle change and each manually picked place is written back at once, while the item list is
 * written in canNavigateBack when it is not empty. The map is set up after the views are bound.
 * Location arrives as a sticky LocationEvent or through EventBus while resumed, and a place chosen
 * in PlacesAutocompleteActivity comes back as a sticky SelectedPlace that onResume applies and
 * removes.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.BurglaryItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;
import si.ralrorel.triglavskoda.ui.common.adapter.BurglaryItemAdapter;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.TimeDateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.damage.dialog.burglary.ReportDamageBurglaryStep2Dialog;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReportDamageBurglaryStep2Fragment extends BaseFragment {

    /**
     * Backing list shared with damageItemAdapter. setBurglaryItems builds the adapter over this
     * same list, so add, set and the restore loop change what the adapter shows once
     * notifyDataSetChanged runs.
     */
    public ArrayList<BurglaryItem> burglaryItems;
    BurglaryItemAdapter damageItemAdapter;
    private Unbinder unbinder;
    private GoogleMap googleMap;
    /**
     * True once the user has chosen a place manually; while it is true, incoming location events
     * no longer move the map camera.
     */
    private boolean locationPicked;
    private SupportMapFragment mapFragment;

    @BindView(R.id.report_damage_burglary_step2_layout) LinearLayout mainLayout;
    @BindView(R.id.form_item_damage_list_view_title_text) TextView listViewTitle;

    @BindView(R.id.damage_item_list_view) ListView damageItemListView;
    @BindView(R.id.report_burglary_step2_burglary_time_date) TimeDateFormItem burglaryTimeDate;
    @BindView(R.id.location_with_maps_location_edit) LocationEditText locationEditText;

    @BindView(R.id.report_damage_burglary_step2_scroll_view) ScrollView scrollView;

    @BindView(R.id.report_damage_burglary_step2_police_tour_done_toggle) ToggleFormItem policeTourDoneToggle;
    @BindView(R.id.report_burglary_step2_police_tour_time_date_item) TimeDateFormItem policeTourTimeDate;
    @BindView(R.id.report_damaged_burglary_step2_police_tour_time_sub_header) TextView policeTourTimeSubHeader;
    @BindView(R.id.form_item_damage_burglary_step2_police_station_edit_text) FloatingEditText policeStationEditText;
    @BindView(R.id.form_item_damage_burglary_step2_burglary_place_edit_text) FloatingEditText burglaryPlaceEditText;
    @BindView(R.id.form_item_damage_burglary_step2_burglary_way_edit_text) FloatingEditText burglaryWayEditText;
    @BindView(R.id.report_damage_burglary_step2_dor_locked_toggle) ToggleFormItem dorLockedToggle;
    @BindView(R.id.report_damage_burglary_step2_burglary_trace_toggle) ToggleFormItem burglaryTraceToggle;
    @BindView(R.id.form_item_damage_burglary_step2_burglary_damaged_item_edit_text) FloatingEditText burglaryDamagedItemEditText;

    /**
     * Order matters: FormValidator reports the first invalid view as an index into this list, and
     * canNavigateBack scrolls to the view at that index. RealmController.loadData also receives
     * this list to restore saved values.
     */
    @BindViews({R.id.report_burglary_step2_burglary_time_date,
            R.id.location_with_maps_location_edit,
            R.id.report_damage_burglary_step2_police_tour_done_toggle,
            R.id.report_burglary_step2_police_tour_time_date_item,
            R.id.form_item_damage_burglary_step2_police_station_edit_text,
            R.id.form_item_damage_burglary_step2_burglary_place_edit_text,
            R.id.form_item_damage_burglary_step2_burglary_way_edit_text,
            R.id.report_damage_burglary_step2_dor_locked_toggle,
            R.id.report_damage_burglary_step2_burglary_trace_toggle,
            R.id.form_item_damage_burglary_step2_burglary_damaged_item_edit_text,
            R.id.damage_item_list_view})
    List<View> viewsList;

    /**
     * Does nothing while googleMap is set, so repeated calls don't register the map callback
     * again. onDestroyView clears googleMap, so a recreated view goes through the full setup
     * again.
     */
    private void setupMap() {
        if (googleMap == null) {

            mapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);

            ((CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)).setTouchListener(new CustomSupportMapFragment.MapTouchListener() {
                @Override
                public void onMapTouched() {
                    // Stops the scroll view from taking over the gesture, so dragging on the map
                    // pans the map instead of scrolling the form.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {

                        // Until this callback runs, googleMap is null, and onLocationChanged and
                        // onLocationMarkerUpdate hand that null map to MapHelper.
                        googleMap = map;

                        // Fixed starting camera at zoom level 7, shown before any location is
                        // known.
                        LatLng startPos = new LatLng(46.119944, 14.815333);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPos, 7));

                        // A location posted before the map was ready is kept as a sticky event.
                        // Replaying it here moves the camera and fills the address field without
                        // waiting for the next update.
                        LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                        if (locationEvent != null && locationEvent.getLocation() != null) {
                            onLocationChanged(locationEvent);
                        }

                        // check if user already did choose manually its own location
                        if (locationEditText.getTag() != null) locationPicked = (boolean) locationEditText.getTag();

                        // Hands the map, the location field and the report type with step value 2
                        // to MapHelper, which sets up the map's listeners.
                        MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, BaseFragment.reportType, 2);
                    }
                });
            }
        }
    }

    /**
     * Shows the police tour time header, time/date item and station field while
     * policeTourDoneToggle.validate() returns true. Otherwise it hides those three with GONE so
     * they take no space. Runs on view creation and on each toggle change.
     */
    private void updatePoliceTourViews() {
        if (policeTourDoneToggle.validate()) {
            policeTourDoneToggle.setVisibility(View.VISIBLE);
            policeTourTimeSubHeader.setVisibility(View.VISIBLE);
            policeTourTimeDate.setVisibility(View.VISIBLE);
            policeStationEditText.setVisibility(View.VISIBLE);
        } else {
            policeTourTimeSubHeader.setVisibility(View.GONE);
            policeTourTimeDate.setVisibility(View.GONE);
            policeStationEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as updatePoliceTourViews: the damaged-item field is shown only while
     * burglaryTraceToggle.validate() returns true.
     */
    private void updateBurglaryTraceViews() {
        if (burglaryTraceToggle.validate()) {
            burglaryTraceToggle.setVisibility(View.VISIBLE);
            burglaryDamagedItemEditText.setVisibility(View.VISIBLE);
        } else {
            burglaryDamagedItemEditText.setVisibility(View.GONE);
        }
    }

    public static ReportDamageBurglaryStep2Fragment newInstance() {
        return new ReportDamageBurglaryStep2Fragment();
    }

    /**
     * Resets the title colour, which clears the pinkishRed set by canNavigateBack, and re-sets the
     * adapter. It then gives the ListView an explicit height of all rows plus dividers, so every
     * row is laid out inside the enclosing ScrollView. Example: three rows of 120 px with 2 px
     * dividers give 360 + 2·2 = 364 px.
     */
    private void refreshDamageItemList() {
        listViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.greyishBrown));
        damageItemAdapter.notifyDataSetChanged();
        damageItemListView.setAdapter(damageItemAdapter);

        ListAdapter listAdapter = damageItemListView.getAdapter();
        int height = measureListViewHeight();
        ViewGroup.LayoutParams params = damageItemListView.getLayoutParams();
        params.height = height + (damageItemListView.getDividerHeight() * (listAdapter.getCount() - 1));
        damageItemListView.setLayoutParams(params);
    }

    /**
     * position must be a valid index into burglaryItems, because ArrayList.set throws
     * IndexOutOfBoundsException otherwise.
     */
    public void replaceBurglaryItem(BurglaryItem burglaryItem, int position) {
        burglaryItems.set(position, burglaryItem);
        refreshDamageItemList();
    }

    /**
     * Returns true only if both checks pass: the item list is not empty, and FormValidator accepts
     * every view in viewsList. A non-empty list is saved even when the form check then fails. The
     * form-field scroll happens only if the list check passed, so the list problem is shown first.
     */
    @Override
    public boolean canNavigateBack() {

        // viewsList is null until ButterKnife binds the view, and leaving is refused then.
        if (viewsList == null) return false;

        boolean validParams = true;
        boolean successValidate = true;

        if (!burglaryItems.isEmpty()) {
            // Copies the items into a RealmList stored under the list view's id for step 2.
            RealmList<BurglaryItem> burglaryItemRealmList = new RealmList<>(burglaryItems.toArray(new BurglaryItem[burglaryItems.size()]));
            RealmController.get().setBurglaryItemListViewItem(BaseFragment.reportType, 2, damageItemListView.getId(), burglaryItemRealmList);

        } else {
            validParams = false;

            listViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            // The 100 px offset leaves a margin above the red list title.
            AnimationHelper.smoothScrollTo(scrollView, listViewTitle.getTop() - 100);
        }

        ViewValidationResult validationResult = FormValidator.validateViews(viewsList);

        if (!validationResult.isAreViewsValid()) {

            successValidate = false;

            if (validParams) {
                // scroll only if first check was success
                int y = viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop() - 100;
                AnimationHelper.smoothScrollTo(scrollView, y);
            }
        }

        return successValidate && validParams;
    }

    /**
     * Opens the item dialog without an item. A dialog already shown under the "dialog" tag is
     * removed in the same transaction, so only one is present. addToBackStack lets Back dismiss
     * the dialog, and setTargetFragment gives it a reference back to this fragment.
     */
    @OnClick(R.id.btnAddDamageItem)
    public void onClick() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        ReportDamageBurglaryStep2Dialog newFragment = new ReportDamageBurglaryStep2Dialog();
        newFragment.setTargetFragment(this, 1337);
        newFragment.show(ft, "dialog");
    }

    /**
     * Same dialog setup as onClick, but the dialog also receives the tapped item and its position.
     * Because the adapter is built over burglaryItems, that position is the item's index there,
     * matching what replaceBurglaryItem expects.
     */
    @OnItemClick(R.id.damage_item_list_view)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        BurglaryItem burglaryItem = (BurglaryItem) damageItemListView.getItemAtPosition(position);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        ReportDamageBurglaryStep2Dialog newFragment = new ReportDamageBurglaryStep2Dialog();
        newFragment.setTargetFragment(this, 1337);
        newFragment.setItemAndPosition(burglaryItem, position);
        newFragment.show(ft, "dialog");
    }


    /**
     * Creates the empty item list and its adapter once per fragment instance, before any view
     * exists. It also sets the static report type that every RealmController and MapHelper call in
     * this fragment reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        burglaryItems = new ArrayList<>();
        setBurglaryItems(burglaryItems);

        BaseFragment.reportType = ReportTypeEnum.BURGLARY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_report_damage_burglary_step2, container, false);

        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the child map fragment and clears googleMap so that the next onViewCreated runs the
     * full map setup. commitAllowingStateLoss lets the removal go ahead even after state has been
     * saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clean map
        if (googleMap != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(mapFragment);
            fragmentTransaction.commitAllowingStateLoss();
            googleMap = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Runs on the main thread. The camera follows the device only until a place is picked
     * manually. The address is reverse-geocoded whenever the location field's tag is missing or
     * false; once a place is chosen the tag becomes true and the chosen address is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {
        Location location = event.getLocation();

        if (!locationPicked) {
            MapHelper.moveToLocation(googleMap, location, getActivity());
        }

        boolean applyLocation = false;
        if (locationEditText.getTag() == null) {
            applyLocation = true;
        } else if (!(boolean) locationEditText.getTag()) {
            applyLocation = true;
        }

        if (applyLocation) {
            new ReverseGeocodeTask(getActivity(), locationEditText, location, false, BaseFragment.reportType, 2).execute();
        }
    }

    /**
     * Opens the places search with the current address text. Returning false leaves the touch
     * event for the view to handle as well.
     */
    @OnTouch(R.id.location_with_maps_location_edit)
    protected boolean onLocationTouch() {
        Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
        startActivity(intent);

        return false;
    }

    /**
     * No threadMode is given, so this is delivered on the posting thread. It marks the location as
     * manual in both the field tag and locationPicked, then places a marker at the chosen place.
     */
    @Subscribe
    public void onLocationMarkerUpdate(SelectedPlaceEvent placeEvent) {
        locationPicked = true;
        locationEditText.setTag(true);

        SelectedPlace selectedPlace = placeEvent.getSelectedPlace();

        MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
    }

    /**
     * Registration is tied to onResume and onPause, so events posted while paused are not
     * received. Only the sticky ones read explicitly in setupMap and onResume are picked up later.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // apply a place picked in the autocomplete screen
        SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
        // The FormItem carries the text, the manual flag and the SelectedPlace, and updateFormItem
        // stores it for step 2.
        if (selectedPlace != null) {
            locationEditText.setText(selectedPlace.getFullAddress());
            locationEditText.setTag(true);
            locationEditText.validate();
            locationPicked = true;

            FormItem formItem = new FormItem();
            formItem.setViewId(locationEditText.getId());
            formItem.setValue(locationEditText.getText());
            formItem.setLocationManual(true);
            formItem.setSelectedPlace(selectedPlace);

            RealmController.get().updateFormItem(BaseFragment.reportType, 2, formItem);

            MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()),
                    selectedPlace.getName(), selectedPlace.getFullAddress());
            // Removing the sticky event makes this run once per pick; otherwise each later
            // onResume would apply the same place again.
            EventBus.getDefault().removeStickyEvent(selectedPlace);
        }
    }

    /**
     * Any touch on the scroll view hides the keyboard and moves focus to the main layout.
     * Returning false lets scrolling continue, and isAdded guards getActivity() when the fragment
     * is detached.
     */
    @OnTouch(R.id.report_damage_burglary_step2_scroll_view)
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

        // Saved values are restored first, so the visibility updates below read the restored
        // toggle states.
        RealmController.get().loadData(viewsList, BaseFragment.reportType, 2);

        burglaryTimeDate.setTimeHeaderText(getString(R.string.form_item_burglary_time));
        burglaryTimeDate.setDateHeaderText(getString(R.string.form_item_burglary_date));

        policeTourTimeDate.setTimeHeaderText(getString(R.string.form_item_tour_time));
        policeTourTimeDate.setDateHeaderText(getString(R.string.form_item_tour_date));

        updatePoliceTourViews();
        updateBurglaryTraceViews();

        // Each toggle change updates its dependent views and saves the state at once as "true" or
        // "false" under the toggle's view id.
        policeTourDoneToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updatePoliceTourViews();

                FormItem formItem = new FormItem();
                formItem.setViewId(policeTourDoneToggle.getId());
                formItem.setValue(String.valueOf(isChecked));

                RealmController.get().updateFormItem(BaseFragment.reportType, 2, formItem);
            }
        });

        burglaryTraceToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateBurglaryTraceViews();

                FormItem formItem = new FormItem();
                formItem.setViewId(burglaryTraceToggle.getId());
                formItem.setValue(String.valueOf(isChecked));

                RealmController.get().updateFormItem(BaseFragment.reportType, 2, formItem);
            }
        });

        // get data from db
        FormItem formItem = RealmController.get().getFormItem(BaseFragment.reportType, 2, R.id.damage_item_list_view);

        if (formItem != null && formItem.getArrayBurglaryItems() != null) {

            // Each stored item is copied field by field into a new BurglaryItem, so the list holds
            // objects separate from those returned by the store.
            for (BurglaryItem item : formItem.getArrayBurglaryItems()) {
                BurglaryItem tempItem = new BurglaryItem();
                tempItem.setItemDesc(item.getItemDesc());
                tempItem.setQuantityDesc(item.getQuantityDesc());
                tempItem.setBuyValue(item.getBuyValue());
                tempItem.setYearOfManufacture(item.getYearOfManufacture());
                burglaryItems.add(tempItem);
            }

            // The list is sized only when something was restored.
            if (burglaryItems.size() > 0) refreshDamageItemList();
        }


        // The map is set up last, after the views and restored values are in place.
        setupMap();
    }

    /**
     * Appends the item and resizes the list to fit the new row.
     */
    public void addBurglaryItem(BurglaryItem item) {
        burglaryItems.add(item);
        refreshDamageItemList();
    }

    /**
     * Replaces the list and builds a new adapter over it. The ListView receives that adapter at
     * the next refreshDamageItemList.
     */
    public void setBurglaryItems(ArrayList<BurglaryItem> items) {
        this.burglaryItems = items;
        damageItemAdapter = new BurglaryItemAdapter(getContext(), burglaryItems);
    }

    /**
     * Builds each row through getView with no recycled view and measures it with UNSPECIFIED
     * specs, so each row reports its natural height. Returns 0 before an adapter is set, and the
     * cost grows with the item count because every row is built anew.
     */
    public int measureListViewHeight() {
        ListAdapter listAdapter = damageItemListView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, damageItemListView);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED));
            height += listItem.getMeasuredHeight();
        }
        return height;
    }
}
