/*
 * Looks up a policy row's title and end-date views by ID and stores them in the PolicyViewHolder's
 * fields. Unbind sets both fields back to null and drops its own reference, so it works only once.
 */
package si.ralrorel.triglavskoda.ui.profile.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class PolicyViewHolder_ViewBinding implements Unbinder {
    private PolicyViewHolder target;

    public PolicyViewHolder_ViewBinding(PolicyViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.profile_policy_vh_title, "field 'title'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.profile_policy_vh_end_date, "field 'endDate'", TextView.class);
    }

    @Override
    public void unbind() {
        PolicyViewHolder target = this.target;
        // Calling unbind again throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.endDate = null;
    }
}
