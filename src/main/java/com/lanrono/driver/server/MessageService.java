/*
 * Background Service that joins the socket listeners and acts on pushed operate codes: 104
 * confirms a driver check and opens GetCaseSuccess, 108 plays an alert and schedules PushModeTask
 * one second later, 110 queues a parsed order, 111 re-sends driverinit, and 113 voices a passenger
 * payment. Order notifications use id 1 and are built by showOrderNotification, which PushModeTask
 * calls. The context field set in onCreate and the handler field are shared with the helper tasks.
 */
package com.lanrono.driver.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.MessageListener;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.ImageUtils;
import com.alibaba.fastjson.JSON;
import com.example.lanrono_driver.R;

import java.io.IOException;
import java.util.Map;

// 处理后台的消息推送
public class MessageService extends Service implements MessageListener {

    /**
     * 显示消息通知
     * @param ctx 上下文
     * @param mode 订单实体类
     * @param showQuote 是否显示报价界面
     */


    final void showOrderNotification(Context ctx, PushMode mode, boolean showQuote){
        Context context = ctx;
        // 获取通知管理服务类
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取应用的图标
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
        // 创建一个intent
        Intent intent;
        // With showQuote the notification opens SetPrice carrying the PushMode under "mode" and
        // type 100; otherwise it opens HomePageOne with no extras.
        if(showQuote){
            intent = new Intent(context,SetPrice.class);
            Bundle b = new Bundle();
            b.putSerializable("mode", mode);
            intent.putExtra("type", 100);
            intent.putExtras(b);
        }else{
            intent = new Intent(context, HomePageOne.class);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // target and makes a new one, so only the latest order's extras get delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        //===========================================================//
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

                // The large icon is the app icon scaled to 36 dp square. Type "1" labels a
                // real-time order and any other type a reservation, so mode.getType() must not be
                // null.
                mBuilder.setLargeIcon(ImageUtils.scaleBitmap(bitmap,CommonUtils.dpToPx(36, context), CommonUtils.dpToPx(36, context)))
                .setSmallIcon(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.motice_icon
                                : R.drawable.notification_icon)

                .setTicker(mode.getType().equals("1") ? "实时订单点击报价" : "预约订单-点击报价")
                .setContentTitle(mode.getType().equals("1") ? "实时订单" : "预约订单")
                .setContentText(mode.getStartAddress() + "到" + mode.getEndAddress())
                .setOngoing(false)
                .setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();

        // Assigning flags replaces what the builder set, leaving auto-cancel, and FLAG_SHOW_LIGHTS
        // is OR-ed in below; the defaults are OR-ed so sound, vibration and lights all apply.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // The green LED blinks 300 ms on and 500 ms off.
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 500;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // The fixed id 1 makes each new order notification replace the previous one, and
        // cancelNotification clears this same id.
        manager.notify(1, notification);

        // NotificationFollowUpTask runs on a new thread and receives the same showQuote flag.
        new Thread(new NotificationFollowUpTask(this,showQuote)).start();
    }


    /**
     * 取消消息通知
     */
    final void cancelNotification() {
        Context context = MessageService.this;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 matches the id used in showOrderNotification.
        nm.cancel(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context must be set before any response arrives, because onResponse, PushModeTask and
        // MessageHandler all read it.
        this.context = this;
        // Joining SocketClient.listeners is what routes socket data to onResponse, and
        // onDestroy must remove it again. PushModeTask also branches on how many listeners are
        // registered.
        SocketClient.listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removal pairs with the add in onCreate; without it a destroyed service would keep
        // receiving responses.
        SocketClient.listeners.remove(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onConnectionChange(boolean connected) {

    }

    @Override
    public void onResponse(int operateCode, ReturnMode mode) {
        // Operate codes not listed here are ignored.
        switch (operateCode) {
            case 104: {
                // This sound plays before parsing; CheckDriverTask then plays a second sound
                // chosen by the driver's demand type.
                CommonUtils.playSound(context, 0);
                CheckDriver driver = MessageBuilder.parseObject(mode.getData()
                        .toString(), CheckDriver.class);
                // The queue is marked successful and any open order dialog is dismissed before
                // GetCaseSuccess is shown.
                PushQueue.getInstance().updateState(DriverStatus.ISSUCESS);
                if (OrderDialog.getInstance(context, null).isShowing()) {
                    OrderDialog.getInstance(context, null).dismiss();
                }
                new Thread(new CheckDriverTask(this, driver)).start();
                Intent intent = new Intent();
                intent.setClass(this, GetCaseSuccess.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("modedriver", driver);
                // NEW_TASK is required because startActivity is called from a Service rather than
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case 108:
                // Unlike code 110, the payload is cast directly, so getData() must already hold a
                // PushMode or a ClassCastException is thrown.
                final PushMode pushMode = (PushMode) mode.getData();
                // Sound setting 1 plays the global alert, 2 vibrates, and any other value stays
                // silent.
                if(AppContext
                        .getSoundEnabled()==1){
                    MediaPlayer mp = MediaPlayer.create(AppContext.appContext,
                            R.raw.global);
                    try {
                        // Exceptions from prepare are ignored so that start below still runs.
                        mp.prepare();
                    } catch (IllegalStateException e) {
                    } catch (IOException e) {
                    }
                    mp.start();
                    // The completion listener stops and releases the player once playback ends.
                    mp.setOnCompletionListener(new PlaybackCompletionListener(this));
                }else if(AppContext
                        .getSoundEnabled()==2){
                    CommonUtils.vibrate(AppContext.appContext);
                }
                // PushModeTask runs 1000 ms later on the handler's thread and chooses between a
                // notification and the in-app popup.
                handler.postDelayed(new PushModeTask(MessageService.this,pushMode), 1000);
                break;

            case 110:
                // 解析并且放入队列中
                PushMode push = MessageBuilder.parseObject(mode.getData()
                        .toString(), PushMode.class);
                // dispatchNext is called after every enqueue, so each new order gets a dispatch
                // attempt straight away.
                PushQueue.getInstance().enqueue(push);
                PushQueue.getInstance().dispatchNext();
                break;

            case 111:
                // enabled is initialised to true, so code 111 re-runs initDriver.
                if(enabled){
                    initDriver();
                }
                break;
            case 113:// 乘客端支付成功，监听
                // Payment announcements are skipped whenever HomePageOne has a live instance.
                if(HomePageOne.instance != null){
                    break;
                }
                String payTypeMsg = mode.getData().toString().trim();
                Map result = JSON.parseObject(payTypeMsg);
                // An empty JSON object produces no sound.
                if(result.size() != 0){
                    MediaPlayer mp = null;
                    //语音播报
                    int payType = (Integer) result.get("payType");
                    if( payType == 1){ //乘客线上支付成功 播报
                        mp = MediaPlayer.create(context, R.raw.paysuccess);
                    }else if(payType == 2){ //乘客线下支付  播报
                        mp = MediaPlayer.create(context, R.raw.cashpayment);
                    }
                    // 其他支付类型没有对应的提示音
                    if(mp == null){
                        break;
                    }

                    try {
                        // mp is non-null here. Failures from stop or prepare are ignored so that
                        // start still runs.
                        if(mp != null){
                            mp.stop();
                        }
                        mp.prepare();
                    } catch (IllegalStateException e) {
                    } catch (IOException e) {
                    }
                    mp.start();
                    mp.setOnCompletionListener(new PlaybackCompletionListener(this));
                }
                break;
        }
    }

    private boolean enabled = true;

    /**
     * Builds a user-key request from the stored user key and driver id and posts it to driverinit
     * with Volley enabled; any exception raised while building or posting is printed.
     */
    public void initDriver() {
        try {
            String params = RequestBuilder.buildUserKeyRequest(AppContext.getUserKey(),
                    AppContext.getDriverId());
            ApiRequestParams arp = new ApiRequestParams();
            arp.setVolleyEnabled(true);
            arp.postRequest(AppContext.appContext, "driverinit", params,
                    new DriverInitObserver(this) );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set in onCreate and read by PushModeTask and MessageHandler through their service reference.
     */
    public Context context;
    private long lastCheckTime = 0;
    private long lastPushTime = 0;

    /**
     * The handler through which onResponse posts the delayed PushModeTask.
     */
    public Handler handler = new MessageHandler(this);



}
