/*
 * Collects a new password twice, rates its strength while the user types, and on submit validates,
 * pads and MD5-hashes it before starting SetPasswordPresent. The fragment implements
 * SetPasswordDao: setPasswordParam builds the request from the stored hash, and the result methods
 * close the loading dialog opened at submit. After success, the login type read in initView picks
 * the next step: SMS login stores the password and continues, register login signs in with the
 * hash, and any other type just finishes. Subclasses adjust the screen through the setTopView,
 * setBtn and onSetPassword hooks.
 */
package com.lanvedor.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.business.accountinformation.SetPasswordDao;
import com.lanvedor.business.accountinformation.SetPasswordPresent;
import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.widget.PasswordGradeView;
import com.na517.lanvedor.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.NoSuchAlgorithmException;

@Instrumented
public class SetPasswordFragment extends AbstractBaseFragment implements View.OnClickListener,SetPasswordDao {
    private View mTopView;
    protected EditText mPwdEdit1;
    protected EditText mPwdEdit2;
    private PasswordGradeView mGradeView;
    private Button mBtn;
    /**
     * mLoginType is read once in initView. mPwd (plain text) and mPwdMD5 (the hash) are set in
     * onClick before the presenter starts, and setPasswordParam and the success handler read them
     * afterwards.
     */
    private String mLoginType;
    private String mPwd;
    private String mPwdMD5;
    @Override
    public void initView() {
        mTopView = $(R.id.top_view);
        mPwdEdit1=(EditText)$(R.id.edit_password1);
        mPwdEdit2=(EditText)$(R.id.edit_password2);
        mGradeView=(PasswordGradeView)$(R.id.password_grade_view);
        mBtn=(Button)$(R.id.btn);
        mBtn.setOnClickListener(this);
        // The hooks run after the views are bound and the click listener is attached, so a
        // subclass can look up and change views from here.
        setTopView(mTopView);
        setBtn(mBtn);
        mLoginType= Na517Application.getInstance().getAccountInfo().getLoginType();

        mPwdEdit1.addTextChangedListener(new TextWatcher()  {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd=s.toString();
                if(StringUtils.isNotEmpty(pwd)){
                    // The calculator result maps to the meter like this: 0 gives grade 0, 2 gives
                    // grade 2, and any other value (for example 3) gives grade 1. Empty text gives
                    // -1.
                    int core=PasswordCore.caculatorPwdGrade(pwd);
                    if(core==0){
                        mGradeView.setGrade(0);
                    }else if(core==2){
                        mGradeView.setGrade(2);
                    }else{
                        mGradeView.setGrade(1);
                    }
                }else{
                    mGradeView.setGrade(-1);
                }

            }
        });
    }

    /**
     * Receives the finished hash just before the request starts. It does nothing by default.
     */
    protected void onSetPassword(String pwd) {

    }

    protected void setTopView(View topView) {
    }

    protected void setBtn(Button btn){

    }

    protected boolean checkedPassword(){
        boolean canRegist=false;
        String pwd1=mPwdEdit1.getText().toString();
        String pwd2=mPwdEdit2.getText().toString();
        // Only one toast is shown, checked in order: empty input first, then a mismatch, then
        // grade 0. For example, "abc" and "abd" give the mismatch toast and return false.
        if(StringUtils.isEmpty(pwd1)||StringUtils.isEmpty(pwd2)||!pwd1.equals(pwd2)){
            if(StringUtils.isEmpty(pwd1)||StringUtils.isEmpty(pwd2)){
                ToastUtils.showMessage("完善密码信息");
            }else{
                ToastUtils.showMessage("两次输入密码不相同");
            }

        }else{
            if(PasswordCore.caculatorPwdGrade(pwd1)==0){
                ToastUtils.showMessage("密码不符合规则");
            }else{
                canRegist=true;
            }
        }
        return canRegist;
    }

    @Override
    public int getContentView() {
        return R.layout.frag_set_password;
    }

    @Override
    public SetPasswordRequestBean setPasswordParam() {
        SetPasswordRequestBean setPassBean=new SetPasswordRequestBean();
        setPassBean.userNo= Na517Application.getInstance().getAccountInfo().getmUserNo();
        // The request sends the padded MD5 hash, never the plain password.
        setPassBean.password=mPwdMD5;
        return setPassBean;
    }

    @Override
    public void setPasswordIssuccessResult(String result) {
        dismissLoadingDialog();
        // Only an exact "smsLogin" or "registerLogin" value picks those branches. Null or any
        // other value falls to the final branch.
        if("smsLogin".equals(mLoginType)){
            // The plain password is stored on the account info, which is then passed back to
            // setAccountInfo.
            Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
            // Without user info the user is sent to the login screen. Otherwise the hosting
            // activity's intent must carry a serialized "loginResult" extra for the handler.
            if(Na517Application.getInstance().getAccountInfo().getmInfoTo()==null){
                ToastUtils.showMessage("修改密码成功，请在登录界面重新登录");
                IntentUtils.startActivity(mContext, LoginDlgAct.class);
            }else{
                LoginSuccessHander.manageIntent((LoginResultTo) getActivity().getIntent()
                        .getSerializableExtra("loginResult"), getActivity());
            }
        }else if("registerLogin".equals(mLoginType)){
            JSONObject jO=new JSONObject();
            // This branch reads userName from getmInfoTo, so it expects user info to be present
            // after registration. It then logs in with the same hash that was just set.
            jO.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
            jO.put("password", mPwdMD5);
            jO.put("loginType", 0);
            jO.put("loginTypeName", "0");
            jO.put("ip", "");
            jO.put("machineCode", "");
            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlLoginPath.USERLOGIN, jO,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LoginResultTo loginResultTo = JSON.parseObject(result,LoginResultTo.class);
                            LoginSuccessHander.manageIntent(loginResultTo,mContext);
                        }

                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            ToastUtils.showMessage(error.getMessage());
                        }
                    });
        }else{
            ToastUtils.showMessage("设置成功");
            getActivity().finish();
        }
    }

    @Override
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SetPasswordFragment.class);
        switch (v.getId()){
            case R.id.btn:
                MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB_SZMM");
                // The loading dialog is shown only once validation passes.
                // setPasswordIssuccessResult and notifyError are the methods that dismiss it.
                if(checkedPassword()){
                    showLoadingDialog();
                    // The field is set before hashing because setPasswordIssuccessResult later
                    // stores mPwd for SMS login.
                    mPwd=mPwdEdit1.getText().toString();
                    //截取密码和固定的字符串串连接
                    String mPwd=this.mPwd;
                    String Pwd=subStringMD5(this.mPwd);
                    mPwdMD5=md5(Pwd);
                    onSetPassword(mPwdMD5);
                    // A new presenter is built for each submit, with this fragment as its
                    // SetPasswordDao.
                    SetPasswordPresent setPassword=new SetPasswordPresent(this);
                    setPassword.setPasswordBusiness(mContext);
                }
                break;
        }
    }



    /**
    *截取密码和固定的字符串串连接
     */
    public  String subStringMD5(String password){
        // Appends the fixed string's tail, starting at the index equal to the password's length.
        // An 8-character password keeps the tail from index 8, so the result is as long as the
        // fixed string. A password longer than the fixed string makes substring throw
        // StringIndexOutOfBoundsException.
        String md5String= "00000000-0000-0000-0000-00000000000000000000-0000-0000-0000-0000";
        int i = password.length();
        String ms =md5String.substring(i, md5String.length()) ;
        password+=ms ;
        return password;
    }

    public String md5(String subPasswordString){
        String s=null;
        try {
            java.security.MessageDigest md=java.security.MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII characters
            // depends on that charset.
            md.update(subPasswordString.getBytes());
            byte b[]=md.digest();
            StringBuffer buf=new StringBuffer("");
            for(int i=0;i<b.length;i++){
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1
                // becomes 255, which prints as "ff".
                int offset=b[i];
                if(offset<0) {
                    offset+=256;
                }
                // Padding keeps two hex digits per byte: 10 becomes "0a". The 16 digest bytes
                // therefore give 32 characters.
                if(offset<16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(offset));
            }
            // The result is uppercased, so "ff" becomes "FF". If MD5 is unavailable, the trace is
            // printed and null is returned.
            s = buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    return s;
    }


}
