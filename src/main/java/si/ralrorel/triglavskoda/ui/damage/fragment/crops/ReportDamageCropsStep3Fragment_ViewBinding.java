/*
 * Finds the crops step 3 fragment's views, casts them and puts them in its fields, routes touches
 * on the scroll view to onScroll, and builds the two-entry viewsList. unbind clears the fields and
 * removes the listener.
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
import si.ralrorel.triglavskoda.ui.common.view.BankAccountInputView;
import si.ralrorel.triglavskoda.ui.common.view.FloatingEditText;

public class ReportDamageCropsStep3Fragment_ViewBinding implements Unbinder {
    private ReportDamageCropsStep3Fragment target;

    /**
     * Kept so unbind can remove the scroll view's touch listener.
     */
    private View viewScroll;

    @SuppressLint("ClickableViewAccessibility")
    public ReportDamageCropsStep3Fragment_ViewBinding(final ReportDamageCropsStep3Fragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.report_damage_crops_step3_scroll_view, "field 'scrollView' and method 'onScroll'");
        target.scrollView = Utils.castView(view, R.id.report_damage_crops_step3_scroll_view, "field 'scrollView'", ScrollView.class);
        viewScroll = view;
        view.setOnTouchListener(new View.OnTouchListener() {public boolean onTouch(View touchedView, MotionEvent event) {
            // Returns the result of onScroll, which is false, so the scroll view still scrolls.
            return target.onScroll();
        } });

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step3_layout, "field 'mainLayout'", LinearLayout.class);
        target.bankAccoutTitleText = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step3_bank_account_title_text, "field 'bankAccoutTitleText'", TextView.class);
        target.bankAccount = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step3_bank_account, "field 'bankAccount'", BankAccountInputView.class);
        target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.report_damage_crops_step3_bank_name_edit_text, "field 'bankNameEditText'", FloatingEditText.class);

        // Both views are required, so the filtered list always holds the account view and then the
        // bank name view, the order canNavigateBack relies on.
        target.viewsList = Utils.listFilteringNull(
            Utils.findRequiredView(source, R.id.report_damage_crops_step3_bank_account, "field 'viewsList'")
            , Utils.findRequiredView(source, R.id.report_damage_crops_step3_bank_name_edit_text, "field 'viewsList'")
            );
    }

    @Override
    public void unbind() {
        ReportDamageCropsStep3Fragment target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.scrollView = null;
        target.mainLayout = null;
        target.bankAccoutTitleText = null;
        target.bankAccount = null;
        target.bankNameEditText = null;
        // Once viewsList is null, canNavigateBack refuses navigation instead of validating.
        target.viewsList = null;

        viewScroll.setOnTouchListener(null);
        viewScroll = null;


    }
}
