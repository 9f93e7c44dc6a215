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
  
  /**
   * Closes the prompt dialog, then opens RegisterAccountType with type 1, the bound name and an
   * empty RegisterDriverInfo. Its result comes back under request code 1.
   */
  public void onClick(View paramView)
  {
    this.activity.dialog.cancel();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.getApplicationContext(), RegisterAccountType.class);
    RegisterDriverInfo localRegisterDriverInfo = new RegisterDriverInfo();
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("info", localRegisterDriverInfo);
    localIntent.putExtra("type", 1);
    localIntent.putExtra("name", this.activity.bindName);
    localIntent.putExtras(localBundle);
    this.activity.startActivityForResult(localIntent, 1);
    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
}
