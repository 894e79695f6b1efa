/*
 * Binds the title and subtitle TextViews of a policy dropdown row to the fields of
 * DropdownAdapter.DropdownPolicyViewHolder and clears them again. The constructor looks each view
 * up by id and fails when one is missing or is not a TextView. unbind nulls the fields and the
 * target, so a second call throws IllegalStateException.
 */
package si.ralrorel.triglavskoda.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DropdownAdapter$DropdownPolicyViewHolder_ViewBinding implements Unbinder {
  private DropdownAdapter.DropdownPolicyViewHolder target;

  public DropdownAdapter$DropdownPolicyViewHolder_ViewBinding(DropdownAdapter.DropdownPolicyViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.dropdown_policy_item_title_text, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.dropdown_policy_item_subtitle_text, "field 'subtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    DropdownAdapter.DropdownPolicyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.titleText = null;
    target.subtitleText = null;
  }
}
