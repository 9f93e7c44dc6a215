/*
 * Opens RegisterMembers for the tapped row of MyLevel's list, passing a level number and the
 * matching member name.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
  final MyLevel activity;
  
  LevelItemClickListener(MyLevel activity)
  {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.activity.context, RegisterMembers.class);
    // Levels count from 1, so row 0 sends level 1 and memberNames[0].
    intent.putExtra("level", position + 1);
    intent.putExtra("name", this.activity.memberNames[position]);
    this.activity.startActivity(intent);
  }
}
