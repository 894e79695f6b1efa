/*
 * Shows a screen that offers a signed-out user three choices: register on a web page, log in, or
 * leave for later. It also decides where leaving leads. onCreate binds the views through
 * ButterKnife, may hide the registration button, and adds a gray single navigation button whose
 * clicks reach onClick. It then reads the redirect flag from the launching intent. Both that
 * button and the back key go through openNextScreen, which either opens the dashboard in a fresh
 * task or finishes with a slide-bottom transition.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.DashboardActivity;
import si.ralrorel.triglavskoda.ui.LoginActivity;
import si.ralrorel.triglavskoda.ui.common.fragment.MessageDialogFragment;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;

public class RegistrationMessageActivity extends BaseActivity implements View.OnClickListener
{

    private Unbinder unbinder;

    @BindView(R.id.registration_message_registration_button)
    CircleButtonView registrationMessageRegistrationButton;

    @BindView(R.id.registration_message_login_button)
    CircleButtonView registrationMessageLoginButton;

    /**
     * Set once in onCreate from the launching intent; it stays false when the extra is absent, so
     * leaving just finishes this screen.
     */
    private boolean redirectToDashboard;

    private void updateButtonVisibility()
    {
        // When this check returns true, only the login button is left and it switches to a layout
        // meant for a lone button; otherwise both buttons keep the state set by the layout file.
        if (AppUpdateChecker.configureApiAuthorization())
        {
            registrationMessageRegistrationButton.setVisibility(View.GONE);
            registrationMessageLoginButton.applySingleButtonLayout();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the superclass handling, so back leads to the same place as the later button
        // does.
        openNextScreen();
    }

    @Override
    public void onClick(View v)
    {
        // Only the navigation button set up in onCreate uses this listener; the two circle buttons
        // and the image have their own @OnClick handlers.
        openNextScreen();
    }

    private void openNextScreen()
    {
        if (redirectToDashboard)
        {
            Intent intent = new Intent(this, DashboardActivity.class);
            // Start the dashboard as the only activity of a fresh task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
        } else
        {
            finishWithTransition(ActivityTransitionType.SLIDE_BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTrackingName("Nastavitve neprijavljen");
        setContentView(R.layout.activity_registration_message);
        // Must follow setContentView, because binding looks up views in the inflated layout; the
        // returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // Needs the bound buttons, so it runs only after binding.
        updateButtonVisibility();
        hideProfileImage();
        setTitleResId(R.string.profile_title);
        showSingleNavigationButton(R.string.login_registration_later, this, ButtonColorEnum.GRAY);
        // Without a launching intent the flag keeps its default of false.
        if (this.getIntent() != null)
        {
            this.redirectToDashboard = this.getIntent().getBooleanExtra("si.ralrorel.triglavskoda.ui.damage.RedirectToDashboard", false);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Guards against onDestroy running before binding has set the field.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.registration_message_registration_button)
    protected void onRegisterClicked(CircleButtonView button)
    {
        AnalyticsTracker.sendCategoryEvent(button.getDescriptionText());
        // Opens the page in whichever app handles ACTION_VIEW for this URI, and this screen stays
        // open underneath.
        Uri uri = Uri.parse("https://www.insurance.example/AccountLogin");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.registration_message_login_button)
    protected void onLoginClicked(CircleButtonView button)
    {
        AnalyticsTracker.sendCategoryEvent(button.getDescriptionText());
        // Same check as updateButtonVisibility; when it is true, sign-up is handed to
        // acquireTokenSignUp with a null argument and this screen stays open.
        if (AppUpdateChecker.configureApiAuthorization())
        {
            acquireTokenSignUp(null);
        } else
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startWithTransition(intent, ActivityTransitionType.SLIDE_BOTTOM);
            // Called after the start, so the login screen replaces this one.
            finish();
        }
    }

    @OnClick(R.id.registration_message_itriglav_image)
    protected void onIRalrorelLink()
    {
        AnalyticsTracker.sendCategoryEvent("(i) popup portal");
        // The tag names this dialog instance in the fragment manager.
        MessageDialogFragment.newInstance(R.string.login_settings_popup_title, R.string.login_settings_popup_message).show(getSupportFragmentManager(), "iRalrorelDialogFragment");
    }
}
