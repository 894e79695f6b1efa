/*
 * Confirms a sent assistance report and offers two ways out. The check-status button opens the
 * dashboard with extras that mark a received push and carry the report id. The finish button
 * clears the task and opens either a registration message, when no user is signed in, or the
 * dashboard. The tracking name includes the report type label when that extra is present.
 */
package si.ralrorel.triglavskoda.ui.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.damage.RegistrationMessageActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AssistanceCompletedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Unbinder returned by ButterKnife when binding this activity's views.
     */
    private Unbinder unbinder;

    @OnClick(R.id.assistance_completed_check_status_button)
    protected void onCheckStatus() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_success_check_status));
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.PushReceived", true);
        // The report id is read as an int defaulting to -1 and sent as a String, so a missing id
        // arrives as "-1".
        intent.putExtra("si.ralrorel.triglavskoda.gcm.ReportId", String.valueOf(getIntent().getIntExtra("si.ralrorel.triglavskoda.ReportId", -1)));
        startActivity(intent);
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        final RealmController realmController = RealmController.get();
        // A signed-out user is sent to the registration message with the RedirectToDashboard extra
        // set to true.
        if (!realmController.isUserSignedIn()) {
            intent = new Intent(this, RegistrationMessageActivity.class);
            intent.putExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", true);
        } else {
            intent = new Intent(this, DashboardActivity.class);
        }

        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, so this screen and
        // everything before it leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReportTypeEnum reportType = (ReportTypeEnum) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ReportFormType");
        // The extra is null when absent; the tracking name is then left unset here.
        if (reportType != null) {
            String reportTitleText = UiUtils.getReportTypeLabel(this, reportType);
            setTrackingName(getString(R.string.dashboard_assistance) + " " + reportTitleText);
        }

        setContentView(R.layout.activity_assistance_completed);
        setTitleResId(R.string.dashboard_assistance);
        // The activity itself is the listener, so the finish button lands in onClick.
        showSingleNavigationButton(R.string.general_finish, this, ButtonColorEnum.GREEN);
        // Bind runs after setContentView so the check-status button can be found by id.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
