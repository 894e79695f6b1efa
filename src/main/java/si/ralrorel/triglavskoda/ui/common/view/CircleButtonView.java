/*
 * Builds a compound button from a layout holding a description label, an image and an optional
 * secondary label, filled from XML attributes read once in the constructor. The constructor reads
 * the attributes, inflates the layout into itself, binds the child views, and only then pushes the
 * stored values into them; that order matters because the bound fields stay null until binding.
 * Touching the image tints its drawable until the finger lifts or the gesture is cancelled.
 * Detaching from the window clears the bindings, so methods that reach the child views only work
 * before that.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;

public class CircleButtonView extends RelativeLayout {

    @BindView(R.id.circle_button_text_view)
    TextView descriptionTextView;

    @BindView(R.id.circle_button_image_view)
    ImageView imageView;

    @BindView(R.id.circle_button_secondary_text_view)
    TextView secondaryTextView;

    private String descriptionText;

    private int imageResId;

    private boolean allCaps;

    private String secondaryText;

    private Unbinder unbinder;

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attribute indices: 0 text, 1 image, 2 secondary text, 3 all caps
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.CircleButtonView, 0, 0);
        // recycle() sits in finally so the array is returned even if a getter throws; the values
        // are copied into fields first because the array must not be read after recycling.
        try {
            descriptionText = styledAttrs.getString(0);
            // A missing text attribute becomes an empty string, so getDescriptionText() never
            // returns null.
            if (descriptionText == null) {
                descriptionText = "";
            }
            // Without an image attribute the fixed default drawable is used, and all caps defaults
            // to true when that attribute is absent.
            imageResId = styledAttrs.getResourceId(1, R.drawable.prijavaitriglav);
            allCaps = styledAttrs.getBoolean(3, true);
            // This may stay null; applyAttributes() uses that to decide whether to touch the
            // secondary label at all.
            secondaryText = styledAttrs.getString(2);
        } finally {
            styledAttrs.recycle();
        }

        inflateAndBind();
        applyAttributes();
    }

    private void inflateAndBind() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_circle_button, this, true);
        unbinder = ButterKnife.bind(this);
    }

    private void applyAttributes() {
        descriptionTextView.setText(descriptionText);
        descriptionTextView.setAllCaps(allCaps);
        imageView.setImageResource(imageResId);
        // With no secondary text the label keeps whatever visibility the layout gives it; with
        // one, the text is set and the label forced visible.
        if (secondaryText != null) {
            secondaryTextView.setText(secondaryText);
            secondaryTextView.setVisibility(VISIBLE);
        }
    }

    public void hideSecondaryText() {
        secondaryTextView.setVisibility(GONE);
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    /**
     * Lays the button out as the only one left in its row: centred horizontally in its parent.
     */
    public void applySingleButtonLayout() {
        // Params are null until the view has a parent, and params of any other layout type are
        // handed back unchanged.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Reassigning the mutated params makes the view request a new layout, so the new gravity
        // or rule takes effect.
        if (params != null) {
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTouch(R.id.circle_button_image_view)
    protected boolean onTouch(MotionEvent event) {
        // DOWN draws a translucent colour over the drawable; UP and CANCEL both remove it, so
        // dragging off the image still clears the tint. Other actions such as MOVE leave the tint
        // as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                imageView.getDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.translucent_black), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                imageView.getDrawable().clearColorFilter();
                break;
        }
        // The result comes from this layout's own touch handling, not the image view's, and is
        // what the image's touch listener passes back.
        return super.onTouchEvent(event);
    }

}
