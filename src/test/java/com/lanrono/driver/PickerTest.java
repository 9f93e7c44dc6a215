/*
 * Robolectric tests of the pick-from-list screens: car brands and models, banks, plate provinces
 * and letters, and the RegisterList choices. Each test opens a screen with RegisterTest.open and
 * reads its rows straight from the adapter. It then drives the screen by touching the side letter
 * bar or typing into the filter. Finally it taps a row and checks the result code and extra the
 * screen leaves for its caller. The static helpers hold no state of their own, so they only need
 * the screen passed in.
 */
package com.lanrono.driver;

import static com.lanrono.driver.RegisterTest.open;
import static com.lanrono.driver.RegisterTest.opened;
import static com.lanrono.driver.RegisterTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.RegisterList;
import com.lanrono.driver.activity.SelectCarcity;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.carinfo.BankInfoSelect;
import com.lanrono.driver.carinfo.CarInfoSelect;
import com.lanrono.driver.carinfo.CarInfoSelectName;
import com.lanrono.driver.carinfo.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends AppTest {

	@Before
	public void citiesDb() throws Exception {
		// The brand and model pickers read the Cities table, so every test starts from a fresh
		// copy of the database before any screen opens; modelsNamedByNumbersKeepTheirOrder also
		// writes rows into it.
		RegisterTest.copyCitiesDb();
	}

	/** The texts of a picker's rows (the TextView with the given id in each). */
	static List<String> rows(AbsListView list, int textId) {
		// Each row is built with getView(i, null, list), so a new view is inflated every time. The
		// texts therefore come from the adapter's current data, not from whichever rows happen to
		// be laid out, and a filter shows up here at once through getCount.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return texts;
	}

	/** Touches the side letter bar on a letter, as a finger does. */
	static void touchLetter(Activity picker, String letter) {
		SideBar bar = (SideBar) picker.findViewById(R.id.sidrbar);
		// The bar is split into SideBar.letters.length equal bands and y is the middle of the
		// chosen letter's band. For example, a 540-pixel bar with 27 letters has 20-pixel bands,
		// so the letter at index 3 is touched at (3 + 0.5) * 20 = 70.
		float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.letters.length;
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_DOWN at x = 5 is dispatched, with no move or up. That is enough for the
		// selection and the letter dialog checked afterwards, once the main looper has run what
		// the touch posted.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
	}

	static ListView list(Activity picker) {
		return (ListView) picker.findViewById(R.id.country_lvcountry);
	}

	static void filter(Activity picker, String text) {
		((TextView) picker.findViewById(R.id.filter_edit)).setText(text);
	}

	@Test
	public void carBrandsAreSortedByPinyinAndTheLetterBarAndFilterFindThem() throws Exception {
		// open builds and shows the screen for the given intent. Robolectric never starts
		// activities on its own, so screens reached by a tap are opened again from the intent that
		// opened returns.
		CarInfoSelect brands = open(CarInfoSelect.class, new Intent());
		ListView list = list(brands);
		// PinyinHelper takes a character's first reading, which for 长 is zhang
		assertEquals(Arrays.asList("奥迪", "本田", "别克", "大众", "丰田", "长安"), rows(list, R.id.carname_title_tv));
		// Only the first row of each initial shows the catalog header. Row 1 is the first brand
		// under B and shows it, while row 2 is a second B brand and hides it.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.catalog).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.catalog).getVisibility());

		touchLetter(brands, "D");
		shadowOf(Looper.getMainLooper()).idle();
		// Touching D moves the selection to position 3, the first row filed under D, and the popup
		// dialog shows the touched letter.
		assertEquals(3, list.getSelectedItemPosition());
		assertEquals("D", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());

		// The filter matches characters in the name, so a shared character keeps both brands that
		// contain it.
		filter(brands, "田");
		assertEquals(Arrays.asList("本田", "丰田"), rows(list, R.id.carname_title_tv));
		// A Latin letter matches by the pinyin initial, which keeps exactly the two brands filed
		// under B.
		filter(brands, "b");
		assertEquals(Arrays.asList("本田", "别克"), rows(list, R.id.carname_title_tv));
		filter(brands, "长");
		// With the filter leaving a single brand, row 0 is that brand, and tapping it starts
		// CarInfoSelectName for its models.
		tapRow(list, 0);
		Intent models = opened(brands, CarInfoSelectName.class).intent;
		CarInfoSelectName model = open(CarInfoSelectName.class, models);
		assertEquals(Arrays.asList("CS75", "逸动"), rows(list(model), R.id.carname_title_tv));
		tapRow(list(model), 1);
		// The model screen answers with result code 12, and its name extra is the brand name
		// followed by the model name.
		assertEquals(12, shadowOf(model).getResultCode());
		assertEquals("长安逸动", shadowOf(model).getResultIntent().getStringExtra("name"));
		// Clearing the filter brings back all six brands, so the brand list is still whole after
		// the model screen has answered.
		filter(brands, "");
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void modelsNamedByNumbersKeepTheirOrder() throws Exception {
		SQLiteDatabase db = AppContext.getDbHelper(AppContext.appContext).getWritableDatabase();
		// The rows insert one brand with Parent "0" and two models whose Parent is that brand's
		// ID, 20. All three use Char 'B', so filtering on the brand name finds it and its models.
		for (Object[] row : new Object[][] { { 20, "标致", "0" }, { 21, "308", "20" }, { 22, "408", "20" } })
			db.execSQL("insert into Cities (ID, Name, Parent, Char) values (?, ?, ?, 'B')", row);
		CarInfoSelect brands = open(CarInfoSelect.class, new Intent());
		filter(brands, "标致");
		tapRow(list(brands), 0);
		CarInfoSelectName models = open(CarInfoSelectName.class, opened(brands, CarInfoSelectName.class).intent);
		// both sort under "#", so they stay in the order the database gives
		assertEquals(Arrays.asList("308", "408"), rows(list(models), R.id.carname_title_tv));
	}

	@Test
	public void banksAreListedByInitialAndTheFilterNarrowsThem() throws Exception {
		BankInfoSelect banks = open(BankInfoSelect.class, new Intent());
		ListView list = list(banks);
		List<String> names = rows(list, R.id.carname_title_tv);
		// All ten banks are listed, and the first five appear in the order of their pinyin
		// initials.
		assertEquals(10, names.size());
		assertEquals(Arrays.asList("重庆银行", "交通银行", "民生银行", "平安银行", "兴业银行"), names.subList(0, 5));
		touchLetter(banks, "P");
		shadowOf(Looper.getMainLooper()).idle();
		// Touching P selects position 3, the fourth row and the first bank filed under P.
		assertEquals(3, list.getSelectedItemPosition());

		// A full pinyin syllable also filters, and here it narrows the list to a single bank.
		filter(banks, "zhao");
		assertEquals(Arrays.asList("招商银行"), rows(list, R.id.carname_title_tv));
		tapRow(list, 0);
		// Tapping a bank answers RESULT_OK with its name under "bank" and finishes the picker,
		// with no second screen.
		assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
		assertEquals("招商银行", shadowOf(banks).getResultIntent().getStringExtra("bank"));
		assertTrue(banks.isFinishing());
	}

	@Test
	public void plateAndListPickersOfferTheirChoicesAndMarkTheCurrentOne() throws Exception {
		// Without a "type" extra the screen offers the 34 region characters. The "city" extra
		// passes the current choice in.
		SelectCarcity provinces = open(SelectCarcity.class, new Intent().putExtra("city", "渝"));
		AbsListView grid = (AbsListView) provinces.findViewById(R.id.select_city_gridview);
		assertEquals("选择地区", ((TextView) provinces.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(34, grid.getAdapter().getCount());
		// Setting type 1 switches the same screen to the 26 plate letters with its own title.
		// Tapping the last cell, 25, answers "Z" under "city".
		SelectCarcity letters = open(SelectCarcity.class, new Intent().putExtra("type", 1).putExtra("city", "A"));
		grid = (AbsListView) letters.findViewById(R.id.select_city_gridview);
		assertEquals("选择车牌字母", ((TextView) letters.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(26, grid.getAdapter().getCount());
		tapRow(grid, 25);
		assertEquals(Activity.RESULT_OK, shadowOf(letters).getResultCode());
		assertEquals("Z", shadowOf(letters).getResultIntent().getStringExtra("city"));

		// selectType 23 lists seat counts, and "section" holds the current one. Row 2 holds "5",
		// so only that row shows the mark image, while row 3 hides it.
		RegisterList seats = open(RegisterList.class, new Intent().putExtra("selectType", 23).putExtra("section", "5"));
		ListView list = (ListView) seats.findViewById(R.id.regist_listview);
		assertEquals("座位数", ((TextView) seats.findViewById(R.id.select_title)).getText().toString());
		assertEquals(Arrays.asList("2", "4", "5", "7", "9", "11"), rows(list, R.id.register_item_tv));
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.register_item_img).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.register_item_img).getVisibility());
		tapRow(list, 5);
		// Choosing a seat count answers with result code -5 and the chosen text under "select".
		assertEquals(-5, shadowOf(seats).getResultCode());
		assertEquals("11", shadowOf(seats).getResultIntent().getStringExtra("select"));

		// selectType 22 lists eleven body colours, and each row shows its colour view even though
		// no current choice is given.
		RegisterList colours = open(RegisterList.class, new Intent().putExtra("selectType", 22).putExtra("section", ""));
		list = (ListView) colours.findViewById(R.id.regist_listview);
		assertEquals("车身颜色", ((TextView) colours.findViewById(R.id.select_title)).getText().toString());
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(View.VISIBLE,
				list.getAdapter().getView(0, null, list).findViewById(R.id.register_color_item_tv).getVisibility());
	}
}
