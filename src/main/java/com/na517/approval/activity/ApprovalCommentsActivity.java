/*
 * Collects an approval comment and submits it through the presenter as one of four operations:
 * agree, refuse, add a signer before, or add a signer after. The businessType extra decides which
 * buttons show and what the cancel/ok pair does. Each click stores its operation in mScheduleState
 * before calling the presenter. The success toast reads that stored value, and so does a
 * resubmission made after role selection. When the presenter asks for a person, the candidates are
 * parsed from its message and a chooser opens. The chooser's result sends the same operation again
 * with the chosen person attached.
 */
package com.na517.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalCommentsContract;
import com.na517.approval.presenter.impl.ApprovalCommentsPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 功能：审批意见
 */
@Instrumented
public class ApprovalCommentsActivity extends TitleBarMVPActivity<IApprovalCommentsContract.Presenter> implements IApprovalCommentsContract.View, View.OnClickListener {

    /**
     * Business types read from the businessType extra. With AGREE_TYPE or REFUSE_TYPE, cancel only
     * closes the screen, while BATCH_TYPE turns cancel into a refusal and ok into an agreement.
     */
    public static final int AGREE_TYPE = 1001;
    public static final int REFUSE_TYPE = 1002;
    public static final int BATCH_TYPE = 1003;
    /**
     * Operation codes passed as the second argument of agreeOrRefuseToApprove and kept in
     * mScheduleState. agreeSuccess maps each code to its toast word.
     */
    private static final int AGREE_OPERATING = 1;
    private static final int AFTERSIGNING_OPERATING = 2;
    private static final int BEFORESIGNING_OPERATING = 3;
    private static final int REFUSE_OPERATING = 4;
    /**
     * Request code used when needSelectPerson opens the chooser; onActivityResult matches on it.
     */
    public static final int SELECT_ROLE_REQUEST_CODE = 1004;

    private EditText mEtApprovalCommentsInputComments;
    private TextView mTvApprovalCommentsCancel;
    private CustomFontButton mTvApprovalCommentsOk;
    private TextView mTvApprovalCommentsAgree;
    private TextView mTvApprovalCommentsRefuse;
    private TextView mTvApprovalCommentsBeforeSigning;
    private TextView mTvApprovalCommentsAfterSigning;
    private LinearLayout mLlApprovalCommentsOperationButtonLayout;
    private LinearLayout mLlAgreeOrRefuse;
    /**
     * Items the operation applies to, taken from the batchList extra. It stays null when the extra
     * is absent and is handed to the presenter as it is.
     */
    private List<BaseApplicationListItem> mBatchList;
    private int mBusinessType;
    /**
     * Last operation submitted. agreeSuccess reads it to word its toast, and onActivityResult
     * reads it to resubmit the same operation. It holds the refuse code until a button is clicked.
     */
    private int mScheduleState = REFUSE_OPERATING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_comments);

        initView();

        // Must run after initView, because it changes the visibility and text of views that
        // initView looks up.
        initIntentData();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalCommentsPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        //不显示
    }

    private void initView() {
        setTitle("审批意见");
        // The right title works as a close button; rightBtnClick handles the tap.
        setRightTitle("关闭");

        mEtApprovalCommentsInputComments = findViewById(R.id.et_approval_comments_input_comments);
        mTvApprovalCommentsCancel = findViewById(R.id.tv_approval_comments_cancel);
        mTvApprovalCommentsOk = findViewById(R.id.tv_approval_comments_ok);

        mTvApprovalCommentsCancel.setOnClickListener(this);
        mTvApprovalCommentsOk.setOnClickListener(this);

        mTvApprovalCommentsAgree = findViewById(R.id.tv_approval_comments_agree);
        mTvApprovalCommentsRefuse = findViewById(R.id.tv_approval_comments_refuse);
        mTvApprovalCommentsBeforeSigning = findViewById(R.id.tv_approval_comments_before_signing);
        mTvApprovalCommentsAfterSigning = findViewById(R.id.tv_approval_comments_after_signing);

        mLlApprovalCommentsOperationButtonLayout = findViewById(R.id.ll_approval_comments_operation_button_layout);
        mLlAgreeOrRefuse = findViewById(R.id.ll_approval_comments_agree_or_refuse_layout);

        mTvApprovalCommentsAgree.setOnClickListener(this);
        mTvApprovalCommentsRefuse.setOnClickListener(this);
        mTvApprovalCommentsBeforeSigning.setOnClickListener(this);
        mTvApprovalCommentsAfterSigning.setOnClickListener(this);
    }

    private void initIntentData() {
        Intent intent = getIntent();

        // Without a businessType extra the screen behaves as REFUSE_TYPE.
        mBusinessType = intent.getIntExtra("businessType", REFUSE_TYPE);
        Serializable serializableExtra = intent.getSerializableExtra("batchList");
        if (serializableExtra != null) {
            // Unchecked cast: any Serializable extra under batchList is treated as a list of
            // BaseApplicationListItem.
            mBatchList = (List<BaseApplicationListItem>) serializableExtra;
        }
        // All three listed types show the agree/refuse bar and hide the signing row, so the
        // before/after signing buttons stay hidden for them. An unlisted type keeps the layout's
        // own visibility.
        switch (mBusinessType) {
            case AGREE_TYPE:
                mLlAgreeOrRefuse.setVisibility(View.VISIBLE);
                mLlApprovalCommentsOperationButtonLayout.setVisibility(View.GONE);

                break;
            case REFUSE_TYPE:
                mLlAgreeOrRefuse.setVisibility(View.VISIBLE);
                mLlApprovalCommentsOperationButtonLayout.setVisibility(View.GONE);

                break;
            case BATCH_TYPE:
                mLlAgreeOrRefuse.setVisibility(View.VISIBLE);
                mLlApprovalCommentsOperationButtonLayout.setVisibility(View.GONE);

                // Only the batch type relabels the pair, which matches onClick, where cancel
                // refuses and ok agrees in that type.
                mTvApprovalCommentsCancel.setText("拒绝");
                mTvApprovalCommentsOk.setText("同意");

                break;
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // After the base class handles the tap, leaves through the router with argument 0.
        RoterUtils.startToBuinesss(mContext,0);
    }


    @Override
    public void onClick(View v) {
        // Records the click with the instrumentation agent before any handling.
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalCommentsActivity.class);
        int id = v.getId();

        // Read once per click so every branch submits the current text, which may be empty.
        final String approvalComment = mEtApprovalCommentsInputComments.getText().toString();
        if (id == R.id.tv_approval_comments_cancel) {
            switch (mBusinessType) {
                case AGREE_TYPE:
                    //返回
                    finish();
                    break;
                case REFUSE_TYPE:
                    //返回
                    finish();
                    break;
                case BATCH_TYPE:
                    //拒绝
                    mScheduleState = REFUSE_OPERATING;
                    // The state is set before the call so that agreeSuccess and a later
                    // resubmission after role selection both see this operation.
                    presenter.agreeOrRefuseToApprove(mBatchList, REFUSE_OPERATING, approvalComment, null);
                    break;
            }
        } else if (id == R.id.tv_approval_comments_ok) {
            // Ok submits the operation implied by the type: agree for AGREE_TYPE and BATCH_TYPE,
            // refuse for REFUSE_TYPE.
            switch (mBusinessType) {
                case AGREE_TYPE:
                    //同意
                    mScheduleState = AGREE_OPERATING;
                    presenter.agreeOrRefuseToApprove(mBatchList, AGREE_OPERATING, approvalComment, null);
                    break;
                case REFUSE_TYPE:
                    //拒绝
                    mScheduleState = REFUSE_OPERATING;
                    presenter.agreeOrRefuseToApprove(mBatchList, REFUSE_OPERATING, approvalComment, null);
                    break;
                case BATCH_TYPE:
                    //同意
                    mScheduleState = AGREE_OPERATING;
                    presenter.agreeOrRefuseToApprove(mBatchList, AGREE_OPERATING, approvalComment, null);
                    break;
            }
        } else if (id == R.id.tv_approval_comments_agree) {
            //同意
            mScheduleState = AGREE_OPERATING;
            presenter.agreeOrRefuseToApprove(mBatchList, AGREE_OPERATING, approvalComment, null);
        } else if (id == R.id.tv_approval_comments_refuse) {
            //拒绝
            mScheduleState = REFUSE_OPERATING;
            presenter.agreeOrRefuseToApprove(mBatchList, REFUSE_OPERATING, approvalComment, null);
        } else if (id == R.id.tv_approval_comments_before_signing) {
            //前加签
            mScheduleState = BEFORESIGNING_OPERATING;
            // Before and after signing use the same presenter call and differ only in the code (3
            // or 2). The last argument is null because no person has been chosen yet.
            presenter.agreeOrRefuseToApprove(mBatchList, BEFORESIGNING_OPERATING, approvalComment, null);
        } else if (id == R.id.tv_approval_comments_after_signing) {

            //后加签
            mScheduleState = AFTERSIGNING_OPERATING;
            presenter.agreeOrRefuseToApprove(mBatchList, AFTERSIGNING_OPERATING, approvalComment, null);
        }
    }

    //同意 /加签成功
    @Override
    public void agreeSuccess() {

        // Builds the toast from the stored operation; for example, mScheduleState 3 yields the
        // before-signing word followed by the success word. A code outside 1 to 4 adds nothing,
        // leaving only the success word. The screen then closes.
        StringBuilder resultMsg = new StringBuilder();

        //提示语
        switch (mScheduleState) {
            case AGREE_OPERATING:
                resultMsg.append("同意");
                break;
            case AFTERSIGNING_OPERATING:
                resultMsg.append("后加签");
                break;
            case BEFORESIGNING_OPERATING:
                resultMsg.append("前加签");
                break;
            case REFUSE_OPERATING:
                resultMsg.append("拒绝");
                break;
        }

        resultMsg.append("成功");
        ToastUtils.showMessage(resultMsg.toString());
        finish();
    }
    //同意 /加签失败
    @Override
    public void agreeOrRefuseFailure(String message) {
        // Uses a generic retry text when the presenter supplies none. The screen stays open so the
        // user can submit again.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showMessage("失败,请稍后重试");
        } else {
            ToastUtils.showMessage(message);
        }
    }

    @Override
    public void needSelectPerson(String errorMsg) {
        //格式：staffId,staffName|staffId,staffName
        String[] split = errorMsg.split("\\|");
        // Splits the message into staffId,staffName pairs separated by '|'. For example,
        // "s1,nameA|s2,nameB|bad|s3,x,y" gives two passengers: a segment with no comma, or with a
        // part count other than two after splitting on commas, is skipped.
        List<CharacterPassenger> characterPassengers = new ArrayList<>();
        for (String str : split) {
            if (!TextUtils.isEmpty(str) && str.contains(",")) {
                String[] split1 = str.split(",");
                if (split1.length == 2) {
                    CharacterPassenger characterPassenger = new CharacterPassenger();
                    characterPassenger.staffId = split1[0];
                    characterPassenger.staffName =  split1[1];
                    characterPassengers.add(characterPassenger);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("characterPassengers",(Serializable) characterPassengers);
        bundle.putInt("selectBusinessType",1002);
        bundle.putString("title","角色选择");
        // The chooser gets the parsed list, selectBusinessType 1002 and a title. Its answer comes
        // back in onActivityResult under SELECT_ROLE_REQUEST_CODE.
        IntentUtils.startActivityForResult(mContext, ApprovalSimpleChoosePassengerActivity.class,bundle,SELECT_ROLE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result resubmits; if the chooser is cancelled, the screen stays as it was.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case SELECT_ROLE_REQUEST_CODE:
                    Serializable serializableExtra = data.getSerializableExtra("selectPassenger");
                    // The chooser returns the picked person under the selectPassenger key.
                    CharacterPassenger selectPassenger = (CharacterPassenger) serializableExtra;
                    // The comment is read again and the stored mScheduleState repeats the
                    // operation that asked for a person, now with the person attached.
                    final String approvalComment = mEtApprovalCommentsInputComments.getText().toString();
                    //选择角色后重新提交
                    presenter.agreeOrRefuseToApprove(mBatchList, mScheduleState, approvalComment, selectPassenger);
                    break;
            }
        }
    }
}
