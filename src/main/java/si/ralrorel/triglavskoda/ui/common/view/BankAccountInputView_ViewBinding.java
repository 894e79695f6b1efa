/*
 * Connects BankAccountInputView to its layout. The constructor fills inputList with the five edits
 * in prefix-first order and attaches listeners that forward to the view's handler methods. Every
 * edit forwards focus changes to onFocusChange. The last group also forwards editor actions to
 * onKeyEvent, and groups one to three forward text changes to their own handlers. Views and
 * watchers are kept in fields so unbind can detach exactly what was attached and then drop the
 * references.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class BankAccountInputView_ViewBinding implements Unbinder {
	private BankAccountInputView target;

	/**
	 * Kept so unbind can remove this view's editor-action and focus listeners.
	 */
	private View input4View;
	private View prefixView;
	private View input1View;
	/**
	 * removeTextChangedListener needs the exact watcher instance that was added, so each one is
	 * stored.
	 */
	private TextWatcher input1TextWatcher;
	private View input2View;
	private TextWatcher input2TextWatcher;
	private View input3View;
	private TextWatcher input3TextWatcher;

	public BankAccountInputView_ViewBinding(final BankAccountInputView target, View source) {
		this.target = target;

		View view;
		TextWatcher watcher;
		// The list order must match the indices BankAccountInputView uses: 0 for the prefix, then
		// groups 1 to 4.
		target.inputList = Utils.listFilteringNull(
			Utils.findRequiredViewAsType(source, R.id.bank_account_input_prefix_edit, "field 'inputList'", EditText.class),
			Utils.findRequiredViewAsType(source, R.id.bank_account_input_1_edit, "field 'inputList'", EditText.class),
			Utils.findRequiredViewAsType(source, R.id.bank_account_input_2_edit, "field 'inputList'", EditText.class),
			Utils.findRequiredViewAsType(source, R.id.bank_account_input_3_edit, "field 'inputList'", EditText.class),
			Utils.findRequiredViewAsType(source, R.id.bank_account_input_4_edit, "field 'inputList'", EditText.class));
		// The message names the members bound to this view and is used in the error thrown when
		// the id is missing.
		input4View = view = Utils.findRequiredView(source, R.id.bank_account_input_4_edit, "method 'onKeyEvent' and method 'onFocusChange'");
		((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
				// Only the action id is passed on. The returned flag decides whether the action is
				// consumed.
				return target.onKeyEvent(p1);
			}
		});
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		// The prefix edit only reports focus changes; it has no text watcher or editor action.
		prefixView = view = Utils.findRequiredView(source, R.id.bank_account_input_prefix_edit, "method 'onFocusChange'");
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		input1View = view = Utils.findRequiredView(source, R.id.bank_account_input_1_edit, "method 'onFocusChange' and method 'onFirstTextChanged'");
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		// Only onTextChanged forwards, and the before and after callbacks stay empty.
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				// The first argument is the edit's whole current text, so the handler checks its
				// total length.
				target.onFirstTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		input1TextWatcher = watcher;
		((TextView) view).addTextChangedListener(watcher);
		input2View = view = Utils.findRequiredView(source, R.id.bank_account_input_2_edit, "method 'onFocusChange' and method 'onSecondTextChanged'");
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onSecondTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		input2TextWatcher = watcher;
		((TextView) view).addTextChangedListener(watcher);
		input3View = view = Utils.findRequiredView(source, R.id.bank_account_input_3_edit, "method 'onFocusChange' and method 'onThirdTextChanged'");
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onThirdTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		input3TextWatcher = watcher;
		((TextView) view).addTextChangedListener(watcher);
	}

	@Override
	public void unbind() {
		BankAccountInputView target = this.target;
		// target was cleared on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.inputList = null;

		((TextView) input4View).setOnEditorActionListener(null);
		input4View.setOnFocusChangeListener(null);
		input4View = null;
		prefixView.setOnFocusChangeListener(null);
		prefixView = null;
		input1View.setOnFocusChangeListener(null);
		((TextView) input1View).removeTextChangedListener(input1TextWatcher);
		input1TextWatcher = null;
		input1View = null;
		input2View.setOnFocusChangeListener(null);
		((TextView) input2View).removeTextChangedListener(input2TextWatcher);
		input2TextWatcher = null;
		input2View = null;
		input3View.setOnFocusChangeListener(null);
		((TextView) input3View).removeTextChangedListener(input3TextWatcher);
		input3TextWatcher = null;
		input3View = null;
	}
}
