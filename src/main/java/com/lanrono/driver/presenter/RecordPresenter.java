/*
 * Loads the driver's account, records and vouchers, and shows them on a RatingView. The account
 * request is answered by an AccountObserver bound to this presenter. Each record or voucher
 * request is answered by a new RecordPresenter built for that request type, so success(JSONObject)
 * chooses its handling by the type stored at creation. A successful voucher reply starts a fresh
 * account load, so the balances shown are refreshed after it.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.Entity.Record;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.RatingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordPresenter implements NetManager.JSONObserver {

    private List records = new ArrayList<Record>();
    RatingView view;
    /**
     * Shares this presenter's view, so account replies update the same screen.
     */
    NetManager.JSONObserver observer = new AccountObserver(this);
    /**
     * The type of the request this presenter answers: each record or voucher request gets a
     * presenter of its own, so a later request can't change how an earlier reply is handled.
     */
    private int requestType;

    public RecordPresenter(RatingView view) {
        this.view = view;
    }

    /**
     * Used only for the per-request presenters that load answers for record and voucher requests.
     */
    RecordPresenter(RatingView view, int requestType) {
        this(view);
        this.requestType = requestType;
    }

    public void loadAccount() {
        requestType = 0;  //0查询账户
        ApiRequestParams params = new ApiRequestParams();
        String request = RequestBuilder.buildUserRequest(AppContext.getUserKey(), AppContext.getDriverId());
        params.postRequest(AppContext.appContext, "account", request, observer);
    }

    public void loadRecords(int page) {
        // This value has no effect on handling this request's reply. It only seeds the new
        // presenter passed as its observer.
        requestType = 1;
        ApiRequestParams params = new ApiRequestParams();
        String request = RequestBuilder.buildPageOnlyRequest(AppContext.getUserKey(), AppContext.getDriverId(), page);
        params.postRequest(AppContext.appContext, "record", request, new RecordPresenter(view, requestType));
    }

    public void loadVoucher() {
        requestType = 2;
        ApiRequestParams params = new ApiRequestParams();
        String request = RequestBuilder.buildUserTypeRequest(AppContext.getUserKey(), 1);
        params.postRequest(AppContext.appContext, "getvoucher", request, new RecordPresenter(view, requestType));

    }

    @Override
    public void failure(String message) {
        view.showStatus(false, "请稍后");
    }

    @Override
    public void onstart() {
        view.showStatus(true, "请稍后");
    }

    @Override
    public void success(String response) {
        view.showStatus(false, "请稍后");
    }

    @Override
    public void success(JSONObject jsonResponse) {
        synchronized (this) {
            view.showStatus(false, "请稍后");
            ReturnMode mode = MessageBuilder.parseObject(jsonResponse.toString(), ReturnMode.class);

            if (mode.getSuccess()) {

                // Type 0 has no case, so a successful reply on a presenter of that type only
                // clears the status.
                switch (requestType) {
                    case 1:
                        view.showStatus(false, "");

                        List<Record> lists = MessageBuilder.parseArray(mode.getData().toString().trim(), Record.class);

                        view.showList(lists);
                        break;
                    case 2:

                        // Runs on the per-request presenter, so the account reply goes to that
                        // presenter's own AccountObserver and the same view.
                        loadAccount();
                        break;
                }

            } else {
                view.setMessage2(mode.getMsg());
            }

        }
    }
}
