/*
 * Shows the member level screen. initData sets the layout and takes the current PersonInfo from
 * AppContext, finishing the activity when there is none. initView reads that PersonInfo to fill
 * the header texts and level icons. It then lists the nine levels through LevelAdapter from four
 * arrays indexed in parallel, and item clicks go to LevelItemClickListener.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.adapter.LevelAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

public class MyLevel extends BaseActivity {
	Context context;
	private ListView levelList;
	private ImageView vipImage;
	private TextView vipNameText, vipNumText, vipBalanceText, vipTitleText;
	private ImageView vipTitleImage;

	/**
	 * levelNames, memberNames, levelIcons and levelScoreRanges are read by the same index and each
	 * has nine entries. Adding or removing a level means changing all four arrays together.
	 */
	private String[] levelNames = new String[] { "一级", "二级", "三级", "四级",
			"五级", "六级", "七级", "八级", "九级" };
	String[] memberNames = new String[] { "注册会员", "铁牌会员", "铜牌会员", "银牌会员",
			"黄金会员", "铂金会员", "蓝宝石会员", "红宝石会员", "钻石会员" };
	private int[] levelIcons = { R.drawable.zhuce, R.drawable.tiepai,
			R.drawable.tongpai, R.drawable.yinpai, R.drawable.huangjin,
			R.drawable.bojin, R.drawable.lanbaoshi, R.drawable.hongbaoshi,
			R.drawable.zuanshi };
	private String[] levelScoreRanges = new String[] { "0-499分", "500-999分",
			"1000-1999分", "2000-4999分", "5000-9999分", "10000-99999分",
			"100000-999999分", "1000000-9999999分", "10000000-99999999分" };

	private PersonInfo personInfo;

	@Override
	public void initData() {
		setContentView(R.layout.mylevel);
		// finish() does not stop the code that follows. If initView still runs with personInfo
		// null, the resulting exceptions are caught by its try blocks.
		if (AppContext.getPersonInfo() == null) {
			finish();
		} else {
			personInfo = AppContext.getPersonInfo();
			context = this;
			if (personInfo == null) {
				finish();
			}
		}
	}

	@Override
	public void initView() {
		levelList = (ListView) findViewById(R.id.level_list);
		vipImage = (ImageView) findViewById(R.id.mylevel_vip_myvipimg_img);
		vipNameText = (TextView) findViewById(R.id.mylevel_vip_myname_tv);
		vipNumText = (TextView) findViewById(R.id.mylevel_vip_mynum_tv);
		vipBalanceText = (TextView) findViewById(R.id.mylevel_vip_yuenum_tv);
		vipTitleText = (TextView) findViewById(R.id.mylevel_vip_name_tv);
		vipTitleImage = (ImageView) findViewById(R.id.mylevel_vip_name_img);

		try {
			vipNameText.setText(personInfo.getTitle());
			vipNumText.setText(personInfo.getScore());
			vipBalanceText.setText(personInfo.getChaScore());
			vipTitleText.setText(personInfo.getChatitle());

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// An icon is applied only when a non-zero resource is returned, so an unmatched title
			// leaves the layout's own background.
			int icon = ImageUtils.getMemberLevelIcon((personInfo.getTitle()));
			if (icon != 0) {
				vipImage.setBackgroundResource(icon);
			}
			icon = ImageUtils.getMemberLevelIcon((personInfo.getChatitle()));
			if (icon != 0) {
				vipTitleImage.setBackgroundResource(icon);
			}
			levelList
					.setAdapter(new LevelAdapter(context, levelNames,
							memberNames, levelIcons, levelScoreRanges));
			levelList
					.setOnItemClickListener(new LevelItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {

	}
}
