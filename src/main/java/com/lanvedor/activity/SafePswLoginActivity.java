/*
 * Implements a six-digit lock-screen unlock pad with a retry limit and a way out to the login
 * screen. Digit and delete taps from onClick all go through checkSafePsw, which grows or shrinks
 * the mStr buffer and repaints the six dots with pwdLength. On the sixth digit it hashes the
 * buffer and compares it with the stored user's security password. A match either just closes the
 * screen or routes the user by company count. A miss uses up one of mRemainChance's attempts, and
 * when none remain it opens the relogin dialog. That dialog's confirm button runs closeScreen,
 * which asks the server to switch the lock off before sending the user to login.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/**
 * 安全密码登录界面
 */
@Instrumented
public class SafePswLoginActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Six indicator dots, one per entered digit; pwdLength marks dot n selected when at least n
     * digits are buffered.
     */
    private ImageView mImgDot1;
    private ImageView mImgDot2;
    private ImageView mImgDot3;
    private ImageView mImgDot4;
    private ImageView mImgDot5;
    private ImageView mImgDot6;
    private TextView  mTvWarning;
    /**
     * Digits entered so far. It holds 0 to 6 characters, because checkSafePsw checks the password
     * or clears the buffer as soon as it reaches six.
     */
    private StringBuilder mStr=new StringBuilder();
    /**
     * Wrong attempts still allowed before the dialog without a cancel button is forced; each
     * mismatch lowers it by one, and nothing in this class resets it.
     */
    private int mRemainChance=6;
    private Vibrator mVibrator;
    /**
     * Vibration pattern for a wrong password, filled in onCreate and used by vibrate.
     */
    private long [] mPattern;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar, so the lock screen covers the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_safe_psw_login);
        setTitleBarVisible(View.GONE);
        initView();
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Android vibration patterns alternate wait and vibrate durations in milliseconds: 100
        // off, 400 on, 100 off, 400 on.
        mPattern = new long[]{100, 400, 100 ,400};
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Looks up the dot and warning views and registers this activity as click listener for the ten
     * digit keys, delete and the forgot link; onClick tells them apart by view id.
     */
    private void initView() {
        mImgDot1=(ImageView) $(R.id.img_dot1);
        mImgDot2=(ImageView) $(R.id.img_dot2);
        mImgDot3=(ImageView) $(R.id.img_dot3);
        mImgDot4=(ImageView) $(R.id.img_dot4);
        mImgDot5=(ImageView) $(R.id.img_dot5);
        mImgDot6=(ImageView) $(R.id.img_dot6);
        mTvWarning=(TextView) $(R.id.tv_warn);
        $(R.id.btn_one).setOnClickListener(this);
        $(R.id.btn_two).setOnClickListener(this);
        $(R.id.btn_three).setOnClickListener(this);
        $(R.id.btn_forth).setOnClickListener(this);
        $(R.id.btn_five).setOnClickListener(this);
        $(R.id.btn_six).setOnClickListener(this);
        $(R.id.btn_seven).setOnClickListener(this);
        $(R.id.btn_eight).setOnClickListener(this);
        $(R.id.btn_nine).setOnClickListener(this);
        $(R.id.btn_zero).setOnClickListener(this);
        $(R.id.rl_delete).setOnClickListener(this);
        $(R.id.tv_miss).setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v){
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Every digit key passes its digit with deleteFlag false. Delete passes true, and its
        // string argument is ignored.
        switch (v.getId()) {
            case R.id.btn_one:
                checkSafePsw("1",false);
                break;
            case R.id.btn_two:
                checkSafePsw("2",false);
                break;
            case R.id.btn_three:
                checkSafePsw("3",false);
                break;
            case R.id.btn_forth:
                checkSafePsw("4",false);
                break;
            case R.id.btn_five:
                checkSafePsw("5",false);
                break;
            case R.id.btn_six:
                checkSafePsw("6",false);
                break;
            case R.id.btn_seven:
                checkSafePsw("7",false);
                break;
            case R.id.btn_eight:
                checkSafePsw("8",false);
                break;
            case R.id.btn_nine:
                checkSafePsw("9",false);
                break;
            case R.id.btn_zero:
                checkSafePsw("0",false);
                break;
            case R.id.rl_delete:
                checkSafePsw(" ",true);
                break;
            case R.id.tv_miss:
                // Opening the dialog from the forgot link passes true, so it shows a cancel
                // button; the lockout path passes false.
                showDialog(true);
                break;
            default:
                break;
        }
    }
    /**
     * @param str 填充号码
     */
    private void checkSafePsw(String str,boolean deleteFlag) {
        // Delete on an empty buffer does nothing and leaves the dots as they are.
        if(deleteFlag){
            int length = mStr.length();
            if(length>0){
                // Removes only the last character, for example "123" becomes "12", then the dots
                // are redrawn.
                mStr.delete(length-1, mStr.length());
                pwdLength();
            }
        }else{
            mStr.append(str);
            // Lengths 1 to 5 only redraw the dots; the check runs only once the sixth digit makes
            // the length 6.
            if(mStr.length()<6){
                pwdLength();
            }else{
                // The stored securityPassword is compared with this digest case-insensitively, so
                // hex case differences do not cause a mismatch.
                String sercurityMd5 = AccoundMd5.getInstance().getMd5String(mStr.toString());
                //判断是否为安全密码相同（无用户信息时不做校验）
                boolean equalPsw = Na517Application.getInstance().getAccountInfo().getmInfoTo()==null || Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword.equalsIgnoreCase(sercurityMd5);
                // When no user info is stored, equalPsw is true, so any six digits unlock; the
                // routing below then sees a null infoTo and opens the main screen.
                if(!equalPsw){
                    //震动
                    mVibrator.vibrate(mPattern, -1);
                    // Example: from 6, the first miss leaves 5 and the warning reads 5 retries;
                    // the sixth miss reaches 0 and takes the lockout branch.
                    --mRemainChance;
                    if(mRemainChance<=0){
                        // On lockout the warning is hidden, the dialog forces relogin, and the
                        // buffer is not cleared, so all six dots stay filled.
                        mTvWarning.setVisibility(View.INVISIBLE);
                        showDialog(false);
                        pwdLength();
                    }else{
                        mTvWarning.setVisibility(View.VISIBLE);
                        mTvWarning.setText(String.format("密码不正确，%d次重试后将重新登录", mRemainChance));
                        // Clears the whole buffer, which holds exactly six digits here, so the
                        // next attempt starts from empty.
                        mStr.delete(0, 6);
                        pwdLength();
                    }
                }else{
                    Intent intent = getIntent();
                    // An intent extra set to true means the screen was opened only to guard an
                    // already running session, so closing it is enough; any other case is treated
                    // as a fresh login.
                    boolean exitFlag = intent.getBooleanExtra("flag_safe_pwd_activity",false);
                    if(exitFlag){
                        //仅关闭锁屏界面
                        this.finish();
                    }else{
                        Toast.makeText(this.getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                        UserInfoTo infoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                        // A missing user or an empty or null company list goes straight to the
                        // main screen with the task cleared.
                        if(DisplayUtil.isNull(infoTo) || DisplayUtil.isNull(infoTo.entAndTmcShortInfoList) || infoTo.entAndTmcShortInfoList.size() == 0){
                            IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                            finish();
                            return;
                        }
                        // Two or more companies defer the choice to the company picker. Exactly
                        // one company is applied in place below.
                        if(infoTo.entAndTmcShortInfoList.size() > 1){
                            // 如果登录账号存在多个所属企业则显示切换页面
                            IntentUtils.startActivityForClearTask(mContext,ChoiseCompanyActivity.class);
                            finish();

                        } else if (infoTo.entAndTmcShortInfoList.size() == 1){
                            // 如果仅存在一个所属企业则直接进入主界面
                            EntAndTmcShortInfo entAndTmcShortInfo = infoTo.entAndTmcShortInfoList.get(0);
                            // Copies the single company's identifiers, names, admin flag and the
                            // user's number and name into the shared account info before the main
                            // screen reads them.
                            Na517Application.getInstance().getAccountInfo().setEntAndTmcShortInfo(entAndTmcShortInfo);
                            Na517Application.getInstance().getAccountInfo().setmStaffID(infoTo.userNO);//设置员工编号
                            Na517Application.getInstance().getAccountInfo().setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());//设置支付用员工编号
                            Na517Application.getInstance().getAccountInfo().setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());  //设置公司编号

                            // Only the first department is used; if there is none, the department
                            // and position fields keep their old values.
                            List<DeptInfoTo> deptList = entAndTmcShortInfo.getDeptInfoList();
                            if(deptList != null && deptList.size() > 0){
                                Na517Application.getInstance().getAccountInfo().setDepartmentID(deptList.get(0).deptNO);//设置部门ID
                                Na517Application.getInstance().getAccountInfo().setDepartmentName(deptList.get(0).deptName);//设置部门
                                Na517Application.getInstance().getAccountInfo().setPositionID(deptList.get(0).positionNO);//设置职位
                            }
                            Na517Application.getInstance().getAccountInfo().setStaffName(infoTo.userName);//设置员工的名称
                            Na517Application.getInstance().getAccountInfo().setmUserNo(infoTo.userNO);//设置用户id
                            Na517Application.getInstance().getAccountInfo().setAdmin(entAndTmcShortInfo.isAdmin);//设置是否是管理员
                            Na517Application.getInstance().getAccountInfo().setmTMCNo(entAndTmcShortInfo.gettMCNumber());
                            Na517Application.getInstance().getAccountInfo().setCompanyName(entAndTmcShortInfo.getEntName());
                            Na517Application.getInstance().getAccountInfo().setTMCName(entAndTmcShortInfo.gettMCName());
                            // 保存用户信息
                            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
                            // Clearing the task removes this lock screen and the screens under it,
                            // so back cannot return to them.
                            IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                            finish();
                        }

                    }
                }
            }
        }
    }

    /**
     * CancelFalg picks the left button label: "取消" when true, an empty label when false.
     * onLeftClick does nothing in either case, so the right button is the only way forward.
     */
    private void showDialog(boolean CancelFalg) {
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "重新登录，同时关闭锁屏保护", CancelFalg?"取消":"", "重新登录");
        // The right button shows the loading dialog first; closeScreen dismisses it on every path.
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                showLoadingDialog();
                closeScreen();
            }

            @Override
            public void onLeftClick() {
            }
        });
        // Consuming every key, back included, keeps the dialog from being dismissed by the
        // keyboard.
        confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽按键（包括返回键）
                return true;
            }
        });
        confirmDialog.show();
    }

    /**
     * Maps buffer length to dot state. For example, length 3 selects dots 1 to 3 and clears dots 4
     * to 6, so one call also undoes earlier deletes.
     */
    private void pwdLength() {
        int length = mStr.length();
        mImgDot1.setSelected(length>=1);
        mImgDot2.setSelected(length>=2);
        mImgDot3.setSelected(length>=3);
        mImgDot4.setSelected(length>=4);
        mImgDot5.setSelected(length>=5);
        mImgDot6.setSelected(length>=6);
    }
    /**
     * Back is swallowed so the lock screen cannot be skipped; only a correct password or the
     * relogin dialog leaves it.
     */
    @Override
	public void onBackPressed() {
	}
    /**
     * 功能描述：关闭锁屏保护并返回登录界面
     */
    private void closeScreen() {
        // Without stored user info there is nothing to update on the server, so it goes directly
        // to login.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo() == null) {
            dismissLoadingDialog();
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
            finish();
            return;
        }
        // The request keeps the payment-password switch by copying the single character at index 3
        // of secuPassApplScen, and sets the lock flag to "0".
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("userNO",Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);//用户编号
        //沿用原有的支付密码开关
        jsonObject.put("isOpenPay",Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen.substring(3,4));
        jsonObject.put("isClocked","0"); // 关闭锁屏
        // setSecuPassApplScen is called under the user root path; the callbacks below decide where
        // the user lands.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", jsonObject, new ResponseCallback() {
            
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "即将关闭锁屏保护", Toast.LENGTH_LONG).show();
                // The server's returned secuPassApplScen replaces the local one, the saved
                // password is blanked and the account is written to file, so the next launch needs
                // a full login.
                JSONObject jsonObject = JSON.parseObject(t);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jsonObject.getString("secuPassApplScen");
                // 清空密码
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                // 保存登录信息到本地
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                dismissLoadingDialog();
                //关闭锁屏，清除密码后重新登陆
                IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
                finish();
            }
            
            @Override
            public void onLoading() {
            }
            
            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "即将关闭锁屏保护失败", Toast.LENGTH_LONG).show();
                // On failure the login screen is started without clearing the task, and the local
                // account info is left unchanged.
                Intent loginIntent = new Intent(getApplicationContext(), LoginDlgAct.class);
                startActivity(loginIntent);
                finish();
            }
        });
        
    }
    @Override
    public void onDestroy() {
        // Stops any vibration still running when the activity is destroyed.
        mVibrator.cancel();
        super.onDestroy();
    }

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
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	@Override 
	public void  onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
	    super.onStart(); 
	    ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void  onStop() {
		super.onStop(); 
		ActivityInfo.stopActivity();
	}
}
