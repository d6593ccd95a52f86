/*
 * Lets the user pick one contact from a list handed in by the caller. Each edit of the search
 * field refilters that list by display name into a result list that the adapter reads directly.
 * Tapping a row returns the chosen contact through qSetResult. The cancel and back controls close
 * the screen with the keyboard hidden.
 */
package com.lanvedor.activity.addressbook;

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

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.model.ContactBean;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 联系人搜索界面
 *
 */
@Instrumented
public class SearchContactActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mLvPassenger;

    /**
     * Bound to mResultList itself, so filterData must clear and refill that same list rather than
     * replace it; otherwise notifyDataSetChanged would not show the change.
     */
    private BaseListAdapter<ContactBean> mAdapter;
    /** 数据源 */
    private List<ContactBean> mResultList = new ArrayList<ContactBean>();

    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;

    /**
     * All contacts passed in under "SearchList"; stays null when the intent has no extras.
     */
    private List<ContactBean> mSearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSearchList = (List<ContactBean>) bundle.getSerializable("SearchList");
        }
    }

    private void initView() {
        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);

        // 延时启动输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs 500 ms after setup, on the Timer's thread, and asks the input method to
                // show the keyboard for the search field.
                InputMethodManager inputMethodManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);

        mEdtPassenger.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so leading or trailing spaces do not change the
                // matches.
                filterData(s.toString().trim());
            }
        });
        mAdapter = new BaseListAdapter<ContactBean>(mContext, mResultList, R.layout.item_local_contact_layout) {

            @Override
            public void getView(BaseViewHolder helper, ContactBean contactBean) {
                helper.setText(R.id.tv_contact_name, contactBean.desplayName);
                helper.setText(R.id.tv_contact_phone, contactBean.phoneNum);

                // Only the last row loses its separator line.
                if (helper.getPosition() == mResultList.size() - 1) {
                    helper.setVisibility(R.id.iv_seperate_line, View.GONE);
                } else {
                    helper.setVisibility(R.id.iv_seperate_line, View.VISIBLE);
                }
            }
        };
        mLvPassenger.setAdapter(mAdapter);
        mLvPassenger.setDividerHeight(0);
        mLvPassenger.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Cancel and back both route here, so either click hides the keyboard and closes the
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    /**
     * Keeps contacts whose display name contains the text, case-sensitively and in their original
     * order. An empty string matches every contact, so clearing the field lists them all. The list
     * is made visible on every call.
     */
    private void filterData(String aimText) {
        mResultList.clear();
        for (ContactBean contact : mSearchList) {
            if (contact.desplayName.contains(aimText)) {
                mResultList.add(contact);
            }
        }
        mAdapter.notifyDataSetChanged();
        mLvPassenger.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        // position indexes mResultList, the adapter's own data, so the contact returned is the row
        // tapped. It goes back under the "Contact" key.
        bundle.putSerializable("Contact", mResultList.get(position));
        qSetResult(bundle);
    }

    /**
     * Lifecycle overrides wrap each superclass call with tracing calls keyed by this class's name.
     */
    @Override

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {

        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
