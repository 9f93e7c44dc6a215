package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.Entity.BankAccount;
import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Stores account details from the server reply on MyMoney and in AppContext. Failures and string
 * replies are ignored.
 */
class MoneyAccountCallback implements JSONObserver
{
  final MyMoney activity;
  private final boolean refreshOnly;
  
  MoneyAccountCallback(MyMoney activity, boolean refreshOnly)
  {
    this.activity = activity;
    this.refreshOnly = refreshOnly;
  }
  
  public void failure(String msg) {}
  
  public void onstart() {}
  
  public void success(String msg) {}
  
  public void success(JSONObject result)
  {
    ReturnMode returnMode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
    if (returnMode.getSuccess())
    {
      PersonInfo personInfo = JSON.parseObject(returnMode.getData().toString().trim(), PersonInfo.class);
      BankAccount bankAccount = personInfo.getBankAccount();
      this.activity.payType = bankAccount.getBankName();
      // bindName is filled from the person's name and is later sent as the "name" extra when
      // binding an account.
      this.activity.bindName = personInfo.getName();
      this.activity.bindAccount = bankAccount.getAccount();
      AppContext.setPersonInfo(personInfo);
      // GetMoney opens only when refreshOnly is false. With true, the reply just refreshes the
      // stored details.
      if (!this.refreshOnly)
      {
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), GetMoney.class);
      intent.putExtra("money", this.activity.money);
        this.activity.startActivity(intent);
      }
    }
  }
}
