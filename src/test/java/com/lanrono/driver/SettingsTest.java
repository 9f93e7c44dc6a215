/*
 * Drives the "more" settings screen, the feedback screen (Idea) and the version check as a
 * logged-in driver, by building each activity with Robolectric and clicking its views. Server
 * answers arrive asynchronously, so each test waits with the inherited waitFor for something
 * visible: a dialog closing, a toast text or the activity finishing. The tests share no state and
 * each builds its screens fresh.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.AboutActivity;
import com.lanrono.driver.activity.ChengFa;
import com.lanrono.driver.activity.Idea;
import com.lanrono.driver.activity.SettingMoreActivity;
import com.lanrono.driver.activity.UserAgreement;
import com.lanrono.driver.activity.VersionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SettingMoreActivity ("更多"): the update check, its pages, feedback (Idea); and VersionCheck. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {


	@Test
	public void settingsCheckForAnUpdateAndOpenTheirPages() throws Exception {
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		assertEquals("1.0", text(more, R.id.version_ps));
		more.findViewById(R.id.version_check).performClick();
		// The dialog is held as a final local so the wait below can poll its own showing state;
		// its closing marks the end of the update request.
		final Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		waitFor(() -> !checking.isShowing()); // the update stand-in answers "no update"
		assertEquals("你当前安装的是最新版本", ShadowToast.getTextOfLatestToast());

		// rows and pages are parallel arrays, so row i must open page i; getNextStartedActivity
		// removes each intent it returns, so each pass sees only the start from its own click.
		int[] rows = { R.id.about_us, R.id.user_agreement, R.id.chengfa, R.id.idea };
		Class<?>[] pages = { AboutActivity.class, UserAgreement.class, ChengFa.class, Idea.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(pages[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void ideaSendsTheSuggestionAndRefusesEmptyText() throws Exception {
		final Idea idea = Robolectric.buildActivity(Idea.class).setup().get();
		// Taken before the click, so that the same dialog afterwards shows the empty-text refusal
		// opened no progress dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		idea.findViewById(R.id.submit).performClick();
		assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowDialog.getLatestDialog()); // no request was started

		((EditText) idea.findViewById(R.id.idea_content)).setText("   ");
		idea.findViewById(R.id.submit).performClick(); // sent as it is: the server refuses it
		waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(idea.isFinishing());

		((EditText) idea.findViewById(R.id.idea_content)).setText("希望增加夜间模式");
		idea.findViewById(R.id.submit).performClick();
		// A real suggestion ends with the screen finishing, which is the only success signal this
		// test checks.
		waitFor(() -> idea.isFinishing());
	}

	@Test
	public void versionCheckShowsTheLatestVersion() throws Exception {
		// VersionCheck gets an empty Intent, so it runs with no extras; the wait polls until the
		// info view shows the version the server reports.
		final VersionCheck check = Robolectric.buildActivity(VersionCheck.class, new Intent()).setup().get();
		waitFor(() -> text(check, R.id.info).equals("最新版本：1.0"));
	}
}
