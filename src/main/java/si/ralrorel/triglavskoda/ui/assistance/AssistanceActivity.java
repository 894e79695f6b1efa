/*
 * Presents the assistance options and routes each tap. Three options open the assistance form with
 * a chosen report type, and the fourth dials a phone number taken from resources. Every tap is
 * sent to analytics first, then checked for network availability before anything starts. Views are
 * bound after the layout is set in onCreate and released in onDestroy.
 */
package si.ralrorel.triglavskoda.ui.assistance;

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
import si.ralrorel.triglavskoda.util.UiUtils;

public class AssistanceActivity extends BaseActivity {
    /**
     * Unbinder returned by ButterKnife when binding this activity's views.
     */
    private Unbinder unbinder;

    /**
     * Selected {@link ReportTypeEnum}.
     */
    private ReportTypeEnum selectedReportType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the same exit as the on-screen back button, with the side slide transition.
        goBack();
    }

    /**
     * Finishes the activity with a side slide transition.
     */
    private void goBack(){
        finishWithTransition(ActivityTransitionType.SLIDE_SIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup UI and tracking name
        setTrackingName(getString(R.string.dashboard_assistance));
        setContentView(R.layout.activity_assistance);
        setTitleResId(R.string.dashboard_assistance);
        // The single gray back button shares goBack with the hardware back key, so both leave the
        // same way.
        showSingleNavigationButton(R.string.general_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, ButtonColorEnum.GRAY);
        // Binding must follow setContentView, because the binding looks up each option button by
        // id in the inflated layout and throws if one is missing.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The unbinder stays null if onCreate never reached the bind call, so it is only released
        // when it exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.assistance_car_button, R.id.assistance_home_button, R.id.assistance_bike_button, R.id.assistance_zzpt_button})
    void onOptionClicked(CircleButtonView circleButtonView) {
        // The event is sent before the network check, so taps are tracked even when the device is
        // offline.
        AnalyticsTracker.sendCategoryEvent(circleButtonView.getDescriptionText());
        // When offline, an error is shown and nothing is started or dialed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternetError();
            return;
        }

        Intent intent = new Intent(this, AssistanceFormActivity.class);
        switch (circleButtonView.getId()) {
            case R.id.assistance_car_button:
                // The assignment inside putExtra stores the choice in selectedReportType and also
                // passes it as the extra that AssistanceFormActivity reads back under the same
                // key.
                intent.putExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", selectedReportType = ReportTypeEnum.ASSISTANCE_CAR);
                // All three form options report the same API type, ASSISTANCE, and differ only in
                // the ReportTypeEnum value.
                super.startReportActivity(intent, ReportTypeApiEnum.ASSISTANCE, selectedReportType);
                break;
            case R.id.assistance_home_button:
                intent.putExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", selectedReportType = ReportTypeEnum.ASSISTANCE_HOME);
                super.startReportActivity(intent, ReportTypeApiEnum.ASSISTANCE, selectedReportType);
                break;
            case R.id.assistance_bike_button:
                intent.putExtra("si.ralrorel.triglavskoda.ui.assistance.AssistanceFormType", selectedReportType = ReportTypeEnum.ASSISTANCE_BIKE);
                super.startReportActivity(intent, ReportTypeApiEnum.ASSISTANCE, selectedReportType);
                break;
            case R.id.assistance_zzpt_button:
                // This option only dials: the prepared intent is dropped and selectedReportType
                // keeps its earlier value.
                UiUtils.dialNumber(this, getString(R.string.help_zzpt_number));
                break;
        }
    }
}
