/*
 * Shows the confirmation screen after a damage report is sent. onCreate picks an analytics
 * tracking name from the report type in the launching intent, binds the views, and reveals the
 * claim number if the intent carries one. The check-status button opens the dashboard with the
 * report id, flagged as if a push had arrived. The single finish button goes to the dashboard, or
 * to a registration message for a signed-out user, clearing the task either way.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class ReportDamageCompletedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.report_damage_completed_claim_number)
    TextView claimNumber;
    @BindView(R.id.report_damage_completed_claim_number_title)
    TextView claimNumberTitle;
    private Unbinder unbinder;

    @OnClick(R.id.report_damage_completed_check_status_button)
    protected void onCheckStatus() {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.form_success_check_status));

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("si.ralrorel.triglavskoda.PushReceived", true);
        // The report id arrives as an int extra but is forwarded as a string, so a missing id
        // becomes "-1".
        intent.putExtra("si.ralrorel.triglavskoda.gcm.ReportId", String.valueOf(getIntent().getIntExtra("si.ralrorel.triglavskoda.ui.damage.ReportId", -1)));
        startActivity(intent);
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (!RealmController.get().isUserSignedIn()) {
            intent = new Intent(this, RegistrationMessageActivity.class);
            intent.putExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", true);
        } else {
            intent = new Intent(this, DashboardActivity.class);
        }

        // Clearing the task removes every earlier activity from the back stack, so Back cannot
        // return into the report screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An absent extra, or a type other than the listed bike, home and car ones, leaves the
        // tracking name unset.
        ReportTypeEnum reportType = (ReportTypeEnum) getIntent().getSerializableExtra("si.ralrorel.triglavskoda.ReportFormType");
        if (reportType != null) {
            switch (reportType) {
                case DAMAGE_BIKE:
                    setTrackingName("Prijava \u0161kode Kolo");
                    break;
                case DAMAGE_HOME:
                    setTrackingName("Prijava \u0161kode Dom");
                    break;
                case DAMAGE_CAR_KASKO:
                case DAMAGE_CAR:
                case DAMAGE_CAR_HAIL:
                    setTrackingName("Prijava \u0161kode Vozilo");
                    break;
                default:
                    break;
            }
        }

        setContentView(R.layout.activity_report_damage_completed);

        setTitleResId(R.string.dashboard_damage_report);
        showSingleNavigationButton(R.string.general_finish, this, ButtonColorEnum.GREEN);

        // Binding must follow setContentView so the claim views exist to be found.
        unbinder = ButterKnife.bind(this);

        int claimId = getIntent().getIntExtra("si.ralrorel.triglavskoda.ui.damage.ClaimId", -1);
        // A missing extra defaults to -1, and then the claim views keep their layout visibility,
        // while zero is still shown. For example, 4821 is displayed as "4 8 2 1".
        if(claimId > -1) {
            claimNumber.setVisibility(View.VISIBLE);
            claimNumberTitle.setVisibility(View.VISIBLE);
            // Put a space after every character except the last one
            claimNumber.setText(String.valueOf(claimId).replaceAll(".(?!$)", "$0 "));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unbinder is set only once onCreate reaches the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
