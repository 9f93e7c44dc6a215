/*
 * Lists account records with a day header above the first record of each day. computeDayHeaders
 * walks the records in order and stores one visibility code per position. "0" is View.VISIBLE and
 * starts a new day; "8" is View.GONE and repeats the previous day. getView parses the code back
 * for every row except the first, which always shows its day, or "今天" when that day is today.
 * Amounts use two decimals, with "+" for non-negative values.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrono.driver.Entity.Record;
import com.example.lanrono_driver.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter{

	private Context context;
	private List records;
	private List visibilities;
	/**
	 * Day of the most recent header while computeDayHeaders walks the list.
	 */
	private String lastDay;
	/**
	 * Day of the first record, checked against today only for position 0.
	 */
	private String todayKey;
	private DateFormat dayFormat = new SimpleDateFormat("MM月dd日");
	private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public RecordAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
		computeDayHeaders();
	}

	/**
	 * records must be non-empty, or get(0) throws. Headers start only where the day changes
	 * between neighbours, so the grouping relies on records sorted by time. Days A, A, B, A give
	 * "0", "8", "0", "0".
	 */
	public void computeDayHeaders() {
		visibilities = new ArrayList();
		Record r = (Record) records.get(0);
		try {
			lastDay = dayFormat.format(dateTimeFormat.parse(r.getCreateTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		todayKey = lastDay;
		visibilities.add("0");
		for (int i = 1; i < records.size(); ++i) {
			try {
				String day = dayFormat.format(dateTimeFormat
						.parse(((Record) records.get(i)).getCreateTime()));
				if (day.equals(lastDay)) {
					visibilities.add("8");
				} else {
					visibilities.add("0");
					lastDay = dayFormat.format(dateTimeFormat
							.parse(((Record) records.get(i)).getCreateTime()));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appending can change header positions, so every visibility code is rebuilt from the start.
	 */
	public void addRecords(List objs) {
		for (Record r : (List<Record>) objs) {
			records.add(r);
		}
		computeDayHeaders();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.logs_item, null);
			holder = new RecordViewHolder();
			holder.dayView = (TextView) convertView.findViewById(R.id.log_day);
			holder.typeView = (TextView) convertView.findViewById(R.id.log_type);
			holder.amountView = (TextView) convertView.findViewById(R.id.money_amount);
			holder.timeView = (TextView) convertView.findViewById(R.id.log_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		Record record = (Record)records.get(position);
		// The first row always shows its header, so its visibility code is never read.
		if (position == 0) {
			Date today = new Date();
			if (dayFormat.format(today).equals(todayKey)) {
				holder.dayView.setText("今天");
			} else {
				try {
					holder.dayView.setText(dayFormat.format(
							dateTimeFormat.parse(record.getCreateTime())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			holder.dayView.setVisibility(View.VISIBLE);
		} else {
			// Parses "0" or "8" straight into View.VISIBLE or View.GONE.
			holder.dayView.setVisibility(Integer.parseInt((String)visibilities.get(position)));
			try {
				holder.dayView.setText(dayFormat.format(dateTimeFormat.parse(
						record.getCreateTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		holder.typeView.setText(record.getRemarks());

		// Zero counts as red, the same as an outgoing amount.
		if (record.getMoney() <= 0) {
			holder.typeView.setTextColor(context.getResources().getColor(R.color.back_red));
		} else {
			holder.typeView.setTextColor(context.getResources().getColor(R.color.text_green));
		}
		String money = new DecimalFormat("0.00").format(record.getMoney());
		// 12.5 becomes "+12.50" and -3 becomes "-3.00". 0 becomes "+0.00", shown in red by the
		// check above.
		String amount = record.getMoney()<0 ? money : "+" + money;
		holder.amountView.setText(amount);
		try {
			// The time line shows the record's creation time to the minute.
			holder.timeView.setText("操作时间"+(minuteFormat.format(dateTimeFormat.parse(record.getCreateTime()))));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
