/*
 * Static helpers for small view effects: a scale-in or scale-out to show or hide a view, a tinted
 * pulse on a button, padding taken from an array, a failure message that is shown or hidden, and
 * an animated scroll. Both animations report their end through an optional VoidCallback.
 */
package si.ralrorel.triglavskoda.ui.helper.map;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.ui.callback.VoidCallback;

public class AnimationHelper {

    public static void animateVisibility(final boolean visible, final View target, final VoidCallback callback) {
        // The tag marks an animation in progress. It is set to true before the start and cleared
        // at the end, so any call made while the tag is non-null is dropped.
        if(target.getTag() != null) return;

        float startScale = visible ? 0 : 1;
        float endScale = visible ? 1 : 0;

        // Scales around the horizontal centre and the top edge, so the view grows down from its
        // top middle or shrinks back up to it; showing takes 500 ms and hiding takes 250 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        // Keeps the final scale after the end, so a hidden view stays at scale 0; its visibility
        // property is not changed here.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(visible ? 500 : 250);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs before the tag is cleared, so a new animateVisibility call on
                // the same view made inside it is still ignored.
                if(callback != null) callback.onTriggered();
                if(target != null) target.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        target.setTag(true);
        target.startAnimation(scaleAnimation);
    }

    public static void pulseButton(Context context, final ImageButton button, int color, final VoidCallback callback) {
        // The tint stays on the button after the pulse ends.
        button.setColorFilter( ContextCompat.getColor(context, color) );

        // Grows from 1 to 1.1 about the centre over 500 ms at a steady rate; without fill-after,
        // the button returns to normal size when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if(callback != null) callback.onTriggered();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        button.startAnimation(scaleAnimation);
    }

    /**
     * @param view View instance for which padding must be changed
     * @param paddings int array containing paddings (left, top, right, bottom)
     */
    public static void setPaddingArray(View view, int[] paddings) {
        // The array needs at least four entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    public static void showFailure(final TextView tvFailure, final FailureTypeEnum failureType) {
        if(failureType != null) {
            tvFailure.setText(failureType.getErrorMessageResId());
            tvFailure.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the message takes no layout space while there is no
            // failure.
            tvFailure.setVisibility(View.GONE);
        }
    }

    public static void smoothScrollTo(final ScrollView scrollView, final int scrollY) {
        // Posting puts the scroll after work already queued for the view, such as a pending
        // layout; the animator then moves scrollY from its current value to the target over 400
        // ms.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator
                        .ofInt(scrollView, "scrollY", scrollY)
                        .setDuration(400)
                        .start();
            }
        });
    }
}
