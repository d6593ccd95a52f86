/*
 * Shows the user's hosted accounts fetched from a gateway endpoint, and lets the user open one,
 * add a new one or delete one by long press. onCreate wires the adapter and listeners, then calls
 * getAccountList. Opening and adding both start AddAccountActivity with request code 2009, and a
 * RESULT_OK reply clears the list and fetches it again. mAccountLists is shared by the adapter,
 * the click handlers and the network callbacks, and each change to it is followed by
 * notifyDataSetChanged. The lifecycle overrides report each stage to ActivityInfo around the
 * matching super call.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.lanvedor.business.request.model.DeleteAccountReq;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.AccountModel;
import com.na517.lanvedor.R;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.io.Serializable;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.model.SkinFont;

/**
 * 账号列表
 */
@Instrumented
public class AccountListActivity extends BaseActivity {


    //定义变量
    private ArrayList<AccountModel> mAccountLists;
    private RelativeLayout mAddAccountLayout;
    private ListView mAccountListView;
    /**
     * Built over mAccountLists itself, so rows change only when that list is changed and
     * notifyDataSetChanged is called.
     */
    private BaseListAdapter<AccountModel> mAccountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("账号托管管理");

        // Created before the adapter because the adapter keeps this exact list; replacing the
        // field later would leave the adapter showing the old list.
        mAccountLists = new ArrayList<>();
        mAddAccountLayout = (RelativeLayout) findViewById(R.id.ll_add_account);
        mAccountListView = (ListView) findViewById(com.na517.car.R.id.lv_account_list);
        CustomFontButton addBtn = (CustomFontButton) findViewById(R.id.sfb_add);

        //设置自定义字体
        SkinFont footerFont = Na517SkinManager.getFontConfigByType(this, 1004);
        // The config font is applied only when it exists and has a non-zero size. The size is
        // halved, so a fontSize of 28 gives 14 dip, and a thickness of 0 selects bold.
        if (footerFont != null && footerFont.fontSize != 0) {
            addBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, footerFont.fontSize / 2);
            addBtn.setTypeface(footerFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        mAccountAdapter = new BaseListAdapter<AccountModel>(mContext, mAccountLists,
                R.layout.item_manage_account_list) {
            @Override
            public void getView(BaseViewHolder holder, AccountModel accountModel) {
                Na517ImageView loView = (Na517ImageView) holder.getView(R.id.item_manage_type_img);
                Na517ImageLoader.loadNoDefaultImage(loView, accountModel.iconUrl);

                holder.setText(R.id.item_manage_type_name_tv, accountModel.channelTypeName);

                TextView lvNameTv = (TextView) holder.getView(com.na517.car.R.id.item_manage_account_name_tv);
                lvNameTv.setText(accountModel.userName);
                // The level name is appended in parentheses only when it is non-null and
                // non-empty, so userName "abc" with level "VIP" shows "abc(VIP)", and an empty
                // level shows just "abc".
                if (accountModel.accountLevelName != null && !"".equalsIgnoreCase(accountModel.accountLevelName)) {
                    lvNameTv.append("(" + accountModel.accountLevelName + ")");
                }
            }
        };
        mAccountListView.setAdapter(mAccountAdapter);
        //为ListView绑定长点击监听事件
        mAccountListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Na517DeleteDialog naDelDialog = new Na517DeleteDialog(mContext);
                naDelDialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {
                    @Override
                    public void onClickDialog() {
                        // The position is captured at long press, but the item is looked up only
                        // when the dialog is confirmed, so it relies on the list not having
                        // changed in between.
                        deleteAccount(mAccountLists.get(position));
                    }
                });
                naDelDialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
        /**
         * 为ListView绑定短点击监听事件，查看详情
         */
        mAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,AccountListActivity.class);
                Bundle bundle = new Bundle();
                // type 1 plus the account under "accountInfo" opens an existing entry, while the
                // add button sends type 2 with no account. The cast requires AccountModel to be
                // Serializable.
                bundle.putSerializable("accountInfo", (Serializable) mAccountLists.get(position));
                bundle.putInt("type", 1);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class, bundle, 2009);
            }
        });
        /**
         *点击添加账号绑定监听事件
         */
        mAddAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,AccountListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class, bundle, 2009);
            }
        });
        getAccountList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a RESULT_OK reply to request 2009 triggers a refresh; other results leave the list
        // as it is.
        if (resultCode == RESULT_OK&&requestCode==2009) {
            // The list is cleared first because getAccountList appends to it instead of replacing
            // it, and the notify removes stale rows even if the fetch then fails or returns
            // nothing.
            mAccountLists.clear();
            mAccountAdapter.notifyDataSetChanged();
            getAccountList();
        }
    }

    /**
     * 获取列表
     */
    private void getAccountList() {
        ClStaffInfoVo clStaffInfoVo = getClStaffInfoVo(); // 公共参数
        // Sends the staff parameters to the query endpoint. onLoading shows the loading dialog,
        // and both onSuccess and onError dismiss it.
        NetWorkUtils.startByGateway(mContext, UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/orderquery/query12306Account",
                clStaffInfoVo, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        JSONObject responseJson = JSON.parseObject(response);
                        JSONArray accountArray = responseJson.getJSONArray("accountInfo");
                        // A missing or empty "accountInfo" array returns early without a notify,
                        // leaving the list as it was (empty after a refresh).
                        if (accountArray == null || accountArray.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < accountArray.size(); i++) {
                            // Each element is turned back into a JSON string and parsed into an
                            // AccountModel, then appended in server order.
                            mAccountLists.add(JSON.parseObject(accountArray.getString(i), AccountModel.class));
                        }
                        mAccountAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    @NonNull
    private ClStaffInfoVo getClStaffInfoVo() {
        // Reads the current account info from the application on every call, so the list query and
        // each delete request carry the values held at that moment.
        ClStaffInfoVo clStaffInfoVo = new ClStaffInfoVo();
        clStaffInfoVo.staffNo = Na517Application.getInstance().getAccountInfo()
                .getmStaffIDForPay(); // 用户级别账号
        clStaffInfoVo.userTMCNo = Na517Application.getInstance().getAccountInfo()
                .getmTMCNo(); // 客户级别TMC号
        clStaffInfoVo.userCorpNo = Na517Application
                .getInstance().getAccountInfo().getCompanyID(); // 团队Id
        clStaffInfoVo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo(); // 用户Id
        clStaffInfoVo.userDeptNo = Na517Application.getInstance().getAccountInfo().getDepartmentID();// 用户部门Id
        clStaffInfoVo.userCorpName = Na517Application
                .getInstance().getAccountInfo().getCompanyName(); // 团队Name
        clStaffInfoVo.userDeptName = Na517Application.getInstance().getAccountInfo().getDepartmentName(); // 用户部门Name
        clStaffInfoVo.userName = Na517Application.getInstance()
                .getAccountInfo().getStaffName(); // 账户名
        clStaffInfoVo.userTMCName = Na517Application.getInstance()
                .getAccountInfo().getTMCName(); // 客户级别TMC名
        return clStaffInfoVo;
    }

    /**
     * 删除用户
     */
    private void deleteAccount(final AccountModel accountModel) {
        // The server identifies the account to delete by its keyID, sent together with the same
        // staff parameters used for the list query.
        DeleteAccountReq deleteAccountReq = new DeleteAccountReq();
        deleteAccountReq.keyID = accountModel.keyID;
        deleteAccountReq.staffInfo = getClStaffInfoVo();
        NetWorkUtils.startByGateway(mContext, UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/orderquery/del12306Account", deleteAccountReq,
                TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage("删除成功");
                        //删除成功后刷新列表
                        mAccountLists.remove(accountModel);
                        mAccountAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // On failure the list is left unchanged and only the error message is
                        // shown.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void finish(){
        super.finish();
        // Reports the finish to ActivityInfo after the super call.
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        // The pause is reported before the super call.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resume tracing wraps the super call: it is started before it and ended after it.
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other hooks use the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported after the super call, with no class name.
        ActivityInfo.stopActivity();
    }
}
