/*
 * Closes MyMoney's dialog and opens RegisterAccountType for a result, passing type 1, the bind
 * name and an empty RegisterDriverInfo under "info".
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.example.lanrono_driver.R;

class BindAccountClickListener
  implements View.OnClickListener
{
  final MyMoney activity;
  
  BindAccountClickListener(MyMoney activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // The dialog is cancelled before the new screen opens, so it is not left showing when MyMoney
    // returns.
    this.activity.dialog.cancel();
    Intent intent = new Intent();
    intent.setClass(this.activity.getApplicationContext(), RegisterAccountType.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("info", new RegisterDriverInfo());
    intent.putExtra("type", 1);
    intent.putExtra("name", this.activity.bindName);
    intent.putExtras(bundle);
    // The result comes back to MyMoney under request code 1.
    this.activity.startActivityForResult(intent, 1);
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
