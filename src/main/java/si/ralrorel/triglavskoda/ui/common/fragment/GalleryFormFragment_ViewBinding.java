/*
 * Binds GalleryFormFragment's annotated fields to views in the inflated layout by id, and routes
 * clicks on the delete button and the empty placeholder to onImageDelete and onPreviewClicked.
 * unbind reverses this by nulling every field and detaching both listeners, and a second call
 * throws IllegalStateException.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class GalleryFormFragment_ViewBinding implements Unbinder {
  private GalleryFormFragment target;

  private View deleteImageButtonView;

  private View emptyLayoutView;

  /**
   * Each required lookup throws if the id is missing or has the wrong type, so a layout without
   * any of these views fails at bind time.
   */
  public GalleryFormFragment_ViewBinding(final GalleryFormFragment target, View source) {
    this.target = target;

    View view;
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.form_item_gallery_preview_image, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.form_item_gallery_preview_image_delete_button, "field 'deleteImageButton' and method 'onImageDelete'");
    target.deleteImageButton = Utils.castView(view, R.id.form_item_gallery_preview_image_delete_button, "field 'deleteImageButton'", ImageView.class);
    deleteImageButtonView = view;
    // DebouncingOnClickListener filters repeated taps that arrive in quick succession before
    // calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageDelete();
      }
    });
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.form_item_gallery_description_text, "field 'descriptionText'", TextView.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.form_item_gallery_preview_frame_layout, "field 'previewLayout'", FrameLayout.class);
    target.placeholderDescriptionText = Utils.findRequiredViewAsType(source, R.id.form_item_placeholder_description, "field 'placeholderDescriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.form_item_gallery_empty_layout, "field 'emptyLayout' and method 'onPreviewClicked'");
    target.emptyLayout = Utils.castView(view, R.id.form_item_gallery_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClicked();
      }
    });
    // All five lookups are required and so non-null, which means the list always holds the slot
    // views in order, indexes 0 to 4.
    target.imageViewsList = Utils.listFilteringNull(Utils.<ImageView>findRequiredViewAsType(source, R.id.form_item_gallery_photo_1_image, "field 'imageViewsList'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.form_item_gallery_photo_2_image, "field 'imageViewsList'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.form_item_gallery_photo_3_image, "field 'imageViewsList'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.form_item_gallery_photo_4_image, "field 'imageViewsList'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.form_item_gallery_photo_5_image, "field 'imageViewsList'", ImageView.class));
  }

  @Override
  public void unbind() {
    GalleryFormFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.deleteImageButton = null;
    target.descriptionText = null;
    target.previewLayout = null;
    target.placeholderDescriptionText = null;
    target.emptyLayout = null;
    target.imageViewsList = null;

    // The stored views are kept only so their listeners can be removed here.
    deleteImageButtonView.setOnClickListener(null);
    deleteImageButtonView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
