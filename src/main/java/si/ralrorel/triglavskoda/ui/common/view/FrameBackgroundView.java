/*
 * Draws a white rounded frame with a thin border and a small upward arrow centred on its top edge.
 * The constructor reads the stroke width, corner radius, arrow size and two colours from resources
 * once. onDraw then rebuilds the frame rectangle and the arrow path from the measured size on
 * every pass. A single Paint serves every drawing step, with its style and colour switched before
 * each one.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import si.ralrorel.triglavskoda.R;

public class FrameBackgroundView extends View {

    private Paint paint;
    private Path arrowPath;
    private RectF frameRect;
    private int strokeWidth;
    private int cornerRadius;
    private int arrowSize;
    /**
     * The inset equals the stroke width, so the stroke, which is centred on the rectangle's edge,
     * stays inside the view on the left, right and bottom.
     */
    private int insetSize;
    private int fillColor;
    private int strokeColor;

    public FrameBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimensions must load first, because initPaint copies strokeWidth into the paint.
        loadDimensions();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
    }

    private void loadDimensions() {
        strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.description_frame_stroke);
        cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.description_frame_radius);
        arrowSize = getContext().getResources().getDimensionPixelSize(R.dimen.description_frame_arrow_size);
        insetSize = strokeWidth;
        fillColor = ContextCompat.getColor(getContext(), R.color.white);
        strokeColor = ContextCompat.getColor(getContext(), R.color.white_three);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top edge starts at half the arrow size, which leaves that band free for the arrow;
        // the integer division drops odd halves, so an arrow size of 21 gives a top of 10.
        frameRect = new RectF(insetSize, arrowSize /2, getMeasuredWidth() - insetSize, getMeasuredHeight() - insetSize);

        // fill
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, paint);

        // stroke
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, paint);

        // arrow
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        // Worked example with arrowSize 20, strokeWidth 2 and centreX 100: the filled triangle
        // runs from (90,13) up to (100,3) and down to (110,13), covering the frame's top border
        // near the centre, and the two border lines run from (92,10) to (101,1) and from (100,1)
        // to (108,10).
        float centerX = frameRect.centerX();
        float l = centerX - arrowSize /2;
        float t = arrowSize /2 + strokeWidth /2;
        float r = l + arrowSize /2;
        float b = t - arrowSize /2;

        arrowPath = new Path();
        arrowPath.moveTo(l, t + strokeWidth);
        arrowPath.rLineTo(arrowSize /2, -(arrowSize /2));
        arrowPath.rLineTo(arrowSize /2, arrowSize /2);
        arrowPath.close();

        canvas.drawPath(arrowPath, paint);

        // arrow border
        paint.setColor(strokeColor);
        canvas.drawLine(l + strokeWidth, t - strokeWidth /2, r + strokeWidth /2, b, paint);
        canvas.drawLine(r , b, r + arrowSize /2 - strokeWidth, b + arrowSize /2 - strokeWidth /2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
