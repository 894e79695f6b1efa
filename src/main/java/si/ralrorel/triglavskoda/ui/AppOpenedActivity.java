/*
 * Entry screen that routes onward after a short delay. onCreate applies the app theme and starts a
 * Remote Config fetch. Each onResume schedules routeToNextScreen one second later, and onPause
 * cancels it. Routing runs AppUpdateChecker first. If it shows an update, the dialog in
 * onUpdateAvailable ends this screen. Otherwise, configureApiAuthorization picks AdSplashActivity
 * or SplashActivity, a user whose account type does not match is logged out, and the activity
 * finishes.
 */
package si.ralrorel.triglavskoda.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Initializes {@link FirebaseRemoteConfig} and routes to the next screen.
 */
public class AppOpenedActivity extends BaseActivity implements AppUpdateChecker.UpdateListener {
	/**
	 * One second, that is 1000 ms.
	 */
	private static final long splashDelayMillis = TimeUnit.SECONDS.toMillis(1);

	@BindView(R.id.splash_screen_progress_bar)
	ProgressBar progressBar;

	private CompositeSubscription subscription;

	// Minimum Remote Config fetch interval, in seconds.
	private long fetchIntervalSeconds = 600;

	private Handler handler = new Handler();
	/**
	 * The runnable is kept in a field so that removeCallbacks in onPause can match the exact
	 * instance posted in onResume.
	 */
	private Runnable launchRunnable = this::onDelayElapsed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, or the inflated views
		// would not use it.
		setTheme(R.style.AppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);
		configureRemoteConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Route to the next screen after a short delay.
		handler.postDelayed(launchRunnable, splashDelayMillis);
	}

	@Override
	protected void onPause() {
		// When the screen is paused before the second passes, no routing happens. The next resume
		// starts the full delay again.
		if (handler != null) {
			handler.removeCallbacks(launchRunnable);
		}

		super.onPause();
	}

	private void configureRemoteConfig() {
		final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
		// 600 seconds is ten minutes. Within that window, fetches reuse cached values instead of
		// calling the network.
		builder.setMinimumFetchIntervalInSeconds(fetchIntervalSeconds);

		FirebaseRemoteConfigSettings settings = builder.build();
		remoteConfig.setConfigSettingsAsync(settings);
		// The XML defaults answer reads until fetched values have been activated.
		remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
		remoteConfig.setConfigSettingsAsync(settings);

		// Fetched values are invisible to getters until activate() runs, and that happens only
		// after a successful fetch.
		remoteConfig.fetch(fetchIntervalSeconds).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					// Activate the fetched values.
					remoteConfig.activate();
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			// Failures are ignored, so the app keeps the defaults or whatever values were
			// activated before.
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	private void onDelayElapsed() {
		routeToNextScreen();
	}

	private void openUrl3(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void routeToNextScreen() {
		UiUtils.tintProgressBar(this, progressBar, R.color.white);
		AppUpdateChecker.Builder updateCheckerBuilder = AppUpdateChecker.builder(this);
		updateCheckerBuilder.setListener(this);
		// When isUpdateShown reports true, this method stops here. The activity then stays open
		// until the update dialog finishes it.
		AppUpdateChecker updateChecker = updateCheckerBuilder.buildAndCheck();

		if (!updateChecker.isUpdateShown()) {
			// On devices older than Lollipop, the bar is tinted again in pinkishRed, replacing the
			// white tint set above.
			if (progressBar != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				UiUtils.tintProgressBar(this, progressBar, R.color.pinkishRed);
			}

			User user = RealmController.get().getUser();
			Intent intent;
			// A true result sends the user to AdSplashActivity and logs out a stored non-B2C user.
			// A false result sends them to SplashActivity and logs out a stored B2C user.
			if (AppUpdateChecker.configureApiAuthorization()) {
				if (user != null && !user.isB2cAccount()) {
					logoutUser(false);
				}

				intent = new Intent(this, AdSplashActivity.class);
			} else {
				if (user != null && user.isB2cAccount()) {
					logoutUser(false);
				}

				intent = new Intent(this, SplashActivity.class);
			}
			// putPushExtras is applied to the outgoing intent before it starts, so whatever it
			// adds reaches the next splash screen.
			putPushExtras(intent);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so pressing back never returns to
			// it.
			finish();
		}
	}

	@Override
	public void onUpdateAvailable(String url, String androidMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.firebase_remote_config_new_version_available);
		builder.setMessage(androidMessage);
		// Tapping the button also dismisses the dialog, which triggers the dismiss listener. So
		// the activity finishes after the URL is opened as well.
		builder.setPositiveButton(R.string.firebase_remote_config_update, (dialog, which) -> {
			openUrl3(url);
		});
		builder.setNegativeButton(R.string.firebase_remote_config_no_thanks, (dialog, which) -> finish());
		builder.setOnDismissListener(dialog -> finish());
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.clear();
		}
	}
}
