/*
 * Turns vertical drags at either end of the list into header or footer stretching. onTouchEvent
 * measures each move and grows the header at the top or the footer's bottom margin at the bottom.
 * On release it starts a refresh or a load, or springs the part back. One Scroller drives both
 * spring-backs, computeScroll applies it frame by frame, and scrollBackHeader says which part it
 * moves. pullRefreshing and pullLoading stay set until the owner calls stopRefresh or
 * stopLoadMore, which blocks a second trigger in between.
 */
package com.lanrono.driver.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.example.lanrono_driver.R;

/**
 * ListView with pull-down refresh (ListHeaderView) and pull-up load more (ListFooterView); the
 * LoadListener is told when either is triggered, and stopRefresh / stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Spring-back time in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin, in pixels, beyond which a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Drag resistance: a 90 px finger move stretches the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means there is no reference point; the next touch event sets one.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * The single scroller animates either the header height (true) or the footer margin (false),
	 * never both at once.
	 */
	private boolean scrollBackHeader;
	private AbsListView.OnScrollListener scrollListener;
	private LoadListener listener;

	private ListHeaderView header;
	// the header content; its height is the pull distance that starts a refresh
	RelativeLayout headerView;
	private TextView headerTimeView;
	/**
	 * 0 until it is filled in after the first layout.
	 */
	int headerHeight;
	private boolean pullRefreshing;

	private ListFooterView footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded;

	/**
	 * Count from the last onScroll, header and footer included; used to tell whether the last row
	 * is showing.
	 */
	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list's own listener stays this object. setOnScrollListener below only stores the
		// outer listener, which onScroll and onScrollStateChanged then pass events to.
		super.setOnScrollListener(this);

		header = new ListHeaderView(context);
		headerView = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		footerView = new ListFooterView(context);
		// Hidden until setPullLoadEnable(true).
		footerView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, as the last item; the header is laid out from the next layout
		// on, when its height is read
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
			getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightLayoutListener(this));
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Re-enabling clears any load still marked as running. The footer then shows state 0
			// (idle; 1 means pulled past PULL_LOAD_MORE_DELTA and 2 means loading), and a tap on
			// it is handled by FooterClickListener.
			pullLoading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			// The header then slides shut from whatever height it has.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	public void setXListViewListener(LoadListener l) {
		listener = l;
	}

	void startLoadMore() {
		// pullLoading blocks another release-triggered load until stopLoadMore.
		pullLoading = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void invokeOnScrolling() {
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScrolled(header);
		}
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (!pullRefreshing) {
			// Before a refresh starts, state 1 shows when the header is taller than its content
			// and 0 otherwise; during a refresh the state is left alone.
			header.setState(header.getVisiableHeight() > headerHeight ? 1 : 0);
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		// Nothing to do when the header is closed, or while refreshing when it is no taller than
		// its content. For example, refreshing with headerHeight 60 and the header pulled to 100
		// animates from 100 to 60.
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			return;
		}
		// while refreshing, the header stays open at its own height
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBackHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// Example: a margin of 40 plus 20 px more of stretch gives 60, which is past 50, so
			// the state becomes 1.
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBackHeader = false;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may be a move whose down went elsewhere; taking the reference point
		// from it makes that move's delta 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top, pulling down opens the header, and once it is open any move, upward too,
			// resizes it.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Sign flipped: dragging up gives a negative deltaY but must grow the footer.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every other action, UP and CANCEL included, ends the drag and drops the reference point.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release with the header taller than its content starts exactly one refresh;
				// resetHeaderHeight then holds the header at its content height.
				if (!pullRefreshing && header.getVisiableHeight() > headerHeight) {
					pullRefreshing = true;
					header.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && !pullLoading
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Passed on so the list still scrolls normally.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBackHeader) {
				// Each frame copies the animated value into the part being sprung back;
				// postInvalidate asks for the next frame until the scroller finishes.
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Kept for onTouchEvent's last-row test before the outer listener, if any, is told.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
