/*
 * Binds OptionChooserView's two radio buttons and two labels to views found by id in the source
 * view, and routes clicks on all four to its onTextClicked. Each view is kept in its own field so
 * that unbind can later remove the click listener it was given. unbind clears the target's fields
 * and these listeners, after which the views no longer lead back to the target; it may run only
 * once.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class OptionChooserView_ViewBinding implements Unbinder {
  private OptionChooserView target;

  private View option1RadioView;

  private View option1TextClickView;

  private View option2RadioView;

  private View option2TextClickView;

  public OptionChooserView_ViewBinding(final OptionChooserView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not the
    // expected type, so a layout mismatch surfaces during construction.
    view = Utils.findRequiredView(source, R.id.view_option_chooser_option_1_radio, "field 'option1Radio' and method 'onTextClicked'");
    target.option1Radio = Utils.castView(view, R.id.view_option_chooser_option_1_radio, "field 'option1Radio'", RadioButton.class);
    option1RadioView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so rapid repeat taps across any of these views are dropped until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_option_chooser_option_1_text, "field 'option1TextView' and method 'onTextClicked'");
    target.option1TextView = Utils.castView(view, R.id.view_option_chooser_option_1_text, "field 'option1TextView'", TextView.class);
    option1TextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_option_chooser_option_2_radio, "field 'option2Radio' and method 'onTextClicked'");
    target.option2Radio = Utils.castView(view, R.id.view_option_chooser_option_2_radio, "field 'option2Radio'", RadioButton.class);
    option2RadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_option_chooser_option_2_text, "field 'option2TextView' and method 'onTextClicked'");
    target.option2TextView = Utils.castView(view, R.id.view_option_chooser_option_2_text, "field 'option2TextView'", TextView.class);
    option2TextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptionChooserView target = this.target;
    // A second call finds target null and throws instead of clearing views that are already unset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option1Radio = null;
    target.option1TextView = null;
    target.option2Radio = null;
    target.option2TextView = null;

    option1RadioView.setOnClickListener(null);
    option1RadioView = null;
    option1TextClickView.setOnClickListener(null);
    option1TextClickView = null;
    option2RadioView.setOnClickListener(null);
    option2RadioView = null;
    option2TextClickView.setOnClickListener(null);
    option2TextClickView = null;
  }
}
