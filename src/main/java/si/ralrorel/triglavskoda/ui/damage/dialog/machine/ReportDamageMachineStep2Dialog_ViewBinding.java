/*
 * Connects the machine item dialog to its inflated layout. The constructor finds each required
 * view, assigns it to the dialog's fields, and hooks the scroll area's touches to onScroll and the
 * two buttons to onClickAdd and onClickCancel. It also builds the list of views the dialog
 * validates. unbind nulls every field and removes the listeners, and throws if it is called a
 * second time.
 */
package si.ralrorel.triglavskoda.ui.damage.dialog.machine;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportDamageMachineStep2Dialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the views and callbacks; unbind sets this to null, and that is how a
   * repeated unbind is detected.
   */
  private ReportDamageMachineStep2Dialog target;

  /**
   * The views that get listeners are kept so that unbind can remove those listeners.
   */
  private View scrollView;

  private View addButton;

  private View cancelButton;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageMachineStep2Dialog_ViewBinding(ReportDamageMachineStep2Dialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the expected type, and the
    // quoted text naming the field goes into the message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_machine_dialog_step2_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_damage_machine_dialog_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_machine_dialog_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // onScroll always returns false, so the touch is not consumed and the ScrollView still
        // scrolls.
        return target.onScroll();
      }
    });
    target.typeOfDeviceEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_machine_item_type_of_device, "field 'typeOfDeviceEditText'", FloatingEditText.class);
    target.typeEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_machine_item_type, "field 'typeEditText'", FloatingEditText.class);
    target.yearOfManifactureEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_machine_item_year_of_manifacture, "field 'yearOfManifactureEditText'", FloatingEditText.class);
    target.descriptionOfDamageEditText = Utils.findRequiredViewAsType(source, R.id.dialog_damage_machine_item_description_of_damage, "field 'descriptionOfDamageEditText'", FloatingEditText.class);
    // Looked up by the same id as the last entry of viewsList, so the validator and the selection
    // read go to one DamageValueView.
    target.damageValueView = Utils.findRequiredViewAsType(source, R.id.report_damage_damage_value_view, "field 'damageValueView'", DamageValueView.class);
    target.damageValueSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_value_subheader_text, "field 'damageValueSubheaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onClickAdd'");
    addButton = view;
    // The debouncing listener drops a click that comes before earlier clicks are re-enabled, so a
    // quick double tap does not call onClickAdd again.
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
    // Each lookup throws instead of returning null, so the list always holds five views. Their
    // order is the one validateInputs uses to map the first invalid index back to a view.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.dialog_damage_machine_item_type_of_device, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_machine_item_type, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_machine_item_year_of_manifacture, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.dialog_damage_machine_item_description_of_damage, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_damage_value_view, "field 'viewsList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDamageMachineStep2Dialog target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.scrollView = null;
    target.typeOfDeviceEditText = null;
    target.typeEditText = null;
    target.yearOfManifactureEditText = null;
    target.descriptionOfDamageEditText = null;
    target.damageValueView = null;
    target.damageValueSubheaderText = null;
    target.viewsList = null;

    // Removing the listeners keeps a late touch or click from reaching a dialog whose view fields
    // are now null.
    scrollView.setOnTouchListener(null);
    scrollView = null;
    addButton.setOnClickListener(null);
    addButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
