/*
 * Second step of choosing a car model: lists the Cities rows whose Parent equals the ID passed in
 * the "va" extra, sorted and filtered the same way as the first step. The "name" extra holds the
 * chosen parent's name. CarNameItemClickListener puts that name in front of the tapped row's name
 * and returns it in this screen's launching intent with result code 12. Listener classes read the
 * package-visible adapter, listView, filteredCars, intent and parentName fields.
 */
package com.lanrono.driver.carinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrono.driver.activity.BaseActivity;
import com.lanrono.driver.adapter.CarModelAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.MyCarModel;
import com.lanrono.driver.database.CityDbHelper;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarInfoSelectName extends BaseActivity {

	// 汉字转换成拼音的类
	private PinyinHelper characterParser;
	private List carList;

	// 根据拼音来排列ListView里面的数据类
	private CarModelComparator pinyinComparator;

	private Context context;

	private TextView dialogText;

	private SideBar sideBar;
	List filteredCars;
	CarModelAdapter adapter;
	ListView listView;
	private int  count = 0;
	public ProgressBar progressBar;

	private ClearEditText filterEdit;
	public static String userKey = "user";

	private CityDbHelper cityDb;
	private String parentId;

	Intent intent;

	String parentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carinfo_main);
		context = this;
		intent = getIntent();
		System.out.println(intent.toString());

		// Both extras are set by CarItemClickListener; if "va" is absent, parentId is null and
		// loadCars queries for the text "null", since null + "" gives "null".
		parentId = intent.getStringExtra("va");
		parentName = intent.getStringExtra("name");
		initViews();
		loadCars();
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = PinyinHelper.getInstance();

		pinyinComparator = new CarModelComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

		new SideBar(context);

		sideBar.setTextView(dialogText);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new CarNameLetterListener(this));

		listView = (ListView) findViewById(R.id.country_lvcountry);

		listView.setOnItemClickListener(new CarNameItemClickListener(this));

		filterEdit.addTextChangedListener(new CarNameFilterWatcher(this));
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param cars
	 * @return
	 */
	private List convertCars(List cars) {
		// Copies ID, Name, Parent and Char into a new model and sets its sort letter to the
		// uppercased first pinyin character when it is A to Z, else "#"; e.g. pinyin "bei" gives
		// "B".
		List mSortList = new ArrayList();

		for (int i = 0; i < cars.size(); i++) {
			MyCarModel model = new MyCarModel();
			MyCarModel source = (MyCarModel) cars.get(i);
			model.setName(source.getName());

			model.setID(source.getID());
			model.setParent(source.getParent());
			model.setChar(source.getChar());
			// 汉字转换成拼音
			String pinyin = characterParser.getPinyin(source.getName());
			String sortString = pinyin;
			try {
				// Empty pinyin makes substring throw; sortString then stays empty, fails the A-Z
				// test and becomes "#".
				sortString = pinyin.substring(0, 1).toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
			} else {
				model.setSortLetters("#");
			}

			mSortList.add(model);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	final void filterCars(String filterStr) {
		List filterDateList = new ArrayList();

		// An empty query shows the full list, and filterDateList becomes the same object as
		// carList.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = carList;
		} else {
			filterDateList.clear();
			// A row matches when its name contains the query or its pinyin starts with it, both
			// case-sensitive.
			for (Object sortModel : carList) {
				MyCarModel model = (MyCarModel) sortModel;
				String name = model.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getPinyin(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(model);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Updated together with the adapter so a tapped position indexes the row actually shown.
		filteredCars = filterDateList;
		adapter.setItems(filterDateList);
	}

	private void loadCars() {
		cityDb = AppContext.getDbHelper(context);
		carList = new ArrayList();
		filteredCars = new ArrayList();
		// A query exception here is not caught, so it propagates out of onCreate instead of
		// triggering a database recopy.
		carList = cityDb.queryCities(parentId + "");
		carList = convertCars(carList);
		// 根据a-z进行排序源数据
		Collections.sort(carList, pinyinComparator);
		filteredCars = carList;
		// The adapter receives carList itself, the same object filteredCars points to, so a later
		// filter with an empty query re-sorts the shown list in place.
		adapter = new CarModelAdapter(context, carList);
		listView.setAdapter(adapter);
	}

	public Handler carNameHandler = new CarInfoSelectNameHandler(this);

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button closes the screen, but every menu item is reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
		finish();
		break;
		

		}
		return true;
	}
}
