/*
 * Shows a single-choice list for one registration field, chosen by the "selectType" extra: 21 for
 * body type, 22 for colour or 23 for seat count. The options come from fixed strings split on
 * full-width commas. The entry equal to the "section" extra is passed to ColorAdapter as the
 * selected index, and taps go to RegisterListItemClickListener, built with this activity.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrono.driver.adapter.ColorAdapter;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterList extends BaseActivity
{
	private TextView titleText;
	private ListView listView;
	private Context context;
	private int selectType;
	private ColorAdapter adapter;
	List items = new ArrayList();
	/**
	 * Entries are separated by the full-width comma "，", the same separator the split calls use;
	 * an ASCII comma would not split.
	 */
	private String carTypes = "豪华，中型，紧凑，小型，MPV，SUV，皮卡，微面";
	private String carColors = "红，蓝，黑，白，银，黄，紫灰，绿，青，曙光金，其他";
	private String seatNums = "2，4，5，7，9，11";

	private final int carTypeCode = 21;
	private final int carColorCode = 22;
	private final int seatNumCode = 23;

	@Override
	public void initData()
	{}

	@Override
	public void initView()
	{}

	@Override
	public void initListener()
	{}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_select);
		context = this;
		titleText = (TextView) findViewById(R.id.select_title);
		listView = (ListView) findViewById(R.id.regist_listview);
		selectType = getIntent().getIntExtra("selectType", 0);
		String section = getIntent().getStringExtra("section");

		String[] array = null;

		switch (selectType)
		{
		case carTypeCode:
			titleText.setText("车种类");
			array = carTypes.split("，");
			break;
		case carColorCode:
			titleText.setText("车身颜色");
			array = carColors.split("，");

			break;
		case seatNumCode:
			titleText.setText("座位数");
			array = seatNums.split("，");
			break;
		default:
			break;
		}
		for (String s : array)
		{
			items.add(s);
		}
		// If several entries match, the last one wins; -1 means no match, for example when the
		// field was still empty.
		int selectIndex = -1;
		for (int i = 0; i < items.size(); i++)
		{
			if (section.equals(items.get(i)))
			{
				selectIndex = i;
			}
		}

		adapter = new ColorAdapter(context, items, selectIndex, selectType);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RegisterListItemClickListener(this));
	}
}
