/*
 * Lets the driver edit the bank account number of the shared AppContext.personInfo. onCreate
 * inflates the layout and calls fillInfo, which wires clicks, masks the holder's name, pre-fills
 * the account and hides the bank, area and branch rows for account types 2 and 4. Tapping save
 * checks that the field is not empty and calls doSave. doSave posts an "updatebankaccount" request
 * carrying the stored user key and id, a bank code, the trimmed account and the account type. The
 * reply is handled by ModifyBankObserver.
 */
package com.lanrono.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.CleanableEditText;
import com.example.lanrono_driver.R;

public class ModifyInformation extends BaseActivity implements View.OnClickListener {
    // 卡号
    CleanableEditText accountEdit;
    // 个人信息
    PersonInfo personInfo;

    /**
     * 界面给值
     */
    private void fillInfo() {
        // personInfo, its name and its bank account must all be non-null, or the calls below
        // throw.
        personInfo = AppContext.personInfo;
        Button submitButton = (Button) findViewById(R.id.save);
        LinearLayout bankArea = (LinearLayout) findViewById(R.id.banklayout);
        LinearLayout areaLayout = (LinearLayout) findViewById(R.id.arealayout);
        LinearLayout branchLayout = (LinearLayout) findViewById(R.id.branchlayout);
        accountEdit = (CleanableEditText) findViewById(R.id.modifyaccount);
        TextView payTypeView = (TextView) findViewById(R.id.modifyname);
        TextView area = (TextView) findViewById(R.id.area);
        TextView branch = (TextView) findViewById(R.id.branch);
        TextView bankName = (TextView) findViewById(R.id.bank);
        TextView name = (TextView) findViewById(R.id.modifyinformation_name);

        TextView back = (TextView) findViewById(R.id.tv);

        // Only the tv and save ids have cases in onClick, so clicks on bank, branch and area reach
        // the default branch and do nothing.
        back.setOnClickListener(this);
        bankName.setOnClickListener(this);
        branch.setOnClickListener(this);
        area.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Keeps the first character and replaces the rest with asterisks for names of 2 to 5
        // characters; for example, a 3-character "ABC" shows "A**". Names of any other length
        // leave the view's text unchanged.
        if (!personInfo.getName().equals("")) {
            if (personInfo.getName().length() == 2) {
                name.setText(personInfo.getName().substring(0, 1) + "*");
            } else if (personInfo.getName().length() == 3) {
                name.setText(personInfo.getName().substring(0, 1) + "**");
            } else if (personInfo.getName().length() == 4) {
                name.setText(personInfo.getName().substring(0, 1) + "***");
            } else if (personInfo.getName().length() == 5) {
                name.setText(personInfo.getName().substring(0, 1) + "****");
            }
        }
        if (!personInfo.getBankAccount().getAccount().equals("")) {
            accountEdit.setText(personInfo.getBankAccount().getAccount());
            // Moves the cursor to the end of the pre-filled account.
            accountEdit.setSelection(personInfo.getBankAccount().getAccount().length());
        }
        // Types 2 and 4 hide the bank, area and branch rows, leaving only the account field and
        // name.
        if (personInfo.getBankAccount().getAccountType() == 2
                || personInfo.getBankAccount().getAccountType() == 4) {
            bankArea.setVisibility(View.GONE);
            // 省 city
            areaLayout.setVisibility(View.GONE);
            // 支行
            branchLayout.setVisibility(View.GONE);
        }
        payTypeView.setText(this.personInfo.getBankAccount().getBankName());
    }

    /**
     * 修改银行卡信息网络请求
     */
    private void doSave() {
        ModifyBankObserver modifyObserver = new ModifyBankObserver(this);
        String bankCode = "";
        // Each branch assigns an empty string, so bankCode is empty for every account type.
        if (personInfo.getBankAccount().getAccountType() == 1) {
            bankCode = "";
        } else if (personInfo.getBankAccount().getAccountType() == 2) {
            bankCode = "";
        } else if (personInfo.getBankAccount().getAccountType() == 4) {
            bankCode = "";
        }
        ApiRequestParams requestParams = new ApiRequestParams();
        String json = RequestBuilder.buildBankRequest(PreferenceUtils.getString(
                        getApplicationContext(), "mUserKey", null),
                PreferenceUtils.getInt(
                        getApplicationContext(), "mUserId", 0),
                bankCode, accountEdit.getText().toString().trim(), personInfo
                        .getBankAccount().getAccountType());
        // pageContext comes from BaseActivity.
        requestParams.postRequest(pageContext,
                "updatebankaccount", json, modifyObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyinformation);
        fillInfo();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                finish();
                break;
            case R.id.save:
                if (!accountEdit.getText().toString().equals("")) {
                    doSave();
                } else {
                    AppContext.showToast(this, "输入框不能为空");
                }
                break;
            default:
                break;
        }
    }

}
