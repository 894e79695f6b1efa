/*
 * Binds the step-three kasko damage report fragment's fields to views in its inflated layout and
 * forwards touches on the scroll view to the fragment's onScroll. The constructor looks up each
 * required view by id, which throws if one is missing or has the wrong type, and keeps the scroll
 * view so unbind can detach its listener. unbind nulls every bound field and may run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageCarKaskoStep3Fragment_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; unbind uses it to reject a second call.
     */
    private ReportDamageCarKaskoStep3Fragment target;

    /**
     * Kept only so unbind can remove the touch listener set on it.
     */
    private View viewScroll;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCarKaskoStep3Fragment_ViewBinding(final ReportDamageCarKaskoStep3Fragment target, View source) {
        this.target = target;

        View view;
        target.peopleCountDropdown = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step3_people_count_dropdown, "field 'peopleCountDropdown'", DropdownItemView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step3_layout, "field 'mainLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.report_damage_car_kasko_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_car_kasko_step3_scroll_view, "field 'scrollView'", ScrollView.class);
        viewScroll = view;
        // The fragment's onScroll returns false, so the touch is not consumed and the ScrollView
        // still scrolls.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onScroll();
            }
        });
        target.policeSeenToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step3_police_seen_toggle, "field 'policeSeenToggle'", ToggleFormItem.class);
        target.policeStationEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step3_police_station_edit_text, "field 'policeStationEditText'", FloatingEditText.class);
        // These eight views are the same objects as the single-view fields where the ids match.
        // findRequiredView throws instead of returning null, so none are filtered out, and the
        // list order is the order the fragment validates in.
        target.viewsList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step3_damage_history_toggle, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step3_people_count_dropdown, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_first_name_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_last_name_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_address_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_other_vehicle_info_registration_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step3_police_seen_toggle, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step3_police_station_edit_text, "field 'viewsList'"));
    }

    @Override
    public void unbind() {
        ReportDamageCarKaskoStep3Fragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.peopleCountDropdown = null;
        target.mainLayout = null;
        target.scrollView = null;
        target.policeSeenToggle = null;
        target.policeStationEditText = null;
        target.viewsList = null;

        // The listener captures the fragment, so it is removed to keep the scroll view from
        // holding the fragment.
        viewScroll.setOnTouchListener(null);
        viewScroll = null;
    }
}
