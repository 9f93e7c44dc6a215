/*
 * Draws the 27 labels in equal horizontal slots from top to bottom and maps a finger's vertical
 * position to one of them. choose carries the highlighted slot from touch handling to drawing. A
 * move reports a letter only when the slot changes, and lifting or cancelling clears the highlight
 * and hides textView.
 */
package com.lanrono.driver.carinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：A-Z 和 #。触摸时在 textView 中显示当前字母，并通知监听器。
 */
public class SideBar extends View {

	public static final String[] letters = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * Index of the highlighted letter, or -1 when no finger is down.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float singleHeight = getHeight() / (float) letters.length;
		paint.setAntiAlias(true);
		// Each letter gets 80% of its slot, capped at 14sp. On a 540 px bar a slot is 20 px, so
		// the size is min(16, 14 × scaledDensity).
		paint.setTextSize(Math.min(singleHeight * 0.8f,
				14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color
					.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			float x = width / 2f - paint.measureText(letters[i]) / 2f;
			// The baseline sits at the bottom of the slot, so letter i is drawn in the band from
			// i·h to (i+1)·h.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Gives the slot under the finger: y = 100 on a 540 px bar gives (int)(100 / 540 × 27) =
		// 5, which is "F". The cast rounds toward zero, so a point just above the top still gives
		// 0.
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Moves within the same slot are ignored. A finger below the bar (c ≥ 27) or well above it
		// changes nothing.
		if (c != choose && c >= 0 && c < letters.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[c]);
			}
			if (textView != null) {
				textView.setText(letters[c]);
				textView.setVisibility(View.VISIBLE);
			}
			choose = c;
			invalidate();
		}
		// Always consumes the event, so the whole gesture stays with this bar.
		return true;
	}
}
