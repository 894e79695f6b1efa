/*
 * Binds ImagePreviewActivity's layout by finding the required preview view, casting it into
 * imageView and routing its clicks to onImageClicked. unbind reverses both steps and may run only
 * once. A missing view or a wrong type makes the Utils calls throw while binding.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.TouchImageView;

public class ImagePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImagePreviewActivity target;

    /**
     * Kept separately so unbind can detach the click listener after the target's field has already
     * been cleared.
     */
    private View imagePreviewView;

    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image_preview_image_view, "field 'imageView' and method 'onImageClicked'");
        target.imageView = Utils.castView(view, R.id.image_preview_image_view, "field 'imageView'", TouchImageView.class);
        imagePreviewView = view;
        // Butter Knife's debouncing listener filters out rapid repeat taps, so the back action
        // starts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // Nulling the target first makes a second unbind call throw instead of clearing things
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        imagePreviewView.setOnClickListener(null);
        imagePreviewView = null;

        super.unbind();
    }
}
