/*
 * Shows a screen with two dial buttons and a gray close button, with the toolbar hidden. Each dial
 * button logs its number string as an analytics event and hands the same string to
 * UiUtils.dialNumber. The close button and the back key both leave through closeScreen, which
 * finishes without a transition animation.
 */
package si.ralrorel.triglavskoda.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class EmergencyCallActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTrackingName(getString(R.string.help_emergency));
        setContentView(R.layout.activity_emergency_call);

        hideToolbar();
        showSingleNavigationButton(R.string.general_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        }, ButtonColorEnum.GRAY);

        // Bound after setContentView, since ButterKnife looks the clicked views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * The analytics label and the dialed number come from the same string resource, so they always
     * match; the same holds for the other button.
     */
    @OnClick(R.id.emergency_call_112_button)
    protected void perform112Call(View clickedView) {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.help_emergency_number));
        UiUtils.dialNumber(this, getString(R.string.help_emergency_number));
    }

    @OnClick(R.id.emergency_call_113_button)
    protected void perform113Call(View clickedView) {
        AnalyticsTracker.sendCategoryEvent(getString(R.string.help_police_number));
        UiUtils.dialNumber(this, getString(R.string.help_police_number));
    }

    private void closeScreen() {
        finishWithTransition(ActivityTransitionType.NONE);
    }
}
