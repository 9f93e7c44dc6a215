/*
 * Shows one fixed list of profile choices and returns the tapped one to the caller. onCreate reads
 * type, title and msg from the launching intent, builds the list for that type, and passes the
 * index of the entry equal to msg to a SelectableAdapter as the selected position. A tap returns
 * the chosen text under the "name" extra with RESULT_OK and closes the screen.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrono.driver.adapter.SelectableAdapter;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoList extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context context;
	private int type = 0;
	private ListView listView;
	private SelectableAdapter adapter;
	private List items;
	private TextView titleView;
	private String msg = "";
	@Override
	public void initView() {
	}
	private String title;
	/**
	 * This must run after setContentView because it looks up views in that layout. A missing title
	 * shows as empty text.
	 */
	private void initListView(){
		titleView = (TextView) findViewById(R.id.user_info_list_item_title);
		listView = (ListView) findViewById(R.id.user_info_listview);
		listView.setOnItemClickListener(this);
		titleView.setText(title != null ? title :  "");
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}
	/**
	 * Each option string is split on the full-width comma "，", not the ASCII comma, so any new
	 * entry must use that separator.
	 */
	private String educationOptions = "高中以下，高中，高职，大专，学士，硕士，博士";
	private String occupationOptions = "保密，医生，护士，教师，公务员，律师，会计师，设计师，工程师，IT，空姐，学者，记者，职业经理人，音乐家，画家，作家，摄影师，警察，军人，工人，司机，农林渔，白领，金融业，服务业，自由职业，其他";
	private String maritalOptions = "已婚，恋爱中，分居，离异，单身";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_item_list);
		context = this;
		// Type 0 selects occupations, 1 education levels and 2 marital states; a missing extra
		// defaults to 0.
		type=getIntent().getIntExtra("type", 0);
		title=getIntent().getStringExtra("title");
		msg=getIntent().getStringExtra("msg");
		initListView();
		items=getData(type);
		// equals is called on the list item, so a null msg simply matches nothing and the position
		// stays -1, meaning no entry is preselected.
		int position=-1;
		for (int i = 0; i < items.size(); i++){
			if (items.get(i).equals(msg)){
				position=i;
				break;
			}
		}
		adapter = new SelectableAdapter(context, items,position);
		listView.setAdapter(adapter);
	}
	private List getData(int type){
		List data=new ArrayList<>();
		String[] options=null;
		switch (type) {
		case 0:
			options=occupationOptions.split("，");
			break;
		case 1:
			options=educationOptions.split("，");
			break;
		case 2:
			options=maritalOptions.split("，");
			break;
		default:
			break;
		}
		for (String option : options) {
			data.add(option);
		}
		return data;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent= new Intent();
		// position indexes items directly because the adapter was built from this same list.
		intent.putExtra("name", (String) items.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
