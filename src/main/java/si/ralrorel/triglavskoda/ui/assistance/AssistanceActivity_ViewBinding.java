/*
 * Connects the four option buttons of AssistanceActivity's layout to its onOptionClicked handler,
 * and disconnects them again. The constructor looks up each required view by id, keeps it in a
 * field, and installs a debouncing click listener that casts the clicked view to CircleButtonView
 * before calling the handler. Unbind clears the target, removes every listener and nulls the
 * fields before handing over to the superclass.
 */
package si.ralrorel.triglavskoda.ui.assistance;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;

public class AssistanceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AssistanceActivity target;

    public AssistanceActivity_ViewBinding(AssistanceActivity target, View source) {
        // The superclass binds the views shared with BaseActivity before this class adds the
        // option buttons.
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description string names the handler in that
        // error message.
        view = Utils.findRequiredView(source, R.id.assistance_car_button, "method 'onOptionClicked'");
        carButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam fails with a message naming doClick and onOptionClicked if the clicked
                // view is not a CircleButtonView.
                target.onOptionClicked(Utils.castParam(p0, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.assistance_home_button, "method 'onOptionClicked'");
        homeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOptionClicked(Utils.castParam(p0, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.assistance_bike_button, "method 'onOptionClicked'");
        bikeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOptionClicked(Utils.castParam(p0, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.assistance_zzpt_button, "method 'onOptionClicked'");
        zzptButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOptionClicked(Utils.castParam(p0, "doClick", 0, "onOptionClicked", 0, CircleButtonView.class));
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently clearing the bindings again.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops the listener's reference to the activity before the view
        // field is cleared.
        carButton.setOnClickListener(null);
        carButton = null;
        homeButton.setOnClickListener(null);
        homeButton = null;
        bikeButton.setOnClickListener(null);
        bikeButton = null;
        zzptButton.setOnClickListener(null);
        zzptButton = null;
        super.unbind();
    }

    private View carButton;
    private View homeButton;
    private View bikeButton;
    private View zzptButton;
}
