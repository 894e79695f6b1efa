/*
 * Binds the step-two kasko damage report fragment's fields to views in its inflated layout and
 * sends touch events on three of those views to fragment methods, using ButterKnife's Unbinder
 * contract. The constructor looks up each view by id, which throws if a required view is missing
 * or has the wrong type, then stores it in the matching fragment field. The location, scroll and
 * description views are also kept here so that unbind can remove their touch listeners. unbind may
 * run only once; after it, the fragment holds no view references.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.car.kasko;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.DropdownItemView;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;
import si.ralrorel.triglavskoda.ui.common.view.ToggleFormItem;

public class ReportDamageCarKaskoStep2Fragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind checks it to reject a second call.
     */
    private ReportDamageCarKaskoStep2Fragment target;

    /**
     * These three views are kept only so unbind can detach the touch listeners set on them.
     */
    private View viewLocationEdit;
    private View viewScroll;
    private View viewAccidentDescription;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCarKaskoStep2Fragment_ViewBinding(final ReportDamageCarKaskoStep2Fragment target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the exception message if the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        viewLocationEdit = view;
        // The listener ignores the view and event and returns the fragment's result, so
        // onLocationTouch decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onLocationTouch();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_car_kasko_step2_scroll_view, "field 'scrollView'", ScrollView.class);
        viewScroll = view;
        // The listener returns onScroll's result, so the fragment decides whether the ScrollView
        // still handles the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onScroll();
            }
        });
        target.accidentCauseDropdown = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_accident_cause_dropdown, "field 'accidentCauseDropdown'", DropdownItemView.class);
        target.accidentDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_description_title_text, "field 'accidentDescriptionTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText' and method 'onEditTextTouch'");
        target.accidentDescriptionEditText = Utils.castView(view, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText'", EditText.class);
        viewAccidentDescription = view;
        // Unlike the other two listeners, this one passes the touched view and the event through
        // to the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onEditTextTouch(v, event);
            }
        });
        target.driverSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_driver_same_toggle, "field 'driverSameToggle'", ToggleFormItem.class);
        target.driverFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_first_name_edit_text, "field 'driverFirstNameEdit'", FloatingEditText.class);
        target.driverLastNameEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_last_name_edit_text, "field 'driverLastNameEdit'", FloatingEditText.class);
        target.driverAddressEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_address_edit_text, "field 'driverAddressEdit'", FloatingEditText.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_car_kasko_step2_layout, "field 'mainLayout'", LinearLayout.class);
        // Each id is looked up again, so the list holds the same view objects as fields such as
        // driverSameToggle. findRequiredView throws instead of returning null, so the null filter
        // leaves all nine views in this order. The order is the position order seen by any code
        // that walks the list.
        target.viewsList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_driver_involved_view, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_driver_same_toggle, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_first_name_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_last_name_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_address_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_accident_cause_dropdown, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_car_kasko_step2_time_date_item, "field 'viewsList'"));
    }

    @Override
    public void unbind() {
        ReportDamageCarKaskoStep2Fragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping views alive after its view hierarchy
        // is gone.
        target.locationEditText = null;
        target.scrollView = null;
        target.accidentCauseDropdown = null;
        target.accidentDescriptionTitleText = null;
        target.accidentDescriptionEditText = null;
        target.driverSameToggle = null;
        target.driverFirstNameEdit = null;
        target.driverLastNameEdit = null;
        target.driverAddressEdit = null;
        target.mainLayout = null;
        target.viewsList = null;

        // The anonymous listeners capture the fragment, so they are detached to stop the views
        // from keeping it reachable.
        viewLocationEdit.setOnTouchListener(null);
        viewLocationEdit = null;
        viewScroll.setOnTouchListener(null);
        viewScroll = null;
        viewAccidentDescription.setOnTouchListener(null);
        viewAccidentDescription = null;
    }
}
