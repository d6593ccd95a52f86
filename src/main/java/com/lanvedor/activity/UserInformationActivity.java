/*
 * Edits the signed-in user's name and sex, and links to the phone binding, identity document and
 * salary card screens. onCreate calls setUpView to look up the views and route clicks to onClick.
 * onResume redraws every field through initView from the cached user info, so returning from a
 * child screen refreshes the page. The right title button checks the name and starts a presenter
 * that reads modifiuserInfoParam and answers through notifyModifiUserInfoIsSucceed or notifyError;
 * on success the new name and sex are written back into the cache. Returning from the identity
 * screen with RESULT_OK starts a user info query, and notifyQueryUserInfo draws its result.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao;
import com.lanvedor.business.accountinformation.ModifiUserInfoPresent;
import com.lanvedor.business.accountinformation.QueryUserInfoDao;
import com.lanvedor.business.accountinformation.QueryUserInfoPresent;
import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TextSelectorRadioButton;

@Instrumented
public class UserInformationActivity extends BaseActivity implements View.OnClickListener,
        ModifiUserInfoDoneDao, QueryUserInfoDao {
    /**
     * onActivityResult compares this code and RESPONSE_BINGDPHONUMBER against the incoming request
     * and result codes, and then reads the new number from the result data.
     */
    public static int RQUEST_BINGDPHONUMBER = 0;
    public static int RESPONSE_BINGDPHONUMBER = 1;
    /**
     * Request code used when the identity screen is opened; onActivityResult matches on it before
     * querying fresh user info.
     */
    public static int RESPONSE_CONFIRID = 2009;

    private EditText mEditTextName;
    private TextSelectorRadioButton mCheckedTextViewBoy;
    private TextSelectorRadioButton mCheckedTextViewGirl;
    private RelativeLayout mBindPhonenumber_rl;
    private RelativeLayout mIdetification_rl;
    private TextView mTvDeptinfo;

    private TextView mTvPhoneNum;
    private TextView mTvMail;
    private TextView mTvIdetification;
    /**
     * 1为男，0 为女
     */
    private int mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_infomation_detal_page);
        setUpView();
        setTitle("修改个人信息");
        setRightTitle("完成");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * mSex is seeded from the cache before any view exists; initView sets it again whenever
     * onResume finds cached info.
     */
    protected void setUpView() {
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfoTo != null) {
            mSex = userInfoTo.sex;
        }
        mEditTextName = $(R.id.name_edt);
        mCheckedTextViewBoy = $(R.id.checkbox_male);
        mCheckedTextViewGirl = $(R.id.checkbox_fmale);
        mBindPhonenumber_rl = $(R.id.bingphonenumber_rl);
        mTvMail = $(R.id.mail_tx);
        mIdetification_rl = $(R.id.idetification_rl);
        mTvIdetification = $(R.id.idetification_tx);
        mTvPhoneNum = $(R.id.bangding_phone_text);
        mTvDeptinfo = $(R.id.tv_deptinfo_name);

        // initView replaces this listener with one that only shows a toast, so mail clicks reach
        // onClick only while initView has not yet run.
        mTvMail.setOnClickListener(this);
        mCheckedTextViewBoy.setOnClickListener(this);
        mCheckedTextViewGirl.setOnClickListener(this);
        mBindPhonenumber_rl.setOnClickListener(this);
        mIdetification_rl.setOnClickListener(this);
        $(R.id.tv_salary_card_info).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfoTo != null) {
            initView(userInfoTo);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * 根据个人信息，给view设置信息
     *
     * @param userInfo
     */
    private void initView(UserInfoTo userInfo) {
        mEditTextName.setText(userInfo.getUserName());
        // Any value other than 1 is shown as female and stored as 0; for example, a sex of 2 ends
        // up with mSex 0 and the female button checked.
        if (userInfo.sex == 1) {
            mSex = 1;
            mCheckedTextViewBoy.setChecked(true);
            mCheckedTextViewGirl.setChecked(false);
        } else {
            mSex = 0;
            mCheckedTextViewBoy.setChecked(false);
            mCheckedTextViewGirl.setChecked(true);
        }

        // The number is only written when the phone is authenticated; otherwise the view keeps its
        // text. A state code of "86" yields "+86  " followed by the telephone.
        if (userInfo.isTelephoneAuthed == 1) {
            String phoneNumber = StringUtils.isEmpty(userInfo.phoneStateCode) ? "" : ("+" + userInfo.phoneStateCode + "  ");
            mTvPhoneNum.setText(phoneNumber + userInfo.telephone);
        }
        mTvMail.setText(userInfo.email);
        mTvMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserInformationActivity.class);
                ToastUtils.showMessage("修改邮箱请到PC端进行修改");
            }
        });
        ArrayList<IdentityCardInfoTo> comIdentityCardInfoTos = userInfo.getComIdentityCardInfoTos();
        // Card type names are joined with two spaces, trailing ones included; for example, two
        // cards give "A  B  ". An empty or null list clears the text.
        if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() != 0) {
            StringBuilder cardNameBuilder = new StringBuilder();
            for (int i = 0; i < comIdentityCardInfoTos.size(); i++) {
                cardNameBuilder.append(String.valueOf(comIdentityCardInfoTos.get(i).identityCardTypeName));
                cardNameBuilder.append("  ");
            }
            mTvIdetification.setText(cardNameBuilder.toString());
        } else {
            mTvIdetification.setText("");
        }

        //获取部门
        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // The text is cleared before appending, so repeated resumes do not duplicate names. Names
        // are joined with "、", except after the last one, and a null or empty list leaves the
        // previous text in place.
        if (entAndTmcShortInfo != null) {
            List<DeptInfoTo> deptInfoList = entAndTmcShortInfo.getDeptInfoList();
            if (deptInfoList != null && deptInfoList.size() > 0) {
                mTvDeptinfo.setText("");
                for (int i = 0; i < deptInfoList.size(); i++) {
                    if (i == deptInfoList.size() - 1) {
                        mTvDeptinfo.append(deptInfoList.get(i).deptName);
                    } else {
                        mTvDeptinfo.append(deptInfoList.get(i).deptName + "、");
                    }
                }
            }
        }
    }


    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            //绑定手机号
            case R.id.bingphonenumber_rl:
                MobclickAgent.onEvent(mContext, "WD_GRXX_SJ");
                // A value of 0 opens the binding screen with bindType 2 and bindSoure 3; any other
                // value opens phone verification.
                int tele = Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed;
                // 0是未验证，1是已验证
                if (tele == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", 2);
                    bundle.putInt("bindSoure", 3);
                    IntentUtils.startActivity(mContext,BindPhoneActivity.class, bundle);
                } else {
                    startActivity(new Intent(this, VertifyPhoneActivity.class));
                }
                break;
            case R.id.checkbox_male:
                MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
                mSex = 1;
                mCheckedTextViewBoy.setChecked(true);
                mCheckedTextViewGirl.setChecked(false);
                break;
            case R.id.checkbox_fmale:
                MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
                mSex = 0;
                mCheckedTextViewGirl.setChecked(true);
                mCheckedTextViewBoy.setChecked(false);
                break;
            // Started for a result so that onActivityResult can query and redraw the new cards.
            case R.id.idetification_rl:
                MobclickAgent.onEvent(mContext, "WD_GRXX_ZJ");
                Intent intent2ModifyIdentity = new Intent(this, UserInfoIdTypeActivity.class);
                startActivityForResult(intent2ModifyIdentity, RESPONSE_CONFIRID);
                break;
            case R.id.tv_salary_card_info:
                IntentUtils.startActivity(mContext, MySalaryCardInfoActivity.class);
                break;
        }
    }

    @Override
    public void rightBtnClick(){
        // A name made only of whitespace counts as empty, and no request is made for it.
        if(StringUtils.isEmpty(mEditTextName.getText().toString().trim())){
            ToastUtils.showMessage("个人姓名不能为空");
        }else{
            ModifiUserInfoPresent modifiUserInfoPresent = new ModifiUserInfoPresent(this);
            modifiUserInfoPresent.modifiUserInfoBusiness(this);
        }

    }
    /*
     * 修改个人信息网络数据接口，传入所有参数
     * @see
     * com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao
     * #modifiuserInfoParam()
     */
    @Override
    public ModifiUserInfoRequestBean modifiuserInfoParam() {
        // The name is sent with every space removed, so "Li Lei" becomes "LiLei"; sex is sent as
        // the string "1" or "0".
        ModifiUserInfoRequestBean modifiUserInfoRequestBean = new ModifiUserInfoRequestBean();
        ModifiUserInfoRequestBean.UserExtendsInfo userInfo = new ModifiUserInfoRequestBean.UserExtendsInfo();
        userInfo.mName = mEditTextName.getText().toString().trim().replaceAll(" ", "");
        userInfo.mSex = "" + mSex;
        modifiUserInfoRequestBean.mUserExtendsInfo = userInfo;
        modifiUserInfoRequestBean.mUserNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return modifiUserInfoRequestBean;
    }

    /*
     * 代理通知修改个人信息成功
     * @see
     * com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao
     * #notifyModifiUserInfoIsSucceed(java.lang.String)
     */
    @Override
    public void notifyModifiUserInfoIsSucceed(String str) {
        dismissLoadingDialog();
        ToastUtils.showMessage("修改个人信息成功");
        // 更新信息
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        userInfoTo.userName = mEditTextName.getText().toString();
        // sexName is derived from mSex, where 1 gives the male label and anything else the female
        // one.
        userInfoTo.sexName = (mSex == 1) ? "男" : "女";
        userInfoTo.sex=mSex;
        Na517Application.getInstance().getAccountInfo().setmInfoTo(userInfoTo);
    }

    /*
     * 错误处理
     * @see
     * com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao
     * #notifyError(java.lang.String)
     */
    @Override
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();

    }

    @Override
    public QueryUserInfoTo queryUserInfoParam() {
        QueryUserInfoTo qU = new QueryUserInfoTo();
        qU.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return qU;
    }

    @Override
    public void notifyQueryUserInfo(UserInfoTo result) {
        // The result only redraws the views; the cached user info is left unchanged.
        initView(result);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The second branch answers the identity screen, which returns RESULT_OK once its batch
        // update succeeds.
        if (requestCode == RQUEST_BINGDPHONUMBER && resultCode == RESPONSE_BINGDPHONUMBER) {
            mTvPhoneNum.setText(data.getStringExtra("bingphonenumber"));
        } else if (requestCode == RESPONSE_CONFIRID && resultCode == RESULT_OK) {
            QueryUserInfoPresent quI = new QueryUserInfoPresent(this);
            quI.queryUserInfoBusiness(this);
        }
    }

    /**
     * This and the following lifecycle overrides only wrap the superclass calls with ActivityInfo
     * trace calls.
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
