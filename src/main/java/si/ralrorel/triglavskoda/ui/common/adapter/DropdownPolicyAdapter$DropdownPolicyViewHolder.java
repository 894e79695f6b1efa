/*
 * Holds a policy dropdown row's title and subtitle TextViews, marked by id for a binding class to
 * fill.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.widget.TextView;

import butterknife.BindView;

import si.ralrorel.triglavskoda.R;

public class DropdownPolicyAdapter$DropdownPolicyViewHolder {
  @BindView(R.id.dropdown_policy_item_title_text)
  TextView titleText;

  @BindView(R.id.dropdown_policy_item_subtitle_text)
  TextView subtitleText;
}
