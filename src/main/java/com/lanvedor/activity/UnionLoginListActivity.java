/*
 * Lists the third-party accounts the server reports for the current user and lets each one be
 * bound or unbound. onCreate requests the list through a presenter, which reads the user number
 * from getUnionLoginSupportParams. onSuccess drops entries of types 1 and 2, shows the rest and
 * clears a stored flag. Tapping a bound entry asks for confirmation and sends an unbind for its
 * type, after which the list is requested again. Tapping an unbound entry starts that type's login
 * flow, and onActivityResult forwards results to the login helpers.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.UnionLoginListAdapter;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.business.unionlogin.IUnBindUnionLoginAccountNumber;
import com.lanvedor.business.unionlogin.IUnionLoginSupportListener;
import com.lanvedor.business.unionlogin.UnBindUnionLoginAccountNumberPresent;
import com.lanvedor.business.unionlogin.UnionLoginSupportParams;
import com.lanvedor.business.unionlogin.UnionLoginSupportPresent;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 第三方账号绑定列表页
 */
@Instrumented
public class UnionLoginListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        IUnionLoginSupportListener,IUnBindUnionLoginAccountNumber {
    private SPUtils mSPUtils;
    private TextView mMessage;      // 提示语
    private ListView mListView;     // 绑定账号列表
    private UnionLoginListAdapter mAdapter;
    private QqLogin mQQLogin;       // 三方qq登录

    /**
     * The server list after filtering, as passed to the adapter; onItemClick indexes it by list
     * position.
     */
    private ArrayList<UnionLoginBindInfo> mUnionLoginBindInfoResponse;
    /**
     * Set from the tapped entry just before the unbind request, which then reads it in
     * requestParamUnBindUnionAccountNumber.
     */
    private int mThirdType;         // 第三方类型  1:qq ;2:微博 ;3:微信


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_union_login_list);
        initView();
        // Assigned before the request starts, because onSuccess and onResume both read the stored
        // flag through it.
        mSPUtils = new SPUtils(mContext);
        UnionLoginSupportPresent present = new UnionLoginSupportPresent(UnionLoginListActivity.this);
        present.request(mContext);
        showLoadingDialog();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
    	ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // 从绑定差旅账号界面返回时，在请求第三方绑定信息
        String bindSuccess = mSPUtils.getValue(Constants.WEIXIN_BIND_SUCCESS, "");
        if (StringUtils.isNotEmpty(bindSuccess)){
            UnionLoginSupportPresent present = new UnionLoginSupportPresent(UnionLoginListActivity.this);
            present.request(mContext);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private void initView() {
        setTitle("第三方账号绑定");
        mMessage = (TextView) findViewById(R.id.third_bind_message);
        // Appends the app name to the prompt text that comes from the layout.
        mMessage.append(getResources().getString(org.litepal.R.string.app_name));
        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
        mAdapter = new UnionLoginListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        SPUtils spUtils = new SPUtils(mContext);
        // Stores login type "2" on every tap, whatever the tapped entry's type is.
        spUtils.setValue(Constants.THIRD_LOGIN_TYPE, "2");
        // 是否解绑
        if (mUnionLoginBindInfoResponse.get(position).isBind) {
            Na517ConfirmDialog ncd = new Na517ConfirmDialog(mContext, "确定解除绑定？", "取消", "确定");
            ncd.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_JB");
                    // The type is captured only on confirm, so cancelling leaves mThirdType
                    // unchanged.
                    mThirdType = mUnionLoginBindInfoResponse.get(position).thirdType;
                    UnBindUnionLoginAccountNumberPresent present = new UnBindUnionLoginAccountNumberPresent(mContext,
                            UnionLoginListActivity.this);
                    present.unBindUnionLoginAccountNumber();

                }
            });
            ncd.show();
        } else {     // 绑定
            // Only the type 1 helper is kept in a field, because onActivityResult forwards that
            // result to it; the other helpers are local.
            switch (mUnionLoginBindInfoResponse.get(position).thirdType) {
                case 1: // qq 绑定
                    mQQLogin = new QqLogin(mContext);
                    mQQLogin.login();
                    break;
                case 2:// 微博绑定
                    WeiboLogin weibo = new WeiboLogin(mContext);
                    weibo.login();
                    break;
                case 3:// 微信绑定
                    WeixinLogin weixin = new WeixinLogin(mContext);
                    weixin.login();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取第三方登录绑定信息
     * @return
     */
    @Override
    public UnionLoginSupportParams getUnionLoginSupportParams() {
        UnionLoginSupportParams params = new UnionLoginSupportParams();
        params.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return params;
    }

    /**
     * 第三方登录支持类型请求成功
     * @param unionLoginSupportResponse
     */
    @Override
    public void onSuccess(ArrayList<UnionLoginBindInfo> unionLoginSupportResponse) {
        MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_BD");
        mUnionLoginBindInfoResponse = unionLoginSupportResponse;
        // 接口会返回qq、微信 、微博绑定信息，过滤掉qq、微博
        Iterator<UnionLoginBindInfo> integerIterator = mUnionLoginBindInfoResponse.iterator();
        while (integerIterator.hasNext()) {
            UnionLoginBindInfo userInteger = integerIterator.next();
            if (userInteger.thirdType == 1) {
                integerIterator.remove();
            }
            if (userInteger.thirdType == 2) {
                integerIterator.remove();
            }
        }
        mAdapter.setList(mUnionLoginBindInfoResponse);
        // Clearing the flag stops onResume from requesting the list again.
        mSPUtils.setValue(Constants.WEIXIN_BIND_SUCCESS, "");
    }

    /**
     * 解绑参数
     * @return
     */
    @Override
    public JSONObject requestParamUnBindUnionAccountNumber() {
        JSONObject params = new JSONObject();
        params.put("userNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        // mThirdType is the type of the entry confirmed in onItemClick.
        params.put("thirdType", mThirdType);
        return params;
    }

    /**
     * 解绑成功
     *
     * @param strParam
     */
    @Override
    public void notifyUnBindUnionLoginAccountNumber(String strParam) {
        ToastUtils.showMessage("解绑成功！");
        // Requests the list again so the unbound entry is refreshed.
        UnionLoginSupportPresent present = new UnionLoginSupportPresent(UnionLoginListActivity.this);
        present.request(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ 登录的请求码
        if (requestCode == 11101 && mQQLogin != null) {
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        } else {
            WeiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * These lifecycle overrides wrap the superclass call with tracing calls keyed by class name.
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
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
    
}
