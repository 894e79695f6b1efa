/*
 * Binds the step-two computer fragment to its inflated layout. Each field is looked up by id in
 * the source view, and a missing view or a wrong type fails the bind. The scroll view and the
 * location field get touch listeners that forward to onScroll and onLocationTouch. viewsList is
 * built in the order date, location, description, affected items, damage value, which is the order
 * validation positions refer to. unbind nulls every field, detaches both listeners, and throws if
 * called a second time.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.computer;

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

/**
 * ReportDamageComputerStep2Fragment_ViewBinding class which initiates all views of ReportDamageComputerStep2Fragment.
 */
public class ReportDamageComputerStep2Fragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind uses null to detect a repeated call.
     */
    private ReportDamageComputerStep2Fragment target;
    /**
     * Kept, like locationTouchTarget, so unbind can detach each listener from the exact view it
     * was set on.
     */
    private View scrollViewTouchTarget;
    private View locationTouchTarget;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageComputerStep2Fragment_ViewBinding(final ReportDamageComputerStep2Fragment target, View source) {
        this.target = target;

        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        View view = Utils.findRequiredView(source, R.id.report_damage_computer_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_computer_step2_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewTouchTarget = view;
        scrollViewTouchTarget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The listener returns onScroll's false result, so the scroll view still scrolls.
                return target.onScroll();
            }
        });

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step2_layout, "field 'mainLayout'", LinearLayout.class);
        target.dateFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step2_date_item, "field 'dateFormItem'", DateFormItem.class);

        // The same view serves as the locationEditText field and as the touch target for
        // onLocationTouch.
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        locationTouchTarget = view;
        locationTouchTarget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Every touch event on the field calls onLocationTouch, whatever its action; the
                // false result lets the field handle the touch as usual.
                return target.onLocationTouch();
            }
        });

        target.damageDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_edit_text, "field 'damageDescriptionEditText'", EditText.class);
        target.whichItemAreDamagedEditText = Utils.findRequiredViewAsType(source, R.id.form_item_which_items_are_damaged_edit_text, "field 'whichItemAreDamagedEditText'", EditText.class);
        target.damageValueView = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step2_damage_value_view, "field 'damageValueView'", DamageValueView.class);
        target.damageValueSubheaderText = Utils.findRequiredViewAsType(source, R.id.report_damage_computer_step2_damage_value_subheader_text, "field 'damageValueSubheaderText'", TextView.class);

        // Each lookup is required, so all five views are present in the list. The date item,
        // location field and damage value view are also bound above as separate fields, so both
        // references point to the same view objects.
        target.viewsList = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.report_damage_computer_step2_date_item, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_damage_description_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.form_item_which_items_are_damaged_edit_text, "field 'viewsList'"),
                Utils.findRequiredView(source, R.id.report_damage_computer_step2_damage_value_view, "field 'viewsList'")
        );
    }

    @Override
    public void unbind() {
        ReportDamageComputerStep2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first means a later unbind finds null and throws.
        this.target = null;

        target.scrollView = null;
        target.mainLayout = null;
        target.dateFormItem = null;
        target.locationEditText = null;
        target.damageDescriptionEditText = null;
        target.whichItemAreDamagedEditText = null;
        target.damageValueView = null;
        target.damageValueSubheaderText = null;
        // Nulling viewsList makes canNavigateBack return false after the view is gone.
        target.viewsList = null;

        // The anonymous listeners hold the fragment through the captured target, so they are
        // detached here and the views stop calling into it.
        scrollViewTouchTarget.setOnTouchListener(null);
        scrollViewTouchTarget = null;

        locationTouchTarget.setOnTouchListener(null);
        locationTouchTarget = null;
    }
}
