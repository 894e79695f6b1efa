/*
 * Binds the views of the glass damage step 2 layout to the matching fields of
 * ReportDamageGlassStep2Fragment and forwards touches on two of them to that fragment's onScroll
 * and onLocationTouch methods. The constructor looks up each view by id in source, casts it to the
 * field's type, and gathers five of the same views into viewsList. unbind() undoes this by nulling
 * every field and detaching both touch listeners, and it throws if it is called a second time.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.glass;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;

public class ReportDamageGlassStep2Fragment_ViewBinding implements Unbinder {
  private ReportDamageGlassStep2Fragment target;

  /**
   * Held only so unbind() can remove the touch listener from the scroll view.
   */
  private View scrollViewTouchTarget;

  /**
   * Held only so unbind() can remove the touch listener from the location field.
   */
  private View locationEditTextTouchTarget;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageGlassStep2Fragment_ViewBinding(final ReportDamageGlassStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup for this id
    // reports every binding that needs it.
    view = Utils.findRequiredView(source, R.id.report_damage_glass_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_glass_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollViewTouchTarget = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The listener returns the fragment's result unchanged, so the fragment decides whether
        // the touch is consumed.
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step2_layout, "field 'mainLayout'", LinearLayout.class);
    target.dateFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step2_date_item, "field 'dateFormItem'", DateFormItem.class);
    // This id has no step 2 prefix, so it is looked up in the same way as the other ids, anywhere
    // under source.
    view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
    target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
    locationEditTextTouchTarget = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onLocationTouch();
      }
    });
    target.damageDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_edit_text, "field 'damageDescriptionEditText'", EditText.class);
    target.whichItemAreDamagedEditText = Utils.findRequiredViewAsType(source, R.id.form_item_which_items_are_damaged_edit_text, "field 'whichItemAreDamagedEditText'", EditText.class);
    target.damageValueView = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step2_damage_value_view, "field 'damageValueView'", DamageValueView.class);
    target.damageValueSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_glass_step2_damage_value_subheader_text_view, "field 'damageValueSubheaderText'", TextView.class);
    // The list holds the date, location, description, damaged items and damage value views in that
    // order; the subheader text and scroll view are left out.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_glass_step2_date_item, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_damage_description_edit_text, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.form_item_which_items_are_damaged_edit_text, "field 'viewsList'"),
        Utils.findRequiredView(source, R.id.report_damage_glass_step2_damage_value_view, "field 'viewsList'")
    );
  }

  @Override
  public void unbind() {
    ReportDamageGlassStep2Fragment target = this.target;
    // A second unbind() fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    target.scrollView = null;
    target.mainLayout = null;
    target.dateFormItem = null;
    target.locationEditText = null;
    target.damageDescriptionEditText = null;
    target.whichItemAreDamagedEditText = null;
    target.damageValueView = null;
    target.damageValueSubheaderText = null;
    target.viewsList = null;

    // The anonymous listeners capture target, so they are removed here so the views stop referring
    // to the fragment.
    scrollViewTouchTarget.setOnTouchListener(null);
    scrollViewTouchTarget = null;
    locationEditTextTouchTarget.setOnTouchListener(null);
    locationEditTextTouchTarget = null;
  }
}
