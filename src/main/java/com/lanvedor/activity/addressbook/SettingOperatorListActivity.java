/*
 * Lists a company's sub-managers (type 1) or operators (type 2), loaded from the server with the
 * querySubManagerList call and shown through SettingOperatorListAdapter. initView reads the
 * intent's companyNo, companyName, tmcNo and type before initData sends the request, and the same
 * values are forwarded to each screen opened from here. Tapping a row opens ModifyOperatorActivity
 * for that entry, the add icon opens it to add one, and the search bar hands the loaded list to
 * SearchOpratorsActivity. A RESULT_OK return from a screen started for result reloads the list.
 * The ActivityInfo calls wrap each lifecycle stage in start and end traces.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 设置子管理员 设置经办人
 */
@Instrumented
public class SettingOperatorListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout mLayoutSearch;// 搜索布局
    private TextView mTvSearchHint;
    private ListView mListView;
    private SettingOperatorListAdapter mAdapter;

    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNo;
    /**
     * Read from the intent extra "type" with 1 as default; every ternary below treats any value
     * other than 1 as the operator mode.
     */
    private int mType = 1;// 1:子管理员  2：经办人

    /**
     * Null until the first successful response and replaced on each reload; onItemClick indexes it
     * by row position, so it must stay the same list the adapter shows.
     */
    private List<SubManagerInfo> mSubManagerInfos;  // 子管理员或经办人列表集合

    /**
     * Carries the three values initData sends with the querySubManagerList call; roleName holds
     * the role label chosen from mType.
     */
    static class SettingOpRequest implements Serializable {
        public String tmcNo;
        public String companyNO;
        public String roleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_operator);
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // The extras are read here, before initData runs in onCreate, because initData builds its
        // request from these fields.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mType = getIntent().getIntExtra("type", 1);
        setTitle(mType == 1 ? "设置子管理员" : "设置经办人");
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
        // Only the operator mode shows the question-mark button, whose tap reaches rightBtnClick
        // and opens the operator explanation page.
        setRightButtonVivible(mType == 2);

        mLayoutSearch = (LinearLayout) findViewById(com.na517.car.R.id.ly_search_container);
        mTvSearchHint = (TextView) findViewById(com.na517.R.id.tv_search_hint);
        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);

        mTvSearchHint.setText(mType == 1 ? "搜索子管理员" : "搜索经办人");

        mAdapter = new SettingOperatorListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The home image view shows the add icon set above, so a tap on it falls into the else
        // branch of onClick.
        mTitleBar.getHomeImageView().setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position,this);
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("tmcNo", mTmcNo);
        bundle.putString("companyName", mCompanyName);
        // The position indexes mSubManagerInfos directly, which matches the tapped row because the
        // adapter was given this same list.
        bundle.putSerializable("data", mSubManagerInfos.get(position));
        // Request code 0 is shared with the add flow; onActivityResult ignores the code and checks
        // only the result code.
        IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bundle, 0);
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", "https://www.travel-portal.example//addressListIllustration/operator");
        bundle.putString("title", "经办人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        if (v == mLayoutSearch) {
            // 去搜索
            bundle.putInt("type", mType);
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("tmcNo", mTmcNo);
            bundle.putString("companyName", mCompanyName);
            // The whole loaded list is passed, cast to Serializable so it fits in the bundle.
            bundle.putSerializable("data", (Serializable) mSubManagerInfos);
            IntentUtils.startActivity(mContext, SearchOpratorsActivity.class, bundle);
        } else {
            // 添加子管理员或经办人
            bundle.putInt("type", mType == 1 ? 3 : 4);
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("tmcNo", mTmcNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bundle, 0);
        }

    }

    private void initData() {
        SettingOpRequest settingOpRequest = new SettingOpRequest();
        settingOpRequest.tmcNo = mTmcNo;
        settingOpRequest.companyNO = mCompanyNo;
        settingOpRequest.roleName = mType == 1 ? "子管理员" : "经办人";
        // Each call shows the loading dialog through onLoading; both onError and onSuccess dismiss
        // it, the latter in finally so a parse failure still closes it.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySubManagerList",
                settingOpRequest, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The subManagerList field is parsed into SubManagerInfo objects, and
                            // the same list goes to the adapter so row positions stay aligned with
                            // mSubManagerInfos.
                            mSubManagerInfos = JSON.parseArray(object.optString("subManagerList"), SubManagerInfo.class);
                            mAdapter.setList(mSubManagerInfos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showMessageLong("数据解析失败，请稍后重试");
                        } finally {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen returning RESULT_OK, whether edit or add, triggers a full reload; other
        // result codes keep the current list.
        if (resultCode == RESULT_OK) {
            initData();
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
