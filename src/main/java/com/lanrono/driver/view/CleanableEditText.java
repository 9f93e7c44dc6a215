/*
 * Text field whose right compound drawable serves as a clear icon: tapping it empties the field.
 * The icon is read once at construction, then the focus and text listeners in this package toggle
 * it through setClearDrawableVisible.
 */
package com.lanrono.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Class: CleanableEditText
 * Description:
 * 编辑框控件
 * </p> 可清除
 */
public class CleanableEditText extends EditText {
    private Drawable clearDrawable;
    boolean hasFocus;
    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // Index 2 is the right drawable; it is read before the hide below removes it.
        clearDrawable = getCompoundDrawables()[2];
        this.setOnFocusChangeListener(new ClearFocusListener(this));
        this.addTextChangedListener(new ClearTextWatcher(this));
        setClearDrawableVisible(false);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Hit zone spans from the drawable's left edge to the right padding; while the
                // icon is hidden total and plain right padding match, so nothing clears.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    public void setClearDrawableVisible(boolean v) {
        Drawable rightDrawable;
        if (v) {
            rightDrawable = clearDrawable;
        } else {
            rightDrawable = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }
    /**
     * Hides the icon afterwards, overriding what the text watcher chose during the change.
     */
    public void setText(String text) {
        this.setText(text, BufferType.NORMAL);
        setClearDrawableVisible(false);
    }
}
