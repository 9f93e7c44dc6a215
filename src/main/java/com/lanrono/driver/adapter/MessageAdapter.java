/*
 * Feeds Message rows to a ListView, reusing each row's views through a MessageViewHolder stored as
 * the row's tag. Each row shows the content, the creation day and an unread marker.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanrono.driver.Entity.Message;
import com.example.lanrono_driver.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List messages;
	/**
	 * Creation times are parsed with timeFormat and re-rendered with dayFormat, so only the date
	 * part appears in the row.
	 */
	private DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private DateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	public MessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
	}

	/**
	 * Appends to the same list the adapter reads; the ListView redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void addMessages(List objs) {
		for (Message m : (List<Message>) objs) {
			messages.add(m);
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder=null;
		// A fresh row is inflated and its views are looked up once; recycled rows get them back
		// from the tag.
		if (convertView==null) {
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_item, null);
			holder = new MessageViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.icon = (Button) convertView.findViewById(R.id.msg_ico);
			convertView.setTag(holder);
		}else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.title.setText(((Message)messages.get(position)).getContent());
		// If the time string does not match timeFormat, the time view keeps whatever text the
		// recycled row already had.
		try{
			holder.time.setText(dayFormat.format(timeFormat.parse(((Message)messages.get(position)).getCreateTime())));
		} catch (ParseException e){
			e.printStackTrace();
		}
		// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
		if (!((Message)messages.get(position)).isIsRead()){
			//未读消息
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	

}
