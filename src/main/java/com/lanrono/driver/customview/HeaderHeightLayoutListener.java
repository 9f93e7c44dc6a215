/*
 * Copies the header's measured height into listView.headerHeight after a layout pass.
 */
package com.lanrono.driver.customview;

import android.view.ViewTreeObserver;

// Captures header height after layout is complete
class HeaderHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerView.getHeight();
        // Removing itself means only the first completed layout sets headerHeight; later layouts
        // don't overwrite it.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
