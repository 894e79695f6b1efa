/*
 * Connects the Step 2 burglary report fragment to its inflated layout. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the fragment, then
 * attaches touch, item-click and click listeners that forward to fragment methods. Views that
 * carry listeners are also kept in private fields so unbind can detach them later. The constructor
 * must run on an inflated layout before the fragment uses its fields, and unbind may run at most
 * once afterwards, clearing both the fragment's references and the listeners.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.burglary;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.TimeDateFormItem;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageBurglaryStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReportDamageBurglaryStep2Fragment target;

  /**
   * Views that received listeners are kept here so unbind can remove those listeners after the
   * fragment's own fields are cleared.
   */
  private View viewScrollView;

  private View viewLocationEditText;

  private View viewDamageItemListView;

  /**
   * The add button has no fragment field, so this is the only reference kept to it.
   */
  private View viewAddDamageItem;

  @SuppressLint("ClickableViewAccessibility")
  public ReportDamageBurglaryStep2Fragment_ViewBinding(
      final ReportDamageBurglaryStep2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method from this
    // description when the id is absent from the layout, so a layout change fails at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.report_damage_burglary_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
    // castView throws if the view found under this id is not a ScrollView.
    target.scrollView = Utils.castView(view, R.id.report_damage_burglary_step2_scroll_view, "field 'scrollView'", ScrollView.class);
    viewScrollView = view;
    // The fragment's onScroll result is returned unchanged: true consumes the touch, while false
    // lets the ScrollView handle scrolling as usual.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScroll();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step2_layout, "field 'mainLayout'", LinearLayout.class);
    target.burglaryTimeDate = Utils.findRequiredViewAsType(source, R.id.report_burglary_step2_burglary_time_date, "field 'burglaryTimeDate'", TimeDateFormItem.class);
    // Like the scroll view, the location field both fills a fragment field and gets a touch
    // listener, which forwards to onLocationTouch.
    view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
    target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
    viewLocationEditText = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onLocationTouch();
      }
    });
    target.policeTourDoneToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step2_police_tour_done_toggle, "field 'policeTourDoneToggle'", ToggleFormItem.class);
    target.policeTourTimeSubHeader = Utils.findRequiredViewAsType(source, R.id.report_damaged_burglary_step2_police_tour_time_sub_header, "field 'policeTourTimeSubHeader'", TextView.class);
    target.policeTourTimeDate = Utils.findRequiredViewAsType(source, R.id.report_burglary_step2_police_tour_time_date_item, "field 'policeTourTimeDate'", TimeDateFormItem.class);
    target.policeStationEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step2_police_station_edit_text, "field 'policeStationEditText'", FloatingEditText.class);
    target.burglaryPlaceEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step2_burglary_place_edit_text, "field 'burglaryPlaceEditText'", FloatingEditText.class);
    target.burglaryWayEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step2_burglary_way_edit_text, "field 'burglaryWayEditText'", FloatingEditText.class);
    target.dorLockedToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step2_dor_locked_toggle, "field 'dorLockedToggle'", ToggleFormItem.class);
    target.burglaryTraceToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_burglary_step2_burglary_trace_toggle, "field 'burglaryTraceToggle'", ToggleFormItem.class);
    target.burglaryDamagedItemEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_burglary_step2_burglary_damaged_item_edit_text, "field 'burglaryDamagedItemEditText'", FloatingEditText.class);
    target.listViewTitle = Utils.findRequiredViewAsType(source, R.id.form_item_damage_list_view_title_text, "field 'listViewTitle'", TextView.class);
    // Item clicks on the damage list are passed to the fragment's onItemClick with all four
    // arguments unchanged.
    view = Utils.findRequiredView(source, R.id.damage_item_list_view, "field 'damageItemListView' and method 'onItemClick'");
    target.damageItemListView = Utils.castView(view, R.id.damage_item_list_view, "field 'damageItemListView'", ListView.class);
    viewDamageItemListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddDamageItem, "method 'onClick'");
    viewAddDamageItem = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, which guards against duplicate onClick calls from near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // viewsList holds 11 of the bound views in this fixed order. listFilteringNull drops nulls,
    // but findRequiredView never returns null, so every entry is present. The scroll view, main
    // layout, police tour sub-header and list title are left out. Each id here is looked up in the
    // same source as the single fields above, so list entries and fields refer to the same view
    // objects.
    target.viewsList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.report_burglary_step2_burglary_time_date, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step2_police_tour_done_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_burglary_step2_police_tour_time_date_item, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step2_police_station_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step2_burglary_place_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step2_burglary_way_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step2_dor_locked_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.report_damage_burglary_step2_burglary_trace_toggle, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.form_item_damage_burglary_step2_burglary_damaged_item_edit_text, "field 'viewsList'"), 
        Utils.findRequiredView(source, R.id.damage_item_list_view, "field 'viewsList'"));
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled first while the fragment is still reachable
    // for clearing its fields.
    ReportDamageBurglaryStep2Fragment target = this.target;
    // A second call finds target null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the fragment from holding views of a discarded layout;
    // fragment code that reads them after this gets null.
    target.scrollView = null;
    target.mainLayout = null;
    target.burglaryTimeDate = null;
    target.locationEditText = null;
    target.policeTourDoneToggle = null;
    target.policeTourTimeSubHeader = null;
    target.policeTourTimeDate = null;
    target.policeStationEditText = null;
    target.burglaryPlaceEditText = null;
    target.burglaryWayEditText = null;
    target.dorLockedToggle = null;
    target.burglaryTraceToggle = null;
    target.burglaryDamagedItemEditText = null;
    target.listViewTitle = null;
    target.damageItemListView = null;
    target.viewsList = null;

    // The listeners are anonymous classes that hold the fragment, so removing them also cuts the
    // view-to-fragment references.
    viewScrollView.setOnTouchListener(null);
    viewScrollView = null;
    viewLocationEditText.setOnTouchListener(null);
    viewLocationEditText = null;
    ((AdapterView<?>) viewDamageItemListView).setOnItemClickListener(null);
    viewDamageItemListView = null;
    viewAddDamageItem.setOnClickListener(null);
    viewAddDamageItem = null;
  }
}
