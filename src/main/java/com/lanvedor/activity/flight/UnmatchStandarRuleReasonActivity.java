/*
 * Lets the user pick why a booking exceeds the travel standard and returns that pick to the
 * caller. initIntentData first restores any earlier Reason and Choice. initView then asks
 * StandardOverFlowPresent for the reason list, and this activity implements the callbacks that
 * build the request and receive the list. Each received list gets a trailing 其他 entry, and picking
 * it reveals a text box for a typed reason. The continue button checks the selection and passes
 * Reason and Choice back through qSetResult.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightOverStandardReasonAdapter;
import com.lanvedor.business.flight.StandardOverFlowPresent;
import com.na517.car.model.StandardOverFlowRequest;
import com.na517.car.model.StandardOverFlowResponse;
import com.na517.car.model.StandardOverReason;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * <p/>
 * 选择超标原因页
 *
 */
@Instrumented
public class UnmatchStandarRuleReasonActivity extends BaseActivity implements StandardOverFlowPresent.IBusinessStandarOverFlow, View.OnClickListener, AdapterView.OnItemClickListener {

    private InScrollListView mReasonListView;
    private CustomFontButton mBtnGoOn;
    private EditText mEdtInputReason;

    /**
     * The same list the adapter shows, so a click position indexes it directly; it stays null
     * until the reason list arrives.
     */
    private List<StandardOverReason> mStandardOverReasons;
    /**
     * Content of the selected entry; on entry it holds the earlier Reason, which for 其他 was the
     * typed text.
     */
    private String mReason;
    /**
     * The entry chosen last time, handed to the adapter along with the list.
     */
    private String mChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unmatch_rule_reason);
        setTitle("选择原因");
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化传入数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mReason = bundle.getString("Reason");
            mChoice = bundle.getString("Choice");
        }
    }

    private void initView() {
        mReasonListView = (InScrollListView) findViewById(R.id.lv_over_standard_reason);
        mReasonListView.setOnItemClickListener(this);
        mEdtInputReason = (EditText) findViewById(R.id.edt_self_reason);
        mBtnGoOn = (CustomFontButton) findViewById(R.id.tv_go_on_create_order);
        mBtnGoOn.setOnClickListener(this);
        StandardOverFlowPresent standardOverFlowPresent = new StandardOverFlowPresent(this);
        // Starts the request; the list is filled only when notifyStandardOverFlowReasonResult is
        // called back.
        standardOverFlowPresent.getSatandarReasonInfo(mContext);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Overwrites any restored value with the tapped entry's text.
        mReason = mStandardOverReasons.get(position).ReasonContent;

        // Exact match here, as in the submit check in onClick.
        if (mReason.equals("其他")) {
            mEdtInputReason.setVisibility(View.VISIBLE);
        } else {
            mEdtInputReason.setVisibility(View.GONE);
        }
    }

    @Override
    public StandardOverFlowRequest getStandardOverFlowRequestParameter() {
        StandardOverFlowRequest request = new StandardOverFlowRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        request.CompanyID = accountInfo.getCompanyID();
        request.StandardType = 1;
        return request;
    }

    @Override
    public void notifyStandardOverFlowReasonResult(StandardOverFlowResponse mStandardOverFlowResponse) {
        // A null response, a missing list or an empty list is replaced by a fresh empty list, so
        // the screen still offers 其他 on its own.
        if (null == mStandardOverFlowResponse || null == mStandardOverFlowResponse.StandardOverReasons || mStandardOverFlowResponse.StandardOverReasons.size() == 0) {
            mStandardOverFlowResponse = new StandardOverFlowResponse();
            mStandardOverFlowResponse.StandardOverReasons = new ArrayList<>();
        }
        StandardOverReason reason = new StandardOverReason();
        reason.ReasonContent = "其他";
        // Appended to the response's own list, so 其他 always comes last, after any server entries.
        mStandardOverFlowResponse.StandardOverReasons.add(reason);
        mStandardOverReasons = mStandardOverFlowResponse.StandardOverReasons;
        // Single-choice mode keeps at most one reason checked.
        mReasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        FlightOverStandardReasonAdapter adapter = new FlightOverStandardReasonAdapter(this, mChoice, new FlightOverStandardReasonAdapter.DefaultChceked() {
            @Override
            public void show() {
                // When the adapter calls back, the text box opens only if the current reason is
                // 其他.
                if (!StringUtils.isEmpty(mReason) && mReason.equals("其他")) {
                    mEdtInputReason.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setList(mStandardOverFlowResponse.StandardOverReasons);
        mReasonListView.setAdapter(adapter);
        // Reopened after choosing 其他: mReason then holds the typed text, so that text goes back
        // into the box and mReason is reset to 其他 for the submit check. For example, Reason "late
        // booking" with Choice 其他 shows "late booking" in the box and sets mReason to 其他.
        if (!StringUtils.isEmpty(mChoice) && mChoice.equals("其他")) {
            if (!StringUtils.isEmpty(mReason)) {
                mEdtInputReason.setVisibility(View.VISIBLE);
                mEdtInputReason.setText(mReason);
                mReason = mChoice;
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_go_on_create_order:
                // Submission is blocked when nothing is chosen yet or the restored value is empty.
                if (StringUtils.isEmpty(mReason)) {
                    ToastUtils.showMessage("请选择理由");
                    return;
                }

                // Trimmed, so a box holding only spaces counts as empty.
                String reasonResult = mEdtInputReason.getText().toString().trim();
                // Only the exact 其他 entry requires typed text.
                if (mReason.equals("其他")) {
                    if (StringUtils.isEmpty(reasonResult)) {
                        ToastUtils.showMessage("请填写理由！");
                        return;
                    }
                }

                // For any listed entry the box is ignored and the entry text itself becomes the
                // result.
                if (!mReason.equals("其他")) {
                    reasonResult = mReason;
                }

                // Reason carries the final text and Choice the picked entry. The two differ only
                // for 其他, which lets the next opening of this screen restore both.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Reason", reasonResult);
                bundle.putSerializable("Choice", mReason);
                qSetResult(bundle);

                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
