/*
 * Connects HistoryPhotosFragment to its layout by looking up the five image views and the five
 * slot layouts by id. It stores them as lists ordered from slot 1 to slot 5, and the fragment
 * relies on that order to match attachment indexes. unbind nulls those lists and may run only
 * once.
 */
package si.ralrorel.triglavskoda.ui.history.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class HistoryPhotosFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private HistoryPhotosFragment target;

    @UiThread
    public HistoryPhotosFragment_ViewBinding(HistoryPhotosFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong type, so a layout
        // without all five image views fails here, not later in the fragment.
        target.imageViewsList = Utils.listFilteringNull(Utils.<ImageView>findRequiredViewAsType(source, R.id.history_photos_photo_1_image, "field 'imageViewsList'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.history_photos_photo_2_image, "field 'imageViewsList'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.history_photos_photo_3_image, "field 'imageViewsList'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.history_photos_photo_4_image, "field 'imageViewsList'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.history_photos_photo_5_image, "field 'imageViewsList'", ImageView.class));
        // The slot layouts are listed in the same order as the images, so index n in both lists
        // refers to the same slot.
        target.imageLayoutsList = Utils.listFilteringNull(Utils.<LinearLayout>findRequiredViewAsType(source, R.id.history_photos_photo_1_layout, "field 'imageLayoutsList'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.history_photos_photo_2_layout, "field 'imageLayoutsList'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.history_photos_photo_3_layout, "field 'imageLayoutsList'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.history_photos_photo_4_layout, "field 'imageLayoutsList'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.history_photos_photo_5_layout, "field 'imageLayoutsList'", LinearLayout.class));
    }

    @Override
    public void unbind() {
        HistoryPhotosFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewsList = null;
        target.imageLayoutsList = null;
    }
}
