/*
 * Wires the check-status button to onCheckStatus through a debouncing click listener, and keeps
 * the view so unbind can detach that listener. Unbind throws if called twice.
 */
package si.ralrorel.triglavskoda.ui.assistance;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;

public class AssistanceCompletedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AssistanceCompletedActivity target;

    public AssistanceCompletedActivity_ViewBinding(AssistanceCompletedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.assistance_completed_check_status_button, "method 'onCheckStatus'");
        checkStatusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckStatus();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        checkStatusButton.setOnClickListener(null);
        checkStatusButton = null;
        super.unbind();
    }

    private View checkStatusButton;
}
