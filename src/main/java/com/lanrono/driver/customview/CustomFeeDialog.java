/*
 * Lets the driver change the order-receiving setting. The dialog opens on the current notice type,
 * receive type and hour range. Every server reply to a request sent with this dialog as observer
 * comes back to success. Only a successful reply stores the notice type, passes the new setting to
 * the DateCallback and closes the dialog; a failure only shows a toast and leaves it open.
 * selectedIndex ties the spinner position to a row of timeRanges, and every request and callback
 * reads the hours from that row.
 */
package com.lanrono.driver.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.DateCallback;
import com.example.lanrono_driver.R;

import org.json.JSONObject;

/**
 * Order-receiving mode: notice (sound 1 / shake 2 / none 3), receive type (all 1 / real-time 2 /
 * appointment 3) and the hours orders are received in. A saved setting goes to the callback as
 * (receiveType, starHour, endHour) and the notice type to pref "issound".
 */
public class CustomFeeDialog extends Dialog implements NetManager.JSONObserver,
		AdapterView.OnItemSelectedListener {
	Context context;
	int noticeType;
	int receiveType;
	boolean ignoreChange;
	// {starHour, endHour}
	int[][] timeRanges = { { 0, 24 }, { 6, 22 }, { 6, 12 }, { 12, 18 }, { 18, 24 } };
	int selectedIndex;
	private DateCallback callback;

	public CustomFeeDialog(Context context, int receiveType, int startHour, int endHour,
			DateCallback callback) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.receiveType = receiveType;
		this.callback = callback;
		// The notice type starts from AppContext and reaches the "issound" preference only after a
		// successful reply.
		this.noticeType = AppContext.getSoundEnabled();
		// If no row matches the given hours, selectedIndex stays 0, the 00:00-24:00 range.
		for (int i = 0; i < timeRanges.length; i++) {
			if (timeRanges[i][0] == startHour && timeRanges[i][1] == endHour) {
				selectedIndex = i;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_fee);
		RadioGroup noticeGroup = (RadioGroup) findViewById(R.id.dialog_setting_notice_rg);
		RadioGroup typeGroup = (RadioGroup) findViewById(R.id.dialog_setting_type_rg);
		Spinner timeSpinner = (Spinner) findViewById(R.id.dialog_setting_time_sp);
		noticeGroup.setOnCheckedChangeListener(new DialogNoticeListener(this));
		typeGroup.setOnCheckedChangeListener(new DialogTypeListener(this));
		// the current setting is shown, not saved again
		ignoreChange = true;
		int[] noticeIds = { R.id.dialog_setting_sound_rb, R.id.dialog_setting_shake_rb,
				R.id.dialog_setting_none_rb };
		int[] typeIds = { R.id.dialog_setting_all_rb, R.id.dialog_setting_real_rb,
				R.id.dialog_setting_appointment_rb };
		// A notice type outside 1..3 leaves every notice button unchecked; the receive type below
		// is handled the same way.
		if (noticeType >= 1 && noticeType <= 3) {
			noticeGroup.check(noticeIds[noticeType - 1]);
		}
		if (receiveType >= 1 && receiveType <= 3) {
			typeGroup.check(typeIds[receiveType - 1]);
		}
		// Cleared before the user can touch the groups, so only the user's own later choices count
		// as changes.
		ignoreChange = false;
		String[] labels = new String[timeRanges.length];
		for (int i = 0; i < timeRanges.length; i++) {
			// Each row becomes a label such as "06:00-22:00" for {6, 22}.
			labels[i] = String.format("%02d:00-%02d:00", timeRanges[i][0], timeRanges[i][1]);
		}
		timeSpinner.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, labels));
		timeSpinner.setSelection(selectedIndex);
		timeSpinner.setOnItemSelectedListener(this);
		findViewById(R.id.dialog_setting_submit_btn).setOnClickListener(
				new SettingSubmitListener(this));
	}

	/**
	 * Saves a newly chosen receive type at once, with the chosen hours.
	 */
	void saveReceiveType(int type) {
		// Sends the given type with the hours of the spinner row chosen at this moment; the reply
		// arrives in success.
		String params = RequestBuilder.buildTimeRequest(AppContext.getUserKey(),
				AppContext.getDriverId(), type, timeRanges[selectedIndex][0],
				timeRanges[selectedIndex][1]);
		new ApiRequestParams().postRequest(context, "setdriverreceivemessagetype_v3", params, this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A new hour range is only remembered here; it goes out with the next request sent.
		selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String result) {
	}

	@Override
	public void success(JSONObject result) {
		// The reply's msg is shown whether or not the request succeeded.
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		AppContext.showToast(context, returnMode.getMsg());
		if (returnMode.getSuccess()) {
			// Runs only for a successful reply. The callback gets the receiveType field and the
			// hours of the current spinner row.
			PreferenceUtils.putInt(context, "issound", noticeType);
			callback.setReceiveSetting(receiveType, timeRanges[selectedIndex][0],
					timeRanges[selectedIndex][1]);
			dismiss();
		}
	}

	@Override
	public void failure(String error) {
		// The dialog stays open after a failure.
		AppContext.showToast(context, error);
	}
}
