/*
 * Menu screen listing the claim types. A tap on an option records an analytics event, maps the
 * button id to a form activity and a report type, checks the network, and then hands the intent to
 * startReportActivity. Both the system back key and the single gray button end in goBack, which
 * closes the screen with a side-slide transition. ButterKnife binds the click handler in onCreate,
 * and the binding is released in onDestroy.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.enums.ReportTypeApiEnum;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.NetworkUtils;

/**
 * Lets the user pick the kind of damage to report. Each option starts its claim form through
 * startReportActivity, which clears stale data of the previously edited claim type.
 */
public class ReportDamageActivity extends BaseActivity {

    /**
     * Kept only so the ButterKnife binding can be released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the side-slide transition is applied when the
        // screen closes.
        goBack();
    }

    private void goBack() {
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTrackingName(getString(R.string.dashboard_damage_report));
        setContentView(R.layout.activity_report_damage);
        setTitleResId(R.string.dashboard_damage_report);
        showSingleNavigationButton(R.string.general_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, ButtonColorEnum.GRAY);
        // Binding comes after setContentView because the @OnClick targets must already be in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against onDestroy running when onCreate never reached the binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * All twelve option buttons share this handler; the clicked view's id picks the form.
     */
    @OnClick({R.id.report_damage_car_button, R.id.report_damage_home_button, R.id.report_damage_bike_button,
            R.id.report_accident_insurance_button, R.id.report_damage_world_health_insurance_button,
            R.id.report_damage_computer_button, R.id.report_damage_machine_button, R.id.report_damage_burglary_button,
            R.id.report_damage_glass_button, R.id.report_damage_animal_button, R.id.report_damage_crops_button,
            R.id.report_damage_animal_social_button})
    void onOptionClicked(CircleButtonView circleButtonView) {
        // The event uses the button's label and is sent before the id is checked, so it is
        // recorded even if the form does not open offline.
        AnalyticsTracker.sendCategoryEvent(circleButtonView.getDescriptionText());

        Intent intent;
        ReportTypeEnum reportType;
        // Each case sets both the target activity and the report type, and both are used after the
        // switch.
        switch (circleButtonView.getId()) {
            case R.id.report_damage_car_button:
                intent = new Intent(this, ReportDamageCarActivity.class);
                reportType = ReportTypeEnum.DAMAGE_CAR;
                break;
            case R.id.report_damage_bike_button:
                intent = new Intent(this, ReportDamageBikeActivity.class);
                reportType = ReportTypeEnum.DAMAGE_BIKE;
                break;
            case R.id.report_damage_computer_button:
                intent = new Intent(this, ReportDamageComputerActivity.class);
                reportType = ReportTypeEnum.COMPUTER;
                break;
            case R.id.report_damage_machine_button:
                intent = new Intent(this, ReportDamageMachineActivity.class);
                reportType = ReportTypeEnum.MACHINE;
                break;
            case R.id.report_damage_animal_button:
                intent = new Intent(this, ReportDamageAnimalActivity.class);
                reportType = ReportTypeEnum.ANIMAL;
                break;
            // The social-animal option opens the same form as the animal option; only the report
            // type in the extra tells them apart.
            case R.id.report_damage_animal_social_button:
                intent = new Intent(this, ReportDamageAnimalActivity.class);
                reportType = ReportTypeEnum.ANIMAL_SOCIAL;
                break;
            case R.id.report_damage_crops_button:
                intent = new Intent(this, ReportDamageCropsActivity.class);
                reportType = ReportTypeEnum.CROPS;
                break;
            case R.id.report_damage_home_button:
                intent = new Intent(this, ReportDamageHouseActivity.class);
                reportType = ReportTypeEnum.DAMAGE_HOME;
                break;
            case R.id.report_damage_glass_button:
                intent = new Intent(this, ReportDamageGlassActivity.class);
                reportType = ReportTypeEnum.GLASS;
                break;
            case R.id.report_damage_burglary_button:
                intent = new Intent(this, ReportDamageBurglaryActivity.class);
                reportType = ReportTypeEnum.BURGLARY;
                break;
            case R.id.report_accident_insurance_button:
                intent = new Intent(this, ReportAccidentInsuranceActivity.class);
                reportType = ReportTypeEnum.ACCIDENT_INSURANCE;
                break;
            case R.id.report_damage_world_health_insurance_button:
                intent = new Intent(this, ReportDamageWorldHealthInsuranceActivity.class);
                reportType = ReportTypeEnum.HEALTH;
                break;
            // Every bound id has a case above; the return here lets the compiler see that intent
            // and reportType are assigned before use.
            default:
                return;
        }

        // The forms load codes and the profile from the server as they open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternetError();
            return;
        }

        // The form reads the chosen type from this extra.
        intent.putExtra("si.ralrorel.triglavskoda.ReportFormType", reportType);
        // Every option on this screen starts its form as a CLAIM report.
        startReportActivity(intent, ReportTypeApiEnum.CLAIM, reportType);
    }
}
