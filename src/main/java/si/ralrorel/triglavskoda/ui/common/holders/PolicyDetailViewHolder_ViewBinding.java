/*
 * Fills PolicyDetailViewHolder's two text fields by looking up required views in the source view
 * by id, and clears them again on unbind.
 */
package si.ralrorel.triglavskoda.ui.common.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class PolicyDetailViewHolder_ViewBinding implements Unbinder {
	private PolicyDetailViewHolder target;

	public PolicyDetailViewHolder_ViewBinding(PolicyDetailViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
		// names the field in the message.
		target.titleText = Utils.findRequiredViewAsType(source, R.id.recycler_item_policy_detail_title_text, "field 'titleText'", TextView.class);
		target.valueText = Utils.findRequiredViewAsType(source, R.id.recycler_item_policy_detail_value_text, "field 'valueText'", TextView.class);
	}

	@Override
	public void unbind() {
		PolicyDetailViewHolder target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleText = null;
		target.valueText = null;
	}
}
