/*
 * Shows a date-picker dialog whose title tracks the chosen date and copies that date to a TextView
 * on confirm. The starting date is parsed from text of the form year年month月day日, or taken from
 * today when none is given. onDateChanged stores every pick as yyyy-MM-dd in selectedDate, where
 * DatePickerConfirmListener reads it.
 */
package com.lanrono.driver.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialogHelper implements DatePicker.OnDateChangedListener {

	private DatePicker datePicker;
	private AlertDialog dialog;

	private String initialDate;

	private Activity activity;

	String selectedDate;

	public DatePickerDialogHelper(Activity activity, String date) {
		this.activity = activity;
		this.initialDate = date;
	}

	/**
	 * 不含分割字符
	 * 
	 * @param value
	 * @param split
	 * @param sort
	 *            index / lastIndex
	 * @param weizhi
	 *            front / back
	 */
	public static String substringAround(String value, String split, String sort, String weizhi) {
		// With value "a-b-c" and split "-", index/front gives "a" and lastIndex/back gives "c". An
		// absent split returns "". The back branch starts one character after the match, so only
		// single-character separators are removed whole.
		int index = 0;
		if (sort.equalsIgnoreCase("index")) {
			index = value.indexOf(split);
		} else {
			index = value.lastIndexOf(split);
		}
		if (weizhi.equalsIgnoreCase("front")) {
			if (index != -1) {
				return value.substring(0, index);
			}

		} else {
			if (index != -1) {
				return value.substring(index + 1, value.length());
			}
		}

		return "";
	}

	private Calendar parseDate(String date) {
		Calendar cal = Calendar.getInstance();

		String datefront = substringAround(date, "日", "index", "front");
		String dateback = substringAround(date, "日", "index", "back");

		String year = substringAround(datefront, "年", "index", "front");
		String monthDay = substringAround(datefront, "年", "index", "back");

		String month = substringAround(monthDay, "月", "index", "front");
		String day = substringAround(monthDay, "月", "index", "back");

		// Calendar months are zero-based, so the parsed month is decremented. A date missing 年, 月
		// or 日 yields an empty piece, and Integer.valueOf then throws NumberFormatException.
		cal.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()));

		return cal;
	}

	@SuppressLint("NewApi")
	public AlertDialog show(final TextView textView) {

		LinearLayout customView = (LinearLayout) this.activity.getLayoutInflater().inflate(R.layout.datetime, null);
		datePicker = (DatePicker) customView.findViewById(R.id.datepicker);
		// 屏蔽
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// 设置最大时间为系统当前时间
		datePicker.setMaxDate(System.currentTimeMillis());
		this.initPicker(datePicker);
		// The title shows initialDate, which initPicker has just filled in if it was empty, but
		// onDateChanged replaces it straight away.
		dialog = new AlertDialog.Builder(this.activity).setTitle(initialDate).setView(customView)
				.setPositiveButton("设置", new DatePickerConfirmListener(this, textView))
				.setNegativeButton("取消", new DatePickerCancelListener(this)).show();
		// Called by hand after show because dialog must exist before onDateChanged sets its title;
		// the zero arguments are ignored, since the method reads the picker directly.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	public void initPicker(DatePicker datePicker) {
		Calendar cal;
		if (this.initialDate != null && !"".equals(this.initialDate)) {
			cal = parseDate(this.initialDate);
		} else {
			cal = Calendar.getInstance();
			// Stores today's date in the same 年月日 form so that the dialog title has text.
			initialDate = new StringBuilder().append(cal.get(Calendar.YEAR)).append("年").append(cal.get(Calendar.MONTH) + 1)
					.append("月").append(cal.get(Calendar.DAY_OF_MONTH)).append("日 ").toString();
		}
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		dialog.setTitle(selectedDate);
	}
}
