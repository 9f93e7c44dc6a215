/*
 * Stores the picked end hour and minute on OfenRoute, then calls updateTime(4);
 * StartTimeSetListener does the same for the start time with 3.
 */
package com.lanrono.driver.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
  final OfenRoute activity;
  
  EndTimeSetListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onTimeSet(TimePicker view, int hour, int minute)
  {
    this.activity.endHour = hour;
    this.activity.endMinute = minute;
    this.activity.updateTime(4);
  }
}
