/*
 * Shows the staff member's 12306 accounts and returns either the one chosen or a newly added one
 * to the caller. On creation it builds an adapter over mAccountLists and requests the list from
 * the server, using the staff identity from AccountInfo. Tapping a row returns that account, and
 * the right title button opens LoginTrainAccountActivity, whose result is passed straight on; both
 * paths return a one-item list under "accountList".
 */
package com.na517.railway.activity.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 12306账号管理
 */
@Instrumented
public class RailwayAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mAccountListView;
    /**
     * Weak reference whose target serves as the context for the list request.
     */
    private WeakReference<Context> mContextRailway;
    /**
     * Matches the request code checked in onActivityResult; results with any other code are
     * ignored.
     */
    private static final int TRAIN_ACCOUNT_REQUESTCODE = 2017;
    private BaseListAdapter<AccountModel> mAccountAdapter;
    /**
     * Created in setAccountListView and shared with the adapter. Rows map one to one to its
     * positions, which onItemClick relies on because the list has no header.
     */
    private ArrayList<AccountModel> mAccountLists;
    private TextView mAccountExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_account_list);
        initView();
        // setAccountListView needs mContextRailway and mAccountListView from initView.
        setAccountListView();
    }

    private void initView() {
        setTitle("登录12306账号");
        setRightTitle("新增账号");

        mAccountListView = (ListView) findViewById(R.id.lv_account_list);
        mAccountExist = (TextView) findViewById(R.id.tv_account_exist);
        mContextRailway = new WeakReference<>(mContext);
        mAccountListView.setOnItemClickListener(this);
    }

    private void setAccountListView() {
        mAccountLists = new ArrayList<>();
        mAccountAdapter = new BaseListAdapter<AccountModel>(mContext, mAccountLists,
                R.layout.train_item_manage_train_account_list) {

            @Override
            public void getView(BaseViewHolder holder, final AccountModel accountModel) {
                holder.setText(R.id.item_manage_account_name_tv, accountModel.userName);
            }
        };
        mAccountListView.setAdapter(mAccountAdapter);
        // The request starts only after the adapter is attached, so the success callback can
        // append to mAccountLists and refresh.
        getAccountList();
    }

    /**
     * 获取12306账号清单
     */
    private void getAccountList() {
        ClStaffInfoVo staffInfoVo = getClStaffInfoVo();
        NetWorkUtils.start(mContextRailway.get(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                "query12306AccountForH5", staffInfoVo, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The reply is a JSON object whose "accountInfo" array holds one account
                        // per element; each element is parsed on its own and appended.
                        JSONObject jsonObject = JSON.parseObject(result.trim());
                        JSONArray array = jsonObject.getJSONArray("accountInfo");
                        if (array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                AccountModel accountModel = JSON.parseObject(array.getString(i), AccountModel.class);
                                mAccountLists.add(accountModel);
                            }
                            mAccountAdapter.notifyDataSetChanged();
                            // The header text shows only when accounts exist; INVISIBLE rather
                            // than GONE keeps its space in the layout.
                            mAccountExist.setVisibility(View.VISIBLE);
                        } else {
                            mAccountExist.setVisibility(View.INVISIBLE);
                        }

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
        // Copies the identity fields of the stored AccountInfo into the request body.
        ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        staffInfoVo.staffNo = accountInfo.staffId;
        staffInfoVo.userTMCNo = accountInfo.tmcNo;
        staffInfoVo.userCorpNo = accountInfo.companyNo;
        staffInfoVo.userNo = accountInfo.userNo;
        staffInfoVo.userDeptNo = accountInfo.deptNo;
        staffInfoVo.userCorpName = accountInfo.companyName;
        staffInfoVo.userDeptName = accountInfo.deptName;
        staffInfoVo.userName = accountInfo.userName;
        staffInfoVo.userTMCName = accountInfo.tmcName;
        return staffInfoVo;
    }

    @Override
    public void rightBtnClick() {//添加新的12306账号
        Bundle bundle = new Bundle();
        IntentUtils.startActivityForResult(this, LoginTrainAccountActivity.class, bundle, TRAIN_ACCOUNT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's request code is forwarded. The extras from
        // LoginTrainAccountActivity already carry the new account under "accountList", so the
        // caller gets the same shape as from a row tap.
        if (resultCode == Activity.RESULT_OK && requestCode == TRAIN_ACCOUNT_REQUESTCODE) {
            Bundle bundle = data.getExtras();
            IntentUtils.setResult(this, bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, position, RailwayAccountListActivity.class);
        // Shows the tick on the tapped row before returning that account as a one-item list.
        ImageView ensureAccountIv = (ImageView) view.findViewById(R.id.item_clicked_iv);
        AccountModel accountModel = mAccountLists.get(position);
        ensureAccountIv.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        ArrayList<AccountModel> accountModelList = new ArrayList<>();
        accountModelList.add(accountModel);
        bundle.putSerializable("accountList", accountModelList);
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a list request still running when the screen closes, using the same name as
        // getAccountList.
        NetWorkUtils.cancelRequestByTag("query12306AccountForH5");
    }
}
