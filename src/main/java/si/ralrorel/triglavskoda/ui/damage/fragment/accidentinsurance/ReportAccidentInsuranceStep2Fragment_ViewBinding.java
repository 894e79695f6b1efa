/*
 * Binds the step-two fragment's views for ButterKnife. Each field is looked up by id in the
 * inflated root. The scroll view, location field and description field also get touch listeners
 * that call onScroll, onLocationTouch and onEditTextTouch. viewsList is built from three ids in a
 * fixed order. unbind nulls every bound field and removes the three listeners.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.EditText;
import si.ralrorel.triglavskoda.ui.common.view.LocationEditText;

public class ReportAccidentInsuranceStep2Fragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ReportAccidentInsuranceStep2Fragment target;

    /**
     * These three references let unbind detach each listener from the exact view it was set on.
     */
    private View scrollViewTouchView;

    private View locationEditTextTouchView;

    private View descriptionEditTextTouchView;

    @SuppressLint("ClickableViewAccessibility")
    public ReportAccidentInsuranceStep2Fragment_ViewBinding(final ReportAccidentInsuranceStep2Fragment target, View source) {
        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_accident_insurance_step2_layout, "field 'mainLayout'", LinearLayout.class);

        // findRequiredView throws if the inflated layout lacks the id, so a missing view fails
        // here rather than later in the fragment.
        View view = Utils.findRequiredView(source, R.id.report_accident_insurance_step2_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_accident_insurance_step2_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewTouchView = view;
        scrollViewTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onScroll();
            }
        });

        // The local view variable is reused for each view that gets a listener, and each one is
        // stored in its own field before the next lookup.
        view = Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'locationEditText' and method 'onLocationTouch'");
        target.locationEditText = Utils.castView(view, R.id.location_with_maps_location_edit, "field 'locationEditText'", LocationEditText.class);
        locationEditTextTouchView = view;
        locationEditTextTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onLocationTouch();
            }
        });

        target.accidentDescriptionTitleText = Utils.findRequiredViewAsType(source, R.id.form_item_accident_description_title_text, "field 'accidentDescriptionTitleText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText' and method 'onEditTextTouch'");
        target.accidentDescriptionEditText = Utils.castView(view, R.id.form_item_accident_description_edit_text, "field 'accidentDescriptionEditText'", EditText.class);
        descriptionEditTextTouchView = view;
        // Unlike the other two listeners, this one passes the touched view and event through. It
        // returns the handler's false, so the field still processes the touch.
        descriptionEditTextTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onEditTextTouch(touchedView, event);
            }
        });

        // The list order (time/date item, description, location) is the order validation reports
        // positions in. The description and location views appear both here and in their own
        // fields.
        target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.report_accident_insurance_step2_time_date_item, "field 'viewsList'"), Utils.findRequiredView(source, R.id.form_item_accident_description_edit_text, "field 'viewsList'"), Utils.findRequiredView(source, R.id.location_with_maps_location_edit, "field 'viewsList'"));
    }

    /**
     * A second call throws IllegalStateException. The fields are nulled first, then each listener
     * is removed and its reference dropped.
     */
    @Override
    public void unbind() {
        ReportAccidentInsuranceStep2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.scrollView = null;
        target.locationEditText = null;
        target.accidentDescriptionTitleText = null;
        target.accidentDescriptionEditText = null;
        target.viewsList = null;

        scrollViewTouchView.setOnTouchListener(null);
        scrollViewTouchView = null;
        locationEditTextTouchView.setOnTouchListener(null);
        locationEditTextTouchView = null;
        descriptionEditTextTouchView.setOnTouchListener(null);
        descriptionEditTextTouchView = null;
    }
}
