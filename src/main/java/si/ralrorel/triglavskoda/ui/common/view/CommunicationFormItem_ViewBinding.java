/*
 * Wires a CommunicationFormItem to its inflated children. The constructor finds each required view
 * by id, assigns it to the target's field, and attaches listeners: focus changes on both text
 * fields go to onEditTextFocusChange, and clicks on the two radio buttons go to onEmailSelected
 * and onPhoneSelected. The views that carry listeners are also kept here so unbind() can detach
 * them after clearing the target's fields. unbind() works once and throws on a second call.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class CommunicationFormItem_ViewBinding implements Unbinder {
  private CommunicationFormItem target;

  /**
   * These four references are kept only so unbind() can remove the listeners attached below.
   */
  private View emailTextView;

  private View phoneTextView;

  private View emailRadioView;

  private View phoneRadioView;

  public CommunicationFormItem_ViewBinding(final CommunicationFormItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // id shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.form_item_communication_email_text, "field 'emailEditText' and method 'onEditTextFocusChange'");
    target.emailEditText = Utils.castView(view, R.id.form_item_communication_email_text, "field 'emailEditText'", TextView.class);
    emailTextView = view;
    // The boolean focus flag is dropped; the handler reads hasFocus() from the view instead.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_communication_phone_text, "field 'phoneEditText' and method 'onEditTextFocusChange'");
    target.phoneEditText = Utils.castView(view, R.id.form_item_communication_phone_text, "field 'phoneEditText'", TextView.class);
    phoneTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.form_item_communication_radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.form_item_communication_email_radio, "field 'radioEmail' and method 'onEmailSelected'");
    target.radioEmail = Utils.castView(view, R.id.form_item_communication_email_radio, "field 'radioEmail'", RadioButton.class);
    emailRadioView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run,
    // which keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.form_item_communication_phone_radio, "field 'radioPhone' and method 'onPhoneSelected'");
    target.radioPhone = Utils.castView(view, R.id.form_item_communication_phone_radio, "field 'radioPhone'", RadioButton.class);
    phoneRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneSelected();
      }
    });
  }

  @Override
  public void unbind() {
    CommunicationFormItem target = this.target;
    // target is cleared before the fields, so a repeated unbind() fails at this check instead of
    // touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.phoneEditText = null;
    target.radioGroup = null;
    target.radioEmail = null;
    target.radioPhone = null;

    emailTextView.setOnFocusChangeListener(null);
    emailTextView = null;
    phoneTextView.setOnFocusChangeListener(null);
    phoneTextView = null;
    emailRadioView.setOnClickListener(null);
    emailRadioView = null;
    phoneRadioView.setOnClickListener(null);
    phoneRadioView = null;
  }
}
