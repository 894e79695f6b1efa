/*
 * Connects the twelve damage-option buttons in the given layout to one handler on
 * ReportDamageActivity, and later detaches them. The constructor looks up each button by resource
 * id and keeps a reference to it. It then installs a debouncing click listener that casts the
 * clicked view to CircleButtonView and passes it to onOptionClicked, so the activity tells the
 * options apart only by the view it receives. unbind may run only once after construction: it
 * clears the target, removes every listener and drops the view references, then lets the base
 * class release its own bindings.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;

public class ReportDamageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses it as the flag that bindings are
   * still live.
   */
  private ReportDamageActivity target;

  /**
   * Each button view is kept only so unbind can remove the listener installed on it; nothing else
   * reads these fields.
   */
  private View carButtonView;

  private View homeButtonView;

  private View bikeButtonView;

  private View accidentInsuranceButtonView;

  private View worldHealthInsuranceButtonView;

  private View computerButtonView;

  private View machineButtonView;

  private View burglaryButtonView;

  private View glassButtonView;

  private View animalButtonView;

  private View cropsButtonView;

  private View animalSocialButtonView;

  public ReportDamageActivity_ViewBinding(final ReportDamageActivity target, View source) {
    // The base class binds first; unbind reverses this order, clearing the listeners here before
    // calling super.unbind().
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // labels the binding in that error.
    view = Utils.findRequiredView(source, R.id.report_damage_car_button, "method 'onOptionClicked'");
    carButtonView = view;
    // The debouncing listener lets a burst of rapid taps reach onOptionClicked only once, rather
    // than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam throws, naming doClick and onOptionClicked in its message, if the view is not
        // a CircleButtonView, so every id bound here must be a CircleButtonView in the layout.
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_home_button, "method 'onOptionClicked'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_bike_button, "method 'onOptionClicked'");
    bikeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_accident_insurance_button, "method 'onOptionClicked'");
    accidentInsuranceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_world_health_insurance_button, "method 'onOptionClicked'");
    worldHealthInsuranceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_computer_button, "method 'onOptionClicked'");
    computerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_machine_button, "method 'onOptionClicked'");
    machineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_burglary_button, "method 'onOptionClicked'");
    burglaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_glass_button, "method 'onOptionClicked'");
    glassButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_animal_button, "method 'onOptionClicked'");
    animalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_crops_button, "method 'onOptionClicked'");
    cropsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
    // The last of the twelve buttons gets the same handler; onOptionClicked must branch on the
    // view to tell it apart from the animal button above.
    view = Utils.findRequiredView(source, R.id.report_damage_animal_social_button, "method 'onOptionClicked'");
    animalSocialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionClicked(Utils.castParam(v, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of dereferencing the view fields that the first call
    // already nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled, so a view that outlives this binding
    // can no longer call into the activity.
    carButtonView.setOnClickListener(null);
    carButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    bikeButtonView.setOnClickListener(null);
    bikeButtonView = null;
    accidentInsuranceButtonView.setOnClickListener(null);
    accidentInsuranceButtonView = null;
    worldHealthInsuranceButtonView.setOnClickListener(null);
    worldHealthInsuranceButtonView = null;
    computerButtonView.setOnClickListener(null);
    computerButtonView = null;
    machineButtonView.setOnClickListener(null);
    machineButtonView = null;
    burglaryButtonView.setOnClickListener(null);
    burglaryButtonView = null;
    glassButtonView.setOnClickListener(null);
    glassButtonView = null;
    animalButtonView.setOnClickListener(null);
    animalButtonView = null;
    cropsButtonView.setOnClickListener(null);
    cropsButtonView = null;
    animalSocialButtonView.setOnClickListener(null);
    animalSocialButtonView = null;

    // Base bindings are released last, after every button has been detached.
    super.unbind();
  }
}
