/*
 * Connects the burglary item dialog to its inflated layout. The constructor looks up each required
 * view, stores it in the dialog's fields, and attaches touch and click listeners that call the
 * dialog's onScroll, onClickAdd and onClickCancel. unbind later nulls those fields and removes the
 * listeners, and it may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.dialog.burglary;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportDamageBurglaryStep2Dialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the views and callbacks; it becomes null in unbind, which marks the
   * binding as cleared.
   */
  private ReportDamageBurglaryStep2Dialog target;

  /**
   * The views that get listeners are kept here so that unbind can remove those listeners again.
   */
  private View scrollView;

  private View addButton;

  private View cancelButton;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageBurglaryStep2Dialog_ViewBinding(ReportDamageBurglaryStep2Dialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // and method in the message; castView likewise throws if the view is not a ScrollView.
    view = Utils.findRequiredView(source, R.id.report_damage_burglary_dialog_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_burglary_dialog_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Passes on onScroll's result, which is always false, so the ScrollView still handles the
        // touch.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_dialog_step2_layout, "field 'mainLayout'", LinearLayout.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_burglary_item_description, "field 'descriptionEditText'", FloatingEditText.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_burglary_item_amound, "field 'amountEditText'", FloatingEditText.class);
    target.purchasValueEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_burglary_item_purchase_value, "field 'purchasValueEditText'", FloatingEditText.class);
    target.purchaseYearEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_burglary_item_purchase_year, "field 'purchaseYearEditText'", FloatingEditText.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onClickAdd'");
    addButton = view;
    // The debouncing listener ignores a click that arrives before earlier clicks are re-enabled,
    // so a fast double tap does not call onClickAdd a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Each lookup throws rather than returning null, so the list always holds four views. They are
    // in the order validateInputs relies on when it maps the first invalid index back to a view.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.dialog_damage_burglary_item_description, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_burglary_item_amound, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_burglary_item_purchase_value, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_burglary_item_purchase_year, "field 'viewsList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDamageBurglaryStep2Dialog target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mainLayout = null;
    target.descriptionEditText = null;
    target.amountEditText = null;
    target.purchasValueEditText = null;
    target.purchaseYearEditText = null;
    target.viewsList = null;

    // Removing the listeners stops a late touch or click from reaching a dialog whose view fields
    // are now null.
    scrollView.setOnTouchListener(null);
    scrollView = null;
    addButton.setOnClickListener(null);
    addButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
