/*
 * Grid picker for one part of a licence plate. With "type" 0 it offers the province abbreviations;
 * otherwise it offers the letters A to Z. The tapped text goes back to the caller as the "city"
 * result. initData reads the type, and initView builds the list and hands it to both the adapter
 * and the item click listener.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrono.driver.adapter.CityAdapter;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号码界面
 */
public class SelectCarcity extends BaseActivity {

    private GridView gridView;       //显示车牌号码列表
    private TextView titleTextView;   //标题

    /**
     * 34 abbreviations, shown in the grid in this order.
     */
    private String[] plateProvinces = new String[]{
            "京",   //北京
            "沪",   //上海
            "渝",   //重庆
            "津",   //天津
            "浙",   //浙江
            "皖",   //安徽
            "闽",   //福建
            "赣",   //江西
            "港",   //香港
            "鲁",   //山东
            "澳",   //澳门
            "豫",   //河南
            "蒙",   //内蒙古
            "鄂",   //湖北
            "新",   //新疆
            "湘",   //湖南
            "宁",   //宁夏
            "粤",   //广东
            "藏",   //西藏
            "琼",   //海南
            "桂",   //广西
            "川",   //四川
            "冀",   //河北
            "贵",   //贵州
            "晋",  //山西
            "云",   //云南
            "辽",  //辽宁
            "陕",   //陕西
            "吉",   //吉林
            "甘",   //甘肃
            "黑",  //黑龙江
            "青",   //青海
            "苏",   //江苏
            "台" //台湾


    };
    private char[] letters = new char[26];       //存取字母数组
    private CityAdapter adapter;

    private int type = 0;

    @Override
    public void initData() {
        setContentView(R.layout.select_city_view);
        setPageName("SelectCarcity");
        type = this.getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.select_city_gridview);
        titleTextView = (TextView) findViewById(R.id.title_tv);
        // Only type 1 gets this title; any other nonzero type shows the letters under the layout's
        // own title.
        if (type == 1) {
            titleTextView.setText("选择车牌字母");
        }

        for (int i = 0; i < 26; i++) {
            // 65 is 'A', so i = 0 gives 'A' and i = 25 gives 'Z'.
            letters[i] = (char) (65 + i);
        }
        List<String> location = new ArrayList<String>();

        if (type == 0) {
            titleTextView.setText("选择地区");
            for (String province : plateProvinces) {
                location.add(province);
            }
        } else {
            for (char letter : letters) {
                location.add(letter + "");
            }
        }

        // The "city" extra is passed to the adapter unchanged.
        adapter = new CityAdapter(pageContext, location, R.layout.select_city_view_item, this.getIntent().getStringExtra("city"));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SelectCarcityItemClickListener(this, location));
    }

    @Override
    public void initListener() {

    }

    /**
     * Expects the clicked view to be a TextView; its text, such as "京" or "B", is returned under
     * "city" with RESULT_OK.
     */
    public void returnCity(View view) {
        TextView textView = (TextView) view;
        Intent intent = new Intent();
        intent.putExtra("city", textView.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
