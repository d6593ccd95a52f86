/*
 * Shows a picker of outside companies for a traveller's company and returns the chosen one through
 * qSetResult under the "Company" key. The "frequent" list is read from a local key-value store,
 * while the "other" list is fetched from a gateway service and has the frequent entries taken out
 * so no company shows in both. Picking from the other list, or adding a new company on the add
 * screen, appends it to the local frequent list before returning. Deleting calls the remove
 * service and, on success, updates the local list and both adapters. initView must run before
 * initData, because the request callbacks fill adapters created there.
 */
package com.lanvedor.activity.flight;

import com.na517.selectpassenger.SearchCompanyActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.OuterFlyerCompanyAdapter;
import com.lanvedor.business.request.model.DeleteOuterCompanyRequest;
import com.lanvedor.business.request.model.OuterCompanyRequestParameter;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择讯用户的公司界面
 *
 */
@Instrumented
public class ChoiceCompanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 添加新公司
     */
    private static final int ADD_OUTER_COMPANY = 10005;
    /**
     * 搜索公司
     */
    private static final int SEARCH_OUTER_COMPANY = 10006;
    /**
     * 常用公司信息
     */
    private static final String FREQUENT_COMPANY = "frequent_company";
    /**
     * 控件
     */
    private InScrollListView mListView1; //常用公司
    private LinearLayout mLayoutAddCompany; //添加新公司
    private InScrollListView mListView2; //其他公司
    private LinearLayout mLySearchContainer; //搜索公司
    private TextView mTvOffenCompany; //常用公司点击

    /**
     * Scroll container around both lists; it is scrolled back to the top on start and whenever the
     * frequent list is shown or hidden.
     */
    private ScrollView mScrollView;
    /**
     * 适配器
     */
    private OuterFlyerCompanyAdapter mAdapterFrequent;
    /**
     * Fed only by refreshListView, with the server list minus the locally stored frequent
     * companies.
     */
    private OuterFlyerCompanyAdapter mAdapterOther;

    /**
     * 其他公司信息列表
     */
    private List<OutCompanyInfo> mOutCompanyInfoList;
    /**
     * 出差人员公司编号
     */
    private String mCompanyNo;
    /**
     * 出差人员公司名称
     */
    private String mCompanyName;

    /**
     * Order matters: initView reads the intent extras and builds both adapters, and initData's
     * success callback writes into mAdapterOther.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("选择企业");
        // Either extra may be absent; the requests then use the logged-in account's company ID
        // instead, but the local storage key always uses mCompanyNo as it is.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
        mListView1 = (InScrollListView) findViewById(R.id.list_view1);
        mListView2 = (InScrollListView) findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

        // Posting delays the scroll until after the queued layout pass, so it still applies once
        // the in-scroll list views have been measured.
        mScrollView.post(new Runnable() {
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });

        /**
         * 常用公司
         */
        mAdapterFrequent = new OuterFlyerCompanyAdapter(mContext);
        /**
         * 获取常用公司数据
         */
        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
        // The frequent list is loaded at once from local storage; the other list stays empty until
        // the query in initData returns.
        mListView1.setAdapter(mAdapterFrequent);

        /**
         * 其它公司
         */
        mAdapterOther = new OuterFlyerCompanyAdapter(mContext);
        mListView2.setAdapter(mAdapterOther);

        /**
         * 点击常用公司
         */
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position, ChoiceCompanyActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current list, which is replaced each time a
                // frequent company is added or deleted.
                bundle.putSerializable("Company", mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
            }
        });
        /**
         * 点击其它公司
         */
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position, ChoiceCompanyActivity.class);
                // Picking an "other" company also saves it as frequent, so the next time this
                // screen opens it is filtered out of the other list and shown in the frequent one.
                sinkFrequentOuterCompanyInfo(mContext, mOutCompanyInfoList.get(position));//加入常用公司列表
                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", mOutCompanyInfoList.get(position));
                qSetResult(bundle);
            }
        });


        /**
         * 长按删除本地常用公司
         */
        mListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long press only reveals the row's delete label; the delete request is sent when
                // that label itself is tapped.
                TextView tv = (TextView) view.findViewById(R.id.tv_delete);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ChoiceCompanyActivity.class);
                        deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
                    }
                });

                // Returning true consumes the long press, so the item click listener does not also
                // fire and return the company.
                return true;
            }
        });
        /**
         * 长按删除其它公司
         */
        mListView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tv = (TextView) view.findViewById(R.id.tv_delete);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ChoiceCompanyActivity.class);
                        deleteCompanyInOther(mAdapterOther.getItem(position));
                    }
                });

                return true;
            }
        });
        /**
         *常用公司
         */
        mTvOffenCompany.setOnClickListener(this);
        /**
         *添加新公司
         */
        mLayoutAddCompany.setOnClickListener(this);
        /**
         *搜索公司
         */
        mLySearchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // Toggles the frequent list and swaps the arrow icon: right-pointing when hidden,
        // down-pointing when shown.
        if(v==mTvOffenCompany){
            if (mListView1.getVisibility() == View.VISIBLE) {
                mListView1.setVisibility(View.GONE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mListView1.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.gray_triangle_down, 0, 0, 0);
            }
            mScrollView.scrollTo(0, 0);
        }

        else if(v==mLayoutAddCompany){
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            // The company number and name are passed on unchanged; the new company comes back in
            // onActivityResult under ADD_OUTER_COMPANY.
            IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
        }
        else if(v==mLySearchContainer){
            // The search screen gets one combined list: the other companies, if the query has
            // returned, followed by the frequent ones, e.g. 5 other plus 3 frequent gives 8
            // entries.
            List<OutCompanyInfo> result = new ArrayList<>();
            if(null != mOutCompanyInfoList) {
                result.addAll(mOutCompanyInfoList);
            }
            result.addAll(sourceFrequentOuterCompanyInfo(mContext));
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", (Serializable)result);
            IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle, SEARCH_OUTER_COMPANY);
        }
    }

    /**
     * 获取本地常用外部公司信息
     *
     * @param context
     */
    private List<OutCompanyInfo> sourceFrequentOuterCompanyInfo(Context context) {
        List<OutCompanyInfo> list = null;
        SPUtils sp = new SPUtils(context);
        // Frequent companies are stored as one JSON array string per company number, under the key
        // FREQUENT_COMPANY followed by mCompanyNo.
        final String value = sp.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(value)) {
            // A missing value, or one that parses to null or to an empty array, gives a new empty
            // list, so callers never receive null.
            list = JSON.parseArray(value, OutCompanyInfo.class);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<OutCompanyInfo>();
            }
        } else {
            list = new ArrayList<OutCompanyInfo>();
        }
        return list;
    }

    /**
     * 删除本地常用外部公司信息
     *
     * @param context
     */
    private void deleteFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils sp = new SPUtils(context);
        final String value = sp.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(value)) {
            final List<OutCompanyInfo> companyInfos = JSON.parseArray(value, OutCompanyInfo.class);
            if (companyInfos != null && !companyInfos.isEmpty()) {
                //存在即删除
                companyInfos.remove(outCompanyInfo);
                // The list is written back even if remove matched nothing; remove compares with
                // OutCompanyInfo's equals and drops only the first match.
                resetFrequentOuterCompanyInfoList(context, companyInfos);

            }
        }

    }

    /**
     * 重置本地常用外部公司信息列表
     *
     * @param context
     * @param sinkList
     */
    private void resetFrequentOuterCompanyInfoList(Context context, List<OutCompanyInfo> sinkList) {
        SPUtils sp = new SPUtils(context);
        // Overwrites the whole stored array with the serialized list.
        sp.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(sinkList));
    }


    /**
     * 保存本地常用公司信息
     *
     * @param context
     * @param outCompanyInfo
     */
    private void sinkFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils sp = new SPUtils(context);
        final String value = sp.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        // First save for this company number: the stored array starts with just this entry.
        if (StringUtils.isNullOrEmpty(value)) {
            final List<OutCompanyInfo> infos = new ArrayList<OutCompanyInfo>();
            infos.add(outCompanyInfo);
            sp.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(infos));
        } else {
            final List<OutCompanyInfo> companyInfos = JSON.parseArray(value, OutCompanyInfo.class);
            if (companyInfos != null) {
                //已满时移除最早的一条
                if (companyInfos.size() == 9) {
                    // Caps the list at 9 entries: with 9 stored, index 0 is dropped and the new
                    // one appended, leaving 9. There is no duplicate check, so choosing a company
                    // that is already stored appends it again.
                    companyInfos.remove(0);
                }
                companyInfos.add(outCompanyInfo);
                sp.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(companyInfos));
            }
        }
    }

    /**
     * 查询外部公司信息
     */
    private void initData() {
        OuterCompanyRequestParameter parameter = new OuterCompanyRequestParameter();
        // An empty or missing company number falls back to the account's company ID.
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            parameter.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        } else {
            parameter.companyno = mCompanyNo;
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryOutCompanyInfos",
                parameter,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Every callback dismisses the loading dialog that onLoading showed.
                        dismissLoadingDialog();
                        // The parsed list may be null. refreshListView then treats it as empty.
                        mOutCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
                        refreshListView();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                });
    }

    /**
     * 刷新其他公司信息列表
     */
    private void refreshListView() {
        // Normalises a null list to empty so the later removals and the adapter never get null.
        if (mOutCompanyInfoList == null) {
            mOutCompanyInfoList = new ArrayList<OutCompanyInfo>();
        }
        // Strips every frequent company from the server list, matched by equals, e.g. server A,B,C
        // with frequent B gives A,C.
        if (!mOutCompanyInfoList.isEmpty()) {
            final List<OutCompanyInfo> companyInfos = sourceFrequentOuterCompanyInfo(mContext);//获取常用列表信息
            if (companyInfos != null && !companyInfos.isEmpty()) {
                for (OutCompanyInfo companyInfo : companyInfos) {
                    mOutCompanyInfoList.remove(companyInfo);
                }
            }
        }
        mAdapterOther.setList(mOutCompanyInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with extras are handled; cancelled or empty returns leave the
        // screen open.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            switch (requestCode) {
                case ADD_OUTER_COMPANY: //获取新增外部公司
                    // A newly added company is saved as frequent and passed straight back to the
                    // caller.
                    final OutCompanyInfo outCompanyInfo = ((OutCompanyInfo) bundle.getSerializable("AddCompany"));
                    sinkFrequentOuterCompanyInfo(mContext, outCompanyInfo); //保存本地
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("Company", outCompanyInfo); //返回上一层
                    qSetResult(bundle1);
                    break;
                case SEARCH_OUTER_COMPANY:
                    // A company picked in search is returned as it is, without being saved to the
                    // frequent list.
                    final OutCompanyInfo searchOutCompanyInfo = ((OutCompanyInfo) bundle.getSerializable("OutCompany"));
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("Company", searchOutCompanyInfo); //返回上一层
                    qSetResult(bundle2);
                    break;
            }
        }
    }

    /**
     * 删除常用公司
     *
     * @param companyInfoTo
     */
    private void deleteCompanyInFrequent(final OutCompanyInfo companyInfoTo) {
        final DeleteOuterCompanyRequest deleteOuterCompanyRequest = new DeleteOuterCompanyRequest();
        // Same company number fallback as initData; keyid identifies the company to remove.
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            deleteOuterCompanyRequest.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        } else {
            deleteOuterCompanyRequest.companyno = mCompanyNo;
        }
        deleteOuterCompanyRequest.keyid = companyInfoTo.keyid;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                deleteOuterCompanyRequest,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Local removal happens only after the server confirms, so a failed
                        // request keeps the local list unchanged.
                        deleteFrequentOuterCompanyInfo(mContext, companyInfoTo);
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        // Re-queries the server so the other list is rebuilt and filtered against
                        // the updated frequent list.
                        initData();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                });
    }

    /**
     * 删除其它公司
     *
     * @param companyInfoTo
     */
    private void deleteCompanyInOther(final OutCompanyInfo companyInfoTo) {
        final DeleteOuterCompanyRequest deleteOuterCompanyRequest = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            deleteOuterCompanyRequest.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        } else {
            deleteOuterCompanyRequest.companyno = mCompanyNo;
        }
        deleteOuterCompanyRequest.keyid = companyInfoTo.keyid;
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                deleteOuterCompanyRequest,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        deleteFrequentOuterCompanyInfo(mContext, companyInfoTo);
                        // The frequent adapter is reloaded and the deleted company is taken out
                        // of the other list.
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        mOutCompanyInfoList.remove(companyInfoTo);
                        // Filters against the frequent list again and hands the result to
                        // mAdapterOther.
                        refreshListView();

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                });


    }

    /**
     * Each lifecycle override brackets or follows its super call with a matching ActivityInfo
     * trace call for this activity's class name.
     */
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
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
