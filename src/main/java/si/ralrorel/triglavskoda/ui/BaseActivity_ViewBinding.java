/*
 * ButterKnife binding shared by all activities based on BaseActivity. The constructor looks up the
 * toolbar, title, subtitle, logo and profile images, shadow line, and bottom navigation views in
 * source, and stores each one in a field of the target. A missing required view throws. The
 * profile and logo images get debounced click listeners and touch listeners that call back into
 * the activity. Those two views are also kept here so unbind can remove the listeners. Subclass
 * bindings call this constructor first and super.unbind last.
 */
package si.ralrorel.triglavskoda.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View profileImageView;

  private View logoImageView;

  /**
   * Touch listeners are set without a performClick override, so this lint check is suppressed.
   */
  @SuppressLint("ClickableViewAccessibility")
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTextView'", TextView.class);
    View view;
    // The description names the field and both callback methods, so a missing view yields one
    // error that lists everything depending on it.
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "field 'profileImageView', method 'onProfileImageClicked', and method 'onProfileImageTouched'");
    target.profileImageView = Utils.castView(view, R.id.toolbar_right_image, "field 'profileImageView'", ImageView.class);
    profileImageView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // onProfileImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClicked();
      }
    });
    // If onProfileImageTouched returns true, the event is consumed and the view never sees it, so
    // the click listener above does not fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onProfileImageTouched(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_image, "field 'logoImageView', method 'onLogoClicked', and method 'onLogoImageTouched'");
    target.logoImageView = Utils.castView(view, R.id.toolbar_left_image, "field 'logoImageView'", ImageView.class);
    logoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClicked();
      }
    });
    // Same pattern as the profile image: returning true from onLogoImageTouched stops
    // onLogoClicked for that touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onLogoImageTouched(p1);
      }
    });
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'subtitleTextView'", TextView.class);
    target.toolbarShadowView = Utils.findRequiredView(source, R.id.toolbar_separator_line_shadow_view, "field 'toolbarShadowView'");
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'navigationLayout'", LinearLayout.class);
    target.navigationButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'navigationButton'", Button.class);
    target.navigationLeftButton = Utils.findRequiredViewAsType(source, R.id.navigation_button_left_button, "field 'navigationLeftButton'", Button.class);
    target.navigationRightButton = Utils.findRequiredViewAsType(source, R.id.navigation_button_right_button, "field 'navigationRightButton'", Button.class);
    target.navigationButtonsLayout = Utils.findRequiredViewAsType(source, R.id.bottom_buttons_layout, "field 'navigationButtonsLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // Nulling target right after this check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTextView = null;
    target.profileImageView = null;
    target.logoImageView = null;
    target.subtitleTextView = null;
    target.toolbarShadowView = null;
    target.navigationLayout = null;
    target.navigationButton = null;
    target.navigationLeftButton = null;
    target.navigationRightButton = null;
    target.navigationButtonsLayout = null;

    // The listeners refer to the activity, so they are removed from the views before the
    // references here are dropped.
    profileImageView.setOnClickListener(null);
    profileImageView.setOnTouchListener(null);
    profileImageView = null;
    logoImageView.setOnClickListener(null);
    logoImageView.setOnTouchListener(null);
    logoImageView = null;
  }
}
