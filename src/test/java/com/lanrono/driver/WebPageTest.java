/*
 * Checks the screens that show web pages. Each screen is built with the intent extras that pick
 * its page, and its WebView's last requested URL is compared with the web base URL plus the
 * expected path. load() then plays the page in: it fetches the page over HTTP, fires the clients'
 * callbacks and returns the <title>. Screens that show the title in their own header are checked
 * for it after the load. The ExtendWebView test also follows a share link from the page body
 * through the share dialog and two WXEntryActivity results, then reads the reward from the
 * server's store.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.lanrono_driver.R;
import com.example.lanrono_driver.wxapi.WXEntryActivity;
import com.lanrono.driver.activity.AboutActivity;
import com.lanrono.driver.activity.BaseWebView;
import com.lanrono.driver.activity.CarWebView;
import com.lanrono.driver.activity.ChengFa;
import com.lanrono.driver.activity.ExtendWebView;
import com.lanrono.driver.activity.TuiGuang;
import com.lanrono.driver.activity.UserAgreement;
import com.lanrono.driver.adapter.ShareDialog;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that show web pages: each loads its page from the local server, and shows its title. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends LoggedInTest {

	/**
	 * Asserts status 200, with the URL as the failure message, and reads the whole body: the \A
	 * delimiter makes next() return everything up to the end of input.
	 */
	static String fetch(String url) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, http.getResponseCode());
		return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * Plays the WebView's part, which Robolectric leaves out: fetches the page it was asked for, tells
	 * its clients the page has loaded and its title, and returns that title.
	 */
	static String load(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl(), body = fetch(url);
		// Takes the text between the first <title> and </title>; 7 is the length of "<title>". A
		// page without the tag gives indexOf -1, and substring throws.
		String title = body.substring(body.indexOf("<title>") + 7, body.indexOf("</title>"));
		// Each client is optional; onPageStarted is called before onPageFinished, in the order a
		// real load gives, so a screen that hides its progress on finish sees both calls.
		if (shadowOf(view).getWebViewClient() != null) {
			shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
			shadowOf(view).getWebViewClient().onPageFinished(view, url);
		}
		if (shadowOf(view).getWebChromeClient() != null)
			shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
		return title;
	}

	@Test
	public void webScreensLoadTheirPagesFromTheWebBase() throws Exception {
		// Columns: activity class, type extra (-1 adds none), WebView id, path after the base URL,
		// expected title, and the id of a view that must show the title (0: not checked). TuiGuang
		// with type 2 and with type 1 loads two different pages.
		Object[][] screens = { // screen, its intent's type (-1: none), web view, page, title, the view that shows it
				{ AboutActivity.class, -1, R.id.webview, "/more/about.aspx?app=true", "关于我们", 0 },
				{ UserAgreement.class, 0, R.id.webview, "/more/agreement.aspx?app=true", "用户协议", 0 },
				{ ChengFa.class, -1, R.id.webview, "/vip/punish.html", "处罚规则", 0 },
				{ TuiGuang.class, 2, R.id.webview, "/download.aspx?isApp=true", "下载蓝诺拼车", 0 },
				{ TuiGuang.class, 1, R.id.webview, "/service/award.html", "推广奖励", 0 },
				{ BaseWebView.class, 1, R.id.car_webview, "/vip/reward.html", "奖励规则", R.id.title_tv },
				{ BaseWebView.class, 2, R.id.car_webview, "/vip/reason.html", "处罚原因", R.id.title_tv } };
		for (Object[] s : screens) {
			Intent intent = new Intent();
			if ((Integer) s[1] >= 0)
				intent.putExtra("type", (Integer) s[1]);
			// The unchecked cast holds because the first column contains only Activity subclasses.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0], intent).setup().get();
			WebView page = (WebView) screen.findViewById((Integer) s[2]);
			assertEquals(AppConfig.getWebBaseUrl() + s[3], shadowOf(page).getLastLoadedUrl());
			assertEquals(s[4], load(page));
			if ((Integer) s[5] != 0)
				assertEquals(s[4], text(screen, (Integer) s[5]));
			// UserAgreement's progress bar is gone once load() has delivered onPageFinished.
			if (screen instanceof UserAgreement)
				assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
		}
		String ad = AppConfig.getWebBaseUrl() + "/service/activity.html";
		// With type 1001, the page address comes from the "url" extra and is loaded exactly as
		// passed.
		BaseWebView adPage = Robolectric.buildActivity(BaseWebView.class,
				new Intent().putExtra("type", 1001).putExtra("url", ad)).setup().get();
		assertEquals(ad, shadowOf((WebView) adPage.findViewById(R.id.car_webview)).getLastLoadedUrl());
	}

	@Test
	public void carWebViewLoadsTheAddressThatGetpincheurlAnswers() throws Exception {
		final CarWebView car = Robolectric.buildActivity(CarWebView.class).setup().get();
		final WebView page = (WebView) car.findViewById(R.id.car_webview);
		// The address comes from a server answer, so the test waits until the view has been asked
		// to load anything at all.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals(AppConfig.getWebBaseUrl() + "/service/pinche.html?user=" + AppContext.getDriverId(), shadowOf(page).getLastLoadedUrl());
		assertEquals("拼车活动", load(page));
		assertEquals("拼车活动", text(car, R.id.title_tv));
	}

	@Test
	public void extendWebViewSharesThroughWeChatAndEarnsTheShareReward() throws Exception {
		ExtendWebView extend = Robolectric.buildActivity(ExtendWebView.class, new Intent().putExtra("type", 1)).setup().get();
		WebView page = (WebView) extend.findViewById(R.id.car_webview);
		String url = AppConfig.getWebBaseUrl() + "/recommend.html?phone=" + MOBILE + "&type=1"; // the address setting
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		assertEquals("推广赚钱", load(page));
		assertEquals("推广赚钱", text(extend, R.id.title_tv));

		String body = fetch(url);
		// The share link is cut from the page body, from its start up to the next double quote,
		// and handed to shouldOverrideUrlLoading as a tap on it would be.
		int link = body.indexOf("http://aapinchesharedriver");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, body.substring(link, body.indexOf('"', link)));
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof ShareDialog && share.isShowing());
		share.findViewById(R.id.weixin).performClick(); // the WeChat stand-in sends nothing
		// Choosing the share target closes the dialog.
		assertFalse(share.isShowing());

		// The reload count is taken before the share results, so that exactly one reload after
		// success can be checked.
		int reloads = shadowOf(page).getReloadInvocations();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 2)
				.putExtra("_wxapi_baseresp_errcode", -2)).setup(); // WeChat reports the share cancelled
		// The cancelled result only shows a toast; no reward and no reload follow from it.
		assertEquals("取消", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 2)
				.putExtra("_wxapi_baseresp_errcode", 0)).setup(); // and then done
		// The successful result asks the server for the reward. The wait ends on its toast, then
		// the page has reloaded once and the store shows MessageMoney at 1.
		waitFor(() -> "分享成功，奖励1元信息费".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("成功"));
		assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());
		assertEquals(1f, store().driverState(MOBILE).getJSONObject("Data").getJSONObject("Account")
				.getFloatValue("MessageMoney"), 0);

		// The title bar's right-hand view switches the same WebView to the rules page.
		extend.findViewById(R.id.title_connect_tv).performClick();
		assertEquals("活动规则", load(page));
	}
}
