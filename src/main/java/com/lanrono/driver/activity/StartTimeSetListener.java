/*
 * Stores the picked start hour and minute on OfenRoute, then calls updateTime(3), the start-time
 * counterpart of EndTimeSetListener's updateTime(4).
 */
package com.lanrono.driver.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
  final OfenRoute activity;
  
  StartTimeSetListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onTimeSet(TimePicker tp, int hour, int minute)
  {
    this.activity.startHour = hour;
    this.activity.startMinute = minute;
    this.activity.updateTime(3);
  }
}
