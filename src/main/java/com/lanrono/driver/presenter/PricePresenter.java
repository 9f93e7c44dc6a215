/*
 * Drives the price dialog for one pushed order. The constructor fills the dialog from the
 * PushMode. When the order already has a price, the price, the taxi price and the trip figures are
 * shown and the server is asked for the highest allowed price. When it has none, a driving route
 * is planned and its distance is later sent to the "getcarmoney" request. State shared with
 * RouteCallback and PriceObserver, such as distanceText and maxPrice, lives in package-private
 * fields. submitPrice() checks the driver's price against these limits and sends the quote over
 * the socket client.
 */
package com.lanrono.driver.presenter;

import android.content.Context;
import android.os.Handler;

import com.lanrono.driver.activity.DrivePathCallback;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.DialogView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.example.lanrono_driver.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PricePresenter {

    private PushMode pushInfo;
    DialogView view;
    Context context;
    double money = 0;
    double startLat; // 起点
    double startLng;
    double endLat; // 终点
    double endLng;
    /**
     * Highest price the driver may quote. It starts at 2000, PriceObserver replaces it, and
     * submitPrice derives it from preferences only while it is 0.
     */
    double maxPrice = 2000;
    /**
     * Straight-line distance in km from the driver to the order's start, filled in by
     * fillOrderInfo().
     */
    private double distanceKm = 0;
    private ArrayList startPoints = new ArrayList();
    private ArrayList endPoints = new ArrayList();

    /**
     * Route length in km as text, set by RouteCallback; requestCarMoney() reads it and sends
     * nothing while it is "0".
     */
    String distanceText;
    private int minPrice = 5;
    private String city;

    public PricePresenter(Context context, DialogView view, PushMode pushMode) {
        this.view = view;
        this.context = context;
        this.pushInfo = pushMode;
        // Runs during construction, so the view must accept updates before the presenter is built.
        fillOrderInfo();

    }

    int toMinutes(Double distance) {
        // Integer division of the truncated product: 12.5 gives 1250 / 60 = 20.
        return (int) (distance * 100) / 60;
    }

    int pending = 0;
    DrivePathCallback routeCallback = new RouteCallback(this);

    /**
     * 计算里程
     */
    public void planRoute(NaviLatLng start, NaviLatLng end) {
        startPoints = new ArrayList();
        endPoints = new ArrayList();
        // This list is always empty here, so no way point is added to the query.
        List<NaviLatLng> wayPointList = new ArrayList<NaviLatLng>();
        startPoints.add(start);
        endPoints.add(end);
        view.showLoading(context, "正在计算距离");
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new DriveRouteListener(this));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(((NaviLatLng) startPoints.get(0)).getLatitude(), ((NaviLatLng) startPoints.get(0)).getLongitude()), new LatLonPoint(((NaviLatLng) endPoints.get(0)).getLatitude(), ((NaviLatLng) endPoints.get(0)).getLongitude()));
        List wayPoints = new ArrayList<>();
        if (wayPointList.size() > 0) {
            wayPoints.add(new LatLonPoint(wayPointList.get(0).getLatitude(), wayPointList.get(0).getLongitude()));
        }
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, wayPoints, null, "");
        // Returns at once. The result goes to the DriveRouteListener made above, and the loading
        // shown before must be dismissed there.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void requestPrice(double money, String city, final double extraFee, int id) {
        ApiRequestParams client = new ApiRequestParams();
        String request = RequestBuilder.buildDemandRequest(money, city, id);
        // Each request gets its own PriceObserver, which carries the extra fee that is added to
        // the server's answer.
        client.postRequest(context, "jisuanmoney", request, new PriceObserver(this, extraFee));
    }


    private double priceForDistance(double km) {


        // The km value is rounded half to even to a whole number to pick the surcharge. 3.6
        // becomes 4 and uses the four-km amount, 2.5 becomes 2, and anything of 5 or more uses the
        // five-km amount. Below 0.5 km there is no surcharge.
        String st = new DecimalFormat("0").format(km);
        int distance = Integer.parseInt(st);

        double surcharge = 0;
        switch (distance) {
            case 0:
                break;
            case 1:
                surcharge = pushInfo.getOneMoney();
                break;
            case 2:
                surcharge = pushInfo.getTwoMoney();
                break;
            case 3:
                surcharge = pushInfo.getThreeMoney();
                break;
            case 4:
                surcharge = pushInfo.getFourMoney();
                break;
            case 5:
                surcharge = pushInfo.getFiveMoney();
                break;
            default:
                surcharge = pushInfo.getFiveMoney();
                break;
        }
        return surcharge;
    }

    private void fillOrderInfo() {
        view.setStartAddress(pushInfo.getStartAddress());
        view.setEndAddress(pushInfo.getEndAddress());

        // Throws when the type text is not a number.
        int status = Integer.valueOf(pushInfo.getType());
        view.setOrderType(status);
        // true (a voice file) shows the voice row in place of the end point and the price note.
        view.showVoice(!pushInfo.getVoiceFile().equals(""));

        // The start coordinates are parsed only when both the start address and the start
        // longitude are non-empty; otherwise they stay 0.
        if (!pushInfo.getStartAddress().equals("")
                && !pushInfo.getStartLng().equals("")) {
            startLat = Double.parseDouble(pushInfo.getStartLat());
            startLng = Double.parseDouble(pushInfo.getStartLng());

        }
        double distance = calculateDistance(pushInfo.getStartLat(),
                pushInfo.getStartLng());
        distanceKm = distance;
        // Rounded to two decimals through a float, so 3.456 km shows as "距你 3.46 km".
        view.setDistance("距你 "+Math.round(distance * 100.0d) / 100.0f + " km");

        if (pushInfo.getStartTime().equals("")) {
            view.setStartTime("马上出发");
        } else {
            // When a start time is set, the text shown is the order's create time with its commas
            // removed.
            view.setStartTime(pushInfo.getCreateTime().replaceAll(",", ""));

        }

        // Only orders without a voice file have end coordinates to parse and price. Voice orders
        // get a fixed high price of 2000.
        if (pushInfo.getVoiceFile().equals("")) {
            endLat = Double.parseDouble(pushInfo.getEndLat());
            endLng = Double.parseDouble(pushInfo.getEndLng());
            computePrice();
        } else {
            view.setHighPrice("2000");
            maxPrice = 2000.0;
        }
    }

    private void computePrice() {
        // Saved for requestCarMoney, which sends it next to the current city; without a current
        // location, the last saved city, as there.
        city = AppContext.location == null ? PreferenceUtils.getString(context, "city", "")
                : AppContext.location.getCity();
        // An order with no end latitude gets no price or route at all.
        if (!pushInfo.getEndLat().equals("")) {
            NaviLatLng start = new NaviLatLng(startLat, startLng);
            NaviLatLng end = new NaviLatLng(endLat, endLng);
            if (pushInfo.getMoney() <= 0) {
                planRoute(start, end);
            } else {
                money = pushInfo.getMoney();
                // The surcharge is based on the straight-line distance to the start, not on the
                // trip length. With money 30 and a 2 km surcharge of 3, the view shows "33".
                double surcharge = priceForDistance(distanceKm);
                String st = new DecimalFormat("0").format(pushInfo
                        .getMoney() + surcharge);
                view.setPrice(Integer.parseInt(st) + "");
                // When the taxi price is 0 or less, the order's own money is shown in its place.
                view.setTaxiPrice((pushInfo.getTaxiMoney() <= 0 ? pushInfo
                        .getMoney() : pushInfo.getTaxiMoney()) + "");
                // The server's highest price is requested for the price plus the surcharge, with
                // no extra fee on top.
                requestPrice(pushInfo.getMoney() + surcharge, city, 0,
                        pushInfo.getID());
                // These trip figures come from the pushed order. Orders without a price get theirs
                // from RouteCallback.
                view.setTripInfo("全程约 " + pushInfo.getDistance() + " km，约 "
                        + toMinutes(Double.valueOf(pushInfo.getDistance() + "")) + " 分钟");
            }
        }
    }

    final void requestCarMoney() {
        // Any exception while building or sending the request is printed and swallowed.
        try {
            NetManager.JSONObserver observer = new FareObserver(this);
            ApiRequestParams client = new ApiRequestParams();

            if (!distanceText.equals("0")) {
                String city = "";
                if (AppContext.location == null) {
                    city = PreferenceUtils.getString(context, "city",
                            "");
                } else {
                    city = AppContext.location.getCity();
                }
                // Two cities are sent: the one found just now and the one saved by computePrice().
                String request = RequestBuilder.buildRegionRequest(
                        PreferenceUtils.getString(context,
                                "mUserKey", null),
                        PreferenceUtils.getInt(context,
                                "mUserId", 0), city, distanceText
                                + "", this.city);
                client.postRequest(context, "getcarmoney",
                        request, observer);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getEndLat() {
        return endLat;
    }

    /**
     * Returns km rounded to two decimals, e.g. 1234 m gives 1.23; 0 while the driver's position
     * or the order's start is unknown.
     */
    public double calculateDistance(String strlatitude, String strlongitude) {
        if (AppContext.latitude.equals("") || strlongitude.equals(""))
            return 0;
        double currentLatitude = Double.valueOf(AppContext.latitude);
        double currentLongitude = Double.valueOf(AppContext.longitude);
        double latitude = Double.valueOf(strlatitude);
        double longitude = Double.valueOf(strlongitude);
        DecimalFormat fnum = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
        float distance = AMapUtils.calculateLineDistance(new LatLng(
                currentLatitude, currentLongitude), new LatLng(latitude,
                longitude));
        // The ".00" pattern with US symbols always uses a dot as the decimal separator, so
        // Double.valueOf can parse the result in any locale.
        return Double.valueOf(fnum.format(distance / 1000.0f));
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void submitPrice() {
        String price = view.getPrice();
        if (price.equals("")) {
            AppContext.showToast(context, context.getString(R.string.setprice_err_price));
        } else {

            // Falls back to a multiple of the order's money: with the default factor 1.5 and money
            // 40, the limit is 60.
            if (maxPrice == 0 && pushInfo.getMoney() > 0) {
                maxPrice = PreferenceUtils.getFloat(context, "ShangFloat", 1.5f) * pushInfo.getMoney();
            }

            // Over 7 characters is rejected before parsing, which also keeps Integer.parseInt away
            // from huge values.
            if (price.length() > 7) {

                AppContext.showToast(context, "位数太大了");

                return;
            }

            // Rounded half to even to a whole number before the checks, so "4.5" becomes 4 and
            // fails the minimum of 5.
            String st = new DecimalFormat("0").format(Double
                    .valueOf(price));
            int money = Integer.parseInt(st);

            if (money < minPrice) {
                AppContext.showToast(context, "起步价5元");
                return;
            }
            if (money > maxPrice) {
                AppContext.showToast(context, "价格不能超过最大报价");
                return;
            }

            if (money < minPrice || money > 10000) {
                AppContext.showToast(context, "价格不合理吧");
                return;
            }

            // After the checks, a price above the saved "maxmoney" limit (2000 by default) is
            // lowered to that limit rather than rejected.
            int iMaxPrice = PreferenceUtils.getInt(context, "maxmoney", 2000);
            if (money > iMaxPrice) {
                money = iMaxPrice;
            }
            // this.money is the order's own money when it has one, and 0 otherwise.
            String message = MessageBuilder.onClickOrder(
                    AppContext.getUserKey(), pushInfo.getID(),
                    AppContext.getDriverId(), money + "", distanceKm + "",
                    this.money + "", context);

            if (AppContext.socketClient != null) {
                view.showLoading(context, "正在报价");
                AppConfig.logError("data", message);
                AppContext.socketClient.sendMessage(message);
            } else {
                if (AppContext.socketClient != null)
                    AppContext.socketClient.closeConnection();
                // With no socket client, a new one is created and the same message is sent again 5
                // seconds later by a MessageRunnable. The toast shows at once.
                AppContext.socketClient = new SocketClient();
                new Handler().postDelayed(new MessageRunnable(this, message), 5000);
                AppContext.showToast(context, "网络连接超时请稍后重试!");
            }
        }
    }
}
