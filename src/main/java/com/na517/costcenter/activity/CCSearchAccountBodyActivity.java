/*
 * Lets the user search account bodies by name and pick one. Pressing the search key sends the
 * trimmed text to CCAccountBodyDataPresenter, and its results fill the list. Tapping a row posts
 * an AccountBodySelectEvent on the default EventBus, sets a result code defined in
 * CCSelectCostCenterActivity and closes the page. The footer row repeats the last query, and
 * cancel or back return the no-selection code. mAccountBodyLists is the adapter's backing list, so
 * it is changed in place rather than replaced.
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
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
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

@Instrumented
public class CCSearchAccountBodyActivity extends BaseMvpActivity<CCAccountBodyListContract.Presenter> implements View.OnClickListener, CCAccountBodyListContract.View {


    private ListView mLvAccountBody;
    private EditText mEdtAccountBody;

    private BaseListAdapter<CCAccountBodyInfoVo> mSearchAdapter;

    /**
     * The last submitted query, which the footer sends again. It is null until the first search.
     */
    private String mAccountBodyName;

    /**
     * Shared with mSearchAdapter; assigning a new list here would cut the adapter off from its
     * data.
     */
    private ArrayList<CCAccountBodyInfoVo> mAccountBodyLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_search_account_body_layout);
        mAccountBodyLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {
        // Expects the launching intent to carry extras; without them this throws before a
        // presenter exists.
        CCAccountBodyModel costCenterReqModel = ((CCAccountBodyModel) getIntent().getExtras().getSerializable("costCenterReqModel"));
        presenter = new CCAccountBodyDataPresenter(costCenterReqModel);
    }

    private void initView() {
        mLvAccountBody = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtAccountBody = (EditText) findViewById(R.id.et_cost_center_name);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        // Each row shows only the getAccuningName() text.
        mSearchAdapter = new BaseListAdapter<CCAccountBodyInfoVo>(mContext, mAccountBodyLists, R.layout.cc_search_cost_center_item) {
            @Override
            public void getView(BaseViewHolder viewHolder, CCAccountBodyInfoVo ccAccountBodyInfoVo) {
                viewHolder.setText(R.id.tv_cost_center_name, ccAccountBodyInfoVo.getAccuningName());
            }
        };
        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSearchAccountBodyActivity.class);
                // Sends mAccountBodyName exactly as stored, which is null if no search has been
                // submitted yet.
                presenter.getCompanyAccountBody(mAccountBodyName);
            }
        });
        mLvAccountBody.addFooterView(footerView);
        mLvAccountBody.setAdapter(mSearchAdapter);
        mLvAccountBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CCSearchAccountBodyActivity.class);

                CCAccountBodyInfoVo model = mSearchAdapter.getItem(position);
                // The selection travels through the event, and the result code only tells the
                // caller that a row was picked.
                EventBus.getDefault().post(new AccountBodySelectEvent(model));

                setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);

                finish();

                handleKeyboard();
            }
        });
        mEdtAccountBody.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Blank or whitespace-only input is
                // swallowed without a request, and any other action falls through to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mAccountBodyName = mEdtAccountBody.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(mAccountBodyName)) {
                        presenter.getCompanyAccountBody(mAccountBodyName);
                        handleKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        // Requests the soft keyboard for the search field 500 ms after setup; the call runs on the
        // Timer's background thread.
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
        InputMethodManager imm = (InputMethodManager) mEdtAccountBody.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtAccountBody, 0);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSearchAccountBodyActivity.class);
        handleKeyboard();
        // Cancel and back both report CCEntrySearchNoSelect, which lets the caller tell them apart
        // from a row selection.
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
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> costCenterModels) {
        // The loading dialog is dismissed for every response, including a null one. A null
        // response leaves the current rows untouched.
        dismissLoadingDialog();
        // Each search's results replace the list; a search without matches empties it.
        if (costCenterModels != null) {
            mAccountBodyLists.clear();
            mAccountBodyLists.addAll(costCenterModels);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> commonCCModels) {

    }
}
