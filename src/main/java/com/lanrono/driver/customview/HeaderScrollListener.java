/*
 * A list scroll listener that also gets a callback with the header view.
 */
package com.lanrono.driver.customview;

import android.view.View;
import android.widget.AbsListView;

public interface HeaderScrollListener extends AbsListView.OnScrollListener{
	public void onHeaderScrolled(View header);
}
