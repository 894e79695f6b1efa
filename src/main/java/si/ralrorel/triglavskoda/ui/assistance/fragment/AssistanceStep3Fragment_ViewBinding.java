/*
 * Binds AssistanceStep3Fragment's gallery container and wires its two call-center buttons to their
 * click handlers. The buttons are kept in fields here only so unbind can remove their listeners,
 * since the fragment holds no reference to them.
 */
package si.ralrorel.triglavskoda.ui.assistance.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class AssistanceStep3Fragment_ViewBinding implements Unbinder {
    private AssistanceStep3Fragment target;

    private View abroadButton;
    private View sloveniaButton;

    public AssistanceStep3Fragment_ViewBinding(final AssistanceStep3Fragment target, View source) {
        this.target = target;

        target.galleryContainer = Utils.findRequiredViewAsType(source, R.id.assistance_step3_gallery_container, "field 'galleryContainer'", FrameLayout.class);
        abroadButton = Utils.findRequiredView(source, R.id.assistance_step3_helpdesk_abroad_button, "method 'onCallCenterAbroadClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls the handler once.
        abroadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallCenterAbroadClicked();
            }
        });
        sloveniaButton = Utils.findRequiredView(source, R.id.assistance_step3_helpdesk_slovenia_button, "method 'onCallCenterSloveniaClicked'");
        sloveniaButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallCenterSloveniaClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AssistanceStep3Fragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.galleryContainer = null;

        // Removing the listeners drops their references to the fragment held through the captured
        // target.
        abroadButton.setOnClickListener(null);
        abroadButton = null;
        sloveniaButton.setOnClickListener(null);
        sloveniaButton = null;
    }
}
