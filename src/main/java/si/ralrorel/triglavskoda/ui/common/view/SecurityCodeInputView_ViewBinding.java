/*
 * Connects a SecurityCodeInputView to the views inside its layout and sends their events to it.
 * The constructor finds a hidden EditText and passes its editor actions to onKeyEvent and its text
 * changes to onTextChanged. It makes each of the four visible digit fields call onInputClicked
 * when tapped, then puts those four fields into the target's inputList. The views that got
 * listeners, and the text watcher, are kept in fields so that unbind can detach exactly what was
 * attached. unbind may be called only once.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class SecurityCodeInputView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the binding is still live.
   */
  private SecurityCodeInputView target;

  private View hiddenEditView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher hiddenEditTextWatcher;

  private View firstInputView;

  private View secondInputView;

  private View thirdInputView;

  private View fourthInputView;

  public SecurityCodeInputView_ViewBinding(final SecurityCodeInputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and methods that rely on the view, so the error says what needed it.
    view = Utils.findRequiredView(source, R.id.security_code_input_hidden_edit, "field 'hiddenEdit', method 'onKeyEvent', and method 'onTextChanged'");
    target.hiddenEdit = Utils.castView(view, R.id.security_code_input_hidden_edit, "field 'hiddenEdit'", EditText.class);
    hiddenEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The KeyEvent is passed on unchanged, and the target's boolean tells the TextView whether
        // the editor action was consumed.
        return target.onKeyEvent(event);
      }
    });
    hiddenEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only the full new text is forwarded; the start, before and count arguments are dropped.
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(hiddenEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.security_code_input_1_edit, "method 'onInputClicked'");
    firstInputView = view;
    // All four fields call the same onInputClicked, so the target cannot tell which one was
    // tapped; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_code_input_2_edit, "method 'onInputClicked'");
    secondInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_code_input_3_edit, "method 'onInputClicked'");
    thirdInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.security_code_input_4_edit, "method 'onInputClicked'");
    fourthInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClicked();
      }
    });
    // The fields are looked up again by id, in order 1 to 4, so index 0 is the first field.
    // findRequiredViewAsType already throws on a missing or mistyped view, so the null filter
    // always returns four entries.
    target.inputList = Utils.listFilteringNull(
        Utils.<EditText>findRequiredViewAsType(source, R.id.security_code_input_1_edit, "field 'inputList'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.security_code_input_2_edit, "field 'inputList'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.security_code_input_3_edit, "field 'inputList'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.security_code_input_4_edit, "field 'inputList'", EditText.class));
  }

  @Override
  public void unbind() {
    SecurityCodeInputView target = this.target;
    // A second unbind fails at once instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's references means views that are no longer bound cannot be reached
    // through the target.
    target.hiddenEdit = null;
    target.inputList = null;

    ((TextView) hiddenEditView).setOnEditorActionListener(null);
    ((TextView) hiddenEditView).removeTextChangedListener(hiddenEditTextWatcher);
    // The watcher is removed before its field is cleared, because removal needs the same instance.
    hiddenEditTextWatcher = null;
    hiddenEditView = null;
    // Each click listener is removed before its view reference is dropped, so the views stop
    // calling into the target.
    firstInputView.setOnClickListener(null);
    firstInputView = null;
    secondInputView.setOnClickListener(null);
    secondInputView = null;
    thirdInputView.setOnClickListener(null);
    thirdInputView = null;
    fourthInputView.setOnClickListener(null);
    fourthInputView = null;
  }
}
