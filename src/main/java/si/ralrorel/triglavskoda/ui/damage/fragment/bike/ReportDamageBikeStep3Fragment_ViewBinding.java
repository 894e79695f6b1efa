/*
 * Connects the step 3 fragment to its inflated layout. ButterKnife.bind constructs this class with
 * the fragment and its root view; each view is looked up by id, cast to the field's type and
 * assigned, and touches on the scroll view are routed to onScroll. unbind reverses all of it and
 * may run only once; the fragment calls it from onDestroyView.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageBikeStep3Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is how a repeated unbind is detected.
   */
  private ReportDamageBikeStep3Fragment target;

  /**
   * Kept separately so unbind can still remove the touch listener after the fragment's scrollView
   * field has been nulled.
   */
  private View scrollViewTouchTarget;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageBikeStep3Fragment_ViewBinding(final ReportDamageBikeStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when a view with this id is
    // missing or of the wrong type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_layout, "field 'mainLayout'", LinearLayout.class);
    // The scroll view is looked up once and used both for the field and for the touch listener, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.report_damage_bike_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_bike_step3_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewTouchTarget = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // onScroll returns false on every path, so the listener never consumes the event and
        // normal scrolling continues.
        return target.onScroll();
      }
    });
    target.policeSeenView = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_police_seen_view, "field 'policeSeenView'", ToggleFormItem.class);
    target.policeStationEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_police_station_edit_text, "field 'policeStationEditText'", FloatingEditText.class);
    target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);
    // All eight lookups are required, so none yields null and the filter keeps all of them. Their
    // order matches the annotation and is what canNavigateBack's failed index refers to. The
    // police toggle, station field, bank account and bank name are the same objects as their
    // single fields.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_first_name_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_last_name_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_address_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_registration_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_bike_step3_police_seen_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_bike_step3_police_station_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_bike_step3_bank_account, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_bike_step3_bank_name_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageBikeStep3Fragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;
    target.policeSeenView = null;
    target.policeStationEditText = null;
    target.bankAccoutTitleText = null;
    target.bankAccount = null;
    target.bankNameEditText = null;
    target.viewsList = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    scrollViewTouchTarget.setOnTouchListener(null);
    scrollViewTouchTarget = null;
  }
}
