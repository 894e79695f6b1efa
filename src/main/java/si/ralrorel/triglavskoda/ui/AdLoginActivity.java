/*
 * Login screen with the login title, no profile image, and one green "next" button that calls the
 * inherited acquireTokenSignUp with null. ButterKnife binds the error text view after the layout
 * is set, and the binding is released in onDestroy.
 */
package si.ralrorel.triglavskoda.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.enums.ButtonColorEnum;

public class AdLoginActivity extends BaseActivity {

	@BindView(R.id.login_inline_error_text)
	TextView errorTextView;

	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTrackingName(getString(R.string.login_title));
		setContentView(R.layout.activity_ad_login);
		// Binding has to follow setContentView, because the views are looked up in the inflated
		// layout.
		unbinder = ButterKnife.bind(this);
		setupViews();

		showSingleNavigationButton(R.string.general_next, v ->
				acquireTokenSignUp(null), ButtonColorEnum.GREEN);
	}

	private void setupViews() {
		setTitleResId(R.string.login_title);
		hideProfileImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unbinder stays null if onCreate failed before binding, so the check avoids a crash here.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
