/*
 * Searches company cost centers by partial name. Pressing the search key clears the list and asks
 * CCFragmentDataPresenter for the trimmed name with argument 1. The footer asks again for the same
 * name with argument 2. Every response is appended to mCostCenterLists, the adapter's backing
 * list, which is changed in place. Tapping a row posts a SelectCostCenterEvent on the default
 * EventBus, sets CCEntrySearchCostCenterSelect and finishes; cancel and back set
 * CCEntrySearchNoSelect instead.
 */
package com.na517.costcenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 成本中心 模糊搜索页面
 */
@Instrumented
public class CCSearchCostCenterActivity extends BaseMvpActivity<CCCostCenterListContract.Presenter> implements View.OnClickListener, CCCostCenterListContract.View {


    private ListView mLvCostCenter;
    private EditText mEdtCostCenter;

    private BaseListAdapter<CCCostCenterModel> mSearchAdapter;

    /**
     * The last submitted name, reused by the footer request. It is null before any search.
     */
    private String CostCenterName;

    /**
     * Shared with mSearchAdapter, so it is cleared and appended to but never reassigned.
     */
    private ArrayList<CCCostCenterModel> mCostCenterLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_search_cost_center_layout);
        mCostCenterLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {
        // Expects the launching intent to carry extras holding a serialized CCCostCenterReqModel
        // under "costCenterReqModel".
        CCCostCenterReqModel costCenterReqModel = ((CCCostCenterReqModel) getIntent().getExtras().getSerializable("costCenterReqModel"));
        presenter = new CCFragmentDataPresenter(costCenterReqModel);
    }

    private void initView() {
        mLvCostCenter = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtCostCenter = (EditText) findViewById(R.id.et_cost_center_name);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        mSearchAdapter = new BaseListAdapter<CCCostCenterModel>(mContext, mCostCenterLists, R.layout.cc_search_cost_center_item) {
            @Override
            public void getView(BaseViewHolder viewHolder, CCCostCenterModel ccCostCenterModel) {
                // Each row shows the model's costCenterName field.
                viewHolder.setText(R.id.tv_cost_center_name, ccCostCenterModel.costCenterName);
            }
        };
        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSearchCostCenterActivity.class);
                // Passes 2 where a keyboard search passes 1. Because the list is not cleared here,
                // the returned rows are appended below those already shown.
                presenter.getCompanyCostCenter(CostCenterName, 2);
            }
        });
        mLvCostCenter.addFooterView(footerView);
        mLvCostCenter.setAdapter(mSearchAdapter);
        mLvCostCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CCSearchCostCenterActivity.class);

                CCCostCenterModel model = mSearchAdapter.getItem(position);
                // The selected model travels through the event, and the result code only signals
                // that a selection happened.
                EventBus.getDefault().post(new SelectCostCenterEvent(model));

                setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);

                finish();

                handleKeyboard();
            }
        });
        mEdtCostCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; blank input triggers no request and
                // leaves the current rows in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CostCenterName = mEdtCostCenter.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(CostCenterName)) {
                        // The list is cleared when the request is made, not when the response
                        // arrives. That is why a new search starts empty while footer loads
                        // accumulate.
                        mCostCenterLists.clear();
                        mSearchAdapter.notifyDataSetChanged();
                        presenter.getCompanyCostCenter(CostCenterName, 1);
                        handleKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        // Requests the soft keyboard for the search field 500 ms after setup, from the Timer's
        // background thread.
        Timer timer = new Timer();
        long timeout = 500;// 延时500毫秒
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleKeyboard();
            }

        }, timeout);
    }

    private void handleKeyboard() {
        InputMethodManager imm = (InputMethodManager) mEdtCostCenter.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtCostCenter, 0);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSearchCostCenterActivity.class);
        handleKeyboard();
        // Cancel and back share this handler and both return the no-selection code.
        setResult(CCSelectCostCenterActivity.CCEntrySearchNoSelect);
        finish();
    }

    @Override
    public void showErrorMsg(String content) {

    }

    @Override
    public void showErrorView(String content) {
        ToastUtils.showMessage(content);
    }

    @Override
    public void notifyAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast) {

    }

    @Override
    public void notifySearchAdapter(List<CCCostCenterModel> costCenterModels) {
        // The loading dialog is closed before the rows are merged, for footer and keyboard
        // searches alike.
        dismissLoadingDialog();

        // Each response is appended to the rows already shown; a keyboard search clears them first.
        mCostCenterLists.addAll(costCenterModels);
        mSearchAdapter.notifyDataSetChanged();

    }

    @Override
    public void notifyCacheAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast) {

    }

    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> t) {

    }
}
