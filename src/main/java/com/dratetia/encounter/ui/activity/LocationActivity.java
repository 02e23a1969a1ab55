/*
 * Lets the user fine-tune a location by choosing a point within 1000 metres of a starting
 * coordinate, then returns that choice as an activity result or passes it to a photo picker.
 * initViews reads the starting place from the launching Intent or from PrefUtils, depending on the
 * gotoPublish extra, and parses the coordinates. It then builds the nearby-history tags, the
 * recommendation list and the search list, and each of these takes latitudeValue and
 * longitudeValue as they are at that moment. updateViews fills the recommendation list through an
 * AMap POI search or a reverse-geocode query, and typing in etSearch fills the search list with
 * input tips. Every way of picking checks the 1000-metre limit and ends in finishWithLocation.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.util.Logger;
import com.zhy.view.flowlayout.TagAdapter;
import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CacheStore;
import app.util2.LocationUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Location;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.ui.adapter.PoiInfoSearchAdapter;
import com.dratetia.encounter.ui.adapter.PoiItemAdapter;
import com.dratetia.encounter.ui.adapter.TipAdapter;
import com.dratetia.encounter.widget.photopicker.PhotoPicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends ToolbarActivity {
    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.rv_recommend)
    public RecyclerView rvRecommend;

    @BindView(R.id.flowLayout)
    public TagFlowLayout mFlowLayout;
    @BindView(R.id.et_search)
    public EditText etSearch;

    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    /**
     * Backs rvSearch with the tips from searchTips; its click listener reads items from this field
     * rather than from the adapter argument.
     */
    public TipAdapter tipAdapter;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    /**
     * Backs rvRecommend; either branch of updateViews fills it, so it must exist before those
     * search callbacks arrive.
     */
    public PoiItemAdapter poiItemAdapter;
    /**
     * Starting place as strings, set in initViews. The POI and PoiInfo pick paths pass the region
     * fields through unchanged; the tip path swaps in the tip's own ad code.
     */
    public String longitude, latitude, country, province, city, district, streetName, cityCode, adCode;
    /**
     * Centre of every 1000-metre check in this class, and the LatLng each adapter is built with.
     */
    public double latitudeValue, longitudeValue;

    /**
     * Also decides where initViews reads the starting place from and which branch
     * finishWithLocation takes.
     */
    public boolean gotoPublish;//是否准备跳转到发布页面
    public String userId;
    public Gson gson;
    /**
     * Holds only the history entries within 1000 m, filled by loadHistory; the tag click listener
     * indexes into this list, so its order must match the tags.
     */
    public ArrayList<Location> locations = new ArrayList<>();


    @BindView(R.id.ll_history_recommend)
    public LinearLayout llHistoryRecommend;
    @BindView(R.id.ll_history)
    public LinearLayout llHistory;
    /**
     * Handles Baidu PoiInfo items; its click path measures distance with DistanceUtil instead of
     * AMapUtils and keeps the starting adCode and locationType.
     */
    public PoiInfoSearchAdapter poiInfoAdapter;
    public String locationType;


    @Override
    public void initInjector() {
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_location_wiz;
    }


    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("位置微调");
        // userId is sent with every tag-code request in loadPoisInto.
        userId = PrefUtils.getString("userId", "");
        gson = new Gson();
        // With gotoPublish the values come from PrefUtils with empty-string defaults; otherwise
        // they come from the Intent extras, which are null when absent.
        gotoPublish = getIntent().getBooleanExtra("gotoPublish", false);
        if (!gotoPublish) {
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            country = getIntent().getStringExtra("country");
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            district = getIntent().getStringExtra("district");
            streetName = getIntent().getStringExtra("streetName");
            getIntent().getStringExtra("address");
            cityCode = getIntent().getStringExtra("cityCode");
            adCode = getIntent().getStringExtra("adCode");
            locationType = getIntent().getStringExtra("locationType");
        } else {
            longitude = PrefUtils.getString("longitude", "");
            latitude = PrefUtils.getString("latitude", "");
            country = PrefUtils.getString("country", "");
            province = PrefUtils.getString("province", "");
            city = PrefUtils.getString("city", "");
            district = PrefUtils.getString("district", "");
            streetName = PrefUtils.getString("streetName", "");
            PrefUtils.getString("address", "");
            cityCode = PrefUtils.getString("cityCode", "");
            adCode = PrefUtils.getString("adCode", "");
            locationType = PrefUtils.getString("locationType", "");
        }

        // Coordinates are parsed only when both strings are non-empty; otherwise latitudeValue and
        // longitudeValue stay 0.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            latitudeValue = Double.valueOf(latitude);
            longitudeValue = Double.valueOf(longitude);
        }

        // These three calls read latitudeValue and longitudeValue, so they must stay after the
        // parsing above; the adapters receive the LatLng that exists at this point.
        loadHistory();//加载历史位置
        initRecommendList();
        initSearchList();

        // Starting a drag on the list hides the soft keyboard; onScrolled only defers to the
        // superclass.
        rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtils.hideKeyboard(LocationActivity.this);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Same keyboard handling for the search results list.
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtils.hideKeyboard(LocationActivity.this);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first hides the search results if they are showing; only a press while they are
        // hidden leaves the activity.
        if (rvSearch.getVisibility() == View.VISIBLE) {
            rvSearch.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Chooses the data source. A nearby POI search runs only when the point is outside the
        // AMap region and country is not exactly "中国"; otherwise reverse geocoding supplies the
        // POIs. Example: a point outside the region whose country is "中国" still takes the
        // reverse-geocode branch.
        if (!LocationUtils.isInAmapRegion(latitudeValue, longitudeValue) && !"中国".equals(country)) {
            // Empty keyword and type, so only the 1000 m bound set below limits what comes back.
            PoiSearch.Query query = new PoiSearch.Query("", "");
            final PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Results are used only for code 1000 with a non-empty POI list; other
                    // outcomes leave the list unchanged and show nothing.
                    if (rCode == 1000) {
                        if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                            ArrayList<PoiItem> pois = poiResult.getPois();
                            //筛选附近一公里的
                            LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                            // Removes in place, so i is stepped back after each removal to recheck
                            // the item that moved into slot i. Example: [A 500 m, B 1500 m, C 200
                            // m]: at i=1 B is removed and i returns to 0, then the loop advances
                            // to C at index 1.
                            for (int i = 0; i < pois.size(); i++) {
                                LatLonPoint point = pois.get(i).getLatLonPoint();
                                LatLng latLng2 = new LatLng(point.getLatitude(), point.getLongitude());
                                // calculateLineDistance gives metres, so anything farther than
                                // 1000 m is dropped.
                                if (Math.abs(AMapUtils.calculateLineDistance(latLng, latLng2)) > 1000) {
                                    pois.remove(i);
                                    i--;
                                }
                            }
                            // If the filter removed every POI, the user gets a "no results" toast
                            // and the old list stays.
                            if (!pois.isEmpty()) {

                                poiItemAdapter.setNewData(pois);
                                poiItemAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showSimpleToast(getApplicationContext(), "未搜索到结果");
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitudeValue, longitudeValue), 1000));//设置周边搜索的中心点以及半径
            poiSearch.searchPOIAsyn();
        } else {
            GeocodeSearch geocodeSearch = new GeocodeSearch(getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                            List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                            if (pois != null && pois.size() > 0) {
                                rvRecommend.setAdapter(poiItemAdapter);
                                //筛选附近一公里的
                                LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                                // Same in-place 1000 m filter as in the POI-search branch, with
                                // the index stepped back after each removal.
                                for (int i = 0; i < pois.size(); i++) {
                                    PoiItem poiItem = pois.get(i);
                                    LatLng latLng2 = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                                    if (Math.abs(AMapUtils.calculateLineDistance(latLng, latLng2)) > 1000) {
                                        pois.remove(i);
                                        i--;
                                    }
                                }
                                // Builds one TagCode per remaining POI, in list order, carrying
                                // its type description. This is serialised with Gson for
                                // loadPoisInto, which only refreshes poiItemAdapter when the
                                // request returns a result.
                                ArrayList<TagCodesEntity.TagCode> tagCodes = new ArrayList<>();
                                for (PoiItem poiItem : pois) {
                                    TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
                                    tagCode.typeCode = poiItem.getTypeDes();
                                    tagCodes.add(tagCode);
                                }
                                String tagCodesGson = gson.toJson(tagCodes);
                                loadPoisInto(tagCodesGson, poiItemAdapter);

                                poiItemAdapter.setNewData(pois);
                                poiItemAdapter.notifyDataSetChanged();
                                // Saves the first remaining POI's type description under the same
                                // locationType key that initViews reads when gotoPublish is true.
                                PrefUtils.putString("locationType", pois.get(0).getTypeDes());
                            }
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(latitudeValue, longitudeValue);
            // Reverse geocode within a 1000 m radius of the starting point, using the AMap
            // coordinate type.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000.0f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }


    public final void initRecommendList() {
        rvRecommend.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is given the starting LatLng, country and locationType as they are now.
        poiItemAdapter = new PoiItemAdapter(new ArrayList<PoiItem>(), new LatLng(latitudeValue, longitudeValue), country, locationType);
        poiItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem item = ((PoiItemAdapter) adapter).getItem(position);
                if (item == null) {
                    return;
                }
                LatLonPoint latLonPoint = item.getLatLonPoint();
                LatLng latLng2 = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                // Checked again at tap time. Example: a POI 1200 m away shows the out-of-range
                // toast and the activity stays open.
                if (AMapUtils.calculateLineDistance(latLng, latLng2) <= 1000) {
                    String lat = "" + item.getLatLonPoint().getLatitude();
                    String lng = "" + item.getLatLonPoint().getLongitude();
                    String address = item.getTitle();
                    String typeDesc = item.getTypeDes();
                    item.getAdCode();
                    // Only the coordinates, title and type description come from the POI; country
                    // through streetName, cityCode and adCode stay those of the starting place.
                    finishWithLocation(lat, lng, country, province, city, district, streetName, address, cityCode, adCode, typeDesc);
                } else {
                    ToastUtils.showTextToast(getApplicationContext(), "已超出微调范围");
                }
            }
        });
        rvRecommend.setAdapter(poiItemAdapter);
    }


    public final void initSearchList() {
        rvSearch.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Built with the starting LatLng and country as they are at this point.
        tipAdapter = new TipAdapter(new ArrayList<Tip>(), new LatLng(latitudeValue, longitudeValue), country);
        tipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tip item = tipAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                LatLonPoint latLonPoint = item.getPoint();
                LatLng latLng2 = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                // Same 1000 m limit as the POI list. Tips with no point were already left out of
                // the list by searchTips.
                if (AMapUtils.calculateLineDistance(latLng, latLng2) <= 1000) {
                    String lng = "" + item.getPoint().getLongitude();
                    String lat = "" + item.getPoint().getLatitude();
                    String address = item.getName();
                    item.getDistrict();
                    String typeCode = item.getTypeCode();
                    String tipAdCode = item.getAdcode();
                    // Unlike the POI path, this passes the tip's own ad code and its type code as
                    // locationType.
                    finishWithLocation(lat, lng, country, province, city, district, streetName, address, cityCode, tipAdCode, typeCode);
                } else {
                    ToastUtils.showTextToast(getApplicationContext(), "已超出微调范围");
                }
            }
        });
        rvSearch.setAdapter(tipAdapter);
        // Kept hidden until the search field holds text.
        rvSearch.setVisibility(View.INVISIBLE);

        //poiinfo
        poiInfoAdapter = new PoiInfoSearchAdapter(new ArrayList<PoiInfo>(),
                new com.baidu.mapapi.model.LatLng(latitudeValue, longitudeValue));
        poiInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiInfo item = ((PoiInfoSearchAdapter) adapter).getItem(position);
                if (item == null) {
                    return;
                }
                String lat = "" + item.location.latitude;
                String lng = "" + item.location.longitude;
                String address = item.name;
                String poiAddress = item.address;
                String poiCity = item.city;
                String postCode = item.postCode;
                // Distance in metres from Baidu's DistanceUtil, with the same 1000 m limit; from
                // the PoiInfo only the coordinates and name reach the result.
                double distance = DistanceUtil.getDistance(item.location, new com.baidu.mapapi.model.LatLng(latitudeValue, longitudeValue));

                if (distance <= 1000) {
                    finishWithLocation(lat, lng, country, province, city, district, streetName, address, cityCode, adCode, locationType);
                } else {
                    ToastUtils.showTextToast(getApplicationContext(), "已超出微调范围");
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log("beforeTextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("onTextChanged", s.toString());
                // Clearing the field hides the results. Any other change starts a new tip query on
                // each keystroke. Whitespace-only text still shows the list and queries with an
                // empty keyword after trimming.
                if (TextUtils.isEmpty(s)) {
                    rvSearch.setVisibility(View.INVISIBLE);
                } else {
                    rvSearch.setVisibility(View.VISIBLE);
                    String keyWords = s.toString().trim();
                    searchTips(keyWords);//查询输入提示
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log("afterTextChanged", etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                // Returning false leaves editor actions to the default handling.
                return false;
            }
        });
    }

    /**
     * Requests AMap input tips for the keyword and shows them in rvSearch with those near the
     * starting point first.
     */
    public final void searchTips(String keyWords) {
        InputtipsQuery inputQuery = new InputtipsQuery(keyWords, cityCode);
        // Results are limited to the city given by cityCode.
        inputQuery.setCityLimit(true);//仅返回该城市内的结果
        Inputtips inputTips = new Inputtips(getApplicationContext(), inputQuery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (rCode == 1000) {// 正确返回
                    //一公里内的排在前面
                    LatLng latLng = new LatLng(latitudeValue, longitudeValue);

                    ArrayList<Tip> nearList = new ArrayList<>();
                    ArrayList<Tip> farList = new ArrayList<>();
                    // Tips without a point are skipped. The rest are split into near (1000 m or
                    // less) and far, then joined with the near ones first, keeping their order
                    // within each group. Example: [X at 2 km, Y at 300 m, Z without point] becomes
                    // [Y, X].
                    for (Tip tip : tipList) {
                        LatLonPoint latLonPoint = tip.getPoint();
                        if (latLonPoint == null) {
                            continue;
                        }
                        LatLng latLng2 = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        if (Math.abs(AMapUtils.calculateLineDistance(latLng, latLng2)) <= 1000) {
                            nearList.add(tip);
                        } else {
                            farList.add(tip);
                        }
                    }
                    nearList.addAll(farList);
                    // One TagCode per shown tip, in the same order, holding the tip's type code;
                    // loadPoisInto refreshes tipAdapter once the request returns a result.
                    ArrayList<TagCodesEntity.TagCode> tagCodes = new ArrayList<>();
                    for (Tip tip : nearList) {
                        TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
                        tagCode.typeCode = tip.getTypeCode();
                        tagCodes.add(tagCode);
                    }
                    String tagCodesGson = gson.toJson(tagCodes);
                    loadPoisInto(tagCodesGson, tipAdapter);

                    // Attaches tipAdapter again before the new data is set.
                    rvSearch.setAdapter(tipAdapter);
                    tipAdapter.setNewData(nearList);
                    tipAdapter.notifyDataSetChanged();
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }


    /**
     * Shows as tags the cached locations that lie within 1000 m of the starting point, and lets a
     * tap on a tag finish with that location.
     */
    public final void loadHistory() {
        // This local list hides the field of the same name; only the entries that pass the
        // distance check are copied into this.locations.
        ArrayList<Location> locations = CacheStore.loadLocationHistory();
        if (locations != null) {
            for (int i = 0; i < locations.size(); i++) {
                Location location = locations.get(i);
                // Null entries and entries missing either coordinate are skipped.
                if (location != null && !TextUtils.isEmpty(location.longitude) && !TextUtils.isEmpty(location.latitude)) {
                    LatLng latLng2 = new LatLng(Double.valueOf(location.latitude), Double.valueOf(location.longitude));
                    LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                    if (Math.abs(AMapUtils.calculateLineDistance(latLng2, latLng)) <= 1000) {
                        this.locations.add(location);
                    }
                }
            }
        }


        if (this.locations != null && this.locations.size() > 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            // At most five tags are shown: 8 nearby entries give 5 tags, and 3 give 3.
            int length = 5;
            if (this.locations.size() <= 5) {
                length = this.locations.size();
            }
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                datas.add(this.locations.get(i).address);
            }

            final LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
            mFlowLayout.setAdapter(new TagAdapter<String>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag inflates its own view without a parent, showing the entry's
                    // address.
                    View layout = mInflater.inflate(R.layout.item_flow_tv_content, null, false);
                    TextView textView = layout.findViewById(R.id.tv_text);
                    textView.setText(s);
                    return layout;
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tags were built from the field (the nearby entries), so the tapped
                    // position is read there, not in the whole history loaded above.
                    if (LocationActivity.this.locations.size() > position) {
                        Location location1 = LocationActivity.this.locations.get(position);
                        finishWithLocation(location1.latitude, location1.longitude, location1.country, location1.province, location1.city, location1.district, location1.streetName, location1.address, location1.cityCode, location1.adCode, location1.locationType);
                    }
                    // Returning true consumes the tap even when position is out of range.
                    return true;
                }
            });
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Ends the screen with the chosen place. Without gotoPublish it returns the place to the
     * caller; with it, it hands the place to the photo picker.
     */
    public final void finishWithLocation(String lat, String lng, String country, String province, String city, String district, String streetName, String address, String cityCode, String adCode, String locationType) {
        if (!gotoPublish) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("latitude", lat);
            resultIntent.putExtra("longitude", lng);
            resultIntent.putExtra("country", country);
            resultIntent.putExtra("province", province);
            resultIntent.putExtra("city", city);
            resultIntent.putExtra("district", district);
            resultIntent.putExtra("streetName", streetName);
            resultIntent.putExtra("address", address);
            resultIntent.putExtra("cityCode", cityCode);
            resultIntent.putExtra("adCode", adCode);
            resultIntent.putExtra("locationType", locationType);
            // RESULT_OK, with all eleven values as string extras under the same keys that
            // initViews reads.
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            // Opens the photo picker with the address data, a single photo, no camera, preview on
            // and four columns, and then closes this activity.
            PhotoPicker.builder()
                    .setAddress(true, lat, lng, country, province, city, district, streetName, address, cityCode, adCode, locationType)
                    .setShowCamera(false)
                    .setPreviewEnabled(true)
                    .setGridColumnCount(4)
                    .setPhotoCount(1)
                    .setResultEnable(false)
                    .start(this);
            finish();
        }
    }


    public final void loadPoisInto(String tagCodesGson, final BaseQuickAdapter adapter) {
        // Empty responses and failures do nothing; on a result the adapter is only refreshed, and
        // the body is not read here.
        MemberPostApi.loadTagCodes(this, userId, tagCodesGson, new ResultCallback2() {
            @Override
            public void onResult(Object body) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEmpty(String desc) {

            }

            @Override
            public void onFailed(int code, String reason) {

            }
        });
    }
}
