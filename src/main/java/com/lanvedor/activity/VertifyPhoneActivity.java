/*
 * Asks the signed-in user to re-enter their login password and, once the server accepts it, opens
 * BindPhoneActivity and closes itself. onCreate sets up a password field whose right-hand icon
 * toggles masking through setPedEditStatus, limits input to 20 characters with spaces removed, and
 * wires the button to send the password and user number to
 * LoginAuxiliaryPresent.validateAccountPwd. A loading dialog is shown before that request and
 * dismissed in both callbacks. The lifecycle overrides wrap each platform call in
 * performance-tracing hooks.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/***
 * 验证密码界面
 */
@Instrumented
public class VertifyPhoneActivity extends BaseActivity {
    private LoginEditLayout mPasswordEdit;  //密码
    /**
     * Starts false, so the field opens masked; only the right-icon click flips it.
     */
    private boolean mIsCouldSeePwd = false; //密码是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start call here and the end call at the bottom of onCreate bracket layout inflation
        // and all listener setup in one traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertify_phone);
        setTitle("手机验证");
        mPasswordEdit = $(R.id.cv_single_password);
        mPasswordEdit.setEditTextHint("请输入登录密码");
        // Applies the masked style and its icon before any tap, so the field and the icon agree
        // from the start.
        setPedEditStatus();
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
            @Override
            public void onRightViewClick() {
                // Flip first, then re-apply, because setPedEditStatus reads the flag to choose
                // both style and icon.
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPedEditStatus();
            }
        });
        // Filters run in array order: the length filter caps the text at 20 characters, then the
        // second filter strips spaces from each inserted chunk. Returning null keeps the chunk as
        // typed; otherwise the space-free copy replaces it, e.g. pasting "ab c" inserts "abc".
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tempStr = source.subSequence(start, end).toString();
                return tempStr.contains(" ") ? tempStr.replaceAll(" ", "") : null;
            }
        }});
        $(R.id.btn_reset_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VertifyPhoneActivity.class);
                // Only an empty field is rejected locally; whether the password is correct is
                // decided by the server call below.
                if (StringUtils.isEmpty(mPasswordEdit.getEditTextString())) {
                    ToastUtils.showMessage("请输入密码");
                } else {
                    final JSONObject jsonObject = new JSONObject();
                    // Spaces are stripped again before sending; the body carries the keys passWord
                    // and userNo.
                    jsonObject.put("passWord", mPasswordEdit.getEditTextString().trim().replaceAll(" ", ""));
                    jsonObject.put("userNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
                    // Both callbacks below dismiss this dialog, so it closes whether validation
                    // succeeds, fails or throws.
                    showLoadingDialog();
                    LoginAuxiliaryPresent loginAuxiliaryPresent = new LoginAuxiliaryPresent();
                    loginAuxiliaryPresent.validateAccountPwd(mContext, jsonObject, new LoginAuxiliaryPresent.IValidateAssistListener() {
                        @Override
                        public void onValidateResponse(boolean isValidateSuccess) {
                            dismissLoadingDialog();
                            // A failed validation only closes the dialog; this callback shows no
                            // message of its own.
                            if (isValidateSuccess) {
                                Bundle bundle = new Bundle();
                                // Extras under the keys bindType and bindSoure are handed to
                                // BindPhoneActivity unchanged.
                                bundle.putInt("bindType", 2);
                                bundle.putInt("bindSoure", 3);
                                IntentUtils.startActivity(mContext, BindPhoneActivity.class, bundle);
                                // Finishing after the start means pressing back on the bind screen
                                // does not return to this password prompt.
                                finish();
                            }
                        }

                        @Override
                        public void onValidateException() {
                            dismissLoadingDialog();
                        }

                    });
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Maps the flag to both the input style and the right icon; the icons come from the R class of
     * the com.na517.car package.
     */
    private void setPedEditStatus() {
        if (mIsCouldSeePwd) {
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setRightImg(mIsCouldSeePwd ? com.na517.car.R.drawable.svg_icon_see_pwd : com.na517.car.R.drawable.svg_icon_not_see_pwd);
    }

    @Override
    public void finish() {
        // The finish is recorded only after the platform has begun finishing the activity.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is recorded before the platform pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets the platform resume call.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, unlike the other hooks, which use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop event is recorded after the platform stop completes.
        ActivityInfo.stopActivity();
    }
}
