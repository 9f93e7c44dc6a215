package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
  final MyLevel activity;
  
  LevelItemClickListener(MyLevel paramMyLevel)
  {
    this.activity = paramMyLevel;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity.context, RegisterMembers.class);
    // Levels are 1-based, so list position 0 is sent as level 1. memberNames needs at least as
    // many entries as the list has rows.
    localIntent.putExtra("level", paramInt + 1);
    localIntent.putExtra("name", this.activity.memberNames[paramInt]);
    this.activity.startActivity(localIntent);
  }
}
