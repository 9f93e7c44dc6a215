/*
 * A view that shows a bitmap scaled to fit and centred, with a crop box the user resizes by its
 * corners or moves by its body. cropRect stays in bitmap pixels, and updateImageRect recomputes
 * imageRect and scale on every draw and touch, so a change in layout needs no remapping. Setting
 * the bitmap, changing the ratio mode or rotating resets the box through resetCropRect.
 */
package com.lanrono.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪控件：居中显示一张位图，上面是可拖动、可拉伸四角的裁剪框。
 * 裁剪框按位图像素保存，所以未布局时 getCroppedImage() 也能用。
 */
public class CropImageView extends View {

	/** 辅助线：0 不显示，1 拖动时显示，2 一直显示 */
	private int guidelines = 1;
	/**
	 * Read only on reset and when dragging a corner. Moving the whole box keeps its size, and with
	 * it the ratio.
	 */
	private boolean fixedAspectRatio = false;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;

	private Bitmap bitmap;
	/** 裁剪框，位图坐标 */
	private final RectF cropRect = new RectF();

	/** 位图在控件中的显示区域与缩放比例 */
	private final RectF imageRect = new RectF();
	/**
	 * Screen pixels per bitmap pixel, set by updateImageRect. It is positive whenever imageRect is
	 * non-empty, which onTouchEvent checks before dividing by it.
	 */
	private float scale = 1f;

	/** 拖动状态：-1 无，0-3 四角（左上、右上、右下、左下），4 整体移动 */
	private int pressed = -1;
	/**
	 * Last touch in bitmap coordinates. ACTION_MOVE uses the difference from it to move the whole
	 * box.
	 */
	private float lastX, lastY;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint surroundPaint = new Paint();
	/**
	 * Makes the hit radius, minimum size, corner length and stroke widths the same physical size
	 * on every screen.
	 */
	private final float density;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.argb(170, 255, 255, 255));
		borderPaint.setStrokeWidth(2 * density);
		guidelinePaint.setStyle(Paint.Style.STROKE);
		guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
		guidelinePaint.setStrokeWidth(1);
		cornerPaint.setStyle(Paint.Style.STROKE);
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStrokeWidth(4 * density);
		surroundPaint.setColor(Color.argb(176, 0, 0, 0));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Reset before invalidate, so a new bitmap never inherits the old bitmap's box
		// coordinates.
		resetCropRect();
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		resetCropRect();
		invalidate();
	}

	/**
	 * 设置裁剪框宽高比，两者都须大于0。
	 */
	public void setAspectRatio(int aspectX, int aspectY) {
		if (aspectX <= 0 || aspectY <= 0) {
			throw new IllegalArgumentException(
					"Cannot set aspect ratio value to a number less than or equal to 0.");
		}
		aspectRatioX = aspectX;
		aspectRatioY = aspectY;
		// With a free ratio the values are only stored. They take effect when
		// setFixedAspectRatio(true) resets the box.
		if (fixedAspectRatio) {
			resetCropRect();
			invalidate();
		}
	}

	public void setGuidelines(int guidelines) {
		this.guidelines = guidelines;
		invalidate();
	}

	/**
	 * 顺时针旋转图片指定角度，裁剪框复位。
	 */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotation can swap the size, e.g. 400x300 turned 90 degrees becomes 300x400, so the old
		// box may no longer fit and is reset.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		resetCropRect();
		invalidate();
	}

	/**
	 * 按裁剪框截出的新位图。
	 */
	public Bitmap getCroppedImage() {
		// A bitmap must already be set. Rounding and clamping keep the region inside the bitmap,
		// and width and height are at least 1. Example: a box from 10.4 to 210.6 gives x 10 and w
		// 200.
		int x = Math.max(0, Math.round(cropRect.left));
		int y = Math.max(0, Math.round(cropRect.top));
		int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width()));
		int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height()));
		return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
	}

	/** 固定比例时取居中的最大比例框，否则取整张图 */
	private void resetCropRect() {
		if (bitmap == null) {
			cropRect.setEmpty();
			return;
		}
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		if (!fixedAspectRatio) {
			cropRect.set(0, 0, bw, bh);
			return;
		}
		// Example: 16:9 on 1000x1000 gives w 1000 and h 562.5, which fits, so the box spans y
		// 218.75 to 781.25. On 1000x400, h would be 562.5 > 400, so h becomes 400 and w becomes
		// 711.1.
		float ratio = aspectRatioX / (float) aspectRatioY;
		float w = bw, h = bw / ratio;
		if (h > bh) {
			h = bh;
			w = bh * ratio;
		}
		cropRect.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
	}

	private void updateImageRect() {
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (bitmap == null || vw <= 0 || vh <= 0) {
			imageRect.setEmpty();
			scale = 1f;
			return;
		}
		// Takes the smaller of the two ratios so that the whole bitmap shows. Example: 1000x500 in
		// a 500x500 area gives scale 0.5, a 500x250 image and a top offset of 125.
		scale = Math.min(vw / (float) bitmap.getWidth(), vh / (float) bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		float left = getPaddingLeft() + (vw - w) / 2;
		float top = getPaddingTop() + (vh - h) / 2;
		imageRect.set(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateImageRect();
		if (bitmap == null || imageRect.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		// Maps the box into view pixels with the same scale and offset used to draw the image.
		float l = imageRect.left + cropRect.left * scale;
		float t = imageRect.top + cropRect.top * scale;
		float r = imageRect.left + cropRect.right * scale;
		float b = imageRect.top + cropRect.bottom * scale;
		// 框外变暗
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, surroundPaint);
		canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, surroundPaint);
		// The side bands cover only t to b, so they do not overlap the top and bottom bands, and
		// no area is darkened twice.
		canvas.drawRect(imageRect.left, t, l, b, surroundPaint);
		canvas.drawRect(r, t, imageRect.right, b, surroundPaint);
		// In mode 1 the lines show only while a corner or the body is held, because ACTION_UP
		// resets pressed to -1.
		if (guidelines == 2 || (guidelines == 1 && pressed != -1)) {
			float w3 = (r - l) / 3, h3 = (b - t) / 3;
			canvas.drawLine(l + w3, t, l + w3, b, guidelinePaint);
			canvas.drawLine(l + 2 * w3, t, l + 2 * w3, b, guidelinePaint);
			canvas.drawLine(l, t + h3, r, t + h3, guidelinePaint);
			canvas.drawLine(l, t + 2 * h3, r, t + 2 * h3, guidelinePaint);
		}
		canvas.drawRect(l, t, r, b, borderPaint);
		// Each corner gets two strokes of length c that run inward along the box edges.
		float c = 16 * density;
		canvas.drawLine(l, t, l + c, t, cornerPaint);
		canvas.drawLine(l, t, l, t + c, cornerPaint);
		canvas.drawLine(r, t, r - c, t, cornerPaint);
		canvas.drawLine(r, t, r, t + c, cornerPaint);
		canvas.drawLine(r, b, r - c, b, cornerPaint);
		canvas.drawLine(r, b, r, b - c, cornerPaint);
		canvas.drawLine(l, b, l + c, b, cornerPaint);
		canvas.drawLine(l, b, l, b - c, cornerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		updateImageRect();
		if (imageRect.isEmpty()) {
			return false;
		}
		// 触点换算成位图坐标
		float x = (event.getX() - imageRect.left) / scale;
		float y = (event.getY() - imageRect.top) / scale;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = findPressed(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			// Returning false when nothing was hit lets the gesture go elsewhere. Returning true
			// keeps the following MOVE and UP events coming to this view.
			return pressed != -1;
		case MotionEvent.ACTION_MOVE:
			if (pressed == 4) {
				moveBy(x - lastX, y - lastY);
			} else if (pressed != -1) {
				dragCorner(x, y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = -1;
			invalidate();
			return true;
		}
		return false;
	}

	private int findPressed(float x, float y) {
		// A 24dp radius on screen expressed in bitmap pixels. For example, density 2 and scale 0.5
		// give 96.
		float radius = 24 * density / scale;
		float[][] corners = { { cropRect.left, cropRect.top },
				{ cropRect.right, cropRect.top },
				{ cropRect.right, cropRect.bottom },
				{ cropRect.left, cropRect.bottom } };
		// Corners are tested before the body, so a touch near a corner inside the box resizes
		// instead of moving it. On a tiny box the first matching corner wins.
		for (int i = 0; i < 4; i++) {
			if (Math.abs(x - corners[i][0]) <= radius
					&& Math.abs(y - corners[i][1]) <= radius) {
				return i;
			}
		}
		if (cropRect.contains(x, y)) {
			return 4;
		}
		return -1;
	}

	private void moveBy(float dx, float dy) {
		// Clamps the step so the box stays inside the bitmap. For example, left 10 with dx -30
		// gives dx -10.
		dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
		dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
		cropRect.offset(dx, dy);
	}

	/** 拖动一角，对角固定；固定比例时保持宽高比 */
	private void dragCorner(float x, float y) {
		// The anchor is the corner opposite the held one. dirX and dirY are -1 when the held
		// corner is on the left or top, so (x - ax) * dirX is a positive width while the finger
		// stays on its side.
		float ax = (pressed == 0 || pressed == 3) ? cropRect.right : cropRect.left;
		float ay = (pressed == 0 || pressed == 1) ? cropRect.bottom : cropRect.top;
		int dirX = (pressed == 0 || pressed == 3) ? -1 : 1;
		int dirY = (pressed == 0 || pressed == 1) ? -1 : 1;
		float maxW = dirX < 0 ? ax : bitmap.getWidth() - ax;
		float maxH = dirY < 0 ? ay : bitmap.getHeight() - ay;
		// 40dp in bitmap pixels, but never more than the room left, so the clamped w and h always
		// fit within the bitmap.
		float min = Math.min(40 * density / scale, Math.min(maxW, maxH));
		float w = Math.max(min, Math.min((x - ax) * dirX, maxW));
		float h = Math.max(min, Math.min((y - ay) * dirY, maxH));
		if (fixedAspectRatio) {
			float ratio = aspectRatioX / (float) aspectRatioY;
			// Shrinks the side that is too long for the ratio. Example: 1:1 with w 200 and h 100
			// gives w 100.
			if (w / h > ratio) {
				w = h * ratio;
			} else {
				h = w / ratio;
			}
		}
		float nx = ax + dirX * w;
		float ny = ay + dirY * h;
		// Orders the anchor and the new corner into left, top, right and bottom, and the anchor
		// stays where it was.
		cropRect.set(Math.min(ax, nx), Math.min(ay, ny), Math.max(ax, nx), Math.max(ay, ny));
	}
}
