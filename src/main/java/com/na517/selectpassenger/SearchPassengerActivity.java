/*
 * Searches co-workers through an MVP presenter and returns the tapped one to the caller. initView
 * reads bizType and deptNo from the intent and attaches a load-more footer when the presenter has
 * no cached data. It sends the box text to presenter.search on every text change and on the
 * keyboard search action. The presenter answers through renderSearchResult, which fills and shows
 * the list, or through showErrorView, which hides it. initView uses presenter, which initPresenter
 * assigns, so the presenter has to exist before onCreate calls initView.
 */
package com.na517.selectpassenger;

import com.na517.publiccomponent.common.TitleBarMVPActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.lanvedor.adapter.SearchPassengerAdapter;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.na517.selectpassenger.presenter.impl.SearchContactsPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 搜索乘机人输入界面
 */
@Instrumented
public class SearchPassengerActivity extends TitleBarMVPActivity<SearchContactsContract.Presenter> implements
        View.OnClickListener,SearchContactsContract.View,AdapterView.OnItemClickListener{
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
     * 搜索适配器
     */
    private SearchPassengerAdapter mSearchAdapter;

    /**
     * Holds the intent's "bizType" value (default 0) after the 3/4 swap in initView, and is sent
     * with deptNo on every presenter call.
     */
    private int bizType = 0;
    private String deptNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
        // Example: an extra of 3 makes every search use 4, 4 becomes 3, and any other value such
        // as 1 is sent unchanged.
        bizType=getIntent().getIntExtra("bizType", 0);
        deptNo=getIntent().getStringExtra("deptNo");
        // 类型3与4互换
        if(bizType==3){
            bizType=4;
        } else if(bizType==4){
            bizType=3;
        }

        // The footer is added only when the presenter reports nothing cached; tapping it calls
        // searchNetwork with the same bizType and deptNo. It is added before setAdapter below,
        // which is the order older Android releases require for footers.
        if(!presenter.isDataCached()){
            View footerView = LayoutInflater.from(this).inflate(R.layout.sp_item_footer_view_load_more_tips,null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchPassengerActivity.class);
                    presenter.searchNetwork(bizType,deptNo);
                }
            });
            mLvPassenger.addFooterView(footerView);
        }


        mTvCancelBtn.setOnClickListener(SearchPassengerActivity.this);
        mBackLayout.setOnClickListener(SearchPassengerActivity.this);

        mSearchAdapter = new SearchPassengerAdapter(mContext);
        mLvPassenger.setAdapter(mSearchAdapter);
        mLvPassenger.setOnItemClickListener(SearchPassengerActivity.this);

        // Focus and a keyboard request are made at once here, and the Timer below repeats the
        // keyboard request after 500 ms.
        mEdtPassenger.setFocusable(true);
        mEdtPassenger.setFocusableInTouchMode(true);
        mEdtPassenger.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(mEdtPassenger, 0);
        }

        //键盘搜索事件
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other actions return false and keep their
                // default handling. An input that is empty after trimming hides the list.
                // Otherwise a loading dialog is shown, the trimmed text is searched and the
                // keyboard is closed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String flyerName = mEdtPassenger.getText().toString().trim();
                    if (StringUtils.isEmpty(flyerName)) {
                        mLvPassenger.setVisibility(View.GONE);
                    }else {
                        showLoadingDialog();
                        presenter.search(flyerName, bizType,deptNo);
                        //发送搜索请求
                        //收起键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text untrimmed, unlike the trimmed search
                // action, so typing "ab" issues two searches, first for "a" and then for "ab".
                if (StringUtils.isEmpty(s.toString())) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    presenter.search(s.toString(), bizType,deptNo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // java.util.Timer fires this once after 500 ms on its own background thread; the null
        // check on InputMethodManager matches the immediate request above.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(mEdtPassenger, 0);
                }
            }

        }, 500);
    }

    /**
     * Handles both cancel and back without checking v: the keyboard is hidden and the screen
     * finishes with no result set.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SearchPassengerActivity.class);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SearchPassengerActivity.class);
        Bundle bundle = new Bundle();
        // The tapped item is returned under the key "Result" through IntentUtils.setResult, and
        // the keyboard is hidden after that.
        bundle.putSerializable("Result", mSearchAdapter.getItem(position));
        IntentUtils.setResult(SearchPassengerActivity.this, bundle);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getApplicationWindowToken(), 0);
    }

    @Override
    public void showErrorMsg(String message) {
    }

    @Override
    public void initPresenter() {
        presenter=new SearchContactsPresenter(this);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // Any error hides the list and shows the same fixed no-results toast; errorMsg is not
        // used.
        mLvPassenger.setVisibility(View.GONE);
        ToastUtils.showMessage("无结果，请重新输入");
    }

    @Override
    public void renderSearchResult(List<CoWorkerVo> coWorkerVoList) {
        // Visibility is restored because an empty input or an error may have hidden the list;
        // notifyDataSetChanged then redraws it with the new rows.
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(coWorkerVoList);
        mSearchAdapter.notifyDataSetChanged();
    }

}
