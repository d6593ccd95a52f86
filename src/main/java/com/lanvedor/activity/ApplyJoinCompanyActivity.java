/*
 * Form for asking to join the company named by the launching Intent's "CompanyName" and
 * "CompanyNo" extras. onClick toggles gender and opens IdTypeSelectorActivity, whose chosen type
 * comes back through onActivityResult into mTypeId and mTypeName. Submitting checks the email,
 * phone and ID formats first, then checks that every field is filled. Only then does it create
 * ApplyJoinCompanyUserInfoPresent, which reads applyJoinCompanyParam and answers through
 * notifyApplyJoinResult or notifyError.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInfoPresent;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInforDao;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填写信息
 */
@Instrumented
public class ApplyJoinCompanyActivity extends AbsBaseFragmentActivity implements View.OnClickListener,ApplyJoinCompanyUserInforDao{

    private TextView mBack;
    private EditText mId, mName, mPhoneNum, mEmail;
    private TextView mAtention;
    private TextView mIdname;
    private Button mSubMit;
    private RelativeLayout mApplyCompanyIdButton;
    private CheckedTextView mAle, mFmale;
    private String mAtenttion;
    /**
     * 1 means male and 0 means female. The field starts at 0, so the request says female if
     * neither box is tapped.
     */
    private int mSex;
    private String mCompanyNo;
    /**
     * Holds the type id returned by the selector and stays 0 until one is chosen. It is sent back
     * to the selector as "typeId" each time the selector opens.
     */
    private int mTypeId;
    private String mTypeName;

    @Override
    protected void setUpView(View view) {
        mBack = (TextView) $(R.id.apply_company_back_button);
        mEmail = (EditText) $(R.id.apply_company_email_edt);
        mName = (EditText) $(R.id.apply_company_name_edt);
        mPhoneNum = (EditText) $(R.id.apply_company_pheonenum_edt);
        mId = (EditText) $(R.id.apply_company_id_edt);
        mSubMit = (Button) $(R.id.apply_company_submit_button);
        mApplyCompanyIdButton= (RelativeLayout) $(R.id.apply_company_idetification_rl);
        mIdname= (TextView) $(R.id.apply_company_idetification_tx);
        mAtention = (TextView) $(R.id.apply_company_atention);
        mAle = (CheckedTextView) $(R.id.apply_company_checkbox_male);
        mFmale = (CheckedTextView) $(R.id.apply_company_checkbox_fmale);
        Intent intent = getIntent();
        mAtenttion = intent.getStringExtra("CompanyName");
        mCompanyNo = intent.getStringExtra("CompanyNo");
        // If the extra is absent, string concatenation inserts the text "null" into the prompt.
        mAtention.setText("请完善个人信息，完善后即可加入" + mAtenttion + "企业");
        mApplyCompanyIdButton.setOnClickListener(this);
        mSubMit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAle.setOnClickListener(this);
        mFmale.setOnClickListener(this);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.apply_insert_company_userinfomation_layout;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.apply_company_back_button:
                finish();
                break;
            case R.id.apply_company_checkbox_fmale:
                // The two gender views act as a pair: checking one unchecks the other.
                mSex =0;
                mFmale.setChecked(true);
                mAle.setChecked(false);
                break;
            case R.id.apply_company_checkbox_male:
                mSex= 1;
                mAle.setChecked(true);
                mFmale.setChecked(false);
                break;
            case R.id.apply_company_idetification_rl:
                Intent intent = new Intent(this, IdTypeSelectorActivity.class);
                intent.putExtra("typeId", mTypeId);
                // The chosen type comes back in onActivityResult under ID_RESULT.
                startActivityForResult(intent, ID_RESULT);
                break;
            case R.id.apply_company_submit_button:
                // Any format failure enters this branch, and the inner chain reports only the
                // first failure in the order email, phone, ID. For example, a bad email together
                // with a bad phone shows only the email message.
                if (!isMobileNO(mPhoneNum.getText().toString().trim())
                        || !isEmail(mEmail.getText().toString().trim())
                        || !isIDCard()) {
                    if (!isEmail(mEmail.getText().toString().trim())){
                       Toast.makeText(mContext, "请填正确的邮箱号！", Toast.LENGTH_LONG).show();
                    }else if(!isMobileNO(mPhoneNum.getText().toString().trim())) {
                        Toast.makeText(mContext, "请填正确的手机号！", Toast.LENGTH_LONG).show();
                    }else if(!isIDCard()){
                        Toast.makeText(mContext, "请填正确的身份证号！", Toast.LENGTH_LONG).show();
                    }
                } else if (isSelectorAll()) {
                    ApplyJoinCompanyUserInfoPresent applyJo = new ApplyJoinCompanyUserInfoPresent(ApplyJoinCompanyActivity.this);
                    applyJo.applayJoinBusiness(mContext);
                    // The dialog opens after the request is started. notifyApplyJoinResult or
                    // notifyError closes it.
                    showLoadingDialog();
                } else {
                    Toast.makeText(mContext, "请完善资料信息!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    private static final int ID_RESULT = 2003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves the earlier choice untouched.
        if (requestCode == ID_RESULT && resultCode == RESULT_OK) {
            // The shown text and mTypeName come from the same "idName" extra, so the name sent
            // matches what the user sees.
            mIdname.setText(data.getStringExtra("idName").toString().trim());
            mTypeId = data.getIntExtra("typeId", 0);
            mTypeName = data.getStringExtra("idName").toString().trim();
        }

    }

    @Override
    public InvitationInfoTo applyJoinCompanyParam() {
        InvitationInfoTo param=new InvitationInfoTo();
        param.inviteeName = mName.getText().toString().trim();
        param.inviteeSex = mSex;
        if (mSex==1){
            param.inviteeSexName="男";
        }else{
            param.inviteeSexName="女";
        }
        param.inviteePhone = mPhoneNum.getText().toString().trim();
        param.inviteeEmail = mEmail.getText().toString().trim();
        param.enterpriseNumber = mCompanyNo;
        param.enterpriseName = mAtenttion;
        param.inviteeIdenCardType = mTypeId;
        param.inviteeIdenCardTypeName = mTypeName;
        param.inviteeIdenCardNumber = mId.getText().toString().trim();
        // The type, source and state values below are the same for every request from this screen.
        param.invitationType = 0;
        param.invitationTypeName = "0";
        param.applicationSource = 2;
        param.applicationSourceName = "通过口令邀请";
        param.invitationStates = 0;
        param.invitationStatesName = "0";
        param.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return param;
    }

    @Override
    public void notifyApplyJoinResult(String result) {
        dismissLoadingDialog();
        // The result string is not inspected. Any callback here counts as success and closes the
        // form.
        Toast.makeText(mContext,"发送成功，等待审核",Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void notifyError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    //判断是否完善资料信息
    public boolean isSelectorAll() {
        // Emptiness is tested on untrimmed text, so a field of only spaces counts as filled here,
        // even though the trimmed values are what get validated and sent.
        return !(mName.getText().toString().isEmpty()
                || mPhoneNum.getText().toString().isEmpty()
                || mEmail.getText().toString().isEmpty()
                || mIdname.getText().toString().isEmpty()
                || mId.getText().toString().isEmpty());
    }

    //判断是否是有效的手机号
    public boolean isMobileNO(String mobiles) {
        // Requires 11 digits starting with 13, with 15 but not 154, or with 18 followed by 0 or
        // 5-9. For example, "13812345678" passes and "17012345678" fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    //判断是否为正确的邮箱号
    public boolean isEmail(String email) {
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    //判断是否为正确的身份证号
    public boolean isIDCard() {
        // The number is validated only when the chosen type name is 身份证. Any other type, or no
        // type at all, returns true.
        boolean isTrue=true;
        if ("身份证".equals(mIdname.getText().toString().trim())){
            String idString = mId.getText().toString().trim();
            // Checks digit count and the month and day positions only; there is no checksum. In
            // the 18-character form, the final check character may be a digit or X.
            Pattern p15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            // Example: "110101199003071234" passes the 18-character form, and "110101900307123"
            // passes the 15-character form.
            Pattern p18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$");
            Matcher matcher15 = p15.matcher(idString);
            Matcher matcher18 = p18.matcher(idString);
            if (matcher15.matches() || matcher18.matches()) {
                isTrue=true;
            }else{
                isTrue= false;
            }
        }
       return isTrue;
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());

    }

    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());

        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
