package com.lanrono.driver.customview;

import android.view.View;

// Footer click listener to trigger load more
class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Any tap on the footer calls startLoadMore directly.
        listView.startLoadMore();
    }
}
