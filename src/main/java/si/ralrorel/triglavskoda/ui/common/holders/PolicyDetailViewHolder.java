/*
 * Holds the title and value text views of one policy detail row. The constructor has ButterKnife
 * fill both fields from the given item view through the matching
 * PolicyDetailViewHolder_ViewBinding class.
 */
package si.ralrorel.triglavskoda.ui.common.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavskoda.R;

public class PolicyDetailViewHolder
{
    @BindView(R.id.recycler_item_policy_detail_title_text)
    public TextView titleText;

    @BindView(R.id.recycler_item_policy_detail_value_text)
    public TextView valueText;

    public PolicyDetailViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
