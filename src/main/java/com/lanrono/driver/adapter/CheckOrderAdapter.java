/*
 * List adapter for checked orders that binds each OrderCheckMode to a recycled row kept in a
 * ViewHolder. A row whose end address starts with http shows a voice control instead of the
 * address: binding starts a DownloadVoiceTask thread, and tapping goes through
 * OrderVoiceClickListener. playOrderVoice starts a VoicePlayThread with a PlayIconHandler tied to
 * the row's voice layout. The list is held by reference, so outside changes appear after
 * notifyDataSetChanged.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrono.driver.bean.OrderCheckMode;
import com.example.lanrono_driver.R;

import java.io.IOException;
import java.util.List;

import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.FileDownloader;

/**
 * Lists checked orders; an end address starting with http is a voice clip URL.
 */
public class CheckOrderAdapter extends BaseAdapter {

	Context context;
	/**
	 * A raw list; getView casts each element to OrderCheckMode, so any other element type throws
	 * ClassCastException.
	 */
	List checkOrders;
	
	
	public CheckOrderAdapter(Context context, List checkOrders) {
		this.context = context;
		this.checkOrders = checkOrders;
	}

	private Thread voiceThread;

	/**
	 * The file is named by the URL's md5, so each URL maps to one stored file. A false result
	 * shows a message.
	 */
	final void downloadVoice(String url) throws IOException {
		// The folder comes from a string resource, and the name is the md5 with nothing appended,
		// so downloading the same URL again writes the same file.
		String path = context.getResources().getString(R.string.voice_path);
		String fileName = MessageBuilder.md5(url);
		FileDownloader fd = new FileDownloader();
		// Every false return shows the missing SD card message, whatever the cause inside
		// downloadFile.
		boolean flag = fd.downloadFile(url, path, fileName + "");
		if(!flag){
			AppContextDelegate.showToast(context, "SD卡不存在");
		}
		
	}
MediaPlayer player;
	

	/**
	 * Each call starts a new thread; voiceThread keeps only the latest.
	 */
	final void playOrderVoice(OrderCheckMode order, LinearLayout voice) {

		// A fresh handler for each call, tied to this row's voice layout, so each playback
		// animates its own row.
		PlayIconHandler animationHandler = new PlayIconHandler(this, voice);

		this.voiceThread = new VoicePlayThread(this,order,animationHandler);

		this.voiceThread.start();
		
	}

	@Override
	public int getCount() {
		return checkOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return checkOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// The first pass inflates and caches the views in a holder stored in the tag; recycled
		// views get the holder back from the tag without another lookup.
		if(view==null){
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view =mInflater.inflate(R.layout.item_order_check, null);
			holder=new ViewHolder(this);
			holder.startAddressText=(TextView) view.findViewById(R.id.item_order_check_startadd_tv);
			holder.endAddressText=(TextView) view.findViewById(R.id.item_order_check_endadd_tv);
			holder.voiceLayout=(LinearLayout) view.findViewById(R.id.item_order_check_voice_ly);
			holder.moneyText=(TextView) view.findViewById(R.id.item_order_check_money_tv);
			holder.timeText=(TextView) view.findViewById(R.id.item_order_check_time_tv);
			holder.stateText=(TextView) view.findViewById(R.id.item_order_check_state_tv);
			holder.endAddressLayout=(LinearLayout) view.findViewById(R.id.end_lng);
			holder.titleLayout=(LinearLayout) view.findViewById(R.id.item_order_check_title_ly);
			holder.contentLayout=(LinearLayout) view.findViewById(R.id.item_order_check_connent_ly);
			holder.deleteImage=(ImageView) view.findViewById(R.id.item_order_check_del_tv);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		// Each element is cast here, so every element of the list must be an OrderCheckMode.
		OrderCheckMode order=(OrderCheckMode) checkOrders.get(position);
		holder.startAddressText.setText(order.getStartAddress());
		
		
		// Type 0 means the passenger cancelled; type 1 names the winning car and price, cut to
		// whole yuan: 25.8 shows 25.
		if (order.getType().equals("0")) {
			holder.stateText.setText("乘客已取消此订单");
		} else if (order.getType().equals("1")) {
			
			String temp = String.format(
					"此单被  <font color='#e52f17'>%s</font> 以  <font color='#e52f17'>%s元</font>  抢走",
					order.getCar(),
					new Double(order.getMoney()).intValue());
			
			// fromHtml turns the font tags into red spans. A type other than 0 or 1 leaves
			// stateText unchanged, so a recycled row keeps the earlier order's text.
			holder.stateText.setText(Html.fromHtml(temp));
		}
		if(order.getEndAddress().indexOf("http")==0){
			
			// A download thread starts every time this row is bound.
			new Thread(new DownloadVoiceTask(this, order)).start();
			
			holder.endAddressLayout.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.VISIBLE);
			// A new listener on each bind, so a recycled row always plays its current order.
			holder.voiceLayout.setOnClickListener(new OrderVoiceClickListener(this, holder, order));
		}else {
			
			holder.endAddressLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.endAddressText.setText(order.getEndAddress());
		}
		// The position is captured at bind time, so the listener keeps the position from this
		// bind.
		holder.deleteImage.setOnClickListener(new ItemRemoveListener(this, position));
		String demandType;
		
		// Demand type 1 shows immediate departure; anything else shows the scheduled start time.
		if(order.getDemandType().equals("1")){
			demandType="实时  马上出发";
		}else{
			demandType="预约  "+order.getStartTime();
		}
		holder.timeText.setText(demandType);
		
		// Driver money is cut to whole yuan the same way: 30.9 shows ￥30.
		holder.moneyText.setText("￥"+new Double(order.getDriverMoney()).intValue());
		// Background alpha on the 0 to 255 scale.
		holder.titleLayout.getBackground().setAlpha(200);
		// 200 of 255 leaves the title about 78 percent opaque, and 150 leaves the content about 59
		// percent opaque.
		holder.contentLayout.getBackground().setAlpha(150);
		return view;
	}


}
