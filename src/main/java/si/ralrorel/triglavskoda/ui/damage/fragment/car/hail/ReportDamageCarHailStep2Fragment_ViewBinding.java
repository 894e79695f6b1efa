/*
 * Binds the hail report's step 2 views into ReportDamageCarHailStep2Fragment and releases them
 * again. The constructor looks up each view by id in the inflated root and fills the fragment's
 * fields and viewsList. It also forwards touches on the location field and the scroll view to
 * onLocationTouch and onScroll. unbind clears the fields, removes both listeners and throws if
 * called a second time.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.hail;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DamageEvaluationChooserView;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.OfficeTextView;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageCarHailStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there rejects a second unbind.
   */
  private ReportDamageCarHailStep2Fragment target;

  /**
   * Both views are kept only so unbind can remove their touch listeners.
   */
  private View locationEditTouchView;

  private View scrollTouchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageCarHailStep2Fragment_ViewBinding(
      final ReportDamageCarHailStep2Fragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException naming the field and method if the id is absent, and
    // castView does the same for a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
    target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
    locationEditTouchView = view;
    // Each touch event on the field calls onLocationTouch, and its return value decides whether
    // the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onLocationTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_car_hail_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_car_hail_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollTouchView = view;
    // The scroll view's listener hides the keyboard through onScroll, which returns false and so
    // leaves the event for scrolling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onScroll();
      }
    });
    target.officeTextView = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step2_office_view, "field 'officeTextView'", OfficeTextView.class);
    target.damageEvaluationChooserView = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step2_damage_evaluation_chooser_view, "field 'damageEvaluationChooserView'", DamageEvaluationChooserView.class);
    target.dataSharingToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step2_data_sharing_toggle, "field 'dataSharingToggle'", ToggleFormItem.class);
    target.damageEvaluationSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_car_hail_step2_damage_evaluation_subheader_text, "field 'damageEvaluationSubheaderText'", TextView.class);
    // Order follows the BindViews annotation: time/date, consent toggle, location, chooser,
    // office. canNavigateBack indexes this list, so reordering changes which view it scrolls to.
    // The toggle, location and chooser are also bound as single fields above.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_car_hail_step2_time_date_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_car_hail_step2_data_sharing_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_car_hail_step2_damage_evaluation_chooser_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_car_hail_step2_office_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageCarHailStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationEditText = null;
    target.scrollView = null;
    target.officeTextView = null;
    target.damageEvaluationChooserView = null;
    target.dataSharingToggle = null;
    target.damageEvaluationSubheaderText = null;
    target.viewsList = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    locationEditTouchView.setOnTouchListener(null);
    locationEditTouchView = null;
    scrollTouchView.setOnTouchListener(null);
    scrollTouchView = null;
  }
}
