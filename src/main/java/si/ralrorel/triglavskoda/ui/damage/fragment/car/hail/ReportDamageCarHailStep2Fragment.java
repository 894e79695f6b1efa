/*
 * Second step of the hail damage report: it collects a location on a map, a damage evaluation type
 * with its office, an optional data sharing consent and a time/date. Field values are restored
 * from RealmController for report DAMAGE_CAR_HAIL, step 2, in onViewCreated. In onResume they are
 * overridden by sticky EventBus events left by the place autocomplete and office search
 * activities; these are written back to Realm and then removed. The map is prepared
 * asynchronously, while device location and manual place picks arrive as events only between
 * onResume and onPause. canNavigateBack validates the step and scrolls to the first problem.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.hail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.db.model.SelectedPolicy;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.events.ClearSelectedOfficeEvent;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.enums.OfficeSearchTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.callback.OfficeTypeListener;
import si.ralrorel.triglavskoda.ui.offices.OfficesSearchActivity;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageCarHailStep2Fragment extends BaseFragment implements OfficeTypeListener {

  @BindView(R.id.location_with_maps_location_edit)
  LocationEditText locationEditText;
  @BindView(R.id.report_damage_car_hail_step2_scroll_view)
  ScrollView scrollView;
  @BindView(R.id.report_damage_car_hail_step2_office_view)
  OfficeTextView officeTextView;
  @BindView(R.id.report_damage_car_hail_step2_damage_evaluation_chooser_view)
  DamageEvaluationChooserView damageEvaluationChooserView;
  @BindView(R.id.report_damage_car_hail_step2_data_sharing_toggle)
  ToggleFormItem dataSharingToggle;
  @BindView(R.id.report_damage_car_hail_step2_damage_evaluation_subheader_text)
  TextView damageEvaluationSubheaderText;
  /**
   * Order matters: canNavigateBack scrolls to the entry at the index FormValidator reports as
   * first invalid, and RealmController.loadData restores values into these views.
   */
  @BindViews({R.id.report_damage_car_hail_step2_time_date_item, R.id.report_damage_car_hail_step2_data_sharing_toggle, R.id.location_with_maps_location_edit, R.id.report_damage_car_hail_step2_damage_evaluation_chooser_view, R.id.report_damage_car_hail_step2_office_view})
  List<View> viewsList;

  private Unbinder unbinder;
  /**
   * Holds only the newest reverse geocode; an older one is cancelled before a new one starts, and
   * in onDestroyView.
   */
  private ReverseGeocodeTask locationLookupTask = null;
  private SupportMapFragment mapFragment;
  /**
   * Null until onMapReady and again after onDestroyView; setupMap requests a map only while it is
   * null.
   */
  private GoogleMap googleMap;
  /**
   * True once the user picked a place by hand; from then on device location updates no longer move
   * the camera.
   */
  private boolean locationSelected;

  public ReportDamageCarHailStep2Fragment() {}

  public static ReportDamageCarHailStep2Fragment newInstance() {
    return new ReportDamageCarHailStep2Fragment();
  }

  private void setupMap() {
    // A non-null map means setup already happened, so a repeated call does nothing.
    if (googleMap == null) {
      mapFragment = ((CustomSupportMapFragment) (getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)));
      CustomSupportMapFragment mapFragment =
          ((CustomSupportMapFragment) (getChildFragmentManager().findFragmentById(R.id.location_with_maps_map)));
      // Touching the map stops the scroll view from intercepting the gesture, so panning the map
      // does not scroll the form.
      mapFragment.setTouchListener(() -> scrollView.requestDisallowInterceptTouchEvent(true));
      if (this.mapFragment != null) {
        this.mapFragment.getMapAsync(new OnMapReadyCallback() {
          @Override
          public void onMapReady(GoogleMap googleMap) {
            ReportDamageCarHailStep2Fragment.this.googleMap = googleMap;
            // The camera starts at a fixed point at zoom 7, so the map shows something before any
            // location is known.
            ReportDamageCarHailStep2Fragment.this.googleMap
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7.0F));
            // LocationEvent is read as a sticky event, so a fix posted before the map was ready is
            // replayed here rather than lost.
            LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
            if (locationEvent != null && locationEvent.getLocation() != null) {
              onLocationChanged(locationEvent);
            }
            // Copies the manual-selection flag kept in the edit text's tag (set by
            // onLocationMarkerUpdate and onResume) into locationSelected.
            if (locationEditText.getTag() != null) {
              locationSelected = (boolean) locationEditText.getTag();
            }
            MapHelper.setupMapListeners(ReportDamageCarHailStep2Fragment.this.googleMap, getContext(), locationEditText, ReportTypeEnum.DAMAGE_CAR_HAIL, 2);
          }
        });
      }
    }
  }

  private void setDataSharingVisible(boolean visible) {
    dataSharingToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Called by damageEvaluationChooserView, which onCreateView registers with this fragment as its
   * listener. The office search opens with NO_HISTORY so it does not stay on the back stack; its
   * choice comes back as a sticky OfficeSelectEvent that onResume applies.
   */
  @Override public void onOfficeTypeSelected(OfficeTypeEnum type) {
    Intent officeSelectIntent = new Intent(getActivity(), OfficesSearchActivity.class);
    officeSelectIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    officeSelectIntent.putExtra("si.ralrorel.triglavskoda.OfficeTypeEnum", type);
    officeSelectIntent.putExtra("si.ralrorel.triglavskoda.OfficeSearchTypeEnum", OfficeSearchTypeEnum.MAP);
    // The car brand comes from the policy chosen in step 1 of the DAMAGE_CAR report, not from the
    // hail report; without a checked policy it is empty.
    SelectedPolicy selectedPolicy = RealmController.get()
        .getFormItem(ReportTypeEnum.DAMAGE_CAR, 1, R.id.form_item_identification_info_policy_dropdown)
        .getSelectedPolicy();
    // Without a selected policy the brand extra is an empty string rather than null.
    officeSelectIntent.putExtra("si.ralrorel.triglavskoda.OfficeSearchCarBrand", selectedPolicy != null ? selectedPolicy.getCarBrand() : "");

    ((App) getActivity().getApplication()).setLockScreenRequired(false);
    startActivity(officeSelectIntent);
  }

  @Override public boolean canNavigateBack() {
    // viewsList is null before onCreateView binds and after onDestroyView unbinds; in those states
    // the step never counts as valid.
    if (viewsList == null) {
      return false;
    }

    boolean valid = true;
    // Only the first invalid field is scrolled to.
    boolean scrolled = false;

    // All checks run even after a failure, so every problem is marked, but only the first one
    // scrolls. Example: with no evaluation type and an empty location, the subheader turns pinkish
    // red and the view scrolls to the chooser's top plus 100 pixels. The location failure still
    // makes the result false, without a second scroll.
    OfficeTypeEnum selectedOption = damageEvaluationChooserView.getSelection();
    if (selectedOption == null) {
      valid = false;
      damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
      scrolled = true;
      AnimationHelper.smoothScrollTo(scrollView, damageEvaluationChooserView.getTop() + 100);
    }

    // A missing office colours the same subheader as a missing type, since both are chosen through
    // the chooser.
    if (!officeTextView.isOfficeTextSet()) {
      valid = false;
      damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
      if (scrolled == false) {
        scrolled = true;
        AnimationHelper.smoothScrollTo(scrollView, damageEvaluationChooserView.getTop() + 100);
      }
    }

    // The consent toggle is shown for CONTRACT_SERVICE selections and is validated only while
    // visible.
    if (dataSharingToggle.getVisibility() == View.VISIBLE && !dataSharingToggle.validate()) {
      valid = false;
      if (scrolled == false) {
        scrolled = true;
        AnimationHelper.smoothScrollTo(scrollView, dataSharingToggle.getTop());
      }
    }

    ViewValidationResult validationResult = FormValidator.validateViews(viewsList);
    if (!validationResult.isAreViewsValid()) {
      valid = false;
      if (scrolled == false) {
        // This is the last check, so scrolled need not be updated; subtracting 100 pixels leaves
        // room above the invalid field.
        AnimationHelper.smoothScrollTo(scrollView, viewsList.get(validationResult.getFirstNonValidViewPosition()).getTop()
            - 100);
      }
    }

    return valid;
  }

  /**
   * Resets the office choice on screen only; the values stored in Realm are not touched here.
   */
  @Subscribe public void onClearSelectedOffice(ClearSelectedOfficeEvent event) {
    officeTextView.setOfficeText("");
    officeTextView.setVisibility(View.GONE);
    damageEvaluationChooserView.setSelection(null);
    damageEvaluationChooserView.resetBackgrounds();
    setDataSharingVisible(false);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_report_damage_car_hail_step2, container, false);
    // The Unbinder is kept so onDestroyView can release the bindings.
    unbinder = ButterKnife.bind(this, view);

    damageEvaluationSubheaderText.setText(getString(R.string.general_required_indicator) + " " + getString(R.string.form_item_service_or_office_selection));
    damageEvaluationChooserView.setOnDamageEvaluationSelectedListener(this);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    // Cancelling first keeps a pending geocode from writing into views that are about to be
    // unbound.
    if (locationLookupTask != null) {
      locationLookupTask.cancel(true);
    }
    super.onDestroyView();

    // The map fragment is removed only if the map became ready; commitAllowingStateLoss lets the
    // commit go through even after the state was saved.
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
   * Runs on the main thread because it touches the map and views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocationChanged(LocationEvent event) {
    Location location = event.getLocation();
    // After a manual place pick the camera stays on that place.
    if (!this.locationSelected) {
      MapHelper.moveToLocation(googleMap, location, getActivity());
    }

    // A tag of TRUE means the address was chosen by hand, so no geocode overwrites it. With a null
    // or FALSE tag the previous lookup is cancelled, so only the newest location fills the field.
    if (locationEditText.getTag() == null || (boolean) locationEditText.getTag() == false) {
      if (locationLookupTask != null) {
        locationLookupTask.cancel(true);
      }
      locationLookupTask = new ReverseGeocodeTask(getActivity(), locationEditText, location, false, ReportTypeEnum.DAMAGE_CAR_HAIL, 2);
      locationLookupTask.execute();
    }
  }

  /**
   * Setting both the flag and the tag stops later location events from moving the camera or
   * replacing the address.
   */
  @Subscribe public void onLocationMarkerUpdate(SelectedPlaceEvent event) {
    locationSelected = true;
    locationEditText.setTag(Boolean.TRUE);
    SelectedPlace selectedPlace = event.getSelectedPlace();
    MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
  }

  /**
   * Opens place autocomplete prefilled with the current text; the pick comes back as a sticky
   * SelectedPlace handled in onResume. Returning false leaves the touch unconsumed.
   */
  @OnTouch(R.id.location_with_maps_location_edit)
  protected boolean onLocationTouch() {
    Intent intent = new Intent(getContext(), PlacesAutocompleteActivity.class);
    intent.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
    startActivity(intent);
    return false;
  }

  @Override public void onPause() {
    super.onPause();
    // Pairs with register in onResume, so events reach the fragment only while it is resumed.
    EventBus.getDefault().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    // Sticky results of activities started from this step are read here, once they finish and this
    // fragment resumes.
    OfficeSelectEvent officeSelectEvent = EventBus.getDefault().getStickyEvent(OfficeSelectEvent.class);

    // An office event counts only with id, name and address all present; otherwise the stored
    // chooser value is restored instead.
    if (officeSelectEvent != null && officeSelectEvent.getId() != null && officeSelectEvent.getOfficeName() != null
        && officeSelectEvent.getOfficeAddress() != null) {
      Gson gson = new Gson();
      // The office text holds the whole event as JSON, and the same JSON is saved to Realm.
      officeTextView.setOfficeText(gson.toJson((officeSelectEvent)));
      officeTextView.setVisibility(View.VISIBLE);

      FormItem formItem = new FormItem();
      formItem.setViewId(officeTextView.getId());
      formItem.setValue(gson.toJson(officeSelectEvent));
      RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, formItem);

      FormItem damageEvaluationChooserViewItem = new FormItem();
      damageEvaluationChooserViewItem.setViewId(damageEvaluationChooserView.getId());
      // Stored as the enum constant name, which the else branch turns back into a value with
      // valueOf.
      damageEvaluationChooserViewItem.setValue(damageEvaluationChooserView.getSelection().name());
      RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, damageEvaluationChooserViewItem);

      // Undoes the pinkish red colour set by a failed canNavigateBack.
      damageEvaluationSubheaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
      setDataSharingVisible(damageEvaluationChooserView.getSelection() == OfficeTypeEnum.CONTRACT_SERVICE);

      // Removing the sticky event applies it once; a later resume falls back to the Realm value.
      EventBus.getDefault().removeStickyEvent(officeSelectEvent);
    } else {
      FormItem officeTextFormItem = RealmController.get().getFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, damageEvaluationChooserView.getId());
      // An empty stored value means no type was chosen, so the chooser's highlights are cleared.
      if (!officeTextFormItem.getValue().isEmpty()) {
        damageEvaluationChooserView.setSelection(OfficeTypeEnum.valueOf(officeTextFormItem.getValue()));
        setDataSharingVisible(damageEvaluationChooserView.getSelection() == OfficeTypeEnum.CONTRACT_SERVICE);
      } else {
        damageEvaluationChooserView.resetBackgrounds();
      }
    }

    // A place picked in the autocomplete activity is applied once. It is marked manual both in the
    // tag and in the stored form item, and shown as a marker.
    SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
    if (selectedPlace != null) {
      locationEditText.setText(selectedPlace.getFullAddress());
      locationEditText.setTag(Boolean.TRUE);
      locationEditText.validate();
      locationSelected = true;
      FormItem locationItem = new FormItem();
      locationItem.setViewId(locationEditText.getId());
      locationItem.setValue(locationEditText.getText());
      locationItem.setLocationManual(true);
      locationItem.setSelectedPlace(selectedPlace);
      RealmController.get().updateFormItem(ReportTypeEnum.DAMAGE_CAR_HAIL, 2, locationItem);

      MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()),
          selectedPlace.getName(), selectedPlace.getFullAddress());

      EventBus.getDefault().removeStickyEvent(selectedPlace);
    }
  }

  @OnTouch(R.id.report_damage_car_hail_step2_scroll_view)
  protected boolean onScroll() {
    // Touches can arrive while the fragment is detached and getActivity may be null; returning
    // false lets the scroll view still scroll.
    if (isAdded()) {
      UiUtils.hideKeyboard(getActivity());
    }
    return false;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Realm values load before the map setup and before onResume, so sticky events applied in
    // onResume win over stored ones.
    RealmController.get().loadData(viewsList, ReportTypeEnum.DAMAGE_CAR_HAIL, 2);

    setupMap();

    // Without a chosen type, the office text and consent toggle are hidden.
    if (damageEvaluationChooserView.getSelection() == null) {
      officeTextView.setVisibility(View.GONE);
      dataSharingToggle.setVisibility(View.GONE);
    }
  }
}
