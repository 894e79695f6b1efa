/*
 * Finds the title and description text views of an event row by id and assigns them to the
 * holder's public fields. unbind nulls both fields and clears the target, so a second unbind
 * throws.
 */
package si.ralrorel.triglavskoda.ui.history.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class ReportHistoryEventItemViewHolder_ViewBinding implements Unbinder {

    private ReportHistoryEventItemViewHolder target;

    @UiThread
    public ReportHistoryEventItemViewHolder_ViewBinding(ReportHistoryEventItemViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.report_history_event_vh_item_title_text, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.report_history_event_vh_item_description_text, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportHistoryEventItemViewHolder target = this.target;
        // The cleared target marks an earlier unbind; repeating it throws rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.description = null;
    }
}
