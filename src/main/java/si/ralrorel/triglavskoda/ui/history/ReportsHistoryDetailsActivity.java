/*
 * Shows one report taken from a sticky EventBus event: policy number, spaced-out report id, cause
 * text, an optional map with the report's location, and a row for each status change.
 * Pull-to-refresh downloads the report list again, swaps in the entry with the same id, rebinds
 * the screen and reposts the whole list as a sticky ReportsListEvent. onAccept starts three loads
 * side by side (codes, offices, report details), and each one sets its own flag.
 * openDetailsIfReady opens ReportDetailsActivity only after all three flags are set. onCancel and
 * back close the screen with a side slide.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.api.model.reports.ReportStatus;
import si.ralrorel.triglavskoda.data.api.model.reports.details.ReportDetailsResponse;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ClaimReportTypeEnum;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportDetailsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportsCallback;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.callback.AcceptCancelListener;
import si.ralrorel.triglavskoda.ui.common.events.ReportsListEvent;
import si.ralrorel.triglavskoda.ui.common.fragment.CustomSupportMapFragment;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.history.holders.ReportHistoryEventItemViewHolder;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportsHistoryDetailsActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, AcceptCancelListener
{
    private Unbinder unbinder;

    private GoogleMap map;

    /**
     * Set by onAccept so it cannot start a second round of loads while one is running. It is
     * cleared when the details screen opens or when the details request fails.
     */
    private boolean loadInProgress;

    /**
     * The codes and offices flags are set on both success and failure, so those loads never hold
     * back the details screen. reportDetailsLoaded is set only when details are cached or
     * downloaded.
     */
    private boolean codesLoaded;

    private boolean reportDetailsLoaded;

    private boolean officesLoaded;

    @BindView(R.id.reports_history_details_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.reports_history_details_events_container)
    LinearLayout eventsContainer;

    @BindView(R.id.reports_history_details_scroll_view)
    ScrollView mainScrollView;

    @BindView(R.id.reports_history_details_policy_number_text)
    TextView policyNumberText;

    @BindView(R.id.reports_history_details_address_text)
    TextView addressText;

    @BindView(R.id.reports_history_details_address_title_text)
    TextView addressTitleText;

    @BindView(R.id.reports_history_details_report_id_text)
    TextView reportIdNumberText;

    @BindView(R.id.reports_history_details_report_id_title_text)
    TextView reportIdTitleText;

    @BindView(R.id.reports_history_details_cause_description_text)
    TextView causeDescriptionTextView;

    @BindView(R.id.reports_history_details_cause_description_title_text)
    TextView causeDescriptionTitleTextView;

    /**
     * Stays null until the map reports ready. bindReportFields sets up the fragment only while map
     * is null, so once the map exists, later rebinds leave it and its marker unchanged.
     */
    private SupportMapFragment mapFragment;

    /**
     * Package-private. It holds the report being shown and is replaced in onRefresh by the
     * downloaded entry with the same id.
     */
    Report report;

    /**
     * Called after each of the three loads finishes, whether the result was cached or downloaded.
     * Only the call that finds all three flags true opens the details screen and ends the loading
     * state.
     */
    private void openDetailsIfReady()
    {
        if (codesLoaded && officesLoaded && reportDetailsLoaded)
        {
            startWithTransition(new Intent(this, ReportDetailsActivity.class), ActivityTransitionType.SLIDE_SIDE);

            hideLoading();
            loadInProgress = false;
        }
    }

    private void closeWithTransition()
    {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    private void bindReport()
    {
        // The title comes from the report's type, subtype and insurance type, so it is set again
        // on every rebind after a refresh.
        setTitleText(UiUtils.buildReportLabel(this, report.getReportType(), report.getReportSubtype(), report.getReportInsuranceTypeEnum()));

        bindReportFields();

        showReportEvents();
    }

    /**
     * With codes already stored, the flag is set at once and the call stays synchronous. A failed
     * download still counts as done.
     */
    private void loadReportCodes()
    {
        if (RealmController.get().hasReportCodes())
        {
            codesLoaded = true;
            openDetailsIfReady();
        }
        else
        {
            LoaderManager.getCodes(this, new OnRequestCallback()
            {
                @Override
                public void onLoadFailure(FailureTypeEnum fte)
                {
                    codesLoaded = true;
                    openDetailsIfReady();
                }

                @Override
                public void onSuccess()
                {
                    codesLoaded = true;
                    openDetailsIfReady();
                }
            });
        }
    }

    private void loadReportDetails()
    {
        // Cached details for this token skip the request, and the report still goes through the
        // same postSticky call as after a download.
        if (RealmController.get().getReportDetails(report.getClientRequestToken()) != null)
        {
            EventBus.getDefault().postSticky(report);
            reportDetailsLoaded = true;
            openDetailsIfReady();

            return;
        }

        // A failure shows an error and ends the loading state but leaves reportDetailsLoaded
        // false. That round never opens the details screen, and the user has to start it again.
        LoaderManager.getReportDetails(this, report.getClientRequestToken(), new OnLoadReportDetailsCallback()
        {
            @Override
            public void onLoadFailure(FailureTypeEnum fte)
            {
                switch (fte)
                {
                    case NO_INTERNET:
                        showNoInternetError();
                        break;
                    default:
                        showRequestError();
                        break;
                }

                hideLoading();
                loadInProgress = false;
            }

            @Override
            public void onLoadReportDetailsSuccess(ReportDetailsResponse response)
            {
                // Stored under the report's token, so the next onAccept for this report takes the
                // cached branch above and makes no request.
                RealmController.get().saveReportDetails(response, report.getClientRequestToken());
                EventBus.getDefault().postSticky(report);
                reportDetailsLoaded = true;
                openDetailsIfReady();
            }
        });
    }

    private void loadOffices()
    {
        if (RealmController.get().hasOffices())
        {
            officesLoaded = true;
            openDetailsIfReady();
        }
        else
        {
            LoaderManager.getOfficesCombined(this, new OnRequestCallback()
            {
                @Override
                public void onLoadFailure(FailureTypeEnum fte)
                {
                    officesLoaded = true;
                    openDetailsIfReady();
                }

                @Override
                public void onSuccess()
                {
                    officesLoaded = true;
                    openDetailsIfReady();
                }
            });
        }
    }

    private void showReportEvents()
    {
        // bindReport runs again after every refresh, so old rows must be removed first or every
        // status would appear twice.
        eventsContainer.removeAllViews();

        for (ReportStatus status : report.getReportStatuses())
        {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // by hand below.
            View view = LayoutInflater.from(this).inflate(R.layout.report_history_event_vh_item, eventsContainer, false);
            ReportHistoryEventItemViewHolder holder = new ReportHistoryEventItemViewHolder(view);
            holder.title.setText(UiUtils.getStatusText(this, status.getReportStatusEnum()));
            holder.description.setText(UiUtils.formatTimestamp(this, status.getLastChanged()));

            eventsContainer.addView(view);
        }
    }

    private void bindReportFields()
    {
        // A null or empty policy number shows the no-data placeholder.
        if (report.getPolicyNumber() != null && !report.getPolicyNumber().isEmpty())
        {
            policyNumberText.setText(report.getPolicyNumber());
        }
        else
        {
            policyNumberText.setText(R.string.placeholder_no_data);
        }

        if(report.getZtReportId() != null && report.getId() > 0){
            String reportId = String.valueOf(report.getZtReportId());
            reportIdTitleText.setVisibility(View.VISIBLE);
            reportIdNumberText.setVisibility(View.VISIBLE);
            // Inserts a space after every character except the last. For example, 12345 becomes "1
            // 2 3 4 5".
            reportIdNumberText.setText(reportId.replaceAll(".(?!$)", "$0 "));
        }

        // trim() means a cause made only of spaces hides both the title and the text view.
        if(report.getCauseDescription() != null && !report.getCauseDescription().trim().isEmpty())
        {
            causeDescriptionTextView.setText(report.getCauseDescription());
        }else{
            causeDescriptionTextView.setVisibility(View.GONE);
            causeDescriptionTitleTextView.setVisibility(View.GONE);
        }

        // The map and address are hidden only for claims with the HOME or HEALTH subtype. For
        // example, CLAIM with HOME gives false, and any other type or subtype gives true.
        boolean showMap = !(
            report.getReportType() == ReportTypeApiEnum.CLAIM &&
                (report.getReportSubtype() == ClaimReportTypeEnum.HOME || report.getReportSubtype() == ClaimReportTypeEnum.HEALTH)
        );

        if (showMap)
        {
            if (report.getLocationAddress() != null && !report.getLocationAddress().isEmpty())
            {
                addressText.setText(report.getLocationAddress());
            }
            else
            {
                addressText.setText(R.string.placeholder_no_data);
            }

            if (map == null)
            {
                mapFragment = (CustomSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.reports_history_details_map_fragment);
                ((CustomSupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.reports_history_details_map_fragment))
                            .setTouchListener(new CustomSupportMapFragment.MapTouchListener()
                            {
                                @Override
                                public void onMapTouched()
                                {
                                    // Stops the enclosing ScrollView from taking over touch
                                    // events, so a touch that starts on the map stays with the map
                                    // instead of scrolling the page.
                                    mainScrollView.requestDisallowInterceptTouchEvent(true);
                                }
                            });

                if (mapFragment != null)
                {
                    mapFragment.getMapAsync(new OnMapReadyCallback()
                    {
                        @Override
                        public void onMapReady(GoogleMap googleMap)
                        {
                            map = googleMap;

                            // Panning is turned off and the location button and toolbar are
                            // hidden, so the map only shows the point.
                            map.getUiSettings().setScrollGesturesEnabled(false);

                            map.getUiSettings().setMyLocationButtonEnabled(false);
                            map.getUiSettings().setMapToolbarEnabled(false);

                            // A marker is added, and the camera moved to zoom 14, only when both
                            // coordinates are present. Otherwise the map opens at its default
                            // position.
                            if (report != null && report.getLatitude() != null && report.getLongitude() != null)
                            {
                                LatLng point = new LatLng(report.getLatitude(), report.getLongitude());

                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(point);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point));
                                
                                map.addMarker(markerOptions);
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 14F));
                            }
                        }
                    });
                }
            }
        }
        else
        {
            addressText.setVisibility(View.GONE);
            addressTitleText.setVisibility(View.GONE);
            findViewById(R.id.reports_history_details_map_linearlayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccept()
    {
        //Start loading, open report details

        if (loadInProgress) return;
        // Set before the loads start, because cached branches can finish synchronously inside this
        // method.
        loadInProgress = true;

        // The loading indicator appears only if loading takes longer than 300 ms, so fully cached
        // rounds do not flash it.
        showLoadingDelayed(300L);

        // The flags are reset before any load starts. If stale true values from an earlier round
        // remained, the first load to finish would open the details screen too early.
        codesLoaded = false;
        officesLoaded = false;
        reportDetailsLoaded = false;

        loadReportCodes();
        loadOffices();
        loadReportDetails();
    }

    @Override
    public void onCancel()
    {
        closeWithTransition();
    }

    @Override
    public void onRefresh()
    {
        LoaderManager.getReports(this, new OnLoadReportsCallback()
        {
            @Override
            public void onLoadReportsFailure(FailureTypeEnum fte)
            {
                // The callback can arrive after the screen has started closing. In that case its
                // views are left alone.
                if (isFinishing()) return;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadReportsSuccess(List<Report> result)
            {
                if (isFinishing()) return;
                swipeRefreshLayout.setRefreshing(false);

                // An empty or null result stops the spinner but keeps the current report and posts
                // nothing.
                if (result == null || result.isEmpty()) return;

                //Update report
                for (Report report1 : result)
                {
                    if (report1.getId() != null && report1.getId().equals(report.getId()))
                    {
                        report = report1;
                        break;
                    }
                }

                bindReport();

                // The full list is posted as sticky so a list screen can pick up the fresh data.
                EventBus.getDefault().postSticky(new ReportsListEvent(result));
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        closeWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports_history_details_actvity);

        // Views are bound before the report is read, so bindReport can write to them.
        unbinder = ButterKnife.bind(this);

        showTwoNavigationButtons(R.string.general_back, R.string.general_more, this);

        // The report arrives through removeStickyEvent(). Without one there is nothing to bind, so the screen
        // closes before any view is touched.
        report = EventBus.getDefault().removeStickyEvent(Report.class);

        if (report == null)
        {
            finish();
            // The return keeps bindReport from running with a null report.
            return;
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);

        bindReport();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops the map references and then unbinds, which sets every bound view field back to
        // null.
        map = null;
        mapFragment = null;

        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }
}
