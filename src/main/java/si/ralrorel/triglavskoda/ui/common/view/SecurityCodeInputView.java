/*
 * Collects a four-character code through a hidden text field while four visible boxes show one
 * character each. Tapping any box focuses the hidden field and opens the keyboard. onTextChanged
 * mirrors every change to the hidden text into the boxes. When the fourth character arrives, the
 * code goes to the hosting context if it implements StringListener. The binding is made on
 * construction and the callback on attach; both are dropped on detach.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.util.List;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;
import si.ralrorel.triglavskoda.ui.callback.StringListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;

public class SecurityCodeInputView extends LinearLayout {


    @BindViews({R.id.security_code_input_1_edit, R.id.security_code_input_2_edit, R.id.security_code_input_3_edit, R.id.security_code_input_4_edit})
    List<android.widget.EditText> inputList;

    @BindView(R.id.security_code_input_hidden_edit)
    android.widget.EditText hiddenEdit;

    /**
     * Left, top, right and bottom padding of the first box, saved at init and applied to every box
     * after its background changes in animateSuccess.
     */
    private int[] paddings;

    private StringListener callback;

    private Unbinder unbinder;

    public SecurityCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_security_code_input, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        unbinder = ButterKnife.bind(this);

        paddings = new int[]{
                inputList.get(0).getPaddingLeft(),
                inputList.get(0).getPaddingTop(),
                inputList.get(0).getPaddingRight(),
                inputList.get(0).getPaddingBottom()
        };
    }

    public void animateSuccess(final VoidCallback onComplete) {
        // The animator has no update listener and only measures 200 ms: the backgrounds change
        // when it starts and onComplete runs when it ends.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (inputList != null) {
                    for (int i = 0; i < inputList.size(); i++) {
                        inputList.get(i).setBackgroundResource(R.drawable.background_edit_text_correct);
                        // Padding is restored right after the background change, because a new
                        // background drawable can replace the view's padding.
                        AnimationHelper.setPaddingArray(inputList.get(i), paddings);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.onTriggered();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    public void clearInput() {
        // Emptying the hidden text triggers onTextChanged with length 0, which blanks all four
        // boxes.
        hiddenEdit.setText("");
    }

    public void showKeyboard(android.widget.EditText view) {
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    public void focusInput() {
        // Does the same as a tap on a box, so code can open the keyboard without a touch.
        onInputClicked();
    }


    /**
     * Returns whatever the hidden field holds, which may be shorter than four characters.
     */
    public String getSecurityCode() {
        return hiddenEdit.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // The cast fails when the context does not implement StringListener; the exception is
            // printed, callback stays null, and a full code is then never reported.
            callback = (StringListener) getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }

        callback = null;
    }

    @OnClick({R.id.security_code_input_1_edit, R.id.security_code_input_2_edit, R.id.security_code_input_3_edit, R.id.security_code_input_4_edit})
    protected void onInputClicked() {
        // requestFocus only succeeds on a focusable view, so both flags are set first; after a
        // tap, the touch-mode flag is the one that counts.
        hiddenEdit.setFocusable(true);
        hiddenEdit.setFocusableInTouchMode(true);
        hiddenEdit.requestFocus();
        showKeyboard(hiddenEdit);
    }

    @OnTextChanged(R.id.security_code_input_hidden_edit)
    protected void onTextChanged(CharSequence charSequence) {
        // Cases 1 to 3 write only the newest character and blank the boxes to its right; case 4
        // fills every box, so a code entered at once shows in full. For
        // example, "12" sets box 2 to "2", clears boxes 3 and 4, and keeps box 1 as set earlier.
        // Lengths above four change nothing.
        int length = charSequence.length();
        switch (length) {
            case 0:
                for (int i = 0; i < inputList.size(); ++i) {
                    inputList.get(i).setText("");
                }
                break;
            case 1:
                inputList.get(0).setText(String.valueOf(charSequence.charAt(0)));
                for (int i = 1; i < inputList.size(); ++i) {
                    inputList.get(i).setText("");
                }
                break;
            case 2:
                inputList.get(1).setText(String.valueOf(charSequence.charAt(1)));
                for (int i = 2; i < inputList.size(); ++i) {
                    inputList.get(i).setText("");
                }
                break;
            case 3:
                inputList.get(2).setText(String.valueOf(charSequence.charAt(2)));
                for (int i = 3; i < inputList.size(); ++i) {
                    inputList.get(i).setText("");
                }
                break;
            case 4:
                for (int i = 0; i < inputList.size(); ++i) {
                    inputList.get(i).setText(String.valueOf(charSequence.charAt(i)));
                }
                // The code is reported only here, at exactly four characters and as the whole
                // string; deleting the fourth character and typing it again reports the code a
                // second time.
                if (callback != null) {
                    callback.onTextEntered(String.valueOf(charSequence));
                }
                break;
        }
    }

    /**
     * Returning false leaves every editor action unhandled here, so the field's default action
     * handling still runs.
     */
    @OnEditorAction(R.id.security_code_input_hidden_edit)
    protected boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }
}
