/*
 * Route screen whose state lives in the activity fields. SearchPlace results fill the place labels
 * and coordinates through onActivityResult, the time pickers fill the hour and minute fields, and
 * submitRide reads all of them back into the setroute request. TimeDialogHandler turns messages 1
 * and 2 into dialogs 3 and 4. initListener fetches the saved route through RideCallback when the
 * screen starts.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;

/**
 * 常用路线: loads the driver's saved route, lets the start/end place (SearchPlace, request 0/1)
 * and start/end time (time picker dialogs 3/4) be chosen, and submits it.
 */
public class OfenRoute extends BaseActivity {
	/**
	 * The same object as this. It is set in initData and passed to every request.
	 */
	Context context;
	TextView startPlace, endPlace, startTime, endTime;
	/**
	 * These stay 0 until a place is picked, and submitRide sends whatever they hold.
	 */
	double startLat, startLon, endLat, endLon;
	/**
	 * These start at 0, so a picker opened before any choice shows 00:00.
	 */
	int startHour, startMinute, endHour, endMinute;
	/**
	 * Created with the activity, so it handles messages on the main thread's looper.
	 */
	Handler timeDialogHandler = new TimeDialogHandler(this);

	@Override
	public void initData() {
		setContentView(R.layout.ofen_route);
		setPageName("OfenRoute");
		context = this;
	}

	@Override
	public void initView() {
		startPlace = (TextView) findViewById(R.id.start_place);
		endPlace = (TextView) findViewById(R.id.end_place);
		startTime = (TextView) findViewById(R.id.start_time);
		endTime = (TextView) findViewById(R.id.end_time);
		Button submitButton = (Button) findViewById(R.id.submit);

		startPlace.setOnClickListener(new StartPlaceClickListener(this));
		endPlace.setOnClickListener(new EndPlaceClickListener(this));
		startTime.setOnClickListener(new StartTimeClickListener(this));
		endTime.setOnClickListener(new EndTimeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void initListener() {
		// 加载已保存的常用路线
		ApiRequestParams params = new ApiRequestParams();
		String json = RequestBuilder.buildUserRequest(AppContext.getUserKey(),
				AppContext.getDriverId());
		params.postRequest(context, "getroute", json, new RideCallback(this));
	}

	/**
	 * 3 writes the start time, 4 the end time, as HH:mm.
	 */
	void updateTime(int which) {
		if (which == 3) {
			// %02d pads each part to two digits: hour 7 and minute 5 give 07:05.
			startTime.setText(String.format("%02d:%02d", startHour, startMinute));
		} else if (which == 4) {
			endTime.setText(String.format("%02d:%02d", endHour, endMinute));
		}
	}

	void submitRide() {
		ApiRequestParams params = new ApiRequestParams();
		// Longitude is sent before latitude for each end. The times are sent as the labels show
		// them, so a time never picked goes out as the layout's starting text.
		String json = RequestBuilder.buildRouteRequest(AppContext.getUserKey(),
				AppContext.getDriverId(), startPlace.getText().toString(),
				endPlace.getText().toString(), String.valueOf(startLon),
				String.valueOf(startLat), String.valueOf(endLon),
				String.valueOf(endLat), startTime.getText().toString(),
				endTime.getText().toString());
		params.postRequest(context, "setroute", json, new SetRideCallback(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds each id once and reuses that dialog afterwards, so a picker keeps the
		// hour and minute it was created with.
		switch (id) {
		case 3:
			return new TimePickerDialog(this, new StartTimeSetListener(this),
					startHour, startMinute, true);
		case 4:
			return new TimePickerDialog(this, new EndTimeSetListener(this),
					endHour, endMinute, true);
		}
		// Other ids fall through to the base class, which returns null.
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or a missing Intent keeps the previous place and coordinates.
		if (resultCode != RESULT_OK || data == null)
			return;
		String placeName = data.getStringExtra("placeName");
		if (requestCode == 0) {// 起点
			startPlace.setText(placeName);
			// A missing lat or lon extra reads as 0.
			startLat = data.getDoubleExtra("lat", 0);
			startLon = data.getDoubleExtra("lon", 0);
		} else if (requestCode == 1) {// 终点
			endPlace.setText(placeName);
			endLat = data.getDoubleExtra("lat", 0);
			endLon = data.getDoubleExtra("lon", 0);
		}
	}
}
