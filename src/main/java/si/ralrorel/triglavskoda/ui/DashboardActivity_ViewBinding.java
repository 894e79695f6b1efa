/*
 * Wires DashboardActivity's layout to its annotated members. The helpdesk emergency view is
 * assigned to the helpdeskButton field. The two helpdesk buttons get click listeners that forward
 * to onCallOptionClicked, and the four dashboard buttons get listeners that forward to
 * onNavigationOptionClicked. Each listened view is kept in a field so unbind can detach its
 * listener. unbind clears the target first, so a second call throws, and it finishes with the base
 * class's unbind.
 */
package si.ralrorel.triglavskoda.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonSmallView;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;

public class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; checked at the start of unbind to reject a second call.
   */
  private DashboardActivity target;

  private View viewHelpdeskEmergency;
  private View viewHelpdeskCenter;
  private View viewReportDamage;
  private View viewAssistance;
  private View viewHistory;
  private View viewFaq;

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that names this description when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.helpdesk_emergency_button, "field 'helpdeskButton' and method 'onCallOptionClicked'");
    target.helpdeskButton = Utils.castView(view, R.id.helpdesk_emergency_button, "field 'helpdeskButton'", CircleButtonSmallView.class);
    viewHelpdeskEmergency = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been processed, so a quick double tap forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to the method's parameter type and throws if the layout
        // uses a different view class.
        target.onCallOptionClicked(Utils.castParam(clicked, "doClick", 0, "onCallOptionClicked", 0, CircleButtonSmallView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.helpdesk_center_button, "method 'onCallOptionClicked'");
    viewHelpdeskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallOptionClicked(Utils.castParam(clicked, "doClick", 0, "onCallOptionClicked", 0, CircleButtonSmallView.class));
      }
    });
    // The four navigation buttons are cast to CircleButtonView, the type onNavigationOptionClicked
    // takes, while both helpdesk buttons are cast to CircleButtonSmallView.
    view = Utils.findRequiredView(source, R.id.dashboard_report_damage_button, "method 'onNavigationOptionClicked'");
    viewReportDamage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationOptionClicked(Utils.castParam(clicked, "doClick", 0, "onNavigationOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_assistance_button, "method 'onNavigationOptionClicked'");
    viewAssistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationOptionClicked(Utils.castParam(clicked, "doClick", 0, "onNavigationOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_history_button, "method 'onNavigationOptionClicked'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationOptionClicked(Utils.castParam(clicked, "doClick", 0, "onNavigationOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dashboard_faq_button, "method 'onNavigationOptionClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationOptionClicked(Utils.castParam(clicked, "doClick", 0, "onNavigationOptionClicked", 0, CircleButtonView.class));
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call hits the exception above.
    this.target = null;

    target.helpdeskButton = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    viewHelpdeskEmergency.setOnClickListener(null);
    viewHelpdeskEmergency = null;
    viewHelpdeskCenter.setOnClickListener(null);
    viewHelpdeskCenter = null;
    viewReportDamage.setOnClickListener(null);
    viewReportDamage = null;
    viewAssistance.setOnClickListener(null);
    viewAssistance = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;

    // The base class's bindings are released last, after this class's own views.
    super.unbind();
  }
}
