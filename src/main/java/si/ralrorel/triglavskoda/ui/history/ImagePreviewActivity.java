/*
 * Shows a full-screen, zoomable preview of one report photo that arrives through a sticky
 * PhotoSelectedEvent. The event's own image is displayed at once. It is then replaced by the full
 * image: from the local Realm store if one is saved under the report id and photo index, or else
 * downloaded through LoaderManager, with this activity receiving the result. A downloaded
 * attachment is Base64-decoded, shown and saved under the same key, so the next preview of that
 * photo takes the local path. Tapping the image or pressing back closes the screen with a fade.
 */
package si.ralrorel.triglavskoda.ui.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.LoaderManager;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.db.model.ReportDetailImage;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.OnLoadAttachementCallback;
import si.ralrorel.triglavskoda.ui.BaseActivity;
import si.ralrorel.triglavskoda.ui.common.view.TouchImageView;
import si.ralrorel.triglavskoda.ui.enums.ActivityTransitionType;
import si.ralrorel.triglavskoda.ui.history.preview.PhotoSelectedEvent;

public class ImagePreviewActivity extends BaseActivity implements OnLoadAttachementCallback {

    @BindView(R.id.image_preview_image_view)
    TouchImageView imageView;

    /**
     * Photo position and report id taken from the event; they key both the local lookup in
     * onCreate and the save in onLoadAttachmentSuccess, so they are set before the download is
     * requested.
     */
    private int imageIndex;
    private String reportId;

    @OnClick(R.id.image_preview_image_view)
    protected void onImageClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so every close, including the tap on the image, goes through the
        // fade-out transition.
        finishWithTransition(ActivityTransitionType.FADE_OUT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        hideToolbar();
        hideNavigationLayout();
        imageView.setMaxZoom(8);

        PhotoSelectedEvent event = EventBus.getDefault().getStickyEvent(PhotoSelectedEvent.class);
        // Without an event or an image the screen stays empty, and this returns before the sticky
        // event is removed at the end of onCreate.
        if(event == null || event.getImage() == null) {
            return;
        }
        // The event's image is shown immediately while the full image is looked up or fetched.
        Glide.with(this).load(event.getImage()).into(imageView);

        imageIndex = event.getPosition();
        // The event's title is used as the report id.
        reportId = event.getTitle();

        ReportDetailImage detailImage = RealmController.get().getReportDetailImage(reportId, imageIndex);
        if(detailImage != null && detailImage.getImageBytes() != null) {
            // Saved bytes are turned into a bitmap by Glide; the imageView null check covers a
            // result that arrives after the view binding has been cleared.
            Glide.with(this).asBitmap().load(detailImage.getImageBytes()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap b, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    if(imageView != null){
                        imageView.setImageBitmap(b);
                        imageView.setAllowZoom(true);
                    }
                }
            });
        } else {
            // Nothing saved locally, so the attachment is requested and the result comes back in
            // onLoadAttachmentSuccess or onLoadFailure.
            LoaderManager.getReportAttachement(this, event.getTitle(), imageIndex, this);
        }


        // Consumed here so a later launch does not reuse the same photo.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onLoadAttachmentSuccess(Attachment attachment) {
        if(isFinishing())
            return;

        // The attachment content is Base64 text; it is decoded once, and the same bytes are both
        // displayed and saved.
        final byte[] imageBytes = Base64.decode(attachment.getContent().getBytes(), Base64.DEFAULT);
        Glide.with(this).asBitmap().load(imageBytes).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap b, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                if(imageView != null) {
                    imageView.setImageBitmap(b);
                    imageView.setAllowZoom(true);
                }
            }
        });
        // Saved under reportId and imageIndex, which onCreate uses for the local lookup.
        RealmController.get().saveReportDetailImage(reportId, imageBytes, imageIndex);
    }

    @Override
    public void onLoadFailure(FailureTypeEnum type) {
        // On failure the event's image stays on screen, but zoom is still switched on.
        if(imageView != null){
            imageView.setAllowZoom(true);
        }
    }
}
