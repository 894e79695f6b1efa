/*
 * Lists the user's reports in two sections, active and finished, starting from the list carried by
 * a sticky ReportsEvent; without that event the screen closes. Reports are reloaded through
 * LoaderManager when the user pulls to refresh or when a sticky RefreshReportsEvent is waiting on
 * resume, and replaced in place when a ReportsListEvent is pending. showReports rebuilds both
 * sections on every call. It wires a tap on a report to the details screen through a sticky Report
 * event and offers the poll for closed and rejected reports. When the screen was opened from a
 * push notification, it also goes straight to the details of the matching report.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.reports.Report;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadReportsCallback;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.events.RefreshReportsEvent;
import si.ralrorel.triglavskoda.ui.common.events.ReportsEvent;
import si.ralrorel.triglavskoda.ui.common.events.ReportsListEvent;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.history.holders.ReportHistoryItemViewHolder;
import si.ralrorel.triglavskoda.ui.poll.InitialPollActivity;
import si.ralrorel.triglavskoda.util.UiUtils;

public class ReportsHistoryActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.reports_history_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.reports_history_active_container)
    LinearLayout activeContainer;
    @BindView(R.id.reports_history_finished_container)
    LinearLayout finishedContainer;
    @BindView(R.id.reports_history_finished_no_data_text)
    TextView finishedNoDataText;
    @BindView(R.id.reports_history_active_no_data_text)
    TextView activeNoDataText;

    /**
     * Holds the list shown; onResume writes a pending ReportsListEvent's list into it, which
     * relies on onCreate having found the event.
     */
    private ReportsEvent reportsEvent;

    private Unbinder unbinder;

    private void finishWithSlide() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    /**
     * refresh is true for pull-to-refresh, which uses the swipe spinner; false is the onResume
     * reload, which uses the full loading overlay.
     */
    private void loadReports(final boolean refresh) {
        LoaderManager.getReports(this, new OnLoadReportsCallback() {
            @Override
            public void onLoadReportsSuccess(List<Report> reports) {
                // Only the non-refresh path showed the overlay, so only it hides it here.
                if (!refresh) {
                    hideLoading();
                }
                if (!isFinishing()) {
                    showReports(reports);

                    if (refresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onLoadReportsFailure(FailureTypeEnum failureType) {
                // Errors are reported only for the overlay load: NO_DATA becomes an empty list, so
                // both no-data texts appear. A failed pull-to-refresh just stops the spinner and
                // keeps the current list.
                if (!refresh) {
                    hideLoading();

                    switch (failureType) {
                        case NO_INTERNET:
                            showNoInternetError();
                            break;
                        case NO_DATA:
                            showReports(new ArrayList<Report>());
                            break;
                        default:
                            showRequestError();
                            break;
                    }
                } else {
                    if (!isFinishing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void showReports(List<Report> reports) {
        // Both sections are cleared first so that repeated calls do not duplicate rows.
        finishedContainer.removeAllViews();
        activeContainer.removeAllViews();

        for (final Report report : reports) {
            if (report.getLastStatus() == null) { //if we don't have last status skip it
                continue;
            }

            boolean isFinishedArchived = false;
            LinearLayout container = null;

            // CLOSED and REJECTED go to finished with the poll, ARCHIVED goes to finished without
            // it, and ERROR, OPEN, PROCESSING and ACCEPTED go to active. Any other status leaves
            // container null and is skipped; the fall-through from ACCEPTED only reaches a break.
            switch (report.getLastStatus()) {
                case CLOSED:
                case REJECTED:
                    isFinishedArchived = true;
                    container = finishedContainer;
                    break;
                case ARCHIVED:
                    container = finishedContainer;
                    break;
                case ERROR:
                case OPEN:
                case PROCESSING:
                case ACCEPTED:
                    container = activeContainer;
                default:
                    break;
            }

            if (container == null) { //if we don't have where to place it, skip it
                continue;
            }

            // Inflated with the container for layout parameters but not attached until every field
            // is set.
            View item = LayoutInflater.from(this).inflate(R.layout.report_history_vh_item, container, false);
            ReportHistoryItemViewHolder reportItemViewHolder = new ReportHistoryItemViewHolder(item);
            reportItemViewHolder.title.setText(UiUtils.buildReportLabel(this, report.getReportType(), report.getReportSubtype(), report.getReportInsuranceTypeEnum()));
            reportItemViewHolder.status.setText(UiUtils.getStatusText(this, report.getLastStatus()) + " " + UiUtils.formatTimestamp(this, report.getLastChanged()));

            // The cause row is made visible only for a non-blank description; "  " stays hidden.
            if(report.getCauseDescription() != null && !report.getCauseDescription().trim().isEmpty()) {
                reportItemViewHolder.accidentCause.setText(report.getCauseDescription());
                reportItemViewHolder.accidentCause.setVisibility(View.VISIBLE);
            }

            // The poll needs a closed or rejected report with an id of 0 or more and a report
            // type; for example, an ARCHIVED report or one with id -1 gets its icon hidden.
            if (isFinishedArchived && report.getId() > -1 && report.getReportType() != null) {
                reportItemViewHolder.pollIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(ReportsHistoryActivity.this, InitialPollActivity.class);
                        intent.putExtra("si.ralrorel.triglavskoda.ReportId", report.getId());
                        intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", report.getReportType());
                        // NO_HISTORY keeps the poll screen out of the back stack once the user
                        // leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                    }
                });
            } else {
                reportItemViewHolder.pollIcon.setVisibility(View.GONE);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReportsHistoryActivity.this, ReportsHistoryDetailsActivity.class);
                    // The report is posted sticky before the start so the details screen can read
                    // it from the bus.
                    EventBus.getDefault().postSticky(report);
                    startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                }
            });

            container.addView(item);
        }

        // Each no-data label shows only when its section ended up with no rows.
        finishedNoDataText.setVisibility(finishedContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);
        activeNoDataText.setVisibility(activeContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);

        // opened from a push notification: show the details of the report it refers to
        Bundle extra = getIntent().getExtras();
        // The push extras carry the report id as a string, compared as an int, so "42" matches the
        // report with id 42. Removing the flag on a match stops later rebuilds from refresh or
        // resume opening the details again; without a match the flag stays.
        if(extra != null && extra.getBoolean("si.ralrorel.triglavskoda.PushReceived")) {
            Intent intent = new Intent(ReportsHistoryActivity.this, ReportsHistoryDetailsActivity.class);
            for(Report report : reports) {
                String reportId = extra.getString("si.ralrorel.triglavskoda.gcm.ReportId");
                if(reportId != null && !reportId.isEmpty()) {
                    if(report.getId() == Integer.parseInt(reportId)) {
                        getIntent().removeExtra("si.ralrorel.triglavskoda.PushReceived");
                        EventBus.getDefault().postSticky(report);
                        startWithTransition(intent, ActivityTransitionType.SLIDE_SIDE);
                        break;
                    }
                }
            }
        }
        // Runs after every rebuild, including the first one from onCreate.
        hideLoading();
    }

    @Override
    public void onRefresh() {
        loadReports(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithSlide();
    }

    @Override
    public void onClick(View view) {
        // Handles the single gray back button registered in onCreate.
        finishWithSlide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName(getString(R.string.dashboard_reports_history_title));
        setContentView(R.layout.activity_reports_history);

        unbinder = ButterKnife.bind(this);

        setTitleResId(R.string.dashboard_reports_history_title);
        showSingleNavigationButton(R.string.general_back, this, ButtonColorEnum.GRAY);

        reportsEvent = EventBus.getDefault().getStickyEvent(ReportsEvent.class);
        // Without the sticky list the screen closes and nothing is drawn; the event is read but
        // not removed.
        if (reportsEvent == null) {
            finishWithSlide();
        } else {
            showReports(reportsEvent.getReports());
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending refresh request is consumed once and reloads with the full overlay.
        RefreshReportsEvent event = EventBus.getDefault().getStickyEvent(RefreshReportsEvent.class);
        if (event != null) {
            showLoading();
            loadReports(false);
            EventBus.getDefault().removeStickyEvent(event);
        }

        // This removeStickyEvent overload returns the pending event and clears it in one step.
        ReportsListEvent reportsList = EventBus.getDefault().removeStickyEvent(ReportsListEvent.class);
        if (reportsList != null) {
            reportsEvent.setReports(reportsList.getReports());
            swipeRefreshLayout.setRefreshing(true);

            // The rebuild runs 50 ms later on the UI thread, after the spinner has been switched
            // on, and the spinner is stopped once the rows are rebuilt.
            finishedContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showReports(reportsEvent.getReports());
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 50);
        }
    }
}
