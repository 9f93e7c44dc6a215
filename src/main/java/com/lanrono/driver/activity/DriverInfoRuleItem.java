/*
 * Menu of two rows that each open BaseWebView, passing type 1 or 2 so that it loads the matching
 * entry of its urls table; each launch is followed by a slide-in animation.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.lanrono_driver.R;

public class DriverInfoRuleItem extends BaseActivity implements View.OnClickListener {

	LinearLayout itemOneLayout;
	LinearLayout itemTwoLayout;

	private void bindClickListeners() {
		itemOneLayout.setOnClickListener(this);
		itemTwoLayout.setOnClickListener(this);

	}

	@Override
	public void initData() {
		setContentView(R.layout.driver_info_guizhe);
	}

	@Override
	public void initView() {
		itemOneLayout = (LinearLayout) findViewById(R.id.user_info_item_one_ry);
		itemTwoLayout = (LinearLayout) findViewById(R.id.user_info_item_two_ry);
		// Called only after both rows are found, since it registers this activity on them.
		bindClickListeners();

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(pageContext, BaseWebView.class);
		// An id outside the two cases starts BaseWebView with no type extra, so it falls back to
		// type 0.
		switch (v.getId()) {
		case R.id.user_info_item_one_ry:
			intent.putExtra("type", 1);
			break;
		case R.id.user_info_item_two_ry:
			intent.putExtra("type", 2);
			break;
		}
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
