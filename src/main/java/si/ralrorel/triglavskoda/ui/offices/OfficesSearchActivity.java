/*
 * Lets the user pick an office of the type given in the intent, from either a map or a searchable
 * list, and hands the choice back as a sticky OfficeSelectEvent before finishing. onCreate posts a
 * short delayed task that builds one of two setups. In map mode, setUpMap fills a ClusterManager
 * and onLocationChanged frames the user and nearby offices. In list mode,
 * SearchRecyclerViewAdapter shows offices sorted by name, filtered by the search text. searchMode
 * records whether the list is covering the map, and touching the search field or pressing back
 * flips it. EventBus registration only lasts from onResume to onPause, and onPause also finishes
 * the activity.
 */
package si.ralrorel.triglavskoda.ui.offices;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.models.MapsClusterItem;
import si.ralrorel.triglavskoda.data.models.UiOffice;
import si.ralrorel.triglavskoda.ui.LocationTrackingActivity;
import si.ralrorel.triglavskoda.ui.common.events.LocationEvent;
import si.ralrorel.triglavskoda.ui.common.events.OfficeSelectEvent;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.OfficeSearchTypeEnum;
import si.ralrorel.triglavskoda.ui.enums.OfficeTypeEnum;
import si.ralrorel.triglavskoda.ui.listeners.OfficeListener;
import si.ralrorel.triglavskoda.util.UiUtils;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class OfficesSearchActivity extends LocationTrackingActivity implements OfficeListener {

    /**
     * True while the list and fast scroller cover the map; only meaningful in MAP search type.
     */
    private boolean                                  searchMode;
    private OfficeSearchTypeEnum                     searchType;
    private SearchRecyclerViewAdapter                adapter;
    private GoogleMap                                googleMap;
    SupportMapFragment                               mapFragment;
    private ClusterManager<MapsClusterItem> clusterManager;
    /**
     * The last cluster item tapped, read by the info-window adapter to build the popup contents;
     * null until the first tap.
     */
    private MapsClusterItem selectedItem;
    private Unbinder unbinder;

    @BindView(R.id.offices_search_loading_layout)
    LinearLayout                        loadingLayout;

    @BindView(R.id.offices_search_recycler_view)
    RecyclerView                        searchRecyclerView;

    @BindView(R.id.offices_search_fast_scroller)
    VerticalRecyclerViewFastScroller    fastScroller;

    @BindView(R.id.fast_scroller_section_title_indicator)
    GroupSectionTitleIndicator          sectionTitleIndicator;

    @BindView(R.id.offices_search_progress_bar)
    ProgressBar progressBar;


    private void finishWithFadeOut() {
        finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
    }

    /**
     * Returns the office type from the intent extra, or COMPANY_OFFICE only when there is no
     * intent; a missing extra still yields null.
     */
    private OfficeTypeEnum getOfficeType() {
			if (getIntent() != null) {
				return (OfficeTypeEnum) getIntent().getSerializableExtra(
						"si.ralrorel.triglavskoda.OfficeTypeEnum");
			}
			return OfficeTypeEnum.COMPANY_OFFICE;
    }

    /**
     * Stores the map, routes its camera-idle, marker-click and info-window events through the
     * cluster manager, and adds one item per office that has coordinates. It must run before
     * onLocationChanged can move the camera, since that method checks googleMap.
     */
    private void setUpMap(GoogleMap googleMap) {

        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        clusterManager = new ClusterManager<MapsClusterItem>(this, this.googleMap);
        // Re-clustering happens on camera idle, so zooming regroups markers only after the camera
        // stops.
        this.googleMap.setOnCameraIdleListener(clusterManager);
        this.googleMap.setOnMarkerClickListener(clusterManager);

        // The MarkerManager dispatches info-window calls to the collection adapter set below;
        // without these two lines the custom contents and the click handler would never be
        // reached.
        this.googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        this.googleMap.setOnInfoWindowClickListener(clusterManager.getMarkerManager());
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapsClusterItem>() {
            @Override
            public boolean onClusterItemClick(MapsClusterItem mapsClusterItem) {
                // Remembering the item here lets getInfoContents show its name and address.
                // Returning false keeps the default marker behaviour, which centres the camera and
                // opens the info window.
                selectedItem = mapsClusterItem;
                return false;
            }
        });

        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame, so only getInfoContents supplies
                // the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                // If no item has been tapped yet, null falls back to the default contents.
                if(selectedItem == null){
                    return null;
                }

                LinearLayout info = new LinearLayout(OfficesSearchActivity.this);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(OfficesSearchActivity.this);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.LEFT);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(selectedItem.getOfficeSelectEvent().getOfficeName());
                title.setAllCaps(true);

                TextView snippet = new TextView(OfficesSearchActivity.this);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(selectedItem.getOfficeSelectEvent().getOfficeAddress());
                snippet.setAllCaps(true);

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });

        clusterManager.setRenderer(new DefaultClusterRenderer<MapsClusterItem>(this, this.googleMap, clusterManager){
            @Override
            protected void onBeforeClusterItemRendered(MapsClusterItem item, MarkerOptions markerOptions) {
                // The icon must be set before the super call so that it receives the options with
                // the custom map_point icon already in place.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point));

                super.onBeforeClusterItemRendered(item, markerOptions);
            }
        });

        // Tapping the info window hands the office to later subscribers via a sticky event, then
        // closes the screen.
        clusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapsClusterItem>() {
            @Override
            public void onClusterItemInfoWindowClick(MapsClusterItem mapsClusterItem) {
                EventBus.getDefault().postSticky(mapsClusterItem.getOfficeSelectEvent());
                finishWithFadeOut();
            }
        });

        // Set up cluster markers for custom cluster
        List<UiOffice> offices = RealmController.get().getUiOfficeList(getOfficeType());
        // Offices missing either latitude or longitude get no marker. The address field carries
        // address and post joined by a newline, the same shape onOfficeSelected builds.
        for (UiOffice office : offices) {
            if (office.getLatitude() != null && office.getLongitude() != null) {
				OfficeSelectEvent event = new OfficeSelectEvent(office.getId(), office.getOfficeName(), office.getOfficeAddress() + "\n" + office.getOfficePost(), office.getOfficeTypeEnum());
				clusterManager.addItem(new MapsClusterItem(office.getLatitude().floatValue(), office.getLongitude().floatValue(), event));
			}
        }

        // show own location on the map when permitted
        if (!this.googleMap.isMyLocationEnabled() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * List-row callback from the adapter. It posts the same sticky event as a map info-window tap,
     * so any subscriber registering after this activity closes still receives the choice.
     */
    @Override
    public void onOfficeSelected(UiOffice office) {
		EventBus.getDefault().postSticky(new OfficeSelectEvent(office.getId(), office.getOfficeName(), office.getOfficeAddress() + "\n" + office.getOfficePost(), office.getOfficeTypeEnum()));
        finishWithFadeOut();
    }

    /**
     * Reads the first visible position from the current LinearLayoutManager, installs a fresh one
     * and scrolls back to that position. On the first call there is no manager, so the list starts
     * at 0. The cast assumes any existing manager is linear.
     */
    public void restoreLayoutManager(RecyclerView recyclerView) {
        int position = 0;
        if(recyclerView.getLayoutManager() != null) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.scrollToPosition(position);
    }

    @OnClick(R.id.offices_search_back_button)
    protected void onBackButtonClicked() {
        // In map mode with the list showing, back only hides the list, shows the map again and
        // drops the keyboard. In every other case it closes the screen.
        if(searchType != null && searchType == OfficeSearchTypeEnum.MAP && searchMode) {
            searchRecyclerView.setVisibility(View.GONE);
            fastScroller.setVisibility(View.GONE);
            sectionTitleIndicator.setVisibility(View.GONE);

            if(mapFragment != null) {
                mapFragment.getView().setVisibility(View.VISIBLE);
            }

            searchMode = false;
            UiUtils.hideKeyboard(this);
        } else {
            finishWithFadeOut();
        }
    }

    /**
     * The hardware back key follows the same two-step rule as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        onBackButtonClicked();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offices_search);
        hideNavigationLayout();
        hideProfileImage();

        // A missing extra gives null here, which is not COMPANY_OFFICE, so the contract-services
        // title is shown.
        OfficeTypeEnum officeType = (OfficeTypeEnum) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.OfficeTypeEnum");

        if (officeType == OfficeTypeEnum.COMPANY_OFFICE) {
            setTitleResId(R.string.form_company_offices);
        } else {
            setTitleResId(R.string.form_contract_services);
        }

        // Binding must follow setContentView, since it looks views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        UiUtils.tintProgressBar(this, progressBar, R.color.pinkishRed);

        searchType = (OfficeSearchTypeEnum) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.OfficeSearchTypeEnum");
        // MAP mode waits 75 ms before the setup task, other modes 1 ms; either way the task runs
        // later on the main thread, after onCreate returns.
        long delay = searchType == OfficeSearchTypeEnum.MAP ? 75 : 1;

		final OfficeTypeEnum finalOfficeType = officeType;
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLocationClient();

                if(searchType == OfficeSearchTypeEnum.MAP) {
                    // The map is only requested while googleMap is still unset.
                    if(googleMap == null) {
                        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.offices_map);

                        if (mapFragment != null) {
                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    setUpMap(googleMap);

                                    // If the user already tapped the search field before the map
                                    // was ready, the list stays on top and the map stays hidden.
                                    if(!searchMode) {
                                        mapFragment.getView().setVisibility(View.VISIBLE);
                                    }

                                    loadingLayout.setVisibility(View.GONE);

                                    // A sticky location from earlier frames the user and nearby
                                    // offices; otherwise the camera falls back to a fixed centre
                                    // and zoom 7.
                                    LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                                    if (event != null && event.getLocation() != null) {
                                        onLocationChanged(event);
                                    } else {
                                        // map is zoomed on Slovenia
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.119944, 14.815333), 7));
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // List mode shows the list, scroller and bubble at once and hides the map
                    // fragment's view.
                    loadingLayout.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    fastScroller.setVisibility(View.VISIBLE);
                    sectionTitleIndicator.setVisibility(View.VISIBLE);

                    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.offices_map);
                    if(mapFragment != null) {
                        mapFragment.getView().setVisibility(View.GONE);
                    }
                }

                // The adapter, scroller wiring and office list are set up in both modes, so the
                // search field works over the map too.
                adapter = new SearchRecyclerViewAdapter(OfficesSearchActivity.this, OfficesSearchActivity.this, fastScroller);
                searchRecyclerView.setAdapter(adapter);

                fastScroller.setRecyclerView(searchRecyclerView);
                searchRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
                fastScroller.setSectionIndicator(sectionTitleIndicator);

                // Installs the layout manager; with none present yet, the list starts at position
                // 0.
                restoreLayoutManager(searchRecyclerView);

                LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
                Location location = null;

                if (event != null && event.getLocation() != null) {
                    location = event.getLocation();
                }

                final String carBrand = getIntent().getStringExtra("si.ralrorel.triglavskoda.OfficeSearchCarBrand");
                // The initial list is sorted by name. The sticky location, if any, and the
                // optional car-brand extra are passed through, and location may be null.
                List<UiOffice> offices = RealmController.get().getUiOfficeListSortedByName(finalOfficeType, location, carBrand);
                adapter.setOffices(offices);

                // With no offices the scroller is made invisible but keeps its layout space.
                if (offices == null || offices.isEmpty()) {
                    fastScroller.setVisibility(View.INVISIBLE);
                }

                searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Lifting a finger on the list hides the keyboard. Returning false leaves
                        // the touch to the RecyclerView, so scrolling still works.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            UiUtils.hideKeyboard(OfficesSearchActivity.this);
                        }

                        return false;
                    }
                });
            }
        }, delay);
    }

    /**
     * The map references are cleared and the views unbound. The unbinder can be null if onCreate
     * did not reach the bind call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        googleMap = null;
        mapFragment = null;

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Delivered on the main thread by EventBus while registered, and also called directly once the
     * map is ready. It does nothing until the map exists or when the event carries no location.
     * Offices are re-fetched sorted by distance, so the first entries are the nearest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {

        if (googleMap != null && event != null && event.getLocation() != null) {
            Location location = event.getLocation();
            String carBrand = getIntent().getStringExtra("si.ralrorel.triglavskoda.OfficeSearchCarBrand");
			List<UiOffice> offices = RealmController.get().getUiOfficeListSortedByDistance(this.getOfficeType(), location, carBrand);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
            // The bounds cover the user plus at most the 12 nearest offices. For example, with 5
            // offices the bounds hold 6 points; null entries and offices without coordinates are skipped.
            for (int i = 0; i < 12; i++) {
                if (offices != null && !offices.isEmpty() && i < offices.size()) {
                    if (offices.get(i) != null && offices.get(i).getLatitude() != null && offices.get(i).getLongitude() != null) {
                        builder.include(new LatLng(offices.get(i).getLatitude().floatValue(), offices.get(i).getLongitude().floatValue()));
                    }
                }
            }

            // The 30-pixel padding keeps edge markers off the map border. Any exception from
            // animateCamera is only printed and the camera stays where it was. One example is
            // newLatLngBounds being used before the map view has a size.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);

            try {
                googleMap.animateCamera(cameraUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with register in onResume, so EventBus never sees a double
        // registration. Finishing means leaving the screen, even briefly, discards it.
        EventBus.getDefault().unregister(this);
        ((App) getApplication()).setLockScreenRequired(false);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * The adapter is created by the delayed task, so typing before it runs is ignored. Clearing
     * the field passes null to the filter instead of an empty sequence.
     */
    @OnTextChanged(value = R.id.offices_search_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(CharSequence text) {
        if(adapter != null) {
            if(text.length() == 0) {
                adapter.getFilter().filter(null);
            } else {
                adapter.getFilter().filter(text);
            }
        }
    }

    @OnTouch(R.id.offices_search_text)
    protected boolean onSearchTextTouched(View view, MotionEvent motionEvent) {
        // The first finger-up on the field switches from map to list and sets searchMode. Later
        // touches change nothing until back resets it. Returning false lets the field still take
        // focus and place the cursor.
        if(!searchMode && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            fastScroller.setVisibility(View.VISIBLE);
            sectionTitleIndicator.setVisibility(View.VISIBLE);

            if(mapFragment != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }

            searchMode = true;
        }
        return false;
    }
}
