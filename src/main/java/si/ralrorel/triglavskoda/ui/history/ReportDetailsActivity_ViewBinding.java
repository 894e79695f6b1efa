/*
 * Binds the required LinearLayout with id activity_report_details into
 * ReportDetailsActivity.mainLayout and clears it on unbind. If the view is missing or has a
 * different type, findRequiredViewAsType throws during construction.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class ReportDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReportDetailsActivity target;

    public ReportDetailsActivity_ViewBinding(ReportDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_report_details, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReportDetailsActivity target = this.target;
        // Clearing the stored target before the fields makes any second unbind call fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;

        super.unbind();
    }
}
