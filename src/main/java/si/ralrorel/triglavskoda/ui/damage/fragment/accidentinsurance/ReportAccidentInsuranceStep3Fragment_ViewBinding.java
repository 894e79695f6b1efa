/*
 * Binds the step-three fragment for ButterKnife. It finds the scroll view, the bank-name field,
 * the main layout and the two-item viewsList by id in the inflated root, and sends scroll-view
 * touches to onScroll. unbind clears those fields and detaches the listener, and throws if called
 * twice.
 */
package si.ralrorel.triglavskoda.ui.damage.fragment.accidentinsurance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportAccidentInsuranceStep3Fragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private ReportAccidentInsuranceStep3Fragment target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View scrollViewTouchView;

    @SuppressLint("ClickableViewAccessibility")
    public ReportAccidentInsuranceStep3Fragment_ViewBinding(final ReportAccidentInsuranceStep3Fragment target, View source) {
        this.target = target;

        // The scroll view is looked up once and serves both the field and the listener.
        // findRequiredView throws if the id is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.report_accident_insurance_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_accident_insurance_step3_scroll_view, "field 'scrollView'", ScrollView.class);
        scrollViewTouchView = view;
        // onScroll's false is passed back, so the ScrollView still scrolls.
        scrollViewTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onScroll();
            }
        });

        target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.form_item_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_accident_insurance_step3_layout, "field 'mainLayout'", LinearLayout.class);

        // The list is built as bank account, then bank name, and that is the order validation
        // reports positions in.
        target.viewsList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.report_accident_insurance_step3_bank_account, "field 'viewsList'"), Utils.findRequiredView(source, R.id.form_item_bank_name_edit_text, "field 'viewsList'"));
    }

    /**
     * A second call throws IllegalStateException, because target is null after the first.
     */
    @Override
    public void unbind() {
        ReportAccidentInsuranceStep3Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.bankNameEditText = null;
        target.mainLayout = null;
        target.viewsList = null;

        scrollViewTouchView.setOnTouchListener(null);
        scrollViewTouchView = null;
    }
}
