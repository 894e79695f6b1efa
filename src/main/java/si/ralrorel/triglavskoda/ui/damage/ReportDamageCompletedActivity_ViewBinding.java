/*
 * Connects the completion screen's layout to its activity. The constructor assigns both
 * claim-number text views and attaches a click listener to the check-status button that calls
 * onCheckStatus. It keeps that button so unbind can detach the listener after clearing the fields.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class ReportDamageCompletedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDamageCompletedActivity target;

  private View checkStatusView;

  public ReportDamageCompletedActivity_ViewBinding(final ReportDamageCompletedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.claimNumber = Utils.findRequiredViewAsType(source, R.id.report_damage_completed_claim_number, "field 'claimNumber'", TextView.class);
    target.claimNumberTitle = Utils.findRequiredViewAsType(source, R.id.report_damage_completed_claim_number_title, "field 'claimNumberTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_damage_completed_check_status_button, "method 'onCheckStatus'");
    checkStatusView = view;
    // The debouncing listener ignores rapid repeat taps, so onCheckStatus does not start the
    // dashboard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckStatus();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDamageCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.claimNumber = null;
    target.claimNumberTitle = null;

    // The anonymous listener captures the activity, so removing it ends the view's reference to
    // it.
    checkStatusView.setOnClickListener(null);
    checkStatusView = null;

    super.unbind();
  }
}
