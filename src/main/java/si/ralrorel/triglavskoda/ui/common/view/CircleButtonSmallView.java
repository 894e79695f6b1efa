/*
 * Small round button made of an image and an optional caption. The constructor reads the caption,
 * image and touch-tint settings from XML attributes, inflates its layout, binds the two child
 * views and fills them. While tintOnTouch is on, touches darken the image drawable on press and
 * clear the tint on release or cancel.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;

public class CircleButtonSmallView extends RelativeLayout {
    private String descriptionText;
    private int imageResId;
    private boolean tintOnTouch;

    @BindView(R.id.circle_button_small_text_view)
    TextView descriptionTextView;

    @BindView(R.id.circle_button_small_image_view)
    ImageView imageView;

    private Unbinder unbinder;

    public CircleButtonSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in StyleableAttrs.circleButtonSmallView: 0 for the
        // caption, 1 for the image resource and 4 for the tint flag. Reordering that array changes
        // what is read here.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.circleButtonSmallView, 0, 0);
        try {
            descriptionText = a.getString(0);
            // A missing caption becomes empty, so updateContent can test isEmpty without a null
            // check.
            if(descriptionText == null) {
                descriptionText = "";
            }

            // Falls back to R.drawable.prijavaitriglav when no image is set; tintOnTouch defaults
            // to true.
            imageResId = a.getResourceId(1, R.drawable.prijavaitriglav);
            tintOnTouch = a.getBoolean(4, true);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }

        initViews();
        // updateContent needs the bound views, so it must run after initViews.
        updateContent();
    }

    private void initViews () {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_circle_button_small, this, true);
        unbinder =  ButterKnife.bind(this);
    }


    private void updateContent() {
        // An empty caption hides the text view with GONE so it takes no space. A non-empty caption
        // is only set, so its visibility stays as the layout defines it.
        if(descriptionText.isEmpty()) {
            descriptionTextView.setVisibility(View.GONE);
        }
        else {
            descriptionTextView.setText(descriptionText);
        }

        imageView.setImageResource(imageResId);
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.circle_button_small_image_view)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tintOnTouch) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The filter is set on the drawable itself, so it stays until ACTION_UP or
                    // ACTION_CANCEL clears it.
                    imageView.getDrawable()
                            .setColorFilter(ContextCompat.getColor(getContext(), R.color.translucent_black),
                                PorterDuff.Mode.SRC_ATOP);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    imageView.getDrawable().clearColorFilter();
                    break;
            }
        }

        return super.onTouchEvent(event);
    }
}
