/*
 * List adapter for a driver's orders that groups rows by creation day and plays each order's voice
 * clip. getView binds an Order to a recycled OrderViewHolder row and shows a day label only where
 * the day changes. A voice tap runs playVoiceAt, playVoiceUrl, VoiceDownloadTask,
 * VoiceDownloadCallback.reset, startVoicePlayback and then VoicePlayerThread. The playback flags
 * and voiceHolder are shared across those threads with AnimationHandler and PlaybackTickThread.
 * Removing a row is shared state too: OverClickListener sets removePosition and
 * RemoveOrderObserver removes that index.
 */
package com.lanrono.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.Entity.UtilTypes;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.view.LifecycleCallback;
import com.example.lanrono_driver.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	List orders;
	Context context;

	ListView listView;


	/**
	 * Casts without checking, so orders must hold only Order objects and position must be in
	 * range.
	 */
	public int getOrderState(int position) {
		return ((Order) orders.get(position)).getState();
	}

	/**
	 * refreshDateGroups reads orders.get(0), so the list must not be empty here. animationHandler
	 * is created in this constructor and so is bound to the Looper of the thread that runs it.
	 */
	public OrderAdapter(Context context, List orders, ListView listView, Handler handler) {
		this.orders = orders;
		this.context = context;
		this.listView = listView;
		refreshDateGroups();
		// Frames 0 and 1 alternate during playback, and index 2 is the still icon used when a clip
		// is idle or finished.
		playIcons = new int[3];
		playIcons[0] = R.drawable.laba_1;
		playIcons[1] = R.drawable.laba_2;
		playIcons[2] = R.drawable.laba;

		this.handler = handler;
		animationHandler = new AnimationHandler(this);
		

	}

	/**
	 * Called from VoiceDownloadCallback.reset on the download thread once the file is saved. It
	 * zeroes the frame counter before the player thread starts.
	 */
	final void startVoicePlayback() {
		this.playCount = 0;
		this.voiceThread = new VoicePlayerThread(this);
		this.voiceThread.start();
	}

	/**
	 * Builds one flag per order: "0" when the order starts a new day and "8" when it shares the
	 * previous order's day; e.g. days 3, 3, 4 give "0", "8", "0". A parse failure adds no flag for
	 * that order.
	 */
	public void refreshDateGroups() {
		this.dateFlags = new ArrayList();
		Order first = (Order) this.orders.get(0);
		try {
			this.currentDateText = dateFormat.format(dateTimeFormat.parse(first
					.getCreateTime()));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// lastDate keeps the first order's day, which getView compares with today.
		this.lastDate = this.currentDateText;
		this.dateFlags.add("0");

		for (int i = 1; i < this.orders.size(); i++) {
			try {
				if (dateFormat.format(
						dateTimeFormat.parse(((Order) this.orders
								.get(i)).getCreateTime())).equals(
						this.currentDateText)) {
					this.dateFlags.add("8");
				} else {
					this.dateFlags.add("0");
					this.currentDateText = dateFormat
							.format(dateTimeFormat.parse(((Order) this.orders
									.get(i)).getCreateTime()));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * playPosition is recorded even when the row is off screen. Download and playback start only
	 * for a visible row, because the holder is read from its child view; e.g. first visible 2 and
	 * index 4 take child 3.
	 */
	final synchronized void playVoiceAt(int index) {
		this.playPosition = index;
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		if ((index + 1 >= start) && (index <= end)) {
			View view = listView.getChildAt(index + 1 - start);
			this.voiceHolder = ((OrderViewHolder) view.getTag());
			this.playCount = 0;
			playVoiceUrl(((Order) this.orders.get(index)).getVoiceFile());
		}
	}

	/**
	 * The download runs on a new thread so the caller does not block on the network.
	 */
	public void playVoiceUrl(String url) {
		System.out.println("音频地址:" + url);
		new Thread(new VoiceDownloadTask(this, url)).start();
	}

	/**
	 * Appends the new orders and then rebuilds every date flag from scratch. Each element must be
	 * an Order, or the cast throws ClassCastException.
	 */
	public void appendOrders(List orders) {
		for (int i = 0; i < orders.size(); i++)
			this.orders.add((Order) orders.get(i));
		refreshDateGroups();

	}

	public Order getOrder(int position) {
		return (Order) this.orders.get(position);
	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Each day comparison parses a create time with dateTimeFormat and reformats it with this
	 * month-day pattern, so orders a year apart on the same month and day count as one day.
	 */
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	@SuppressLint("SimpleDateFormat")
	DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


	private DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

	/**
	 * Frame counter read and advanced by AnimationHandler.
	 */
	int playCount;

	/**
	 * md5-derived name of the clip last downloaded. VoiceDownloadTask writes it and
	 * VoicePlayerThread reads it to build the file path.
	 */
	String voiceFileName;
	boolean playFinished;
	/**
	 * While true it keeps PlaybackTickThread looping. VoiceDownloadCallback.start clears it.
	 */
	boolean voicePlaying;
	MediaPlayer player;
	int[] playIcons;
	int playPosition;

	/**
	 * Gates VoicePlayClickListener. reset clears it, and it is set again by start, by a failed
	 * download and by AnimationHandler when it sees playFinished.
	 */
	boolean canPlay = true;
	private List dateFlags;
	Handler handler;
	Handler animationHandler;

	String lastDate;

	private Thread voiceThread;
	private String currentDateText;
	
    /**
     * reset starts playback after a finished download, and start marks playback as over.
     */
    LifecycleCallback downloadListener=new VoiceDownloadCallback(this);
	/**
	 * Holder of the row being played, set by playVoiceAt and animated through its voiceIcon.
	 */
	OrderViewHolder voiceHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderViewHolder holder = null;
		// Child views are looked up only once per inflated row and then read back from the tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.order_item, null);
			holder = new OrderViewHolder(this);
			holder.createTimeArea = ((LinearLayout) convertView
					.findViewById(R.id.createTime_area));
			holder.voiceInfoLayout = ((RelativeLayout) convertView
					.findViewById(R.id.voiceInfo));
			holder.endPointLayout = ((RelativeLayout) convertView
					.findViewById(R.id.end_point));
			holder.startPlaceText = ((TextView) convertView
					.findViewById(R.id.startPlace));
			holder.endPlaceText = ((TextView) convertView
					.findViewById(R.id.endPlace));
			holder.stateText = ((TextView) convertView
					.findViewById(R.id.order_state));
			holder.priceText = ((TextView) convertView
					.findViewById(R.id.price));
			holder.voiceLayout = ((RelativeLayout) convertView
					.findViewById(R.id.voice));
			holder.voiceIcon = ((TextView) convertView
					.findViewById(R.id.voice_ico));
			holder.orderTimeText = ((TextView) convertView
					.findViewById(R.id.orderTime));
			holder.createTimeText = ((TextView) convertView
					.findViewById(R.id.createTime));
			holder.insuranceText= ((TextView) convertView
					.findViewById(R.id.apply_insurance));
			holder.overIcon = ((ImageView) convertView
					.findViewById(R.id.order_item_over));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		Order order = (Order) this.orders.get(position);
		if (order.getDemandType() == 1) {
			holder.createTimeArea.setVisibility(View.GONE);
		} else {
			holder.createTimeArea.setVisibility(View.VISIBLE);
		}
		if(order.getIsBaoxian()==1)
		{
			holder.insuranceText.setVisibility(View.VISIBLE);
		}else{
			holder.insuranceText.setVisibility(View.GONE);
		}
		// The over icon shows only when isIsDaoDa is false and payType is 1 or 2.
		if (!order.isIsDaoDa()) {
			if (order.getPayType() == 1 || order.getPayType() == 2) {
				holder.overIcon.setVisibility(View.VISIBLE);
			} else {
				holder.overIcon.setVisibility(View.GONE);
			}
		} else {
			holder.overIcon.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind, so a recycled row acts on its current order and
		// position.
		holder.overIcon
				.setOnClickListener(new OverClickListener(this, position, order));
		holder.insuranceText.setOnClickListener(new InsuranceClickListener(this,order));
		// Appends a literal "0" after the amount, e.g. a value printed as 25.5 shows as ￥25.50.
		holder.priceText.setText("￥" + order.getMoney() + "0");
		holder.startPlaceText.setText(order.getStartAddress());
		holder.stateText.setText(UtilTypes.getState(order.getState()));
		// The first row prints the today label instead of a date when lastDate equals today's
		// month and day.
		if (position == 0) {
			Date cdate = new Date();
			if (dateFormat.format(cdate).equals(this.lastDate)) {
				holder.orderTimeText.setText("今天");
			} else
				try {
					holder.orderTimeText.setText(dateFormat
							.format(dateTimeFormat.parse(order.getCreateTime())));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			holder.orderTimeText.setVisibility(View.VISIBLE);
		} else {
			try {
				// Hides the day label when this order's day equals the previous order's. It
				// recomputes both days and does not read dateFlags.
				if (dateFormat.format(dateTimeFormat.parse(((Order) this.orders.get(position)).getCreateTime())).equals(dateFormat.format(dateTimeFormat.parse(((Order) this.orders.get(position - 1)).getCreateTime()))))
					holder.orderTimeText.setVisibility(View.GONE);
				else
					holder.orderTimeText.setVisibility(View.VISIBLE);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				holder.orderTimeText.setText(dateFormat.format(dateTimeFormat
						.parse(order.getCreateTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// Orders with a voice file show the voice panel and get a play listener. All other orders
		// show the end-address panel.
		if (((Order) this.orders.get(position)).getVoiceFile() == null
				|| ((Order) this.orders.get(position)).getVoiceFile().equals("")) {
			holder.voiceInfoLayout.setVisibility(View.GONE);
			holder.endPointLayout.setVisibility(View.VISIBLE);

		} else {
			holder.voiceInfoLayout.setVisibility(View.VISIBLE);
			holder.endPointLayout.setVisibility(View.GONE);

			holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(this,position));
		}
		holder.createTimeText.setText(order.getStartTime());
		holder.endPlaceText.setText(((Order) this.orders.get(position)).getEndAddress());
		return convertView;
	}

	/**
	 * Index of the row a pending removal targets. It is a single field, so only one removal can be
	 * tracked at a time.
	 */
	int removePosition;
	NetManager.JSONObserver removeObserver = new RemoveOrderObserver(this);
}
