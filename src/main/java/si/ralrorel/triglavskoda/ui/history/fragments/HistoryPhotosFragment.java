/*
 * Shows up to five attachment photos in fixed slots and opens a full-screen preview when one is
 * tapped. The host must call setPhotos before the view is created, because onViewCreated reads the
 * stored list only once. ButterKnife fills the slot lists in onCreateView and clears them in
 * onDestroyView. Each attachment's content is Base64-decoded into bytes, which Glide loads into
 * the matching slot. A tap posts a sticky PhotoSelectedEvent carrying those bytes, the caption and
 * the slot index, and then starts ImagePreviewActivity.
 */
package si.ralrorel.triglavskoda.ui.history.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.api.model.Attachment;
import si.ralrorel.triglavskoda.ui.history.ImagePreviewActivity;
import si.ralrorel.triglavskoda.ui.history.preview.PhotoSelectedEvent;

public class HistoryPhotosFragment extends Fragment {

    private List<Attachment> attachments;
    private String caption;

    private Unbinder unbinder;

    @BindViews({R.id.history_photos_photo_1_layout, R.id.history_photos_photo_2_layout,
            R.id.history_photos_photo_3_layout, R.id.history_photos_photo_4_layout,
            R.id.history_photos_photo_5_layout})
    List<LinearLayout> imageLayoutsList;

    @BindViews({R.id.history_photos_photo_1_image, R.id.history_photos_photo_2_image,
            R.id.history_photos_photo_3_image, R.id.history_photos_photo_4_image,
            R.id.history_photos_photo_5_image})
    List<ImageView> imageViewsList;

    public HistoryPhotosFragment() {
    }

    public static HistoryPhotosFragment newInstance() {
        Bundle args = new Bundle();

        HistoryPhotosFragment fragment = new HistoryPhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_photos, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no photos set, all five slots stay visible but empty.
        if (attachments == null) return;

        // The loop runs over the five bound slots, not over the attachments, so any attachment
        // past the fifth is ignored; with three attachments, slots 0 to 2 get images and slots 3
        // and 4 are hidden.
        for (int position = 0; position < imageLayoutsList.size(); position++) {
            if (position < attachments.size()) {
                final byte[] imageBytes = Base64.decode(attachments.get(position).getContent().getBytes(), Base64.DEFAULT);
                Glide.with(getContext())
                        .load(imageBytes)
                        .into(imageViewsList.get(position));

                // The anonymous listener can only capture an effectively final copy of the loop
                // counter.
                final int index = position;
                imageViewsList.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is posted sticky before the activity starts, so a subscriber
                        // that registers later still receives it.
                        EventBus.getDefault().postSticky(new PhotoSelectedEvent(imageBytes, caption, index));
                        startActivity(new Intent(getContext(), ImagePreviewActivity.class));
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                // stay in place.
                imageLayoutsList.get(position).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The references are only stored; calling this after the view exists does not redraw the
     * slots.
     */
    public void setPhotos(List<Attachment> attachments, String caption) {
        this.attachments = attachments;
        this.caption = caption;
    }
}
