/*
 * Base for popup windows built around a given content view. The constructor makes the window
 * touchable and outside-touchable and installs a PopupTouchListener that dismisses on
 * ACTION_OUTSIDE. It then calls setExtraParams, but only when extras are given, followed by
 * initViews, initData and initListeners in that order.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow extends PopupWindow {

	protected View contentView;
	protected Context context;
	protected List items;
	public BasePopupWindow(View contentView, int width, int height,
			boolean isout_side, List items) {
		this(contentView, width, height, isout_side,items, new Object[0]);
	}

	public BasePopupWindow(View contentView, int width, int height,
			boolean isout_side, List items, Object... extras) {
		super(contentView, width, height, isout_side);
		this.contentView = contentView;
		context = contentView.getContext();
		if(null != items)
			this.items = items;
		if (null != extras && extras.length > 0) {
			setExtraParams(extras);
		}
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new PopupTouchListener(this));
		// These hooks run inside the superclass constructor, before any subclass field
		// initializers. Anything they need has to come from the extras, which setExtraParams
		// receives first.
		initViews();
		initData();
		initListeners();
	}
	public abstract void initViews();

	public View findView(int resId){
		return contentView.findViewById(resId);
	}
	protected abstract void setExtraParams(Object... extras);

	public abstract void initData();

	public abstract void initListeners();

	
}
