/*
 * Robolectric tests of MessageCenter's XListView. rows and row account for the list's header and
 * footer. afterTheDelay advances the main looper past the 2 s the list waits before loading a
 * page, and pullDown drags the list down to start a refresh. The tests check paging in tens, load
 * more until nothing is new, all-read, a refresh overlapping a load more, and the empty state.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.MessageCenter;
import com.lanrono.driver.customview.XListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MessageCenter: the driver's messages, ten a page, with pull to refresh, load more and "all read". */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends LoggedInTest {


	/** The rows the list shows (its header and footer aside). */
	private static int rows(XListView list) {
		ListAdapter adapter = list.getAdapter();
		// The adapter wraps a header and a footer around the rows, so two are taken off: a count
		// of 12 means 10 rows. No adapter means no rows.
		return adapter == null ? 0 : adapter.getCount() - 2;
	}

	private static View row(XListView list, int i) {
		// Position i + 1 skips the header.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** The list waits 2 s before it asks for the page. */
	private static void afterTheDelay() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void pullDown(XListView list) {
		// Down at y 10, move to y 400, then up: a 390-pixel drag with all events sharing one down
		// time.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the header is laid out open
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void messageCenterPagesRefreshesAndMarksAllRead() throws Exception {
		// Newest messages come first, so row 0 is a car review and the welcome message ends up in
		// row 11.
		for (int i = 0; i < 11; i++) // with the welcome message: 12
			post("/test/review", "mobile", MOBILE, "what", "car", "status", "0");
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		final XListView list = (XListView) center.findViewById(R.id.message_list);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.VISIBLE, center.findViewById(R.id.all_has_read).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.nodata).getVisibility());
		assertEquals("车辆认证审核中", ((TextView) row(list, 0).findViewById(R.id.msg_title)).getText().toString());

		// With 10 rows the footer sits at position 11 (header, ten rows, footer); with 12 rows it
		// moves to 13.
		list.getAdapter().getView(11, null, list).performClick(); // the footer: load more
		afterTheDelay();
		waitFor(() -> rows(list) == 12);
		assertEquals("欢迎加入蓝诺拼车，您的资料正在审核中。",
				((TextView) row(list, 11).findViewById(R.id.msg_title)).getText().toString());
		list.getAdapter().getView(13, null, list).performClick();
		afterTheDelay();
		// The third page is empty, so a toast says there is nothing new and the 12 rows stay.
		waitFor(() -> "无最新数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(list));

		center.findViewById(R.id.all_has_read).performClick();
		waitFor(() -> "已全部标为已读".equals(ShadowToast.getTextOfLatestToast()));
		// All-read is checked on the server's copy of every message, not only on the screen.
		JSONArray messages = store().driverState(MOBILE).getJSONObject("Data").getJSONArray("Messages");
		for (Object m : messages)
			assertTrue(((JSONObject) m).getBooleanValue("IsRead"));

		pullDown(list);
		afterTheDelay();
		// A refresh reloads only the first page, so the count drops back to 10, now with no unread
		// icon.
		waitFor(() -> rows(list) == 10);
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.msg_ico).getVisibility());
	}

	@Test
	public void refreshAndLoadMoreAtOnceLeaveNoLoadingDialog() throws Exception {
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		final XListView list = (XListView) center.findViewById(R.id.message_list);
		// Only the welcome message exists, so there is one row and the footer is at position 2.
		// The initial loading dialog must be gone before the refresh starts.
		waitFor(() -> rows(list) == 1 && !center.loadingDialog.isShowing());
		pullDown(list);
		list.getAdapter().getView(2, null, list).performClick(); // load more, within the refresh's 2 s
		afterTheDelay();
		// The condition checks every dialog ever shown, so a loading dialog left open by either
		// request fails the test.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void messageCenterSaysSoWhenThereAreNoMessages() throws Exception {
		// With no messages, the empty view shows and both the list and the all-read button are
		// hidden.
		post("/test/clearmessages", "mobile", MOBILE);
		final MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
		waitFor(() -> center.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, center.findViewById(R.id.message_list).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.all_has_read).getVisibility());
	}
}
