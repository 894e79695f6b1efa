/*
 * Draws a drawable through an image matrix built from two parts. A base matrix fits and centres
 * the drawable inside the padded view, and a zoom matrix gathers the user's pinch scaling and
 * panning. resetZoom rebuilds the base and clears the zoom whenever the drawable, the view size or
 * the zoom permission changes. Both gesture detectors only add to the zoom matrix, and every
 * change goes through applyMatrix, which combines the two matrices, clamps the result to the view
 * and sets it on the ImageView.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows the drawable fitted and centred; once zoom is allowed, two fingers zoom it up to the
 * maximum zoom and one finger pans the zoomed image. A single tap still counts as a click.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView
{
    /**
     * A zoom of 1 is the fitted size; pinching can never shrink the image below it.
     */
    private static final float MIN_ZOOM = 1f;

    private float maxZoom = 3f;
    /**
     * Cumulative scale held in zoomMatrix relative to the fitted image, kept only to clamp each
     * pinch between MIN_ZOOM and maxZoom.
     */
    private float zoom = MIN_ZOOM;
    private boolean allowZoom;

    // Fits the drawable into the view; the user's zoom and pan are applied on top of it.
    private Matrix baseMatrix;
    private Matrix zoomMatrix;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 2.5 with scale factor 1.5 gives 3.75, clamped to 3, so factor is 3
                // / 2.5 = 1.2 and the matrix grows only by what is left up to the limit.
                float newZoom = Math.max(MIN_ZOOM, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the fingers' focus point keeps the spot under the fingers in
                // place, before applyMatrix corrects the edges.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes GestureDetector go on to deliver scroll
                // and tap callbacks for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size the image already lies inside the view, so one-finger drags
                // are ignored there.
                if (zoom > MIN_ZOOM) {
                    // The scroll distance is old position minus new position, so it is negated to
                    // move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once the detector has ruled out a double tap, and it then runs
                // the view's normal click listeners.
                return performClick();
            }
        });
    }

    /**
     * Only onScale reads this limit, so a new maximum does not change the current zoom until the
     * next pinch.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Until zoom is allowed, touches are handled as by a plain ImageView. Turning it off resets
     * the zoom.
     */
    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
        if (!allowZoom) {
            resetZoom();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the ImageView constructor before the matrices exist.
        if (baseMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize recomputes it and drops any user zoom and
        // pan.
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowZoom) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event, so it can notice a second finger joining the
        // gesture.
        scaleDetector.onTouchEvent(event);
        // While a pinch is running, pan and tap handling is skipped, so the same fingers do not
        // also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // With zoom on, every touch is consumed; clicks then come only through
        // onSingleTapConfirmed.
        return true;
    }

    private void resetZoom() {
        zoom = MIN_ZOOM;
        zoomMatrix.reset();

        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no drawable, a zero intrinsic size or a view not yet laid out, the base matrix
        // stays the identity until a later reset.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio. Example: a 400x200 drawable in a 200x200 area scales
            // by 0.5 to 200x100 and shifts down by 50.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image over the view: an image smaller than the view is centred, a larger
     * one cannot be panned past its edges.
     */
    private void applyMatrix() {
        // The base matrix is copied so it stays untouched; the zoom is concatenated after it, so
        // it works in view coordinates, the same ones the gesture focus points and scroll
        // distances use.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);

        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The drawable's bounds are mapped through the combined matrix to find where its edges
            // land in the view.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = offset(rect.left, rect.right, viewWidth);
            float dy = offset(rect.top, rect.bottom, viewHeight);
            // The correction is also stored in zoomMatrix; otherwise a pan past an edge would keep
            // accumulating and have to be dragged back before the image moved again.
            zoomMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    /**
     * Example with size 200: an image at -50..150 fits and gets 50, which centres it at 0..200;
     * one at 20..420 gets -20, putting its left edge at 0; one at -300..100 gets 100, putting its
     * right edge at 200.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        // The image covers the view on this axis, so no shift is needed.
        return 0;
    }
}
