/*
 * Wires the views of the animal damage step-two layout into the fields of
 * ReportDamageAnimalStep2Fragment. It also routes touches on the scroll view and on the location
 * field to the fragment. The constructor must run against an inflated layout: it fills every
 * field, attaches two touch listeners and builds viewsList. unbind reverses this exactly once,
 * clearing the fields and listeners; a second call throws because target is already null.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.animal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;

public class ReportDamageAnimalStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private ReportDamageAnimalStep2Fragment target;

  /**
   * Kept so unbind can detach the touch listener without looking the view up again.
   */
  private View boundScrollView;

  private View boundLocationEdit;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageAnimalStep2Fragment_ViewBinding(final ReportDamageAnimalStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent, so a
    // layout without this scroll view cannot be bound.
    view = Utils.findRequiredView(source, R.id.report_damage_animal_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_animal_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    boundScrollView = view;
    // The listener passes back whatever onScroll returns, so that method alone decides whether the
    // touch is consumed or left to the scroll view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step2_layout, "field 'mainLayout'", LinearLayout.class);
    target.dateFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_animal_step2_date_item, "field 'dateFormItem'", DateFormItem.class);
    target.dateHeaderText = Utils.findRequiredViewAsType(source, R.id.form_item_date_date_header_text, "field 'dateHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
    target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
    boundLocationEdit = view;
    // As with the scroll view, onLocationTouch's return value decides whether the location field
    // still handles the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onLocationTouch();
      }
    });
    target.damageCauseEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_animal_step3_damage_description_edit_text, "field 'damageCauseEditText'", FloatingEditText.class);
    target.animalTypeFloatingText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_animal_step3_type_edit_text, "field 'animalTypeFloatingText'", FloatingEditText.class);
    target.animalNumberFloatingText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_animal_step3_animal_number_edit_text, "field 'animalNumberFloatingText'", FloatingEditText.class);
    // Built from the same ids in the same order as the fragment's list, so an index into viewsList
    // always picks the same form field. The date item and the location field appear both here and
    // in their own fields.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_animal_step2_date_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_animal_step3_damage_description_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_animal_step3_type_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_animal_step3_animal_number_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageAnimalStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mainLayout = null;
    target.dateFormItem = null;
    target.dateHeaderText = null;
    target.locationEditText = null;
    target.damageCauseEditText = null;
    target.animalTypeFloatingText = null;
    target.animalNumberFloatingText = null;
    target.viewsList = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reach it after unbind.
    boundScrollView.setOnTouchListener(null);
    boundScrollView = null;
    boundLocationEdit.setOnTouchListener(null);
    boundLocationEdit = null;
  }
}
