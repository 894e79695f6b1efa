/*
 * Connects InitialPollActivity to its layout: it fills the question text view and routes click and
 * touch events from the no and yes buttons to the activity's handler methods. unbind undoes all of
 * this. The base class binding handles the views inherited from BaseActivity, so its constructor
 * runs first and its unbind runs last.
 */
package si.ralrorel.triglavskoda.ui.poll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class InitialPollActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InitialPollActivity target;

  /**
   * Kept only so that unbind can remove the listeners from the same views.
   */
  private View noButtonView;

  private View yesButtonView;

  @SuppressLint("ClickableViewAccessibility")
  public InitialPollActivity_ViewBinding(final InitialPollActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.poll_question_text, "field 'questionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.poll_no_button, "method 'onNoButtonClicked' and method 'onNoButtonTouched'");
    noButtonView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageButton and fails with a message naming the
        // handler if the view is another type.
        target.onNoButtonClicked(Utils.castParam(v, "doClick", 0, "onNoButtonClicked", 0, ImageButton.class));
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onNoButtonTouched(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.poll_yes_button, "method 'onYesButtonClicked' and method 'onYesButtonTouched'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesButtonClicked(Utils.castParam(v, "doClick", 0, "onYesButtonClicked", 0, ImageButton.class));
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onYesButtonTouched(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    InitialPollActivity target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;

    noButtonView.setOnClickListener(null);
    noButtonView.setOnTouchListener(null);
    noButtonView = null;
    yesButtonView.setOnClickListener(null);
    yesButtonView.setOnTouchListener(null);
    yesButtonView = null;

    super.unbind();
  }
}
