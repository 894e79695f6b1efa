/*
 * Shows a row of up to five photo slots for one step of a report form, with a large preview of the
 * selected photo and a placeholder when there are none. Tapping an empty slot checks storage and
 * camera permissions, then starts a photo activity; its result is processed in a PhotoResultTask
 * and placed into the next free slot through resultCallback. The photos and photoPaths lists are
 * indexed by slot, and photoCount tracks how many slots are filled. Each add or delete is saved to
 * Realm under the report type and step. On view creation, loadSavedPhotos restores the saved
 * photos in the same slot order.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.App;
import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.db.RealmController;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;
import si.ralrorel.triglavskoda.data.models.BitmapWithExtras;
import si.ralrorel.triglavskoda.data.models.SelectedPhoto;
import si.ralrorel.triglavskoda.ui.callback.BitmapListener;
import si.ralrorel.triglavskoda.ui.callback.BitmapWithExtrasListener;
import si.ralrorel.triglavskoda.ui.helper2.AnalyticsTracker;
import si.ralrorel.triglavskoda.util.PhotoUtils;

/**
 * Photo form item
 */

public class GalleryFormFragment extends Fragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Puts the slot count, report type and step into the arguments bundle, so they survive
     * fragment recreation; onCreate reads them back with defaults of 5 and 1.
     */
    public static GalleryFormFragment newInstance(final int imagesCount, final ReportTypeEnum reportType, final int reportStep) {
        GalleryFormFragment fragment = new GalleryFormFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGES_COUNT, imagesCount);
        args.putSerializable(REPORT_TYPE, reportType);
        args.putInt(REPORT_STEP, reportStep);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Argument keys; the report type and step read from them are also the key under which photos
     * are saved to and loaded from Realm.
     */
    private static final String IMAGES_COUNT = "ImagesCount";
    private static final String REPORT_TYPE = "si.ralrorel.triglavskoda.ReportFormType";
    private static final String REPORT_STEP = "si.ralrorel.triglavskoda.ReportStep";

    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult tell their own
     * callbacks apart.
     */
    private static final int RESULT_PHOTO = 858;

    private static final int MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE = 107;

    private App app;

    /**
     * Layout mode: onCreateView handles only 0 (no slots), 3 (middle slots 1 to 3) and 5 (slots 0
     * to 4); any other value leaves every slot without a listener or tag.
     */
    private int imagesCount;
    private LoadingDialogFragment loadingDialog;
    /**
     * True from PhotoResultTask.onPreExecute until its onPostExecute, so onResume knows to show
     * the loading dialog.
     */
    private boolean loading;

    private ReportTypeEnum reportType;
    private int reportStep;
    /**
     * Set in onCreate for the home, kasko, hail and bike damage types; it makes the description
     * visible and turns refreshDescriptionColor into a check that at least one photo exists.
     */
    private boolean descriptionRequired;

    /**
     * Slot views in display order; a view's index is also its slot position in photos and
     * photoPaths and in its SelectedPhoto tag.
     */
    @BindViews({R.id.form_item_gallery_photo_1_image, R.id.form_item_gallery_photo_2_image, R.id.form_item_gallery_photo_3_image, R.id.form_item_gallery_photo_4_image, R.id.form_item_gallery_photo_5_image})
    List<ImageView> imageViewsList;

    @BindView(R.id.form_item_gallery_preview_image)
    ImageView previewImage;

    @BindView(R.id.form_item_gallery_preview_frame_layout)
    FrameLayout previewLayout;

    @BindView(R.id.form_item_gallery_preview_image_delete_button)
    ImageView deleteImageButton;

    @BindView(R.id.form_item_gallery_empty_layout)
    LinearLayout emptyLayout;

    @BindView(R.id.form_item_gallery_description_text)
    TextView descriptionText;

    @BindView(R.id.form_item_placeholder_description)
    TextView placeholderDescriptionText;

    private Unbinder unbinder;

    /**
     * Filled slots stay packed from the first usable slot, so the next free slot is photoCount in
     * 5 mode and photoCount + 1 in 3 mode; for example, with two photos in 3 mode, slots 1 and 2
     * are filled and slot 3 is next.
     */
    private int photoCount;
    /**
     * Always five entries, with null for an empty slot; built in onCreateView.
     */
    List<BitmapWithExtras> photos;
    private List<String> photoPaths;

    /**
     * Set only by addPhoto, so a photo result that arrives when this instance never called
     * addPhoto is dropped in onPostExecute.
     */
    private BitmapWithExtrasListener resultCallback;

    /**
     * Size of the empty placeholder when the photo was requested; it is passed as the maximum
     * bounds for processing and stored on the photo.
     */
    private int photoWidth = 0;
    private int photoHeight = 0;

    /**
     * Returns true only when no other slot holds an equal non-null path, meaning the file at slot
     * n is not shared; for paths [a, b, a, null, null], n = 0 gives false and n = 1 gives true.
     * onImageDelete deletes the file only when this returns true.
     */
    private boolean isDuplicatePath(int n) {
        for (int i = 0; i < photoPaths.size(); i++) {
            if (i != n) {
                if ((photoPaths.get(i) != null && photoPaths.get(i).equals(photoPaths.get(n)))) return false;
            }
        }
        return true;
    }

    private boolean hasPhotos() {
        return photoCount != 0;
    }

    public GalleryFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getActivity().getApplication();

        if (getArguments() != null) {
            // Missing keys fall back to five slots and step 1; reportType may stay null, and it
            // then matches none of the enum checks.
            imagesCount = getArguments().getInt(IMAGES_COUNT, 5);
            reportType = (ReportTypeEnum) getArguments().getSerializable(REPORT_TYPE);
            reportStep = getArguments().getInt(REPORT_STEP, 1);
            // Only these four report types make a photo mandatory.
            if (reportType == ReportTypeEnum.DAMAGE_HOME || reportType == ReportTypeEnum.DAMAGE_CAR_KASKO || reportType == ReportTypeEnum.DAMAGE_CAR_HAIL || reportType == ReportTypeEnum.DAMAGE_BIKE) {
                descriptionRequired = true;
            }
        }

        // A builder with no detections enabled builds an empty policy, and setting it replaces the
        // VM policy for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_form, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Animal reports use their own placeholder prompt; all other types keep the text from the
        // layout.
        if (reportType == ReportTypeEnum.ANIMAL_SOCIAL || reportType == ReportTypeEnum.ANIMAL) {
            placeholderDescriptionText.setText(R.string.form_item_add_animal_documentation);
        }

        if (descriptionRequired) {
            descriptionText.setVisibility(View.VISIBLE);
            if (reportType == ReportTypeEnum.DAMAGE_HOME) {
                descriptionText.setText(R.string.form_item_mandatory_house_number);
            } else {
                descriptionText.setText(R.string.form_item_mandatory_photo);
            }
        }
        // With no slots, the row containers and the description are hidden, and no slot gets a
        // tag, so only the preview and placeholder remain.
        if (imagesCount == 0) {
            descriptionText.setVisibility(View.GONE);
            for (ImageView iv : imageViewsList) {
                ((View) iv.getParent()).setVisibility(View.GONE);
            }
        } else if (imagesCount == 3) {
            // Slots 0 and 4 are made INVISIBLE rather than GONE, so they keep their space while
            // only the three middle slots are usable.
            for (int i = 0; i < imageViewsList.size(); i++) {
                if (i == 0 || i == 4) {
                    ((View) imageViewsList.get(i).getParent()).setVisibility(View.INVISIBLE);
                } else {
                    imageViewsList.get(i).setOnClickListener(this);
                    // The tag carries the slot position and the set and in-preview flags that
                    // onClick, onImageDelete and the load callbacks read and update.
                    imageViewsList.get(i).setTag(new SelectedPhoto(i));
                }
            }
        } else if (imagesCount == 5) {
            for (int i = 0; i < imageViewsList.size(); i++) {
                imageViewsList.get(i).setOnClickListener(this);
                imageViewsList.get(i).setTag(new SelectedPhoto(i));
            }
        }

        // The lists are filled with five nulls so that set(position, …) works for any slot and the
        // index always equals the slot.
        photos = new ArrayList<>(5);
        while (photos.size() < 5) {
            photos.add(null);
        }
        photoPaths = new ArrayList<>(5);
        while (photoPaths.size() < 5) {
            photoPaths.add(null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load saved photos shortly after the view has been created
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread after the delay; if the view was destroyed in the
                // meantime, the bindings are null and loadSavedPhotos returns at its
                // imageViewsList check.
                loadSavedPhotos();
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            // Nulls every bound view field; the async callbacks check isAdded or imageViewsList
            // before touching views.
            unbinder.unbind();
        }
    }

    @OnClick(R.id.form_item_gallery_empty_layout)
    protected void onPreviewClicked() {
        try{
            // Tapping the placeholder acts like tapping the first usable slot, slot 0 in 5 mode
            // and slot 1 in 3 mode, which starts adding a photo.
            imageViewsList.get(imagesCount == 5 ? 0 : 1).performClick();
        }catch(Exception e)
        {
            e.toString();
        }
    }

    @OnClick(R.id.form_item_gallery_preview_image_delete_button)
    protected void onImageDelete() {
        // The preview's tag holds the slot position of the previewed photo, or null when nothing
        // is previewed, in which case there is nothing to delete.
        Integer position = (Integer) previewImage.getTag();
        if (position == null) {
            return;
        }
        SelectedPhoto selectedPhoto = (SelectedPhoto) imageViewsList.get(position).getTag();

        imageViewsList.get(position).setScaleType(ImageView.ScaleType.CENTER);
        imageViewsList.get(position).setImageResource(R.drawable.gallery_2);
        selectedPhoto.setSet(false);
        selectedPhoto.setInPreview(false);
        imageViewsList.get(position).setImageAlpha(255);

        // Checked before the slot is cleared, so the file stays on disk while another slot still
        // refers to the same path.
        if (isDuplicatePath(selectedPhoto.getPosition())) {
            PhotoUtils.deletePhoto(getContext(), photos.get(selectedPhoto.getPosition()).getPath(), true);
        }

        photos.set(selectedPhoto.getPosition(), null);
        photoPaths.set(selectedPhoto.getPosition(), null);
        previewImage.setImageBitmap(null);
        previewImage.setTag(null);
        // photoCount is decremented only after the slot is cleared, so the comparisons below use
        // the new count.
        photoCount--;
        updatePreviewVisibility();

        if (photoCount > 0) {

            // This branch handles removing the last filled slot, where nothing needs to shift and
            // the preview moves to the slot before it. Example: in 5 mode with slots 0 to 3
            // filled, deleting slot 3 leaves photoCount at 3, which matches the position, so slot
            // 2 is previewed.
            if (selectedPhoto.getPosition() == (imagesCount == 5 ? photoCount : photoCount + 1)) {
                ImageView imageView = imageViewsList.get(selectedPhoto.getPosition() - 1);
                SelectedPhoto selectedPhotoEdit = (SelectedPhoto) imageView.getTag();
                selectedPhotoEdit.setInPreview(true);
                imageView.setImageAlpha(128);
                previewImage.setTag(selectedPhoto.getPosition() - 1);
                previewImage.setImageBitmap(photos.get(selectedPhoto.getPosition() - 1).getBitmap());
            } else {
                // Otherwise, each later photo moves down one slot to keep the slots packed.
                // Example: in 5 mode with slots 0 to 3 filled, deleting slot 1 leaves photoCount
                // at 3; i runs 2 then 3, moving slot 2 to 1 and slot 3 to 2.
                for (int i = selectedPhoto.getPosition() + 1; i <= (imagesCount == 5 ? photoCount : photoCount+1); i++) {
                    ImageView current = imageViewsList.get(i);
                    current.setScaleType(ImageView.ScaleType.CENTER);
                    current.setImageResource(R.drawable.gallery_2);
                    SelectedPhoto selectedPhotoCurrent = (SelectedPhoto) current.getTag();
                    selectedPhotoCurrent.setInPreview(false);
                    selectedPhotoCurrent.setSet(false);
                    current.setImageAlpha(255);

                    ImageView previous = imageViewsList.get(i - 1);
                    previous.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    previous.setImageBitmap(photos.get(i).getBitmap());
                    SelectedPhoto selectedPhotoPrevious = (SelectedPhoto) previous.getTag();
                    selectedPhotoPrevious.setSet(true);

                    photos.set(i - 1, photos.get(i));
                    photoPaths.set(i - 1, photoPaths.get(i));
                    photos.set(i, null);
                    photoPaths.set(i, null);

                    // On the last move, the photo that just shifted becomes the preview, because
                    // the deleted slot's preview was already cleared above.
                    if (i == (imagesCount == 5 ? photoCount : photoCount + 1)) {
                        selectedPhotoPrevious.setInPreview(true);
                        previous.setImageAlpha(128);
                        previewImage.setTag(selectedPhotoPrevious.getPosition());
                        previewImage.setImageBitmap(photos.get(i - 1).getBitmap());
                    }
                }
            }
        }

        // Saves the packed order and updates the description color in both branches, including
        // when the last photo was removed.
        savePhotos();
    }

    /**
     * Swaps between the preview and the empty placeholder based only on photoCount.
     */
    private void updatePreviewVisibility() {
        if (photoCount == 0) {
            previewLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the dialog while a PhotoResultTask started in onActivityResult is still running;
        // loadingDialog is created once and reused.
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFragment.newInstance();
            }
            loadingDialog.show(getChildFragmentManager(), "galleryLoadingDialog");
        }
    }

    @Override
    public void onClick(View v) {
        // Slots hidden in 3 mode, or in an unsupported count, have no tag and are ignored.
        if (v.getTag() == null) {
            return;
        }
        SelectedPhoto tag = (SelectedPhoto) v.getTag();
        if (tag.isSet()) {
            // A filled slot that is already in preview is left as it is; any other filled slot
            // takes over the preview, and resetPreview first restores the previous slot.
            if (!tag.isInPreview()) {
                resetPreview();
                previewImage.setImageBitmap(photos.get(tag.getPosition()).getBitmap());
                previewImage.setTag(tag.getPosition());

                ImageView imageView = (ImageView) v;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(photos.get(tag.getPosition()).getBitmap());
                tag.setInPreview(true);
                imageView.setImageAlpha(128);
            }

        } else {
            // An empty slot starts adding a photo, but the result goes to the next free slot, not
            // necessarily the one that was tapped.
            String[] params = new String[2];
            params[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            params[1] = Manifest.permission.CAMERA;
            if (!hasPermissions(getContext(), params)) {
                this.requestPermissions(params, MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);
                return;
            }
            addPhoto();
        }
    }

    /**
     * Restores the slot currently shown in the preview to full opacity with its own bitmap and
     * clears its in-preview flag; it does nothing when no slot is previewed.
     */
    private void resetPreview() {
        Integer pos = (Integer) previewImage.getTag();
        if (pos != null) {
            ImageView imageView = imageViewsList.get(pos);
            imageView.setImageAlpha(255);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(photos.get(pos).getBitmap());
            ((SelectedPhoto) imageView.getTag()).setInPreview(false);
        }
    }

    /**
     * A value of 0 equals PackageManager.PERMISSION_GRANTED; a null context or null array returns
     * true, so the permission request is skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE: {
                // Only the first result, for the storage permission, decides whether the photo
                // flow continues; a denial sends the user to the app's system settings.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addPhoto();
                } else {
                    openAppSettings();
                }
                return;
            }
            default:
                openAppSettings();
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant the permissions.
     */
    public void openAppSettings(){
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    private void addPhoto() {
        AnalyticsTracker.sendCategoryEvent("Dodaj sliko");
        // The placeholder's current pixel size is captured now, because onActivityResult passes
        // these fields to PhotoResultTask.
        photoWidth = emptyLayout.getWidth();
        photoHeight = emptyLayout.getHeight();
        resultCallback = new BitmapWithExtrasListener() {
            @Override
            public void onBitmapWithExtrasReady(BitmapWithExtras photo) {
                if (!isAdded()) {
                    return;
                }
                // The photo goes into the next free slot, which keeps the slots packed.
                int pos = imagesCount == 5 ? photoCount : photoCount + 1;
                ImageView imageView = imageViewsList.get(pos);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(photo.getBitmap());
                imageView.setImageAlpha(128);
                SelectedPhoto selectedPhoto = (SelectedPhoto) imageView.getTag();
                selectedPhoto.setSet(true);
                selectedPhoto.setInPreview(true);
                photo.setWidth(photoWidth);
                photo.setHeight(photoHeight);
                photos.set(pos, photo);
                photoPaths.set(pos, photo.getPath());
                // photoCount is incremented before the preview tag below is computed, so
                // photoCount - 1 in 5 mode and photoCount in 3 mode both equal pos.
                photoCount++;

                updatePreviewVisibility();

                // This must run while the preview tag still holds the old slot, so that slot is
                // restored before the new one takes the preview.
                resetPreview();

                previewImage.setTag(imagesCount == 5 ? photoCount - 1 : photoCount);
                previewImage.setImageBitmap(photo.getBitmap());
            }
        };
        // If no photo intent can be built, an error dialog is shown and the callback set above is
        // never used.
        Intent takePictureIntent = PhotoUtils.createPhotoIntent(getContext(), reportType);
        if (takePictureIntent != null) {
            startActivityForResult(takePictureIntent, RESULT_PHOTO);
            // The flag is cleared before leaving for the photo activity and again in
            // onActivityResult.
            app.setLockScreenRequired(false);
        } else {
            ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(R.string.general_error);
            fragment.show(getChildFragmentManager(), "galleryErrorMessageDialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_PHOTO:
                app.setLockScreenRequired(false);
                // Every RESULT_PHOTO result, whatever its resultCode, is handed to the task, which
                // receives the bounds captured in addPhoto.
                new PhotoResultTask(resultCode, data, photoWidth, photoHeight).execute();
                break;
            default:
                break;
        }
    }

    /**
     * Processes a photo result off the main thread, then on the main thread places the photo
     * through resultCallback, saves it and clears the loading state.
     */
    private class PhotoResultTask extends AsyncTask<Void, Void, BitmapWithExtras> {

        private int resultCode;
        private Intent resultData;
        private int maxWidth;
        private int maxHeight;

        public PhotoResultTask(int resultCode, Intent resultData, int maxWidth, int maxHeight) {
            this.resultCode = resultCode;
            this.resultData = resultData;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        protected BitmapWithExtras doInBackground(Void... voids) {
            // The current photoPaths list is passed along with the result and the bounds.
            return PhotoUtils.processPhotoResult(getContext(), resultCode, resultData, maxWidth, maxHeight, photoPaths);
        }

        @Override
        protected void onPostExecute(BitmapWithExtras photo) {
            super.onPostExecute(photo);
            this.resultData = null;
            // The photo is placed only if it has a bitmap and the fragment is still attached with
            // bound views; otherwise it is dropped, but the loading state below is still cleared.
            if (photo != null && photo.getBitmap() != null && resultCallback != null && isAdded() && imageViewsList != null) {
                resultCallback.onBitmapWithExtrasReady(photo);
                savePhotos();
            }
            if (loadingDialog != null && isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs synchronously inside execute(), on the main thread, so loading is
            // already true when onResume runs after the photo activity returns.
            loading = true;
        }
    }

    /**
     * Decodes the bitmap for one saved photo in the background and passes the result, which may be
     * null, to the callback on the main thread.
     */
    private class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

        private BitmapListener callback;
        private BitmapWithExtras photo;

        public BitmapLoadTask(BitmapListener callback, BitmapWithExtras photo) {
            this.photo = photo;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return PhotoUtils.loadBitmap(getContext(), photo);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (callback != null) {
                callback.onBitmapReady(bitmap);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads saved gallery items from the database and their bitmaps in the background
     */
    private void loadSavedPhotos() {
        // Saved photos for this report type and step, in the order savePhotos stored them.
        List<BitmapWithExtras> items = RealmController.get().getGalleryFormItem(reportType, reportStep);

        if (imageViewsList == null || items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {

            final int n = i;

            BitmapLoadTask task = new BitmapLoadTask(new BitmapListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // A null bitmap is skipped and uncounted, and later photos take the next free
                    // slot, so loaded photos stay packed even when an earlier item fails to load.
                    if (isAdded()) {
                        if (bitmap != null) {
                            int position = imagesCount == 5 ? photoCount : photoCount + 1;
                            ImageView imageView = imageViewsList.get(position);
                            SelectedPhoto selectedPhoto = (SelectedPhoto) imageView.getTag();
                            selectedPhoto.setSet(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Only the first loaded photo goes into the preview.
                            if (photoCount == 0) {
                                imageView.setImageBitmap(bitmap);
                                selectedPhoto.setInPreview(true);
                                previewImage.setTag(position);
                                imageView.setImageAlpha(128);
                                previewImage.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }

                            // The saved item gets the decoded bitmap and becomes the slot's entry,
                            // so later deletes and previews can use its bitmap and path.
                            items.get(n).setBitmap(bitmap);
                            photos.set(position, items.get(n));
                            photoPaths.set(position, items.get(n).getPath());
                            photoCount++;
                        }

                        updatePreviewVisibility();
                    }
                }
            }, items.get(i));

            task.execute();
        }
    }
    /**
     * Drops the empty slots and saves the rest in slot order, so the saved list always starts at
     * the first photo; reloading then packs them back from the first usable slot.
     */
    private void savePhotos() {
        List<BitmapWithExtras> photosNonNull = new ArrayList<>();
        for (BitmapWithExtras photo : photos) {
            if (photo != null) {
                photosNonNull.add(photo);
            }
        }

        RealmController.get().setGalleryFormItem(reportType, reportStep, photosNonNull);
        refreshDescriptionColor();
    }

    /**
     * Returns whether this step's photo requirement is met: always true when photos are optional,
     * otherwise true only if at least one photo exists, with the description colored grey or red
     * to match.
     */
    public boolean refreshDescriptionColor() {
        if (descriptionRequired) {
            if (hasPhotos()) {
                descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishGrey));
            } else {
                descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.pinkishRed));
            }
            return hasPhotos();
        }
        return true;
    }
}
