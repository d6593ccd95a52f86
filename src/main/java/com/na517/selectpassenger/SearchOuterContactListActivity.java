/*
 * Lets the user narrow a locally stored list of outer contacts by typing, with no network call.
 * onCreate reads the selection limit and business type from the intent. initView then loads the
 * full list as JSON from SPUtils storage, takes the previously selected passengers from the extras
 * and hands them to the adapter. Each edit of the search box runs filterData, which rebuilds
 * mFilterOutContactsInfos from mSearchOutContactsInfos and pushes it into the adapter, so
 * filterData depends on initView having loaded that list. Cancel and back both hide the keyboard
 * and close the screen.
 */
package com.na517.selectpassenger;

import com.na517.publiccomponent.common.TitleBarActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.SearchOuterContactListAdatper;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.model.BizType;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索外部常旅列表
 */
@Instrumented
public class SearchOuterContactListActivity extends TitleBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * ListView控件
     */
    private ListView mLvPassenger;
    /**
     * 搜索框
     */
    private EditText mEdtPassenger;
    /**
     * 取消按钮
     */
    private TextView mTvCancelBtn;
    /**
     * 返回按钮
     */
    private LinearLayout mBackLayout;

    /**
     * 获取用户所有常旅
     */
    private List<OutContactsInfo> mSearchOutContactsInfos;
    /**
     * 添加已经获取的常旅
     */
    private List<OutContactsInfo> mFilterOutContactsInfos = new ArrayList<>();

    /**
     * 搜索适配器
     */
    private SearchOuterContactListAdatper mSearchAdapter;

    /***
     * 获取用户所有常旅
     */
    public static final String EXT_KEY_SEARCH_CONTACTS = "ext.search_contacts";

    /**
     * 获取上个页面选中的常旅
     */
    public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";

    /**
     * 最大选择限制
     */
    public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";

    /**
     * 最大选择限制
     */
    private int totalLimit = 9;

    /**
     * Replaced in initIntentData by the "biz_type" extra whenever extras exist; if that key is
     * absent, Bundle.getSerializable yields null and this field becomes null instead of keeping
     * FLIGHT.
     */
    private BizType bizType = BizType.FLIGHT;

    /**
     * initIntentData runs before initView, so the adapter is set up with the passed totalLimit and
     * bizType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_out_contact_list);
        setTitleBarVisible(View.GONE);
        // Reversing these two calls would leave the adapter with the defaults 9 and FLIGHT.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Falls back to 9, the same value as the field default, when the extra is missing.
            totalLimit = bundle.getInt(EXT_KEY_TOTAL_LIMIT, 9);
            bizType = (BizType) bundle.getSerializable("biz_type");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Stays null when there are no extras and is passed to the adapter as it is.
        List<FrequentPassenger> selectedPassenger = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedPassenger = (List<FrequentPassenger>) bundle.getSerializable(EXT_KEY_SELECTED_CONTACTS);
            // The full contact list comes from SPUtils storage under EXT_KEY_SEARCH_CONTACTS, not
            // from the Bundle, and fastjson parses that JSON array string into OutContactsInfo
            // objects; it is read only when extras exist.
            String jsonStr = new SPUtils(mContext).getValue(EXT_KEY_SEARCH_CONTACTS, "");
            mSearchOutContactsInfos = JSON.parseArray(jsonStr, OutContactsInfo.class);

        }
        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

        mSearchAdapter = new SearchOuterContactListAdatper(SearchOuterContactListActivity.this, selectedPassenger);
        mSearchAdapter.setMaxLimit(totalLimit);
        mSearchAdapter.setBizType(bizType);
        mLvPassenger.setAdapter(mSearchAdapter);
        mTvCancelBtn.setOnClickListener(SearchOuterContactListActivity.this);
        mBackLayout.setOnClickListener(SearchOuterContactListActivity.this);
        mLvPassenger.setOnItemClickListener(SearchOuterContactListActivity.this);
        mLvPassenger.setDividerHeight(0);

        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the list instead of showing every contact; any other
                // edit, including deleting one character, filters the full list again.
                if (s.length() == 0) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    filterData(s.toString());
                }
            }
        });

        // java.util.Timer runs this once, 500 ms later, on its own background thread rather than
        // the UI thread, and asks for the soft keyboard on the search box.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }

        }, 500);
    }

    /**
     * Cancel and back share this handler with no check of v: both hide the keyboard and finish
     * without setting a result.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SearchOuterContactListActivity.class);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SearchOuterContactListActivity.class);
        OutContactsInfo contactsInfo = (OutContactsInfo) parent.getItemAtPosition(position);


    }

    /**
     * 根据传入的条件，过滤List
     *
     * @param params 从EditText中拿到的过滤条件
     */
    private void filterData(String params) {
        //这里想实现搜索模糊查询，所以用mFilterOutContactsInfos来保存模糊查询到的数据
        mFilterOutContactsInfos.clear();
        // Each field is tried with a case-sensitive substring match: contactname first, then
        // contactappell, then contactspell. The else-if chain adds each contact at most once even
        // when several fields match. Example: with input "zh", a contact named "Li" whose
        // contactspell contains "zh" is added by the third branch. contactname is expected to be
        // non-null, since it is read without the empty check the other two fields get.
        for (OutContactsInfo contact : mSearchOutContactsInfos) {
            if (contact.contactname.contains(params)) {     //name中含有截取字段，加入mFilterOutContactsInfos中
                mFilterOutContactsInfos.add(contact);
            } else if (!StringUtils.isNullOrEmpty(contact.contactappell)
                    && contact.contactappell.contains(params)) {
                mFilterOutContactsInfos.add(contact);
            } else if (!StringUtils.isNullOrEmpty(contact.contactspell)
                    && contact.contactspell.contains(params)) {
                mFilterOutContactsInfos.add(contact);
            }
        }

        // An empty input may have hidden the list, so it is shown again; the same list object is
        // cleared and refilled on each call before being passed to the adapter.
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
    }
}
