/*
 * Connects a ToggleFormItem to its message TextView and its switch, and forwards each change of
 * the switch's state to onCheckedChanged. unbind removes that listener, clears the target's fields
 * and may be called only once.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class ToggleFormItem_ViewBinding implements Unbinder {
  private ToggleFormItem target;

  private View toggleView;

  public ToggleFormItem_ViewBinding(final ToggleFormItem target, View source) {
    this.target = target;

    View view;
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.view_form_toggle_item_message_text, "field 'messageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_form_toggle_item_toggle, "field 'toggleSwitch' and method 'onCheckedChanged'");
    // Throws unless the view with this id is a SwitchCompat.
    target.toggleSwitch = Utils.castView(view, R.id.view_form_toggle_item_toggle, "field 'toggleSwitch'", SwitchCompat.class);
    toggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new state is forwarded; the button argument is dropped.
        target.onCheckedChanged(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    ToggleFormItem target = this.target;
    // A second call fails at once instead of reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
    target.toggleSwitch = null;

    ((CompoundButton) toggleView).setOnCheckedChangeListener(null);
    toggleView = null;
  }
}
