/*
 * Renders the view into an offscreen bitmap and erases each corner outside a quarter ellipse with
 * radii cornerRadiusX by cornerRadiusY. It then copies the bitmap to the real canvas. The radii
 * come from styled attributes in pixels, or default to 5 dp when there are no attributes.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.lanrono_driver.StyleableIds;

/**
 * 带圆角的图片
 */
public class RoundAngleImageView extends ImageView {

    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;

    private Paint maskPaint;
    private Paint cornerPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundAngleImageView);
            // Indices 0 and 1 of the styleable array hold the X and Y radii. An absent attribute
            // keeps 5 pixels, which is not scaled by density.
            cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
            cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Compound assignment truncates to int. For example, density 1.5 turns 5 into 7.
            cornerRadiusX *= density;
            cornerRadiusY *= density;
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT erases destination pixels wherever this paint draws, leaving them transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint = new Paint();
        maskPaint.setXfermode(null);
    }

    /**
     * Traces from (0, ry) to the corner and on to (rx, 0), then follows the arc from its top point
     * counterclockwise back to (0, ry). The filled wedge between the corner and the arc is erased.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);//左上角顶点
        path.lineTo(cornerRadiusX, 0);

        RectF oval = new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2);
        path.arcTo(oval, -90, -90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The same shape mirrored at the bottom-left: the arc runs from its bottom point at 90 degrees
     * to its left point at 180 degrees.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());//左下角顶点
        path.lineTo(cornerRadiusX, getHeight());

        RectF oval = new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, getHeight());
        path.arcTo(oval, 90, 90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs from its right point at 0 degrees to its bottom point, closing the bottom-right
     * wedge.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());//右下角顶点
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);

        RectF oval = new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight());
        path.arcTo(oval, 0, 90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs from its top point at -90 degrees to its right point at 0 degrees.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);//右上角顶点
        path.lineTo(getWidth() - cornerRadiusX, 0);

        RectF oval = new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2 + 0);
        path.arcTo(oval, -90, 90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so this needs a laid-out view.
        final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        // Drawing into an offscreen layer first means the erased corners turn transparent in this
        // layer only. Pixels already on the target canvas are not cleared.
        super.draw(maskCanvas);
        drawTopLeftCorner(maskCanvas);
        drawTopRightCorner(maskCanvas);
        drawBottomLeftCorner(maskCanvas);
        drawBottomRightCorner(maskCanvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        mask.recycle();
        if (mask != null && !mask.isRecycled()) {
        }
    }
}
