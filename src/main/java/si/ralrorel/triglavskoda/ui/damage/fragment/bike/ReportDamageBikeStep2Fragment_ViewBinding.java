/*
 * Connects ReportDamageBikeStep2Fragment to its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and assigns it to the fragment. It also hooks
 * the location field, scroll view and description field to the fragment's touch handlers.
 * viewsList is filled with eight views in a fixed order, and FormValidator's results index into
 * that order. unbind clears every field and the three listeners, and it can run only once.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.bike;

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

public class ReportDamageBikeStep2Fragment_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a second unbind call finds it null and throws.
     */
    private ReportDamageBikeStep2Fragment target;

    /**
     * view2, view3 and view4 hold the location field, scroll view and description field, whose
     * touch listeners unbind removes.
     */
    private View view2;

    private View view3;

    private View view4;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageBikeStep2Fragment_ViewBinding(final ReportDamageBikeStep2Fragment target, final View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        this.view2 = view;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // Every touch event on the location field goes to onLocationTouch, which returns
                // false so the field still handles the event.
                return target.onLocationTouch();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_damage_bike_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_bike_step2_scroll_view, "field 'scrollView'", ScrollView.class);
        this.view3 = view;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // onScroll returns false, so the ScrollView still scrolls.
                return target.onScroll();
            }
        });
        // Views without handlers are found and cast in one step.
        target.driverIsSameToggle = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_driver_same_toggle, "field 'driverIsSameToggle'", ToggleFormItem.class);
        target.driverFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_first_name_edit_text, "field 'driverFirstNameEdit'", FloatingEditText.class);
        target.driverLastNameEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_last_name_edit_text, "field 'driverLastNameEdit'", FloatingEditText.class);
        target.driverAddressEdit = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_address_edit_text, "field 'driverAddressEdit'", FloatingEditText.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_layout, "field 'mainLayout'", LinearLayout.class);
        target.accidentCauseDropdown = Utils.findRequiredViewAsType(source, R.id.report_damage_bike_step2_accident_cause_dropdown, "field 'accidentCauseDropdown'", DropdownItemView.class);
        target.accidentDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_description_title_text, "field 'accidentDescriptionTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText' and method 'onEditTextTouch'");
        target.accidentDescriptionEditText = Utils.castView(view, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText'", EditText.class);
        this.view4 = view;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // The event is passed on because onEditTextTouch checks it for ACTION_UP.
                return target.onEditTextTouch(v, event);
            }
        });
        // Eight views in a fixed order that canNavigateBack's index relies on; the time and date
        // item is bound only here and not to a field. Views that are also fields are looked up
        // again by the same id.
        target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.report_damage_bike_step2_driver_same_toggle, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_bike_step2_first_name_edit_text, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_bike_step2_last_name_edit_text, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_bike_step2_address_edit_text, "field 'viewsList'"), Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_bike_step2_time_date_item, "field 'viewsList'"), Utils.findRequiredView(source, R.id.report_damage_bike_step2_accident_cause_dropdown, "field 'viewsList'"), Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'viewsList'"));
    }

    @Override
    public void unbind()
    {
        final ReportDamageBikeStep2Fragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.locationEditText = null;
        target.scrollView = null;
        target.driverIsSameToggle = null;
        target.driverFirstNameEdit = null;
        target.driverLastNameEdit = null;
        target.driverAddressEdit = null;
        target.mainLayout = null;
        target.accidentCauseDropdown = null;
        target.accidentDescriptionTitleText = null;
        target.accidentDescriptionEditText = null;
        // With viewsList null, canNavigateBack returns false.
        target.viewsList = null;

        // Listeners are removed from the kept views so they no longer call into the fragment.
        this.view2.setOnTouchListener(null);
        this.view2 = null;
        this.view3.setOnTouchListener(null);
        this.view3 = null;
        this.view4.setOnTouchListener(null);
        this.view4 = null;
    }
}
