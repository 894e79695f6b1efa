/*
 * Holds the title and description text views of one history event row, which ButterKnife finds
 * when the holder is built from the row view.
 */
package si.ralrorel.triglavskoda.ui.history.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavskoda.R;

public class ReportHistoryEventItemViewHolder {

    @BindView(R.id.report_history_event_vh_item_description_text)
    public TextView description;

    @BindView(R.id.report_history_event_vh_item_title_text)
    public TextView title;

    /**
     * The view passed in must contain both ids, or binding throws.
     */
    public ReportHistoryEventItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
