/*
 * Shows the companies a driver can be attached to. onCreate finds the list and at once requests
 * the companies for the current city from "companys"; SelectCompanyObserver handles the reply.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;

import java.util.List;

public class SelectCompany extends BaseActivity {    //挂靠的公司界面

    ListView companyList;
    List companies;
    Context context;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListener() {
    }


    /**
     * 加载挂靠的公司列表
     */
    private void loadCompanies() {
        SelectCompanyObserver observer = new SelectCompanyObserver(this);

        new NetManager();
        // Falls back to "重庆" when there is no location or its city is null, so the request never
        // carries a null city.
        String params = RequestBuilder.buildCityUserRequest(
                AppContext.location != null && AppContext.location.getCity() != null ? AppContext.location.getCity() : "重庆");
        new ApiRequestParams()
                .postRequest(context, "companys", params,
                        observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_company);
        // Set before loadCompanies, which passes it to the request.
        context = this;
        setPageName("SelectCompany");
        companyList = (ListView) findViewById(R.id.company_list);
        loadCompanies();
    }
}
