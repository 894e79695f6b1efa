/*
 * Binds the five required views of the reports history layout into ReportsHistoryActivity's fields
 * by id, checking each view's type, and nulls them all on unbind. The activity gets this binder
 * through ButterKnife.bind(this) in onCreate and calls its unbind from onDestroy through the
 * stored Unbinder.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class ReportsHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReportsHistoryActivity target;

    public ReportsHistoryActivity_ViewBinding(ReportsHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must contain all five views.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reports_history_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.activeContainer = Utils.findRequiredViewAsType(source, R.id.reports_history_active_container, "field 'activeContainer'", LinearLayout.class);
        target.finishedContainer = Utils.findRequiredViewAsType(source, R.id.reports_history_finished_container, "field 'finishedContainer'", LinearLayout.class);
        target.finishedNoDataText = Utils.findRequiredViewAsType(source, R.id.reports_history_finished_no_data_text, "field 'finishedNoDataText'", TextView.class);
        target.activeNoDataText = Utils.findRequiredViewAsType(source, R.id.reports_history_active_no_data_text, "field 'activeNoDataText'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportsHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes a second unbind throw. After this, the activity's
        // view fields are null, so any late access to them fails.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.activeContainer = null;
        target.finishedContainer = null;
        target.finishedNoDataText = null;
        target.activeNoDataText = null;

        super.unbind();
    }
}
