/*
 * List adapter that shows one row per entry in four parallel arrays (title, subtitle, icon
 * resource and detail), all read at the same position. Rows reuse inflated views through a
 * LevelViewHolder kept in the view's tag. Positions 0, 3 and 6 also show a group header with a
 * fixed label, and every other row hides it.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

public class LevelAdapter extends BaseAdapter {
	private String[] titles;
	private String[] subtitles;
	private String[] details;
	private int[] iconIds;
	private Context context;

	public LevelAdapter(Context context, String[] titles, String[] subtitles, int[] iconIds,String[] details) {
		this.context = context;
		this.titles = titles;
		this.subtitles = subtitles;
		this.iconIds = iconIds;
		this.details=details;
	}

	@Override
	public int getCount() {

		// The row count comes from titles alone, so subtitles, details and iconIds must be at
		// least as long, or getView throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelViewHolder levelViewHolder = null;
		// Only new rows are inflated and have their child views looked up. Recycled rows bring
		// their holder back through getTag.
		if (convertView == null) {
			levelViewHolder = new LevelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.mylevel_listviewitem, null);
			levelViewHolder.titleText = (TextView) convertView.findViewById(R.id.t1);
			levelViewHolder.iconImage = (ImageView) convertView.findViewById(R.id.t2);
			levelViewHolder.valueText = (TextView) convertView.findViewById(R.id.t3);
			levelViewHolder.detailText=(TextView) convertView.findViewById(R.id.t4);
			levelViewHolder.levelLayout = (LinearLayout) convertView.findViewById(R.id.item_level_title_ly);
			levelViewHolder.levelText = (TextView) convertView.findViewById(R.id.item_level_title_tv);
			convertView.setTag(levelViewHolder);
		} else {
			levelViewHolder = (LevelViewHolder) convertView.getTag();
		}
		
		levelViewHolder.titleText.setText(titles[position]);
		levelViewHolder.detailText.setText(details[position]);
		levelViewHolder.valueText.setText(subtitles[position]);
		levelViewHolder.iconImage.setImageResource(iconIds[position]);
		// Every branch sets the header's visibility because a recycled view may still show the
		// header of its last row; e.g. a view reused from position 3 for position 4 ends up with
		// GONE.
		if (position == 0) {
			levelViewHolder.levelText.setText("入门级");
			levelViewHolder.levelLayout.setVisibility(View.VISIBLE);
		}
		else if (position == 3) {
			levelViewHolder.levelText.setText("高手级别");
			levelViewHolder.levelLayout.setVisibility(View.VISIBLE);
		}
		else if (position == 6) {
			levelViewHolder.levelText.setText("大师级别");
			levelViewHolder.levelLayout.setVisibility(View.VISIBLE);
		} else {
			levelViewHolder.levelLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
