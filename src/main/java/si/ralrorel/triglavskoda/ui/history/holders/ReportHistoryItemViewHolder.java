/*
 * Holds the title, accident cause, status and poll icon views of one report history row, bound by
 * ButterKnife from the row view passed to the constructor.
 */
package si.ralrorel.triglavskoda.ui.history.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavskoda.R;

public class ReportHistoryItemViewHolder {

    @BindView(R.id.report_history_vh_item_accident_cause_text)
    public TextView accidentCause;

    @BindView(R.id.report_history_vh_item_poll_icon)
    public ImageView pollIcon;

    @BindView(R.id.report_history_vh_item_status_text)
    public TextView status;

    @BindView(R.id.report_history_vh_item_title_text)
    public TextView title;

    /**
     * All four ids must exist in the given view, or binding throws.
     */
    public ReportHistoryItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
