/*
 * Callbacks for the refresh and load-more actions of a list.
 */
package com.lanrono.driver.customview;

public interface LoadListener {
	public void onRefresh();
	public void onLoadMore();
}
