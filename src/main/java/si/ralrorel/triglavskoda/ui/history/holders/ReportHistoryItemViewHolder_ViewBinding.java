/*
 * Looks up the four views of a report history row by id and assigns them to the holder's public
 * fields. Each lookup throws if its id is missing or its view has a different type. unbind nulls
 * all four fields and drops the target, so the holder can no longer reach the row views.
 */
package si.ralrorel.triglavskoda.ui.history.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class ReportHistoryItemViewHolder_ViewBinding implements Unbinder {

    private ReportHistoryItemViewHolder target;

    @UiThread
    public ReportHistoryItemViewHolder_ViewBinding(ReportHistoryItemViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.report_history_vh_item_title_text, "field 'title'", TextView.class);
        target.accidentCause = Utils.findRequiredViewAsType(source, R.id.report_history_vh_item_accident_cause_text, "field 'accidentCause'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.report_history_vh_item_status_text, "field 'status'", TextView.class);
        target.pollIcon = Utils.findRequiredViewAsType(source, R.id.report_history_vh_item_poll_icon, "field 'pollIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReportHistoryItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.title = null;
        target.accidentCause = null;
        target.status = null;
        target.pollIcon = null;
    }
}
