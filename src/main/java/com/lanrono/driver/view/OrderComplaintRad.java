/*
 * Checkbox that shows its right compound drawable only while checked. The drawable is captured at
 * construction, and a change listener toggles it on every later check change.
 */
package com.lanrono.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Class: OrderComplaintRad
 * Description:
 * 选择控件
 * </p> 可清除
 */

public class OrderComplaintRad extends CheckBox {

    /**
     * Layout's right drawable, held for removing and restoring.
     */
    private Drawable clearDrawable;

    public OrderComplaintRad(Context context) {
        super(context);
        init();
    }
    public OrderComplaintRad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public OrderComplaintRad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // Must run before any hide, since hiding clears index 2 and the icon would be lost.
        clearDrawable = getCompoundDrawables()[2];
        this.setOnCheckedChangeListener(new ComplaintCheckListener(this));
        // Starts as the box does (a layout may check it); the listener only reacts to later
        // changes.
        setClearDrawableVisible(isChecked());
    }
    public void setClearDrawableVisible(boolean v) {
        Drawable rightDrawable;
        if (v) {
            rightDrawable = clearDrawable;
        } else {
            rightDrawable = null;
        }
        // Only the right slot changes; the other three drawables are passed back as they are.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }
}
