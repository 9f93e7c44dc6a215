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
  
  MoneyAccountCallback(MyMoney paramMyMoney, boolean paramBoolean)
  {
    this.activity = paramMyMoney;
    this.refreshOnly = paramBoolean;
  }
  
  public void failure(String paramString) {}
  
  public void onstart() {}
  
  public void success(String paramString) {}
  
  public void success(JSONObject paramJSONObject)
  {
    ReturnMode localReturnMode = MessageBuilder.parseObject(paramJSONObject.toString(), ReturnMode.class);
    if (localReturnMode.getSuccess())
    {
      PersonInfo localPersonInfo = JSON.parseObject(localReturnMode.getData().toString().trim(), PersonInfo.class);
      BankAccount localBankAccount = localPersonInfo.getBankAccount();
      this.activity.payType = localBankAccount.getBankName();
      // bindName is filled from the person's name and is later sent as the "name" extra when
      // binding an account.
      this.activity.bindName = localPersonInfo.getName();
      this.activity.bindAccount = localBankAccount.getAccount();
      AppContext.setPersonInfo(localPersonInfo);
      // GetMoney opens only when refreshOnly is false. With true, the reply just refreshes the
      // stored details.
      if (!this.refreshOnly)
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity.getApplicationContext(), GetMoney.class);
      localIntent.putExtra("money", this.activity.money);
        this.activity.startActivity(localIntent);
      }
    }
  }
}
