/*
 * Connects EmergencyCallActivity's two dial buttons to perform112Call and perform113Call through
 * debouncing click listeners, passing the clicked view on unchanged. unbind detaches both
 * listeners, drops the view references and then calls the base unbind. It throws if the bindings
 * were already cleared.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class EmergencyCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EmergencyCallActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity has no fields for these views.
   */
  private View viewEmergencyCall112;
  private View viewEmergencyCall113;

  public EmergencyCallActivity_ViewBinding(EmergencyCallActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.emergency_call_112_button, "method 'perform112Call'");
    viewEmergencyCall112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.perform112Call(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.emergency_call_113_button, "method 'perform113Call'");
    viewEmergencyCall113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.perform113Call(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails on the check above instead of touching nulled
    // views.
    this.target = null;

    viewEmergencyCall112.setOnClickListener(null);
    viewEmergencyCall112 = null;
    viewEmergencyCall113.setOnClickListener(null);
    viewEmergencyCall113 = null;

    super.unbind();
  }
}
