/*
 * Connects a ReportDamageHouseStep2Fragment to the views of its inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment's fields, and attaches touch
 * listeners that forward to the fragment's handlers; unbind reverses all of this. The three views
 * that get listeners are also kept here, because unbind must detach those listeners after the
 * fragment's own fields have been cleared. The fragment's view list is built from eight ids,
 * including a date-time item that has no field of its own, so any code indexing into that list
 * sees the views in exactly this order.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.house;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DamageValueView;
import si.ralrorel.triglavskoda.ui.common.view.DamagedItemFormView;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageHouseStep2Fragment_ViewBinding implements Unbinder {
  private ReportDamageHouseStep2Fragment target;

  /**
   * Kept so unbind can remove the description field's touch listener after the fragment's own
   * reference to it has been set to null.
   */
  private View accidentDescriptionTouchView;

  private View locationTouchView;

  private View scrollTouchView;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageHouseStep2Fragment_ViewBinding(final ReportDamageHouseStep2Fragment target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field, and the handler method where one
    // is involved, if the id is absent from source, so a layout missing any of these ids fails at
    // bind time.
    View view;
    target.damageValueView = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_damage_value_view, "field 'damageValueView'", DamageValueView.class);
    target.causeDropdownView = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_cause_dropdown, "field 'causeDropdownView'", DropdownItemView.class);
    target.damagedItemFormView = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_damaged_items_view, "field 'damagedItemFormView'", DamagedItemFormView.class);
    target.damageValueSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_damage_value_subheader_text, "field 'damageValueSubheaderText'", TextView.class);
    target.accidentDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_description_title_text, "field 'accidentDescriptionTitleText'", TextView.class);
    // The description field is looked up once as a plain View so that the same instance can be
    // cast for the field, remembered for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText' and method 'onEditTextTouch'");
    target.accidentDescriptionEditText = Utils.castView(view, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText'", EditText.class);
    accidentDescriptionTouchView = view;
    // The fragment's onEditTextTouch receives the touched view and the event, and its boolean
    // result tells Android whether the touch was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onEditTextTouch(touchedView, event);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_layout, "field 'mainLayout'", LinearLayout.class);
    target.policeTourDoneToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_reported_to_police_toggle, "field 'policeTourDoneToggle'", ToggleFormItem.class);
    target.policeStationEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_house_step2_police_station_edit_text, "field 'policeStationEditText'", FloatingEditText.class);
    view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
    target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
    locationTouchView = view;
    // Unlike the description listener, this one ignores the view and event and simply returns the
    // result of onLocationTouch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onLocationTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_damage_house_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    target.scrollView = Utils.castView(view, R.id.report_damage_house_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    scrollTouchView = view;
    // Every touch on the scroll view goes to onScroll, whose result decides whether the scroll
    // view still handles the gesture itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onScroll();
      }
    });
    // The list looks up again the views already bound above and adds the date-time item that has
    // no field; the order here is the order the fragment's list holds.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_damage_house_step2_damage_value_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step2_time_date_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step2_cause_dropdown, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step2_damaged_items_view, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step2_reported_to_police_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_house_step2_police_station_edit_text, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    ReportDamageHouseStep2Fragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a destroyed layout; fragment
    // code that reads them afterwards sees null.
    target.damageValueView = null;
    target.causeDropdownView = null;
    target.damagedItemFormView = null;
    target.damageValueSubheaderText = null;
    target.accidentDescriptionTitleText = null;
    target.accidentDescriptionEditText = null;
    target.mainLayout = null;
    target.policeTourDoneToggle = null;
    target.policeStationEditText = null;
    target.locationEditText = null;
    target.scrollView = null;
    target.viewsList = null;

    // Listeners are removed through the references kept here, because the fragment's copies were
    // just set to null.
    accidentDescriptionTouchView.setOnTouchListener(null);
    accidentDescriptionTouchView = null;
    locationTouchView.setOnTouchListener(null);
    locationTouchView = null;
    scrollTouchView.setOnTouchListener(null);
    scrollTouchView = null;
  }
}
