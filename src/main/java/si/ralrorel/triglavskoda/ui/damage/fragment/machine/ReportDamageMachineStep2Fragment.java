/*
 * Runs the second form step of a machine damage report. It restores saved field values for report
 * type MACHINE, step 2, through RealmController, and saves the step again when the user tries to
 * move on. Damaged items live in an in-memory list behind a ListView. The list is added to and
 * edited through ReportDamageMachineStep2Dialog, which is given this fragment as its target.
 * Changes come back through addDamagedItem and replaceDamagedItem, and each one resizes the list
 * to its full height inside the ScrollView. The location field and the map are driven by EventBus
 * events (GPS fixes and picked places), which are received only between onResume and onPause.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.machine;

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
import si.ralrorel.triglavskoda.data.db.model.DamagedItem;
import si.ralrorel.triglavskoda.data.db.model.FormItem;
import si.ralrorel.triglavskoda.data.db.model.SelectedPlace;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.ViewValidationResult;
import si.ralrorel.triglavskoda.ui.common.adapter.DamagedItemAdapter;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.SelectedPlaceEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.BaseFragment;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;
import si.ralrorel.triglavskoda.ui.damage.dialog.machine.ReportDamageMachineStep2Dialog;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.ui.helper.map.MapHelper;
import si.ralrorel.triglavskoda.ui.places.PlacesAutocompleteActivity;
import si.ralrorel.triglavskoda.util.ReverseGeocodeTask;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportDamageMachineStep2Fragment extends BaseFragment
{
	/**
	 * Backing list shared with the adapter, so changes show after notifyDataSetChanged. It is
	 * created empty in onCreate, and onViewCreated fills it from Realm.
	 */
	public ArrayList<DamagedItem> damagedItems;
	DamagedItemAdapter adapter;
	@BindView(R.id.report_damage_machine_step2_scroll_view)
	ScrollView scrollView;
	@BindView(R.id.report_damage_machine_step2_layout)
	LinearLayout mainLayout;
	@BindView(R.id.report_damage_machine_step2_date_item)
	DateFormItem dateFormItem;
	@BindView(R.id.location_with_maps_location_edit)
	LocationEditText locationEditText;
	@BindView(R.id.form_item_damage_description_edit_text)
	EditText damageDescriptionEditText;
	@BindView(R.id.damage_item_list_view)
	ListView damageItemListView;
	@BindView(R.id.report_damage_machine_step2_supplier_guarantee_toggle)
	ToggleFormItem supplierGuaranteeToggle;
	@BindView(R.id.form_item_damage_machine_supplier_guarantee_edit_text)
	FloatingEditText supplierGuaranteeEditText;
	@BindView(R.id.form_item_damage_list_view_title_text)
	TextView listViewTitle;
	/**
	 * The order of these views matters. canNavigateBack scrolls to the view at the index
	 * FormValidator reports as the first invalid one, and loadData fills them in this set.
	 */
	@BindViews({R.id.report_damage_machine_step2_date_item, R.id.location_with_maps_location_edit, R.id.form_item_damage_description_edit_text, R.id.damage_item_list_view, R.id.report_damage_machine_step2_supplier_guarantee_toggle, R.id.form_item_damage_machine_supplier_guarantee_edit_text})
	List<View> viewsList;
	ReportTypeEnum reportType = ReportTypeEnum.MACHINE;
	private GoogleMap googleMap;
	private SupportMapFragment supportMapFragment;
	private Unbinder unbinder;
	/**
	 * When true, GPS updates stop moving the camera, so a place the user picked stays in view. It
	 * is set when a place is chosen and copied from the location field's tag once the map is
	 * ready.
	 */
	private boolean locationSetManually;

	/**
	 * When the toggle's validate() returns false, the guarantee field is hidden. Otherwise the
	 * field is shown and the view scrolls to 100 px above it so it is in sight.
	 */
	private void updateSupplierGuaranteeVisibility()
	{
		if (!supplierGuaranteeToggle.validate())
		{
			supplierGuaranteeEditText.setVisibility(View.GONE);
		} else
		{
			supplierGuaranteeToggle.setVisibility(View.VISIBLE);
			supplierGuaranteeEditText.setVisibility(View.VISIBLE);
			AnimationHelper.smoothScrollTo(scrollView, supplierGuaranteeEditText.getTop() - 100);
		}
	}

	public static ReportDamageMachineStep2Fragment newInstance()
	{

		ReportDamageMachineStep2Fragment reportDamageMachineStep2Fragment = new ReportDamageMachineStep2Fragment();
		return reportDamageMachineStep2Fragment;
	}

	/**
	 * Makes the ListView tall enough to show every row inside the ScrollView. The height is the
	 * sum of the measured row heights plus dividers between rows. Example: 3 rows of 120 px with 2
	 * px dividers give 360 + 2 × 2 = 364. The adapter is set here first, so getAdapter is non-null
	 * when measured. The title colour is also reset from the error colour. Every caller passes a
	 * list with at least one item.
	 */
	private void updateListViewHeight()
	{
		listViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.greyishBrown));
		// Refresh ListView
		adapter.notifyDataSetChanged();
		damageItemListView.setAdapter(adapter);

		// Get listview adapter
		ListAdapter listAdapter = damageItemListView.getAdapter();

		// Get total height of the listview items.
		int totalHeight = measureListViewContentHeight();

		// Get total height of all item dividers.
		int totalDividersHeight = damageItemListView.getDividerHeight() * (listAdapter.getCount() - 1);

		// Get padding
		int totalPadding = 0;

		// Set list height.
		ViewGroup.LayoutParams params = damageItemListView.getLayoutParams();
		params.height = totalHeight + totalDividersHeight + totalPadding;
		damageItemListView.setLayoutParams(params);
	}

	/**
	 * Runs only while no map is held, so it runs again after onDestroyView clears googleMap. The
	 * touch listener stops the ScrollView from intercepting touches, so drags pan the map instead
	 * of scrolling the form.
	 */
	private void setupMap()
	{
		if (googleMap == null)
		{
			supportMapFragment = (CustomSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.location_with_maps_map);

			CustomSupportMapFragment customFragment = (CustomSupportMapFragment) (getChildFragmentManager().findFragmentById(R.id.location_with_maps_map));
			customFragment.setTouchListener(new CustomSupportMapFragment.MapTouchListener()
			{
				@Override
				public void onMapTouched()
				{
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
			});

			if (supportMapFragment != null)
			{
				supportMapFragment.getMapAsync(new OnMapReadyCallback()
				{
					@Override
					public void onMapReady(final GoogleMap googleMapInstance)
					{
						googleMap = googleMapInstance;


						// The camera starts at a fixed point and zoom 7 until a location arrives.
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7));

						// The subscriber is not sticky, so a location posted before the map was
						// ready is applied here by hand.
						LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
						if (locationEvent != null && locationEvent.getLocation() != null)
						{
							onLocationChanged(locationEvent);
						}

						// The tag holds the Boolean set when a place was picked. Copying it keeps
						// later GPS events from moving the camera away from that place.
						if (locationEditText.getTag() != null)
						{
							locationSetManually = (boolean) locationEditText.getTag();
						}

						MapHelper.setupMapListeners(googleMap, getContext(), locationEditText, reportType, 2);
					}
				});
			}
		}
	}

	/**
	 * position must be an existing index, or ArrayList.set throws IndexOutOfBoundsException.
	 */
	public void replaceDamagedItem(DamagedItem damagedItem, int position)
	{
		damagedItems.set(position, damagedItem);
		updateListViewHeight();
	}

	/**
	 * Returns false while views are unbound. An empty item list blocks navigation, turns the title
	 * red and scrolls to it, and turns off the validation scroll below so the list error stays on
	 * screen. A non-empty list is saved to Realm as a RealmList copy before validation, so it is
	 * stored even if other fields fail.
	 */
	@Override
	public boolean canNavigateBack()
	{
		if (viewsList == null)
		{
			return false;
		}

		boolean shouldSmoothScroll = true;
		boolean canNavigate = true;

		if (!damagedItems.isEmpty())
		{
			RealmList<DamagedItem> realmList = new RealmList<>(damagedItems.toArray(new DamagedItem[damagedItems.size()]));

			RealmController.get().setDamagedItemListViewItem(reportType, 2, damageItemListView.getId(), realmList);
		} else
		{
			shouldSmoothScroll = false;
			canNavigate = false;
			listViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
			AnimationHelper.smoothScrollTo(scrollView, listViewTitle.getTop() - 100);
		}

		ViewValidationResult viewValidationResult = FormValidator.validateViews(viewsList);

		if (!viewValidationResult.isAreViewsValid())
		{
			canNavigate = false;

			if (shouldSmoothScroll)
			{
				AnimationHelper.smoothScrollTo(scrollView, viewsList.get(viewValidationResult.getFirstNonValidViewPosition()).getTop() - 100);
			}
		}


		return canNavigate;
	}

	/**
	 * Opens the item dialog for a new item. Any fragment already tagged "dialog" is removed in the
	 * same transaction, so only one is shown. The back-stack entry lets Back dismiss it.
	 */
	@OnClick(R.id.btnAddDamageItem)
	public void onClick()
	{
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if (prev != null)
		{
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);

		ReportDamageMachineStep2Dialog reportDamageMachineStep2Dialog = new ReportDamageMachineStep2Dialog();
		reportDamageMachineStep2Dialog.setTargetFragment(this, 1337);
		reportDamageMachineStep2Dialog.show(fragmentTransaction, "dialog");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The list and adapter are built before any view exists. They belong to the fragment
		// instance, not to the view.
		setDamagedItems(new ArrayList<DamagedItem>());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_report_damage_machine_step2, container, false);


		unbinder = ButterKnife.bind(this, rootView);


		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * The map fragment is removed and googleMap cleared, so the next view gets a fresh map from
	 * setupMap. commitAllowingStateLoss keeps the commit from throwing if state was already saved.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (googleMap != null)
		{
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.remove(supportMapFragment);
			ft.commitAllowingStateLoss();
			googleMap = null;
		}

		if (unbinder != null)
		{
			unbinder.unbind();
		}
	}

	/**
	 * Same dialog as onClick, but it is handed the tapped item and its position, which matches the
	 * index replaceDamagedItem expects.
	 */
	@OnItemClick(R.id.damage_item_list_view)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DamagedItem item = (DamagedItem) damageItemListView.getItemAtPosition(position);

		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if (prev != null)
		{
			fragmentTransaction.remove(prev);
		}
		fragmentTransaction.addToBackStack(null);

		ReportDamageMachineStep2Dialog reportDamageMachineStep2Dialog = new ReportDamageMachineStep2Dialog();
		reportDamageMachineStep2Dialog.setTargetFragment(this, 1337);

		reportDamageMachineStep2Dialog.setItemAndPosition(item, position);
		reportDamageMachineStep2Dialog.show(fragmentTransaction, "dialog");
	}

	/**
	 * Called on the main thread for each GPS event, and directly from onMapReady. The address text
	 * is filled by reverse geocoding only while no place has been picked, which the null or false
	 * tag shows.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLocationChanged(LocationEvent locationEvent)
	{
		Location location = locationEvent.getLocation();

		if (!locationSetManually)
		{
			MapHelper.moveToLocation(googleMap, location, getActivity());
		}

		if (locationEditText.getTag() == null || (boolean) locationEditText.getTag() == false)
			new ReverseGeocodeTask(getActivity(), locationEditText, location, false, reportType, 2).execute();
	}

	/**
	 * Marks the location as manual both in the field and in the view tag, so setupMap can restore
	 * the flag later.
	 */
	@Subscribe
	public void onLocationMarkerUpdate(SelectedPlaceEvent selectedPlaceEvent)
	{
		locationSetManually = true;
		locationEditText.setTag(true);

		SelectedPlace selectedPlace = selectedPlaceEvent.getSelectedPlace();
		MapHelper.showMarker(googleMap, selectedPlace.getLatLng(), selectedPlace.getName(), selectedPlace.getFullAddress());
	}

	/**
	 * Passes the current address to the autocomplete screen. Returning false leaves the touch
	 * unconsumed.
	 */
	@OnTouch(R.id.location_with_maps_location_edit)
	protected boolean onLocationTouch()
	{
		Intent i = new Intent(getContext(), PlacesAutocompleteActivity.class);
		i.putExtra("si.ralrorel.triglavskoda.SelectedAddress", locationEditText.getText());
		startActivity(i);
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * A sticky SelectedPlace is applied once: it sets the text, validates it and sets the manual
	 * flag. It is saved to Realm with the place attached, shows a marker, and is then removed so
	 * the next resume does not apply it again.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		EventBus.getDefault().register(this);

		SelectedPlace selectedPlace = EventBus.getDefault().getStickyEvent(SelectedPlace.class);
		if (selectedPlace != null)
		{
			locationEditText.setText(selectedPlace.getFullAddress());
			locationEditText.setTag(true);
			locationEditText.validate();
			locationSetManually = true;

			FormItem formItem = new FormItem();
			formItem.setViewId(locationEditText.getId());
			formItem.setValue(locationEditText.getText());
			formItem.setLocationManual(true);
			formItem.setSelectedPlace(selectedPlace);

			RealmController.get().updateFormItem(reportType, 2, formItem);

			MapHelper.showMarker(googleMap, new LatLng(selectedPlace.getLatitude(), selectedPlace.getLongitude()), selectedPlace.getName(), selectedPlace.getFullAddress());

			EventBus.getDefault().removeStickyEvent(selectedPlace);
		}
	}

	/**
	 * Any touch on the form hides the keyboard and moves focus to the layout. isAdded guards
	 * getActivity. Returning false lets the ScrollView still scroll.
	 */
	@OnTouch(R.id.report_damage_machine_step2_scroll_view)
	protected boolean onScroll()
	{
		if (isAdded())
		{
			UiUtils.hideKeyboard(getActivity());
			mainLayout.requestFocus();
		}
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Restores saved values first, so the toggle state is known before visibility is set. The
		// listener is attached afterwards, so values set during restore do not reach it.
		RealmController.get().loadData(viewsList, reportType, 2);

		updateSupplierGuaranteeVisibility();
		supplierGuaranteeToggle.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				updateSupplierGuaranteeVisibility();

				FormItem formItem = new FormItem();
				formItem.setViewId(supplierGuaranteeToggle.getId());
				// The toggle is stored as the string "true" or "false".
				formItem.setValue(String.valueOf(isChecked));

				RealmController.get().updateFormItem(reportType, 2, formItem);
			}
		});

		// ListView items load
		FormItem formItem = RealmController.get().getFormItem(reportType, 2, R.id.damage_item_list_view);
		if (formItem != null && formItem.getArrayDamagedItems() != null)
		{
			// Each stored item is copied into a new DamagedItem, only the five fields shown here,
			// so the list holds objects separate from those returned by getFormItem.
			for (DamagedItem item : formItem.getArrayDamagedItems())
			{
				DamagedItem damagedItem = new DamagedItem();
				damagedItem.setItemKindDesc(item.getItemKindDesc());
				damagedItem.setItemTypeDesc(item.getItemTypeDesc());
				damagedItem.setYearOfManufacture(item.getYearOfManufacture());
				damagedItem.setDamageDescription(item.getDamageDescription());
				damagedItem.setEstimatedClaimValueEnum(item.getEstimatedClaimValueEnum());

				damagedItems.add(damagedItem);
			}

			if (damagedItems.size() > 0)
			{
				updateListViewHeight();
			}
		}

		// The map is set up last, after the bound views and the list are ready.
		setupMap();
	}

	public void addDamagedItem(DamagedItem damagedItem)
	{
		damagedItems.add(damagedItem);
		updateListViewHeight();
	}

	/**
	 * Replaces both the list and the adapter. The new adapter reaches the ListView only at the
	 * next updateListViewHeight, where setAdapter is called.
	 */
	public void setDamagedItems(ArrayList<DamagedItem> damagedItems)
	{
		this.damagedItems = damagedItems;
		adapter = new DamagedItemAdapter(getContext(), this.damagedItems);
	}

	/**
	 * Returns 0 when no adapter is set. Otherwise each row is inflated fresh through getView with
	 * no recycled view and measured with no size limit, so the cost grows with the item count.
	 */
	public int measureListViewContentHeight()
	{
		ListAdapter listAdapter = damageItemListView.getAdapter();
		if (listAdapter == null)
		{
			// pre-condition
			return 0;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, damageItemListView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}

		return totalHeight;
	}
}
