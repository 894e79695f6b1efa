package si.ralrorel.triglavskoda.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.User;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnRequestCallback;
import si.ralrorel.triglavskoda.ui.remoteconfig.AppUpdateChecker;
import si.ralrorel.triglavskoda.util.UiUtils;

public class AdSplashActivity extends BaseActivity implements AppUpdateChecker.UpdateListener {

	@BindView(R.id.splash_screen_progress_bar)
	ProgressBar progressBar;

	private Unbinder unbinder;

	private boolean officesLoaded2;

	private boolean codesLoaded2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		hideProfileImage();
		// Creates the default channel at IMPORTANCE_LOW on API 26+. An existing channel keeps the
		// importance it was first created with.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = getString(R.string.default_notification_channel_id);
			String channelName = getString(R.string.default_notification_channel_name);
			getSystemService(NotificationManager.class)
					.createNotificationChannel(new NotificationChannel(channelId, channelName,
							NotificationManager.IMPORTANCE_LOW));
		}
		// Binding must follow setContentView, and the progress bar must be bound before it is
		// tinted.
		unbinder = ButterKnife.bind(this);
		UiUtils.tintProgressBar(this, progressBar, R.color.white);
		loadStartupData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Loads all the data necessary to navigate to the next screen.
	 */
	private void loadStartupData() {
		// Reset the loading flags.
		officesLoaded2 = false;
		// Both flags are cleared before either request starts, so a callback that completes at
		// once is still counted.
		codesLoaded2 = false;

		// Load the offices.
		LoaderManager.getOfficesCombined(this, new OnRequestCallback() {
			@Override
			public void onSuccess() {
				// Even in the case of a failure, continue.
				markOfficesLoaded();
			}

			// A failure counts as loaded, so the splash screen never waits on a failed request.
			@Override
			public void onLoadFailure(FailureTypeEnum failureType) {
				markOfficesLoaded();
			}
		});

		// Load the supported codes.
		LoaderManager.getCodes(this, new OnRequestCallback() {
			@Override
			public void onSuccess() {
				// Even in the case of a failure, continue.
				markCodesLoaded();
			}

			@Override
			public void onLoadFailure(FailureTypeEnum failureType) {
				markCodesLoaded();
			}
		});
	}

	/**
	 * Records that the offices have been loaded, and routes to the next screen
	 * if all data are loaded.
	 */
	private void markOfficesLoaded() {
		officesLoaded2 = true;
		proceedWhenReady();
	}

	/**
	 * Records that the supported codes have been loaded, and routes to the next screen
	 * if all data are loaded.
	 */
	private void markCodesLoaded() {
		codesLoaded2 = true;
		proceedWhenReady();
	}

	/**
	 * Routes to the next screen if all data are loaded.
	 */
	private void proceedWhenReady() {
		// Navigation happens once both callbacks have fired, in either order; each callback sets
		// only its own flag.
		if (officesLoaded2 && codesLoaded2) {
			navigateToNextScreen();
		}
	}

	private void openUrl2(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Without a stored user, the dashboard opens with the login-message flag and this screen
	 * finishes without a transition animation. Otherwise loadAccountsOnCreate takes over.
	 */
	private void navigateToNextScreen() {
		User user = RealmController.get().getUser();
		if (user == null) {
			Intent intent = new Intent(this, DashboardActivity.class);
			// Signal that the login message should be shown.
			intent.putExtra("si.ralrorel.triglavskoda.ShowLoginMessage", true);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		} else {
			loadAccountsOnCreate(this);
		}
	}

	@Override
	public void onUpdateAvailable(String url, String androidMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.firebase_remote_config_new_version_available);
		builder.setMessage(androidMessage);
		builder.setPositiveButton(R.string.firebase_remote_config_update, (dialog, which) -> {
			openUrl2(url);
		});
		builder.setNegativeButton(R.string.firebase_remote_config_no_thanks, (dialog, which) -> {
			finish();
		});
		builder.setOnDismissListener(dialog -> finish());
		builder.create().show();
	}
}
