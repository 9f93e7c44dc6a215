/*
 * Android screen for picking a bank from an alphabetised, searchable list. onCreate finds the
 * views and attaches listeners, then loadBanks reads the bank table, copies and sorts the rows by
 * firstBig and hands them to a BankListAdapter. The filter box, side letter bar and list taps go
 * to small listener classes that read the package-visible adapter, listView, filteredBanks and
 * context fields. filteredBanks is kept equal to the adapter's items, because a tap returns the
 * name found at the tapped position in that list.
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
import com.lanrono.driver.adapter.BankListAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.Banks;
import com.lanrono.driver.database.CityDbHelper;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankInfoSelect extends BaseActivity {

	// 汉字转换成拼音的类
	private PinyinHelper characterParser;
	/**
	 * Master list of converted, sorted banks; filterBanks reads it but never changes its contents.
	 */
	private List bankList;

	// 按首字母来排列ListView里面的数据类
	private BankComparator pinyinComparator;

	Context context;

	private TextView dialogText;

	private SideBar sideBar;
	List filteredBanks;
	BankListAdapter adapter;
	ListView listView;

	public ProgressBar progressBar;
	private int  count = 0;
	Intent intent;
	private ClearEditText filterEdit;
	public static String userKey = "user";

	private CityDbHelper cityDb;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes on whatever the child screen returned under result code 12, whatever its own
		// resultCode was, and then closes this screen as well.
		setResult(12, data);
		finish();
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carinfo_main);
		context = this;
		intent = getIntent();
		// initViews has to run first, because loadBanks uses the listView found there and the
		// comparator created there.
		initViews();
		loadBanks();
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = PinyinHelper.getInstance();

		pinyinComparator = new BankComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

		new SideBar(context);

		sideBar.setTextView(dialogText);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new BankLetterListener(this));

		listView = (ListView) findViewById(R.id.country_lvcountry);

		listView.setOnItemClickListener(new BankItemClickListener(this));

		filterEdit.addTextChangedListener(new BankFilterWatcher(this));
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param banks
	 * @return
	 */
	private List convertBanks(List banks) {
		// Each source row is copied into a new Banks holding id, name and firstBig; firstBig, as
		// read from the table, is the key BankComparator sorts on.
		List mSortList = new ArrayList();

		for (int i = 0; i < banks.size(); i++) {
			Banks bank = new Banks();
			Banks source = (Banks) banks.get(i);
			bank.setName(source.getName());

			bank.setId(source.getId());
			bank.setFirstBig(source.getFirstBig());
			bank.setName(source.getName());
			// 汉字转换成拼音
			String pinyin = characterParser.getPinyin(source.getName());
			try {
				pinyin.substring(0, 1).toUpperCase();
			} catch (Exception e) {
				e.printStackTrace();
			}

			mSortList.add(bank);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	final void filterBanks(String filterStr) {
		List filterDateList = new ArrayList();

		// An empty query shows the full list; filterDateList then becomes the same object as
		// bankList, not a copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = bankList;
		} else {
			filterDateList.clear();
			// A bank matches when its name contains the query or its pinyin starts with it, both
			// compared case-sensitively. Walking bankList in order keeps the matches in the order
			// loadBanks sorted them into.
			for (Object sortModel : bankList) {
				Banks bank = (Banks) sortModel;
				String name = bank.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getPinyin(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(bank);
				}
			}
		}

		// Both are updated together so that a tapped position resolves to the row actually shown;
		// adapter must already exist, which loadBanks provides.
		filteredBanks = filterDateList;
		adapter.setItems(filterDateList);
	}

	private void loadBanks() {

		cityDb = AppContext.getDbHelper(context);
		bankList = new ArrayList();
		filteredBanks = new ArrayList();
		
		try {
		bankList = cityDb.queryBanks();
		
		} catch (Exception e) {
		// If the query throws, the user sees a toast, cities.db is recopied from assets on a new
		// thread and the screen closes before any adapter is built.
		AppContext.showToast(context, "好像遇到点问题");
		Thread task = new Thread(new BankDbCopyTask(this));
		task.start();
		finish();
		return ;
		}
		// Rows are replaced by converted copies and sorted in place; filteredBanks and the adapter
		// then share that one list.
		bankList = convertBanks(bankList);
		// 根据a-z进行排序源数据
		Collections.sort(bankList, pinyinComparator);
		filteredBanks = bankList;
		adapter = new BankListAdapter(context, filteredBanks);
		listView.setAdapter(adapter);
	}

	public Handler bankHandler = new BankInfoSelectHandler(this);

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
		// Only the home button closes the screen, but every menu item is reported as handled by
		// returning true.
		switch (item.getItemId()) {
		case android.R.id.home:
		finish();
		break;
		

		}
		return true;
		
	}
}
