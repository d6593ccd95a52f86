/*
 * Lets the user pick a hotel search keyword for one city and returns it to the caller as an
 * HSearchOutKeyRes. On creation it reads the intent flags and city, then fills a sectioned
 * four-column grid. The grid uses landmark groups preloaded in SharedPreferences, or groups
 * fetched through the presenter, with a per-city history group placed first. Typing sends a
 * presenter search for each change, and results come back through showSearchKeyList into a second,
 * linear list. Clearing the text brings back the grid and a dimming overlay. Each selection made
 * here saves the key to history with putInputKeyToSP before handleKeyToBackResult sets the result
 * and finishes.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.SearchKeyDividerLine;
import com.na517.hotel.adapter.SearchKeySectionAdapter;
import com.na517.hotel.adapter.SearchOutKeyAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.na517.hotel.presenter.impl.HotelSelectKeyActivityPresenter;
import com.na517.hotel.widget.EditTextWithDelete;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来展示列表的酒店SelectKeyActivity
 */
@Instrumented
public class HotelSelectKeyActivity extends TitleBarMVPActivity<HotelSelectKeyActivityContract.Presenter> implements HotelSelectKeyActivityContract.View,
        EditTextWithDelete.OnEditTextListener, View.OnClickListener, SearchKeySectionAdapter.OnSearchKeyListener, View.OnTouchListener, SearchOutKeyAdapter.OnItemClickListener {

    /**
     * Extra name under which the chosen key goes back to the caller, both for direct picks and for
     * keys forwarded from the subway picker.
     */
    public static final String INPUT_KEY = "input_key";
    /**
     * Prefix of the SharedPreferences key for preloaded landmark groups; the city code is
     * appended, so each city has its own entry.
     */
    public static final String PRELOAD_DATA = "preload_data";

    private EditTextWithDelete mEditTextWithDelete;
    private TextView mDetermineTv;
    private RecyclerView mFixedListRv;
    private RecyclerView mSearchListRv;
    private View mGaussianView;
    private LinearLayout mNoResultLayout;
    private SearchKeySectionAdapter mFixedListAdapter;
    private SearchOutKeyAdapter mSearchOutKeyAdapter;
    private SPUtils mSpUtils;
    /**
     * Chooses which analytics event name is sent on submit, and is passed on to the grid adapter.
     */
    private boolean mIsFromList;
    /**
     * Read from the "isOffline" extra; when true the grid is never shown and search results are
     * filtered down to type "酒店".
     */
    private boolean mIsToManualBuy;
    private String mCityCode;
    private String mCityName;
    private List<SearchKeyGroup> mPreSearchKeyGroupList;

    /**
     * True only when a non-empty preloaded list was found; it suppresses the network request in
     * initData.
     */
    private boolean isPreLoad = false;

    /**
     * Search results collected for the current text across fetches; each text change resets it to
     * null, and the determine button scans it for a landmark matching the typed name.
     */
    private List<HSearchOutKeyRes>searchOutKeyRes;

    public static final int SUBWAY_TO_SELECT_KEY = 8888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_select_key);

        // Must exist before initIntentData, which reads the preloaded groups through it.
        mSpUtils = new SPUtils(mContext);

        //解析初始化参数
        initIntentData();
        //初始化视图和数据
        initViewAndData();
    }

    /**
     * With no extras every field keeps its default, so mCityCode is null and every per-city key
     * ends in the literal "null" through string concatenation.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIsFromList = bundle.getBoolean("isFromList", false);
                mIsToManualBuy = bundle.getBoolean("isOffline", false);
                mCityCode = bundle.getString("code");
                mCityName = bundle.getString("cityName");

                //下面字段用来接收在酒店列表预加载好的常用地标数据
                String preLoadJson = mSpUtils.getValue(PRELOAD_DATA + mCityCode, "");
                mPreSearchKeyGroupList = JSON.parseArray(preLoadJson, SearchKeyGroup.class);
                // The null and size check covers both a missing stored entry and an empty stored
                // array; either case leaves isPreLoad false.
                if (mPreSearchKeyGroupList != null && mPreSearchKeyGroupList.size() > 0) {
                    isPreLoad = true;
                }
            }
        }
    }

    /**
     * Widgets must be built before initData, because presenter callbacks such as showKeyList write
     * into the adapters created here.
     */
    private void initViewAndData() {
        initTitlebar();
        initAllWidget();
        initData();
    }

    private void initTitlebar() {
        setTitle(getString(R.string.title_keywords));
    }

    private void initAllWidget() {
        mEditTextWithDelete = (EditTextWithDelete) findViewById(R.id.etwd_input_key);
        mDetermineTv = (TextView) findViewById(R.id.tv_select_key_determine);
        mFixedListRv = (RecyclerView) findViewById(R.id.rv_fixed_keywords_list);
        mSearchListRv = (RecyclerView) findViewById(R.id.rv_search_key_list);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mNoResultLayout = (LinearLayout) findViewById(R.id.ll_search_no_result);

        mEditTextWithDelete.setOnEditTextListener(this);
        mDetermineTv.setOnClickListener(this);
        mGaussianView.setOnClickListener(this);
        // Touching either list hides the keyboard through onTouch.
        mFixedListRv.setOnTouchListener(this);
        mSearchListRv.setOnTouchListener(this);
        initFixedList();//fixed列表视图初始化
        initSearchOutList();//搜索列表初始化

        if (mIsToManualBuy) {
            mFixedListRv.setVisibility(View.GONE);
        }

    }

    private void initFixedList() {
        String keyJson = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
        // The adapter is told up front whether a history entry exists for this city; showKeyList
        // updates the flag again later.
        mFixedListAdapter = new SearchKeySectionAdapter(mContext, !TextUtils.isEmpty(keyJson), this);
        mFixedListAdapter.setFromList(mIsFromList);
        mFixedListAdapter.setCityCode(mCityCode);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Span sizes per item are delegated to SectionedSpanSizeLookup built from this adapter, so
        // section headers and items can take different widths in the 4-span grid.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mFixedListAdapter, gridLayoutManager));
        mFixedListRv.setLayoutManager(gridLayoutManager);
        mFixedListRv.setAdapter(mFixedListAdapter);

        //展示预加载的常用地标数据
        if (mPreSearchKeyGroupList != null && mPreSearchKeyGroupList.size() > 0) {
            // showKeyList inserts the history group into this same list, so mPreSearchKeyGroupList
            // itself gains it at index 0.
            showKeyList(mPreSearchKeyGroupList);
        }

        //给固定的tag布局扩大
        SearchKeyDividerLine itemDecoration = new SearchKeyDividerLine(PixelUtil.dp2px(mContext, 1.0F), mContext.getResources().getColor(R.color.color_00000000));
        mFixedListRv.addItemDecoration(itemDecoration);

        mFixedListAdapter.setOnSectionItemClickListener(this);
    }

    private void initSearchOutList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mSearchListRv.setLayoutManager(layoutManager);
        mSearchOutKeyAdapter = new SearchOutKeyAdapter(mContext, null, mContext.getResources().getColor(R.color.color_ff9133));
        mSearchListRv.setAdapter(mSearchOutKeyAdapter);
        //添加分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mSearchListRv.getContext(), layoutManager.getOrientation());
        mSearchListRv.addItemDecoration(itemDecoration);
        mSearchOutKeyAdapter.setItemClickListener(this);
    }

    private void initData() {
        // 如果没有本地的预加载数据, 则去请求
        if (!isPreLoad) {
            // Only runs when nothing was preloaded; the presenter answers through showKeyList.
            presenter.reqKeysData(mCityCode);
        }
    }


    @Override
    public void showErrorMsg(String errorMsg) {
    }

    @Override
    public void showErrorView(String message) {
    }

    @Override
    public void initPresenter() {
        presenter = new HotelSelectKeyActivityPresenter(this);
    }

    @Override
    public void showKeyList(List<SearchKeyGroup> searchKeyGroups) {
        // A null list becomes empty, so the history group alone can still be shown.
        if (searchKeyGroups == null) {
            searchKeyGroups = new ArrayList<>();
        }
        //要更新常用地标历史数据
        String keyJson = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
        LogUtils.e("读取:" + keyJson);
        if (!TextUtils.isEmpty(keyJson)) {
            SearchKeyGroup keyGroup = JSON.parseObject(keyJson, SearchKeyGroup.class);
            searchKeyGroups.add(0, keyGroup);
            mFixedListAdapter.setHasHistory(true);
        } else {
            mFixedListAdapter.setHasHistory(false);
        }
        mFixedListAdapter.setData(searchKeyGroups);
    }

    @Override
    public void showSearchKeyList(List<HSearchOutKeyRes> searchOutKeyRes, boolean isFirstFetch) {
        List<HSearchOutKeyRes> templist=new ArrayList<>();

        // Keeps only entries whose type equals "酒店", ignoring case, by rebuilding the given list
        // from templist.
        if (mIsToManualBuy) {
            for (HSearchOutKeyRes hIterot : searchOutKeyRes) {
                if (hIterot.keyWordType.equalsIgnoreCase("酒店")) {
                    templist.add(hIterot);
                }
            }
            searchOutKeyRes.clear();
            searchOutKeyRes.addAll(templist);
        }
         List<HSearchOutKeyRes> hSearchOutKeyResTmp = null;  //过滤后的临时结果
        // An empty result shows the no-result layout and a toast; the message gets the city name
        // as a prefix when one is known.
        if (searchOutKeyRes == null || searchOutKeyRes.size() == 0) {
            searchKeyNoResult();
            String totalStr = "没有找到符合条件的结果请修改条件重新查询";
            if (mCityName != null) {
                totalStr = mCityName + totalStr;
            }
            ToastUtils.showMessage(totalStr);
        } else {
            LogUtils.e(searchOutKeyRes.toString());
            mNoResultLayout.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.VISIBLE);
            // A first fetch replaces the adapter contents and starts or extends the collected
            // list; later fetches append.
            if (isFirstFetch) {
                mSearchOutKeyAdapter.setData(searchOutKeyRes, mEditTextWithDelete.getText());
                if (this.searchOutKeyRes == null) {
                    this.searchOutKeyRes = searchOutKeyRes;
                } else {
                    this.searchOutKeyRes.addAll(searchOutKeyRes);
                }
            } else {
                // On later fetches with text present, only entries with a non-null keyName are
                // added to the adapter and to the collected list.
                if (!TextUtils.isEmpty(mEditTextWithDelete.getText())) {
                    if (searchOutKeyRes != null) {
                        hSearchOutKeyResTmp = new ArrayList<>();

                        for (HSearchOutKeyRes searchOutKeyRes1 : searchOutKeyRes) {
                            if (searchOutKeyRes1.keyName != null) {
                                hSearchOutKeyResTmp.add(searchOutKeyRes1);
                            }
                        }
                        mSearchOutKeyAdapter.addData(hSearchOutKeyResTmp, mEditTextWithDelete.getText());
                    }
                } else {
                    // If the text was cleared before a later page arrived, the results are dropped
                    // and the grid view is restored instead; hSearchOutKeyResTmp stays null, so
                    // nothing is collected.
                    mSearchOutKeyAdapter.clearData();
                    if (!mIsToManualBuy) {
                        mFixedListRv.setVisibility(View.VISIBLE);
                    }
                    mGaussianView.setVisibility(View.VISIBLE);
                    mSearchListRv.setVisibility(View.GONE);
                    mNoResultLayout.setVisibility(View.GONE);
                }

                if (this.searchOutKeyRes == null) {
                    this.searchOutKeyRes = hSearchOutKeyResTmp;
                } else if (hSearchOutKeyResTmp != null) {
                    this.searchOutKeyRes.addAll(hSearchOutKeyResTmp);
                }
            }
        }
    }

    /**
     * Hides both lists and the overlay but keeps the determine button visible, so the typed text
     * can still be submitted.
     */
    @Override
    public void searchKeyNoResult() {
        mNoResultLayout.setVisibility(View.VISIBLE);
        mDetermineTv.setVisibility(View.VISIBLE);
        mGaussianView.setVisibility(View.GONE);
        mSearchListRv.setVisibility(View.GONE);
        mFixedListRv.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void StartActivity(boolean isSubway) {
        Bundle bundle = new Bundle();
        bundle.putString("hotel_stay_city_code", mCityCode);
        bundle.putBoolean("hotel_brand", isSubway);
        IntentUtils.startActivityForResult(mContext, HotelSelectSubwayActivity.class, bundle, SUBWAY_TO_SELECT_KEY);
    }

    @Override
    public void leftBtnClick() {
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        // Back finishes only when the text is empty and the overlay is hidden. For example, with
        // focus and empty text the overlay is visible, so the first press resets the view and the
        // second press closes the screen.
        if (TextUtils.isEmpty(mEditTextWithDelete.getText()) && mGaussianView.getVisibility() != View.VISIBLE) {
            finish();
        } else {
            mEditTextWithDelete.clearText();
            mEditTextWithDelete.clearFocus();
            mDetermineTv.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.GONE);
            if (!mIsToManualBuy) {
                mFixedListRv.setVisibility(View.VISIBLE);
            }
            mGaussianView.setVisibility(View.GONE);
            mNoResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterClick(String text) {
        if (mIsFromList) {
            MobclickAgent.onEvent(mContext, "JDLB_GJC_SR");
        } else {
            MobclickAgent.onEvent(mContext, "JD_GJC_SS");

        }
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        mDetermineTv.setVisibility(View.VISIBLE);

        HSearchOutKeyRes sear = new HSearchOutKeyRes();
        sear.keyName = mEditTextWithDelete.getText();
        sear.keyWordType = "关键词";

        putInputKeyToSP(sear);
        handleKeyToBackResult(sear);
    }

    /**
     * On focus the overlay dims the grid if the grid is showing; otherwise the search list comes
     * back when text exists. Losing focus always removes the overlay.
     */
    @Override
    public void onTopBarFocusChange(View v, boolean hasFocus) {
        mDetermineTv.setVisibility(View.VISIBLE);
        if (hasFocus) {
            if (mFixedListRv.getVisibility() == View.VISIBLE) {
                mGaussianView.setVisibility(View.VISIBLE);
            } else {
                if (mEditTextWithDelete.getText().length() > 0) {
                    mSearchListRv.setVisibility(View.VISIBLE);
                    mGaussianView.setVisibility(View.GONE);
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mGaussianView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChange(String text) {

        // Every edit drops the collected results and adapter rows, so results from an earlier text
        // never mix with the new request.
        searchOutKeyRes=null;
        mSearchOutKeyAdapter.clearData();
        if (text.length() == 0) {
            if (!mIsToManualBuy) {
                mFixedListRv.setVisibility(View.VISIBLE);
            }
            mGaussianView.setVisibility(View.VISIBLE);
            mSearchListRv.setVisibility(View.GONE);
            mNoResultLayout.setVisibility(View.GONE);
        } else {
            mFixedListRv.setVisibility(View.GONE);
            mGaussianView.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.VISIBLE);
            // Each non-empty change sends its own network request; replies arrive in
            // showSearchKeyList.
            presenter.reqSearchKeyFromNet(text, mCityCode);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,HotelSelectKeyActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.tv_select_key_determine) {
            if (mIsFromList) {
                MobclickAgent.onEvent(mContext, "JDLB_GJC_SR");
            } else {
                MobclickAgent.onEvent(mContext, "JD_GJC_SS");

            }
            HSearchOutKeyRes sear = new HSearchOutKeyRes();
            sear.keyName = mEditTextWithDelete.getText();
            sear.keyWordType = "关键词";
            // If a collected result has exactly the typed keyName (case-sensitive) and type "地标",
            // that landmark object is returned in place of a bare keyword, so its own fields reach
            // the caller.
            if (searchOutKeyRes!=null&&searchOutKeyRes.size()>0){
                for (HSearchOutKeyRes hSearchOutKeyRes : searchOutKeyRes) {
                    if (hSearchOutKeyRes.keyName.equals(sear.keyName)&&hSearchOutKeyRes.keyWordType.equals("地标")){
                        sear=hSearchOutKeyRes;
                        break;
                    }
                }
            }
            putInputKeyToSP(sear);
            handleKeyToBackResult(sear);
        } else if (viewId == R.id.view_gaussian_layer) {
            // Tapping the dimming layer dismisses the keyboard, focus, overlay and determine
            // button but keeps the text.
            SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
            mEditTextWithDelete.clearFocus();
            mGaussianView.setVisibility(View.GONE);
            mDetermineTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSectionItemClick(HSearchOutKeyRes key) {
        putInputKeyToSP(key);
        handleKeyToBackResult(key);
    }


    private void putInputKeyToSP(HSearchOutKeyRes key) {
        // Keys with an empty keyName are neither stored nor rejected; the caller still returns
        // them.
        if (key != null && !key.keyName.isEmpty()) {//不为空
            String keyJson = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
            LogUtils.e("读取:"+keyJson);
            SearchKeyGroup searchKeyGroup;
            if (!TextUtils.isEmpty(keyJson)){
                searchKeyGroup = JSON.parseObject(keyJson, SearchKeyGroup.class);//读到

                // s is the count before any append, so it bounds the trimming loop below.
                int s = searchKeyGroup.normalList.size();
                boolean isContain = false;
                for (HSearchOutKeyRes hSearchOutKeyRes: searchKeyGroup.normalList) {
                    // Duplicates are matched on keyName ignoring case and are not appended again;
                    // an existing entry keeps its position.
                    if (hSearchOutKeyRes.keyName.equalsIgnoreCase(key.keyName)){
                        isContain=true;
                        break;
                    }
                }

                if (!isContain) {
                    searchKeyGroup.normalList.add(  key);
                }
                // Trimming only starts once more than six are held. With 6 stored and a new key
                // appended (7 entries), removing index 0 leaves 6, dropping the oldest entry.
                if (searchKeyGroup.normalList.size() > 6){
                    for (int i = 0; i < s; i++) {
                        searchKeyGroup.normalList.remove(i);
                        if ( searchKeyGroup.normalList.size() <= 6){
                            break;
                        }
                    }
                }
            }else {//如果历史数据为空
                // The first saved key creates a new group with the localized history header.
                searchKeyGroup = new SearchKeyGroup();
                searchKeyGroup.headerText = getString(R.string.history);
                searchKeyGroup.normalList = new ArrayList<>();
                searchKeyGroup.normalList.add(  key);
            }
            String totalStr = JSON.toJSONString(searchKeyGroup);
            LogUtils.e("保存:"+totalStr);
            mSpUtils.setValue("hotel_select_key_history_new" + mCityCode, totalStr);
        }
    }

    /**
     * 清空关键词历史
     */
    @Override
    public void onClearHistory() {
        // Removes only the stored history for this city.
        mSpUtils.remove("hotel_select_key_history_new" + mCityCode);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        mEditTextWithDelete.clearFocus();
        // Returning false lets the list still scroll and handle the touch after the keyboard is
        // hidden.
        return false;
    }

    @Override
    public void onClick(HSearchOutKeyRes keyData, int position) {
        // Search-list taps save and return the key first; finish does not stop this method, so the
        // landmark branch below still runs.
        putInputKeyToSP(keyData);
        handleKeyToBackResult(keyData);
        if ("地标".equals(keyData.keyWordType)) {
            // A landmark pick also stores a "4公里以内" distance filter preference.
            new SPUtils(mContext).setValue("hotel_filter_distance", "4公里以内");
        }
    }

    private void handleKeyToBackResult(HSearchOutKeyRes key) {
        Intent intent = new Intent();
        // The key is passed as a serializable extra; onActivityResult reads picker results back
        // the same way.
        intent.putExtra(INPUT_KEY, key);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and super is called only in that case.
        if (resultCode == RESULT_OK) {
            if (requestCode == SUBWAY_TO_SELECT_KEY) {
                // A subway pick is forwarded directly as this screen's result and is not added to
                // the keyword history.
                HSearchOutKeyRes key = (HSearchOutKeyRes) data.getSerializableExtra("selectSubway");

                Intent intent = new Intent();
                intent.putExtra(INPUT_KEY, key);
                setResult(RESULT_OK, intent);
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
