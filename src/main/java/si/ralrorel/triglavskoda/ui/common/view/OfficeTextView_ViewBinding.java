/*
 * Connects OfficeTextView's two text fields to views found by id inside the given source view, and
 * clears them again on unbind. A missing view, or one of the wrong type, makes the constructor
 * throw; a second unbind throws IllegalStateException because target is already null.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class OfficeTextView_ViewBinding implements Unbinder {
  private OfficeTextView target;

  public OfficeTextView_ViewBinding(OfficeTextView target, View source) {
    this.target = target;

    target.officeName = Utils.findRequiredViewAsType(source, R.id.report_damage_office_text, "field 'officeName'", TextView.class);
    target.officeAddress = Utils.findRequiredViewAsType(source, R.id.report_damage_office_address_text, "field 'officeAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficeTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officeName = null;
    target.officeAddress = null;
  }
}
