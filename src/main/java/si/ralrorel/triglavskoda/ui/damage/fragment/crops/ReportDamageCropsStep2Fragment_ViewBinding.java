/*
 * Finds each view of the crops step 2 fragment, casts it and puts it in its field, attaches touch
 * listeners that forward to onScroll and onLocationTouch, and builds viewsList. The find and cast
 * helpers throw when a view is missing or has the wrong type. unbind clears every field and
 * removes both listeners.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.crops;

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
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;

public class ReportDamageCropsStep2Fragment_ViewBinding implements Unbinder {
    private ReportDamageCropsStep2Fragment target;

    /**
     * Kept so unbind can remove the scroll view's touch listener.
     */
    private View viewScroll;

    /**
     * Kept so unbind can remove the location field's touch listener.
     */
    private View viewLocationEdit;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCropsStep2Fragment_ViewBinding(final ReportDamageCropsStep2Fragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.report_damage_crops_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_crops_step2_scroll_view, "field 'scrollView'", ScrollView.class);
        viewScroll = view;
        view.setOnTouchListener(new View.OnTouchListener() {public boolean onTouch(View touchedView, MotionEvent event) {
            return target.onScroll();
        } });

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step2_layout, "field 'mainLayout'", LinearLayout.class);
        target.dateFormItem = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step2_date_item, "field 'dateFormItem'", DateFormItem.class);
        target.headerDateTextView = Utils.findRequiredViewAsType(source, R.id.form_item_date_date_header_text, "field 'headerDateTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        viewLocationEdit = view;
        // Returns the result of onLocationTouch, which is false, so the field still handles the
        // touch itself.
        view.setOnTouchListener(new View.OnTouchListener() {public boolean onTouch(View touchedView, MotionEvent event) {
            return target.onLocationTouch();
        } });

        target.damageCauseEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damage_description_edit_text, "field 'damageCauseEditText'", EditText.class);
        target.damagedCropsEditText = Utils.findRequiredViewAsType(source, R.id.form_item_damaged_crops_edit_text, "field 'damagedCropsEditText'", EditText.class);

        // The order date, location, description, crops is the order that validation positions
        // refer to; every view is required, so filtering nulls leaves all four.
        target.viewsList = Utils.listFilteringNull(
            Utils.findRequiredView(source, R.id.report_damage_crops_step2_date_item, "field 'viewsList'")
            , Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'")
            , Utils.findRequiredView(source, R.id.form_item_damage_description_edit_text, "field 'viewsList'")
            , Utils.findRequiredView(source, R.id.form_item_damaged_crops_edit_text, "field 'viewsList'")
            );
    }

    @Override
    public void unbind() {
        ReportDamageCropsStep2Fragment target = this.target;
        // A second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.scrollView = null;
        target.mainLayout = null;
        target.dateFormItem = null;
        target.headerDateTextView = null;
        target.locationEditText = null;
        target.damageCauseEditText = null;
        target.damagedCropsEditText = null;
        // Once viewsList is null, canNavigateBack returns false without validating.
        target.viewsList = null;

        viewScroll.setOnTouchListener(null);
        viewScroll = null;
        viewLocationEdit.setOnTouchListener(null);
        viewLocationEdit = null;


    }
}
