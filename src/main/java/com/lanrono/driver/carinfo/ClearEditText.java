/*
 * Text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. It watches its own text and focus to toggle the icon.
 * The icon is the right compound drawable from the layout, or a fallback drawable when the layout
 * sets none.
 */
package com.lanrono.driver.carinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.lanrono_driver.R;

public class ClearEditText extends EditText implements TextWatcher,
	View.OnFocusChangeListener {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
	this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
	this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initAttributes();
    }

    private void initAttributes() {
	// Index 2 of getCompoundDrawables is the right drawable; its bounds are set below because
	// setCompoundDrawables draws each drawable with its own bounds.
	clearIcon = getCompoundDrawables()[2];
	if (clearIcon == null) {
	    clearIcon = getResources().getDrawable(
		    R.drawable.emotionstore_progresscancelbtn);
	}
	clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
		clearIcon.getIntrinsicHeight());
	setClearIconVisible(false);
	// Any focus listener set on this view later by other code replaces this one, and the icon then
	// stops reacting to focus.
	setOnFocusChangeListener(this);
	addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }

    @Override
    public void onFocusChange(View v, boolean gotFocus) {
	if (gotFocus) {
	    // On gaining focus the icon shows only if text is already present; losing focus always
	    // hides it.
	    setClearIconVisible(getText().length() > 0);
	} else {
	    setClearIconVisible(false);
	}
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	setClearIconVisible(s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// The right drawable is non-null only while the icon is shown, so a hidden icon cannot be
	// tapped. The hit zone is the icon's width just left of the right padding; with width 600,
	// padding 20 and icon 48, x must lie between 532 and 580.
	if (getCompoundDrawables()[2] != null) {
	    if (event.getAction() == MotionEvent.ACTION_UP) {
		boolean touchable = event.getX() > (getWidth()
			- getPaddingRight() - clearIcon.getIntrinsicWidth())
			&& (event.getX() < ((getWidth() - getPaddingRight())));
		if (touchable) {
		    // Clearing fires onTextChanged with empty text, which hides the icon again.
		    this.setText("");
		}
	    }
	}

	// The event still reaches EditText, so cursor placement and focus handling continue as usual.
	return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
	// Only the right slot changes; the left, top and bottom drawables are passed back unchanged.
	Drawable rightIcon = visible ? clearIcon : null;
	setCompoundDrawables(getCompoundDrawables()[0],
		getCompoundDrawables()[1], rightIcon,
		getCompoundDrawables()[3]);
    }
}
