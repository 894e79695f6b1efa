/*
 * Holds the title and end-date text views of one policy row in a RecyclerView list.
 */
package si.ralrorel.triglavskoda.ui.profile.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavskoda.R;

public class PolicyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.profile_policy_vh_title)
    public TextView title;
    @BindView(R.id.profile_policy_vh_end_date)
    public TextView endDate;

    public PolicyViewHolder(View itemView) {
        super(itemView);
        // Fills both fields from the row's view when the holder is created, before any data is
        // shown.
        ButterKnife.bind(this, itemView);
    }
}
