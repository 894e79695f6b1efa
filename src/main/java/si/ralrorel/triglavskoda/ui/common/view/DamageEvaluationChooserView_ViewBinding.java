/*
 * Wires a DamageEvaluationChooserView to its two buttons. For each button the constructor finds
 * the view by id, stores it in the target's field, and attaches two listeners, one for clicks and
 * one for touches, both passing the button itself to the target's handlers. unbind() clears the
 * fields, removes both listeners from each button and drops its own references. It runs once and
 * throws if called again.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DamageEvaluationChooserView_ViewBinding implements Unbinder {
  private DamageEvaluationChooserView target;

  private View contractButtonView;

  private View companyButtonView;

  /**
   * Lint's warning about touch listeners that do not call performClick is silenced here; the touch
   * handler returns false, so the button still clicks normally.
   */
  @SuppressLint("ClickableViewAccessibility")
  public DamageEvaluationChooserView_ViewBinding(final DamageEvaluationChooserView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.damage_evaluation_chooser_view_contract_service_button, "field 'evalContractButton', method 'onEvaluationOption', and method 'onEvaluationTouch'");
    target.evalContractButton = Utils.castView(view, R.id.damage_evaluation_chooser_view_contract_service_button, "field 'evalContractButton'", Button.class);
    contractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the view is a Button before the handler gets it, naming both
        // methods in the failure if it is not.
        target.onEvaluationOption(Utils.castParam(p0, "doClick", 0, "onEvaluationOption", 0, Button.class));
      }
    });
    // The touch listener runs before the button's own touch handling, so the target's return value
    // decides whether that handling, and with it the click, still happens.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEvaluationTouch(Utils.castParam(p0, "onTouch", 0, "onEvaluationTouch", 0, Button.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.damage_evaluation_chooser_view_company_offices_button, "field 'evalCompanyButton', method 'onEvaluationOption', and method 'onEvaluationTouch'");
    target.evalCompanyButton = Utils.castView(view, R.id.damage_evaluation_chooser_view_company_offices_button, "field 'evalCompanyButton'", Button.class);
    companyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluationOption(Utils.castParam(p0, "doClick", 0, "onEvaluationOption", 0, Button.class));
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEvaluationTouch(Utils.castParam(p0, "onTouch", 0, "onEvaluationTouch", 0, Button.class), p1);
      }
    });
  }

  @Override
  public void unbind() {
    DamageEvaluationChooserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evalContractButton = null;
    target.evalCompanyButton = null;

    // Both listeners on each button are removed so neither keeps the old target reachable after
    // unbinding.
    contractButtonView.setOnClickListener(null);
    contractButtonView.setOnTouchListener(null);
    contractButtonView = null;
    companyButtonView.setOnClickListener(null);
    companyButtonView.setOnTouchListener(null);
    companyButtonView = null;
  }
}
