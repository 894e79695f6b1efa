/*
 * Binds three buttons from the inflated layout to a DamageValueView and sends a click on any of
 * them to the view's single onEvaluationOption handler, passing along the button that was clicked.
 * The constructor looks up each view, stores it in the target's field and in a private field here,
 * then installs a debouncing click listener. unbind reverses this by clearing the target's fields
 * and the listeners. It can run only once, because a second call throws.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DamageValueView_ViewBinding implements Unbinder {
  private DamageValueView target;

  /**
   * Each button is also kept here so unbind can detach its listener after the target's fields are
   * nulled.
   */
  private View belowButtonView;

  private View rangeButtonView;

  private View aboveButtonView;

  public DamageValueView_ViewBinding(final DamageValueView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.damage_value_view_below_button, "field 'valueBelowButton' and method 'onEvaluationOption'");
    target.valueBelowButton = Utils.castView(view, R.id.damage_value_view_below_button, "field 'valueBelowButton'", Button.class);
    belowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a Button so the shared handler can tell which of
        // the three options was chosen.
        target.onEvaluationOption(Utils.<Button>castParam(p0, "doClick", 0, "onEvaluationOption", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.damage_value_view_range_button, "field 'valueRangeButton' and method 'onEvaluationOption'");
    target.valueRangeButton = Utils.castView(view, R.id.damage_value_view_range_button, "field 'valueRangeButton'", Button.class);
    rangeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluationOption(Utils.<Button>castParam(p0, "doClick", 0, "onEvaluationOption", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.damage_value_view_above_button, "field 'valueAboveButton' and method 'onEvaluationOption'");
    target.valueAboveButton = Utils.castView(view, R.id.damage_value_view_above_button, "field 'valueAboveButton'", Button.class);
    aboveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluationOption(Utils.<Button>castParam(p0, "doClick", 0, "onEvaluationOption", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    DamageValueView target = this.target;
    // Nulling target first makes any later unbind call fail here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueBelowButton = null;
    target.valueRangeButton = null;
    target.valueAboveButton = null;

    belowButtonView.setOnClickListener(null);
    belowButtonView = null;
    rangeButtonView.setOnClickListener(null);
    rangeButtonView = null;
    aboveButtonView.setOnClickListener(null);
    aboveButtonView = null;
  }
}
