/*
 * Lets the driver search for a place and hand its name and coordinates back to the caller. On
 * create, if AppContext holds a latitude and longitude, a reverse geocode runs, and its reply
 * stores the province and city code; the province then narrows every POI search. Each keystroke
 * with non-blank text, or a click on the search label, starts an asynchronous POI search whose
 * results fill the list, and replies to older queries are dropped. A forward-geocode reply that
 * matches both keywords ends the screen with the chosen address and its latitude and longitude.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrono.driver.adapter.PoiItemAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.AppContextDelegate;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.lanrono_driver.R;

import java.util.List;

public class SearchPlace extends BaseActivity implements TextWatcher, View.OnClickListener,
        AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    double longitude;
    double latitude;
    /**
     * Static, so a province found on one visit stays for later instances; it remains "" until a
     * reverse geocode succeeds.
     */
    public static String province = "";
    private ListView resultListView;
    private LatLonPoint location;
    /**
     * Holds the last accepted reply; poiQuery is the query a reply must match to be accepted.
     */
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query poiQuery;
    private String keyword1;
    private String keyword2;

    private Context context;

    private String cityCode;
    private String keyword = ""; // 搜索输入框内容
    private PoiSearch poiSearch;
    /**
     * Reset to 0 on every search, so only the first page is ever requested.
     */
    private int pageNum = 0;    //poi第一页

    private GeocodeSearch geocodeSearch;
    private EditText searchEditText; // 搜索框

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_end);
        setPageName("SearchPlace");
        context = this;
        searchEditText = (EditText) findViewById(R.id.place_content);
        resultListView = (ListView) this.findViewById(R.id.address_list);
        searchEditText.addTextChangedListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        TextView sTextView = (TextView) findViewById(R.id.search_tv);
        sTextView.setOnClickListener(this);
        // Both strings must be non-empty before parsing, and parseDouble throws on text that is
        // not a number. Without a position no reverse geocode runs, and province keeps its
        // previous value.
        if (!(AppContext.latitude.equals("")) && !(AppContext.longitude.equals(""))) {
            location = new LatLonPoint(Double.parseDouble(AppContext.latitude),
                    Double.parseDouble(AppContext.longitude));
            reverseGeocode(location);
        }
    }

    /**
     * 逆编码
     *
     * @param latLonPoint
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示坐标系
        // Returns at once; the reply arrives later in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only code 0 counts as success here. Codes 27 and 32 have their own messages, and any
        // other code is shown appended to error_other, the same as in the other two callbacks.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                result.getGeocodeAddressList();
                // Takes the first address whose formatted text contains both keywords, returns it
                // with RESULT_OK and stops. The not-found toast fires only at the last index, so
                // with three addresses and no match it appears once, at i = 2.
                for (int i = 0; i < result.getGeocodeAddressList().size(); i++) {
                    if (result.getGeocodeAddressList().get(i).getFormatAddress().contains(keyword1) && result.getGeocodeAddressList().get(i).getFormatAddress()
                            .contains(keyword2)) {
                        latitude = result.getGeocodeAddressList().get(i).getLatLonPoint().getLatitude();
                        longitude = result.getGeocodeAddressList().get(i).getLatLonPoint().getLongitude();
                        Intent intent = new Intent();
                        intent.putExtra("placeName", result.getGeocodeAddressList().get(i).getFormatAddress());
                        intent.putExtra("lat", latitude);
                        intent.putExtra("lon", longitude);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    } else {
                        if (i == result.getGeocodeAddressList().size() - 1)
                            AppContextDelegate.showToast(context,
                                    "没有找到相应地址的坐标！");
                    }

                }

            } else {
                AppContextDelegate.showToast(context, getString(R.string.no_result));
            }

        } else if (rCode == 27) {
            AppContextDelegate.showToast(context, getString(R.string.error_network));
        } else if (rCode == 32) {
            AppContextDelegate.showToast(context, getString(R.string.error_key));
        } else {
            AppContextDelegate.showToast(context, getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();

        // Returning false leaves the click unconsumed after the info window is shown.
        return false;
    }

    /**
     * poi没有搜索到数据时的推荐城市
     */
    private void showSuggestions(List cities) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed before the length check, so typing only spaces never starts a
        // search; clearing the box leaves the old results in the list.
        keyword = s.toString().trim();
        if (keyword.length() > 0) searchPoi();
    }

    /**
     * 调用Poi搜索
     */
    protected void searchPoi() {
        pageNum = 0;
        // A new query object is made for each search; onPoiSearched compares replies against it to
        // spot stale ones.
        poiQuery = new PoiSearch.Query(keyword, "", province);// 第一个参数表示搜索字符串，第二个参数表示poi类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(15);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(pageNum);// 设置查第一页

        // A fresh PoiSearch is made per call, with this activity as its listener.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies to a superseded query are ignored entirely, and the loading dialog is
                // dismissed only for the current query.
                if (result.getQuery().equals(poiQuery)) {    // 是否是当前的查询
                    dismissLoading();
                    poiResult = result;
                    List poiItems = poiResult.getPois();// 取得poiItem数据
                    List suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // Items take priority; suggestion cities are used only when there are no
                    // items, and with neither a no-result toast is shown.
                    if (poiItems != null && poiItems.size() > 0) {
                        PoiItemAdapter itemAdapter = new PoiItemAdapter(context, poiItems);
                        resultListView.setAdapter(itemAdapter);
                        // The click listener gets the same list the adapter shows, so positions
                        // line up.
                        resultListView.setOnItemClickListener(new SearchPlaceItemClickListener(this, poiItems));
                        itemAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestions(suggestionCities);
                    } else {
                        AppContextDelegate.showToast(context, getString(R.string.no_result));
                    }
                }
            } else {
                AppContextDelegate.showToast(context, getString(R.string.no_result));
            }
        } else if (rCode == 27) {
            AppContextDelegate.showToast(context, getString(R.string.error_network));
        } else if (rCode == 32) {
            AppContextDelegate.showToast(context, getString(R.string.error_key));
        } else {
            AppContextDelegate.showToast(context, getString(R.string.error_other) + rCode);
        }
    }

    /**
     * 按键之后 文本框的字符串进行搜索
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                String keywordString = searchEditText.getEditableText().toString().trim();
                if (keywordString.equals("")) {
                    AppContextDelegate.showMessage(context, "请输入搜索的内容");
                } else {
                    // Closes any dialog still open before showing a new one, so repeated clicks
                    // don't stack dialogs.
                    dismissLoading();
                    showLoading(SearchPlace.this, "加载中");
                    keyword = keywordString;
                    searchPoi();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        if (rCode == 0) {
            // Province and city code are kept only when a formatted address came back.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                province = result.getRegeocodeAddress().getProvince();
                cityCode = result.getRegeocodeAddress().getCityCode();
            } else {
                AppContextDelegate.showToast(context, getString(R.string.no_result));
            }
        } else if (rCode == 27) {
            AppContextDelegate.showToast(context, getString(R.string.error_network));
        } else if (rCode == 32) {
            AppContextDelegate.showToast(context, getString(R.string.error_key));
        } else {
            AppContextDelegate.showToast(context, getString(R.string.error_other) + rCode);
        }

    }
}
