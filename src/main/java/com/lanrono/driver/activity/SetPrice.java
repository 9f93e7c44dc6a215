/*
 * Activity where a driver quotes a price for a pushed order, acting as the view side of a
 * PricePresenter built from the PushMode passed in the intent under "mode". initData sets the
 * layout and marks the shared PushQueue state as ISSETPICE. initView binds the widgets and reads
 * pushMode and context, and initListener then builds the presenter from them, so initView must run
 * first. The presenter fills addresses, prices, time and distance through the DialogView setters
 * and reads the typed amount through getPrice. A bottom-sheet dialog lets the driver pick start
 * and end places through SearchPlace, whose coordinates flow back to the presenter in
 * onActivityResult.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.VoicePlayer;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.presenter.PricePresenter;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.DialogView;
import com.example.lanrono_driver.R;

import java.util.ArrayList;

public class SetPrice extends BaseActivity implements OnClickListener,
        DialogView {
    /**
     * Bottom sheet built by the amount button. It is rebuilt on each tap, handed to the presenter
     * through getDialog, and cancelled in onDestroy if it is still showing.
     */
    Dialog dialog;
    private TextView taxiPrice;
    private TextView highPrice;
    PricePresenter pricePresenter;
    private Context context;
    private TextView moneyNumBtn;
    private LinearLayout helpLayout;
    private EditText priceEdit;
    private Button setPriceBtn;
    private TextView priceNote;
    private TextView startAddressText;
    private TextView endAddressText;
    private TextView addendStateText;
    /**
     * Labels inside the price dialog, assigned only when onClick builds it. onActivityResult
     * writes the chosen place names into them.
     */
    TextView startPlace, endPlace;
    PushMode pushMode;
    private TextView dialogStartTime;
    private TextView dialogDistance;
    private TextView dialogAllDistance;
    private RelativeLayout beginLayout;
    private RelativeLayout endLayout;
    private LinearLayout allLengthLayout;
    private LinearLayout endLngLayout;
    private LinearLayout endVoiceLayout;
    /**
     * Read from preferences under "ShangFloat" in initView, with 1.5 used when no value is stored.
     */
    private float shangFloat;
    private TextView defaultNumText;
    private ArrayList pendingOrders = new ArrayList();
    private ArrayList historyOrders = new ArrayList();

    @Override
    public void initData() {
        setContentView(R.layout.setprice);
        setPageName("SetPrice");
        // Marks the shared push queue as being on the pricing page; onDestroy puts it back to
        // NONE.
        PushQueue.getInstance().updateState(DriverStatus.ISSETPICE);
    }

    /**
     * 1 实时单 2 预约
     */
    @Override
    public void setOrderType(int status) {

        // Status 1 picks the realtime-order icon. Every other value, including 2 for an
        // appointment, gets the appointment icon.
        if (status == 1) {
            addendStateText.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.oreder_shi_icon));
        } else {
            addendStateText.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.appoint_icon));
        }
    }

    @Override
    public void initView() {
        setFinishToHome(true);
        AppConfig.logError("", "");
        // The pushed order arrives as a serialized extra. It later seeds the presenter and the
        // dialog's start label.
        pushMode = (PushMode) getIntent().getSerializableExtra("mode");
        // priceHandler is built by its field initializer when the object is constructed, so it is
        // already non-null when it is installed as the handler used by the base class.
        handler = priceHandler;

        context = SetPrice.this;

        try {
            // Stops any order prompt still playing. A failure is only printed, so view setup goes
            // on.
            VoicePlayer.getInstance(pageContext).stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shangFloat = PreferenceUtils.getFloat(pageContext, "ShangFloat",
                (float) 1.5);
        taxiPrice = (TextView) findViewById(R.id.taxi_price);
        highPrice = (TextView) findViewById(R.id.high_price);

        moneyNumBtn = (TextView) findViewById(R.id.setmoney_moneynum_btn);

        helpLayout = (LinearLayout) findViewById(R.id.setmoney_help_ly);

        priceEdit = (EditText) findViewById(R.id.price);
        setPriceBtn = (Button) findViewById(R.id.setprice_btn);
        priceNote = (TextView) findViewById(R.id.ps);
        dialogStartTime = (TextView) findViewById(R.id.dialog_starttime_tv);
        dialogDistance = (TextView) findViewById(R.id.dialog_distance_tv);
        dialogAllDistance = (TextView) findViewById(R.id.dialog_alldistance_tv);
        allLengthLayout = (LinearLayout) findViewById(R.id.setmoney_alllength);
        // The whole-trip row stays hidden until setTripInfo supplies text for it.
        allLengthLayout.setVisibility(View.GONE);

        addendStateText = (TextView) findViewById(R.id.getcase_addend_state_tv);
        startAddressText = (TextView) findViewById(R.id.getcase_succsee_start_tv);
        endAddressText = (TextView) findViewById(R.id.getcase_succsee_end_tv);

        endLngLayout = (LinearLayout) findViewById(R.id.end_lng);
        endVoiceLayout = (LinearLayout) findViewById(R.id.end_voice_ry);
        // Taps go to VoicePlayClickListener. The row is visible only after showVoice(true) swaps
        // it in for the end-address row.
        endVoiceLayout.setOnClickListener(new VoicePlayClickListener(this));

        defaultNumText = (TextView) findViewById(R.id.setmoney_numdefult_tv);
        helpLayout.setOnClickListener(this);
        moneyNumBtn.setOnClickListener(this);
        setPriceBtn.setOnClickListener(this);
    }

    @Override
    public void back(View v) {
        // Finishes first, then reopens HomePageOne with a slide animation when the intent's "type"
        // extra is 100. A missing extra defaults to 0, so nothing opens. onKeyDown applies the
        // same rule to the hardware back key.
        finish();
        if (getIntent().getIntExtra("type", 0) == 100) {
            startActivity(new Intent(pageContext, HomePageOne.class));
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }

    @Override
    public void initListener() {
        // Created here, not in initView, because it needs pushMode and context, which initView
        // sets.
        pricePresenter = new PricePresenter(context, this, pushMode);
    }

    @Override
    public void showVoice(boolean hasVoice) {

        // With a voice destination the end-address row is hidden and both hint texts are cleared.
        // Otherwise the estimate caption "拼车费用预估为" appears next to the end-address row.
        if (hasVoice) {
            endLngLayout.setVisibility(View.GONE);
            endVoiceLayout.setVisibility(View.VISIBLE);
            priceNote.setText("");
            defaultNumText.setText("");
        } else {
            priceNote.setText("拼车费用预估为");
            endLngLayout.setVisibility(View.VISIBLE);
            endVoiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStartAddress(String address) {
        startAddressText.setText(address);
    }

    @Override
    public void setEndAddress(String address) {
        endAddressText.setText(address);
    }

    @Override
    public String getPrice() {
        // Trimmed, so spaces the driver types around the number never reach the presenter. An
        // empty field gives an empty string.
        return priceEdit.getText().toString().trim();
    }

    @Override
    public void setStartTime(String time) {
        dialogStartTime.setText(time);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void setDistance(String distance) {
        dialogDistance.setText(distance);
    }

    @Override
    public void setTripInfo(String tripInfo) {
        allLengthLayout.setVisibility(View.VISIBLE);
        dialogAllDistance.setText(tripInfo);
    }

    @Override
    public void setPrice(String price) {
        // After filling in the price, the cursor moves to its end; for example "35" puts it at
        // index 2. The move is skipped for null, and any selection error is only printed.
        priceEdit.setText(price);
        if (price != null)
            try {
                priceEdit.setSelection(price.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void setTaxiPrice(String price) {
        taxiPrice.setText(price);
    }

    @Override
    public void setHighPrice(String price) {
        highPrice.setText(price);

    }

    private Handler priceHandler = new PriceHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled search leaves the places and coordinates
        // unchanged. Request 0 comes from the begin row and request 1 from the end row. Missing
        // "lat" or "lon" extras default to 0.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String placeName = data.getStringExtra("placeName");
                if (requestCode == 0) {// 搜索起点
                    startPlace.setText(placeName);
                    pricePresenter.setStartLat(data.getDoubleExtra("lat", 0));
                    pricePresenter.setStartLng(data.getDoubleExtra("lon", 0));
                }
                if (requestCode == 1) {// 搜索终点
                    endPlace.setText(placeName);
                    pricePresenter.setEndLat(data.getDoubleExtra("lat", 0));
                    pricePresenter.setEndLng(data.getDoubleExtra("lon", 0));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch is wrapped, so an exception in one action is printed instead of ending the
        // page.
        try {
            switch (v.getId()) {
                case R.id.setmoney_help_ly:

                    Intent intent = new Intent();
                    intent.setClass(pageContext, RegisterMembers.class);
                    // The help row opens RegisterMembers with level 100 and an empty name.
                    intent.putExtra("level", 100);
                    intent.putExtra("name", "");
                    startActivity(intent);
                    break;
                case R.id.setmoney_moneynum_btn:
                    // Each tap inflates a new dialog, replacing the dialog reference and the
                    // startPlace and endPlace labels.
                    dialog = new Dialog(this, R.style.mmimagedialog);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.setprice_dialog,
                            (ViewGroup) findViewById(R.id.dialog));

                    // Touches on the sheet's root layout are handled by CancelTouchListener.
                    layout.setOnTouchListener(new CancelTouchListener(this));

                    startPlace = (TextView) layout
                            .findViewById(R.id.startPlace);
                    endPlace = (TextView) layout.findViewById(R.id.endPlace);
                    // The start label is prefilled from the pushed order. The end label stays as
                    // inflated until a SearchPlace result arrives.
                    startPlace.setText(pushMode.getStartAddress());
                    Button calculateBt = (Button) layout
                            .findViewById(R.id.calculate_bt);
                    calculateBt.setOnClickListener(new NavigateClickListener(
                            this));
                    Button cancelButton = (Button) layout.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(new PriceDialogCancelListener(
                            this));

                    beginLayout = (RelativeLayout) layout
                            .findViewById(R.id.begin);
                    endLayout = (RelativeLayout) layout.findViewById(R.id.end);

                    // The begin and end rows route back into this same onClick and reach the
                    // R.id.begin and R.id.end cases below.
                    beginLayout.setOnClickListener(this);
                    endLayout.setOnClickListener(this);
                    dialog.setContentView(layout);

                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                    // The dialog window is stretched to the full display width, so the
                    // bottom-gravity sheet spans the screen.
                    Display display = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = display.getWidth();
                    dialog.getWindow().setAttributes(params);

                    break;
                case R.id.setprice_btn:
                    // The presenter reads the amount through getPrice and sends it.
                    pricePresenter.submitPrice();
                    // A quote sent on the socket shows "正在报价"; with no reply in time PriceHandler gets 404.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        // The timer is armed only while the presenter's loading dialog is visible.
                        taskHelper.start();
                    }
                    break;

                case R.id.begin:
                    intent = new Intent();
                    intent.setClass(pageContext, SearchPlace.class);
                    // Request code 0 marks a start-place search, which onActivityResult routes to
                    // startPlace and the start coordinates.
                    startActivityForResult(intent, 0);
                    break;

                case R.id.end:
                    intent = new Intent();
                    intent.setClass(pageContext, SearchPlace.class);
                    // Request code 1 marks an end-place search, which onActivityResult routes to
                    // endPlace and the end coordinates.
                    startActivityForResult(intent, 1);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reinitialises the shared push queue, then sets its state back to NONE, undoing the
        // ISSETPICE state set in initData.
        PushQueue.getInstance().init();
        PushQueue.getInstance().updateState(DriverStatus.NONE);
        AppManager.getInstance().removeActivity(this);
        try {
            // Cancels a still-open price dialog so it does not outlive the activity's window.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here. Returning true keeps the default back
        // handling from also finishing the page.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            if (getIntent().getIntExtra("type", 0) == 100) {
                startActivity(new Intent(pageContext, HomePageOne.class));
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
