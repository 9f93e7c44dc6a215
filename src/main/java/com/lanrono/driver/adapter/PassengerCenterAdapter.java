/*
 * List adapter that fills each row with a PassengetCenterMode's message, image and unread-count
 * badge, and gives the row a click listener bound to that item. convert is the per-row hook, and
 * it casts every list element to PassengetCenterMode.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.bean.PassengetCenterMode;
import com.example.lanrono_driver.R;

import java.util.List;

public class PassengerCenterAdapter extends BaseListAdapter {

	public PassengerCenterAdapter(Context context, List mlist, int layoutId) {
		super(context, mlist, layoutId);
	}

	/**
	 * 填充数据
	 * 
	 * @param holder
	 * @param item
	 */
	public void bindPassenger(ItemViewHolder holder, PassengetCenterMode item) {
		holder.setText(R.id.passenger_center_title, item.getMessage());
		holder.setImageResource(R.id.passenger_center_image, item.getImageid());

		// 跳转控件
		RelativeLayout passenger_center_ry = (RelativeLayout) holder.findView(R.id.passenger_center_ry);
		// 消息数量
		TextView passenger_center_msg_num = (TextView) holder.findView(R.id.passenger_center_msg_num);

		// 设置数量
		String msgnum = item.getMsgnum();
		// getMsgnum must not return null; an empty count hides the badge, and any other value is
		// shown as-is.
		if (!msgnum.equals("")) {
			holder.setText(R.id.passenger_center_msg_num, item.getMsgnum());
			passenger_center_msg_num.setVisibility(View.VISIBLE);
		} else {
			passenger_center_msg_num.setVisibility(View.GONE);
		}

		// A new listener on each bind replaces the old one, so a row view that is bound again acts
		// on the item it now shows.
		passenger_center_ry.setOnClickListener(new PassengerCenterClickListener(this, item));

	}

	@Override
	public void convert(ItemViewHolder holder, Object item) {
		bindPassenger(holder, (PassengetCenterMode) item);

	}

}
