/*
 * Lets the user filter a company list passed in through the intent by typing, and returns the
 * tapped company as the result. The list arrives in the "SearchList" extra, each text change
 * rebuilds the shown subset by substring match, and tapping a row hands that company back under
 * the "OutCompany" key. Cancel and back close the page without a result after hiding the keyboard.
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

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 名称：SearchCompanyActivity
 * 描述：按名称筛选外部公司列表，点击条目返回所选公司
 */
@Instrumented
public class SearchCompanyActivity  extends TitleBarActivity
        implements AdapterView.OnItemClickListener,View.OnClickListener {
    private EditText mEdtCompany;
    private TextView mTvCancelBtn;
    private ListView mLvCompany;
    /**
     * Rows shown by the adapter; filterData clears and refills it in place, so it starts empty and
     * nothing shows until the first text change.
     */
    private List<OutCompanyInfo> mResultList = new ArrayList<OutCompanyInfo>();
    private BaseListAdapter<OutCompanyInfo> mAdapter;
    /**
     * Full list from the intent; filterData iterates it on every keystroke.
     */
    private List<OutCompanyInfo> mSearchList;
    private LinearLayout mBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_flyer_layout);
        // The layout supplies its own back and cancel controls in place of the title bar.
        setTitleBarVisible(View.GONE);
        initIntentData();
        initView();
    }
    /**
     * 方法：initIntentData
     * 描述：加载意图数据
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSearchList = (List<OutCompanyInfo>) bundle.getSerializable("SearchList");
        }
    }
    /**
     * 方法：initView
     * 描述：加载页面控件
     */
    private void initView() {
        mLvCompany = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtCompany = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        // A one-shot Timer task asks for the soft keyboard 500 ms after setup, on the Timer's own
        // thread rather than the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEdtCompany.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtCompany, 0);
            }
        }, 500);
        mEdtCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces alone do not change the result.
                filterData(s.toString().trim());
            }
        });

        mAdapter = new BaseListAdapter<OutCompanyInfo>(mContext, mResultList, R.layout.sp_item_local_contact_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutCompanyInfo outCompany) {
                holder.setText(R.id.tv_contact_name, outCompany.outcompanyname);
                // The last row hides its separator line; every other row shows it, so re-bound
                // rows reset correctly.
                if (holder.getPosition() == mResultList.size() - 1) {
                    holder.setVisibility(R.id.iv_seperate_line, View.GONE);
                } else {
                    holder.setVisibility(R.id.iv_seperate_line, View.VISIBLE);
                }
            }
        };
        mLvCompany.setAdapter(mAdapter);
        mLvCompany.setDividerHeight(0);
        mLvCompany.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SearchCompanyActivity.class);
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtCompany.getWindowToken(), 0);
        finish();
    }
    /**
     * 方法：filterData
     * 描述：按名称过滤公司列表
     */
    private void filterData(String aimText) {
        mResultList.clear();
        for(OutCompanyInfo outCompanyInfo : mSearchList){
            if(outCompanyInfo.outcompanyname.contains(aimText)){
                mResultList.add(outCompanyInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
        mLvCompany.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SearchCompanyActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes mResultList directly, since this list has no header views.
        bundle.putSerializable("OutCompany",mResultList.get(position));
        qSetResult(bundle);
    }
}
