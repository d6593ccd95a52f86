/*
 * Shows a two-pane picker with groups on the left and the chosen group's entries on the right. The
 * entries are either brand keywords taken from a cached keyword response, or the stay city's
 * subway stations read from preferences or fetched over the network and then cached. onCreate
 * fills subwayLists from the intent and preferences before binding the list views, and the network
 * callback rebuilds that list and binds again. Picking an entry adds it to a per-city history of
 * at most six keys, then returns it as the result "selectSubway" and closes.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.adapter.SubwayInfoListAdapter;
import com.na517.hotel.adapter.SubwayTitleListAdapter;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.na517.hotel.presenter.impl.HotelSelectKeyActivityPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择地铁
 */

public class HotelSelectSubwayActivity extends TitleBarMVPActivity<HotelSelectKeyActivityContract.Presenter>
        implements HotelSelectKeyActivityContract.View, SubwayInfoListAdapter.OnSubInfoListener {

    /**
     * 切换城市选择地铁站
     */
    private List<SearchKeyGroup> subwayLists = new ArrayList<>();

    private SubwayTitleListAdapter mSubTitleAdapter;
    private SubwayInfoListAdapter mSubInfoAdapter;
    private ListView mSubwayTitleLv;
    private ListView mSubwayInfoLv;
    private SPUtils mSpUtils;
    private String mCityCode;
    /**
     * Holds the groups converted from the latest network response; it is copied into subwayLists
     * and serialized into the subway cache.
     */
    private List<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();
    /**
     * Set from the "hotel_brand" extra; it switches the data source to brand keywords and forces
     * picked keys to the brand type.
     */
    private boolean isBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_select_subway);
        // subwayLists is filled before initAdapter runs, and the list views are looked up in
        // initViewAndData before any adapter is set on them.
        initSpData();
        initViewAndData();
        // Binds only if subwayLists already has data (brand or cached path); on the network path
        // this call does nothing and the success callback binds instead.
        initAdapter();
    }

    /**
     * 处理intent和sp
     */
    private void initSpData() {
        // 取intent
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mCityCode = bundle.getString("hotel_stay_city_code");
                isBrand = bundle.getBoolean("hotel_brand", false);
            }
        }

        // 处理sp
        mSpUtils = new SPUtils(mContext);
        String subwayStation = mSpUtils.getValue("hotel_stay_city_subway", "");
        String hotelBrandContent = mSpUtils.getValue("hotel_stay_city_key", "");

        // The brand path reads the stored keyword response and never requests subway data.
        if (isBrand) {
            HKeywordsRes mPreSearchGroup = JSON.parseObject(hotelBrandContent, HKeywordsRes.class);
            subwayLists.clear();
            // Only region keys containing 品牌 become groups, and each value in such a region
            // becomes an entry typed with that key.
            for (String key : mPreSearchGroup.regions.keySet()) {
                if (key.contains("品牌")) {
                    SearchKeyGroup brandInfo = new SearchKeyGroup();
                    brandInfo.headerText = key;
                    brandInfo.normalList = converKey2SearchObject(key, mPreSearchGroup.regions.get(key));
                    subwayLists.add(brandInfo);
                }
            }
        } else {
            // An empty cached value means no station list is stored for reuse, so it is fetched
            // asynchronously while a loading dialog shows.
            if (StringUtils.isEmpty(subwayStation)) {
                // 没有缓存,请求地铁站
                showLoadingDialog();
                HotelDataManager.getInstance().getSubwayLists(mCityCode, new HotelDataResponse<HKeywordsRes>() {
                    @Override
                    public void onSuccess(HKeywordsRes hKeywordsRes) {
                        dismissLoadingDialog();
                        // Conversion fills searchKeyGroupList and also writes the subway cache, so
                        // the next open takes the cached path.
                        convertSubwayGroupModel(hKeywordsRes);

                        // Clearing first keeps a repeated response from duplicating groups.
                        subwayLists.clear();
                        subwayLists.addAll(searchKeyGroupList);
                        initAdapter();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissLoadingDialog();
                        // Storing an empty value keeps the next open on the fetch path.
                        mSpUtils.setValue("hotel_stay_city_subway", "");
                    }
                });

            } else {
                // 有缓存,使用
                subwayLists.addAll(JSON.parseArray(subwayStation, SearchKeyGroup.class));
            }
        }

    }

    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String typeValue, List<String> value) {
        if (value == null) {
            value = new ArrayList<>();
        }
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        for (String iterateValue : value) {
            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
            hSearchOutKeyRes.keyName = iterateValue;
            hSearchOutKeyRes.keyWordType = typeValue;
            des.add(hSearchOutKeyRes);
        }
        return des;
    }

    /** 转换新的地铁数据到列表模型 */
    private void convertSubwayGroupModel(HKeywordsRes hKeywordsRes) {
        // Cleared so each response replaces, rather than extends, the previous groups.
        searchKeyGroupList.clear();
        for (Map.Entry<String, List<String>> hKeywordsResEntry : hKeywordsRes.regions.entrySet()) {
            SearchKeyGroup zonesGroup = new SearchKeyGroup();
            zonesGroup.headerText = hKeywordsResEntry.getKey();
            // Each group header is a map key, while every station is typed "地铁站" whatever its
            // group.
            zonesGroup.normalList = converKey2SearchObject("地铁站", hKeywordsResEntry.getValue());
            searchKeyGroupList.add(zonesGroup);
        }

        // A non-empty result is cached as JSON; otherwise an empty string is stored so a later
        // open fetches again.
        if (searchKeyGroupList.size() > 0 && searchKeyGroupList != null) {
            mSpUtils.setValue("hotel_stay_city_subway", JSON.toJSONString(searchKeyGroupList));
        } else {
            mSpUtils.setValue("hotel_stay_city_subway", "");
        }
    }

    private void initViewAndData() {
        initTitlebar();
        initAllWidget();
    }

    private void initTitlebar() {
        setTitle(getString(R.string.title_subway));
    }

    private void initAllWidget() {
        // 地铁
        mSubwayTitleLv = (ListView) findViewById(R.id.lv_subway_title);
        mSubwayInfoLv = (ListView) findViewById(R.id.lv_subway_info);
    }

    private void initAdapter() {
        if (subwayLists != null && subwayLists.size() > 0) {
            // 地铁
            mSubTitleAdapter = new SubwayTitleListAdapter(mContext, subwayLists, R.layout.subway_list_item);
            // The right pane starts with the first group's entries.
            mSubInfoAdapter = new SubwayInfoListAdapter(mContext, subwayLists.get(0).normalList, R.layout.subway_list_info_item);
            mSubInfoAdapter.setOnSubInfoListener(this);

            mSubwayTitleLv.setAdapter(mSubTitleAdapter);
            mSubwayInfoLv.setAdapter(mSubInfoAdapter);

            mSubwayTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, HotelSelectSubwayActivity.class);
                    // Swaps the right pane to the clicked group's entries, then marks that group
                    // as selected in the left pane.
                    mSubInfoAdapter.notityAdapter(subwayLists.get(position).normalList);
                    // 记录选中的分组
                    mSubTitleAdapter.setLastSelection(position);
                }
            });

        }
    }

    /**
     * The presenter view callbacks have empty bodies; this screen loads its lists through
     * HotelDataManager and the presenter is only created and destroyed.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void initPresenter() {
        presenter = new HotelSelectKeyActivityPresenter(this);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showKeyList(List<SearchKeyGroup> searchKeyGroups) {

    }

    @Override
    public void showSearchKeyList(List<HSearchOutKeyRes> hSearchOutKeyRes, boolean isHotel) {

    }

    @Override
    public void searchKeyNoResult() {

    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {

    }

    @Override
    public void StartActivity(boolean isBrand) {

    }

    /**
     * 保存选择的关键字到sp
     */
    private void putInputKeyToSP(HSearchOutKeyRes key) {
        // Null keys and keys with a blank name are not recorded.
        if (key == null || TextUtils.isEmpty(key.keyName)) {
            return;
        }
        // History is stored per stay city by appending the city code to the preference key.
        String selectKeyHistory = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
        SearchKeyGroup searchKeyGroup;
        LogUtils.e("读取:" + selectKeyHistory);
        if (TextUtils.isEmpty(selectKeyHistory)) {
            searchKeyGroup = new SearchKeyGroup();
            searchKeyGroup.headerText = getString(R.string.history);
            searchKeyGroup.normalList = new ArrayList<>();
            searchKeyGroup.normalList.add(key);
        } else {
            searchKeyGroup = JSON.parseObject(selectKeyHistory, SearchKeyGroup.class);
            // The size before adding bounds the trimming loop below.
            int historySize = searchKeyGroup.normalList.size();
            // Duplicate detection relies on how HSearchOutKeyRes compares for equality.
            if (!searchKeyGroup.normalList.contains(key))//去重
            {
                searchKeyGroup.normalList.add(key);
            }
            // E.g. six stored keys plus a new one make seven; remove(0) drops the oldest entry and
            // the loop stops at six.
            if (searchKeyGroup.normalList.size() > 6) {
                for (int i = 0; i < historySize; i++) {
                    searchKeyGroup.normalList.remove(i);
                    if (searchKeyGroup.normalList.size() <= 6) {
                        break;
                    }
                }
            }
        }

        String searchKeyGroupStr = JSON.toJSONString(searchKeyGroup);
        LogUtils.e("保存:" + searchKeyGroupStr);
        mSpUtils.setValue("hotel_select_key_history_new" + mCityCode, searchKeyGroupStr);
    }

    @Override
    public void onSubItemClick(HSearchOutKeyRes hSearchOutKeyRes) {
        // Brand picks are retyped as 品牌 before they are saved, so both the history and the caller
        // see that type.
        if (isBrand) {
            hSearchOutKeyRes.keyWordType = "品牌";
        }

        // The key is recorded in history before the result is set and the screen closes.
        putInputKeyToSP(hSearchOutKeyRes);

        // 响应选中的地铁站
        Intent intent = new Intent();
        intent.putExtra("selectSubway", hSearchOutKeyRes);
        setResult(RESULT_OK, intent);
        finish();
    }
}
