/*
 * Image view that scales its drawable to cover the whole content area while keeping the
 * bottom-left of the image in view, so the top and right are cropped. The matrix is recomputed in
 * setFrame each time the bounds are set, before the frame is applied.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BottomCropImageView extends ImageView
{
    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw through the image matrix set in setFrame.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Matrix matrix = getImageMatrix();
        float scaleFactor, scaleFactorWidth;

        int viewWidth = r - l - getPaddingLeft() - getPaddingRight();
        int viewHeight = b - t - getPaddingTop() - getPaddingBottom();

        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        // Compares aspect ratios without division: a drawable relatively wider than the view
        // scales by height, otherwise by width, so both sides cover the view. For example, a
        // 100x200 drawable in a 50x50 view gives 5000 against 10000, so it scales by width at 0.5.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            scaleFactorWidth = (float) viewHeight / (float) drawableHeight;
            scaleFactor = scaleFactorWidth;
        } else {
            scaleFactorWidth = (float) viewWidth / (float) drawableWidth;
            scaleFactor = scaleFactorWidth;
        }

        // The source rectangle is the drawable area that fills the view at that scale, anchored to
        // the bottom and left edges. In the example it is 100 wide and runs from y=100 to 200, the
        // lower half.
        RectF mSrcRect = new RectF(0, drawableHeight - viewHeight / scaleFactor, viewWidth / scaleFactor, drawableHeight);
        RectF mDstRect = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(mSrcRect, mDstRect, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }


}
