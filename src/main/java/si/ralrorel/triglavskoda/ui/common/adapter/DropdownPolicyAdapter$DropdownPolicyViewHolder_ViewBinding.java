/*
 * Fills the title and subtitle fields of a DropdownPolicyAdapter$DropdownPolicyViewHolder from a
 * row view and clears them again. The constructor looks each view up by id and fails when one is
 * missing or is not a TextView. unbind throws IllegalStateException when there is no target;
 * otherwise it nulls both fields.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DropdownPolicyAdapter$DropdownPolicyViewHolder_ViewBinding implements Unbinder {
  private DropdownPolicyAdapter$DropdownPolicyViewHolder target;

  public DropdownPolicyAdapter$DropdownPolicyViewHolder_ViewBinding(
      DropdownPolicyAdapter$DropdownPolicyViewHolder holder, View source) {
    // The holder is kept so that unbind can reach its fields.
    this.target = holder;

    holder.titleText = Utils.findRequiredViewAsType(source, R.id.dropdown_policy_item_title_text, "field 'titleText'", TextView.class);
    holder.subtitleText = Utils.findRequiredViewAsType(source, R.id.dropdown_policy_item_subtitle_text, "field 'subtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    DropdownPolicyAdapter$DropdownPolicyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.subtitleText = null;
  }
}
