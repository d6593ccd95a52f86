/*
 * Lets the user pick an external agreement company for a traveler's company and returns the choice
 * under the key "Company" through qSetResult. Two lists are shown. One holds frequent companies,
 * kept as a JSON array in the SPUtils store under a key built from FREQUENT_COMPANY and
 * mCompanyNo. The other holds companies fetched from the gateway, with any entries already in the
 * frequent list taken out. Add and search screens are opened for a result and handled in
 * onActivityResult. A long press reveals a delete action that calls the remove endpoint, then
 * updates the cache and both lists.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.OuterFlyerCompanyAdapter;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.lanvedor.activity.flight.AddNewCompanyActivity;
import com.na517.selectpassenger.SearchCompanyActivity;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.tools.common.BaseApplication;
import com.tools.common.activity.BaseActivity;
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
 * 当前类注释:选择外部协议公司
 */
@Instrumented
public class ChoiceCompanyActivity extends BaseActivity implements View.OnClickListener {

    /**常用外部协议公司*/
    private static final String   FREQUENT_COMPANY  = "frequent_company";
    /**添加外部协议公司*/
    private static final int      ADD_OUTER_COMPANY = 10005;
    /**搜索外部协议公司*/
    private static final int      SEARCH_OUTER_COMPANY = 10006;
    /**常用外部协议公司List*/
    private InScrollListView      mListView1;
    /**储存外部协议公司权限内的List*/
    private InScrollListView      mListView2;
    /**
     * Holds both InScrollListViews, so it is scrolled back to the top when the frequent list is
     * shown or hidden.
     */
    private ScrollView            mScrollView;
    /**旅客公司编号*/
    private String                mCompanyNo;
    /**旅客公司名称*/
    private String                mCompanyName;
    /**
     * Header that shows or hides the frequent list when tapped, swapping its arrow icon to match.
     */
    private TextView              mTvOffenCompany;
    /**
     * Opens AddNewCompanyActivity; the added company comes back through onActivityResult under
     * ADD_OUTER_COMPANY.
     */
    private LinearLayout          mLayoutAddCompany;
    /**
     * Companies from the query reply, with frequent entries removed. It stays null until the first
     * successful reply, which is why the search click checks for null.
     */
    private List<OutCompanyInfo>  mOutCompanyInfoList;
    /**常用外部协议公司Adapter*/
    private OuterFlyerCompanyAdapter mAdapterFrequent;
    /**储存外部协议公司权限内的Adapter*/
    private OuterFlyerCompanyAdapter mAdapterOther;
    /**
     * Opens SearchCompanyActivity over the combined server and frequent lists.
     */
    private LinearLayout          mLySearchContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        // initView must run first: it builds the adapters that the network callback in initData
        // fills, and it reads mCompanyNo, which initData and every cache key depend on.
        initView();
        initData();
    }
    
    private  void  initView(){
        setTitle("选择企业");
        // Either extra may be absent, leaving null. A null mCompanyNo still yields a cache key,
        // "frequent_companynull", and requests then fall back to the account's company number.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
        mListView1 = (InScrollListView) findViewById(R.id.list_view1);
        mListView2 = (InScrollListView) findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        // 搜索
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);
        // Posting defers the scroll until after the current layout pass, so the page opens at its
        // top once the lists have measured their rows.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });

        //初始化常用公司
        mAdapterFrequent = new OuterFlyerCompanyAdapter(mContext);
        // The frequent list comes straight from the local cache. The other list stays empty until
        // initData's reply reaches refreshListView.
        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
        mListView1.setAdapter(mAdapterFrequent);
        
        //初始化外部协议
        mAdapterOther = new OuterFlyerCompanyAdapter(mContext);
        mListView2.setAdapter(mAdapterOther);

        //常用公司点击事件
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ChoiceCompanyActivity.class);
                Bundle bundle = new Bundle();
                //其他的点击返回的带Company的数据值
                bundle.putSerializable("Company", (Serializable) mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
            }
        });

        //其他协议点击事件
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ChoiceCompanyActivity.class);
                //把外部协议赋值给本地缓存的，常用公司里面
                sinkFrequentOuterCompanyInfo(mContext, mOutCompanyInfoList.get(position));
                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", (Serializable) mOutCompanyInfoList.get(position));
                qSetResult(bundle);
            }
        });

        //常用公司长按事件
        mListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,View view,final int position, long id) {
                // The row's delete view is revealed, and its click is bound to the pressed
                // position. Returning true consumes the long press, so the item click listener
                // does not fire as well.
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                //删除点击事件
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceCompanyActivity.class);
                        deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
                    }
                });
                return true;
            }
        });

        //外部协议长按事件
        mListView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceCompanyActivity.class);
                        // Same pattern as the frequent list, but the item comes from
                        // mAdapterOther, and deleteCompanyInOther updates the lists without a new
                        // query.
                        deleteCompanyInOther(mAdapterOther.getItem(position));
                    }
                });
                return true;
            }
        });

        //设置点击事件
        mTvOffenCompany.setOnClickListener(this);
        mLayoutAddCompany.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ChoiceCompanyActivity.class);
        // Views are matched by identity against the three fields registered with this listener.
        if (v == mTvOffenCompany){
            if (mListView1.getVisibility() == View.VISIBLE){
                mListView1.setVisibility(View.GONE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            }else {
                mListView1.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }
            mScrollView.scrollTo(0, 0);
        }else if (v == mLayoutAddCompany){
            Bundle bundle = new Bundle();
            //公司编号
            bundle.putString("companyNo",mCompanyNo);
            //公司名称
            bundle.putString("companyName",mCompanyName);
            IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class,bundle,ADD_OUTER_COMPANY);
        }else if (v == mLySearchContainer){
            //搜索的list出来
            List<OutCompanyInfo> result = new ArrayList<OutCompanyInfo>();
            if (mOutCompanyInfoList != null) {
                result.addAll(mOutCompanyInfoList);
            }
            result.addAll(sourceFrequentOuterCompanyInfo(mContext));
            
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", (Serializable) result);
            //搜索外部协议公司
            IntentUtils.startActivityForResult(this, SearchCompanyActivity.class,bundle, SEARCH_OUTER_COMPANY);
        }
    }
    
    /**
     * Reads the cached JSON array for the current company number and never returns null. A missing
     * or empty value, or a parse giving null or no elements, yields a new empty list. For example,
     * with mCompanyNo "A1" the key is "frequent_companyA1".
     */
    private List<OutCompanyInfo> sourceFrequentOuterCompanyInfo(Context context){
        //从本地获取常用公司List
        List<OutCompanyInfo> list;
        SPUtils spUtils = new SPUtils(context);
        //FREQUENT_COMPANY常用外部协议公司 + companyNo旅客的公司编号
        String result = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(result)){
            list = JSON.parseArray(result,OutCompanyInfo.class);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<OutCompanyInfo>();
            }
        }else {
            list = new ArrayList<OutCompanyInfo>();
        }
        return list;
    }

    /**
     * Removes one company from the cached array and writes the array back. Removal matches by
     * OutCompanyInfo.equals. If the cache is empty or parses to nothing, nothing is written. If no
     * element matches, the unchanged list is still rewritten.
     */
    private void deleteFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo){
        //删除本地缓存
        List<OutCompanyInfo> list;
        SPUtils spUtils = new SPUtils(context);
        //从缓存里面获取list
        String result = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(result)){
            list = JSON.parseArray(result,OutCompanyInfo.class);
            if (list != null && !list.isEmpty()){
                list.remove(outCompanyInfo);
                //重新设置缓存的list里面的值
                resetFrequentOuterCompanyInfoList(context,list);
            }
        }
    }

    /**
     * Overwrites the whole cached entry for the current company number with the JSON of the given
     * list.
     */
    private void resetFrequentOuterCompanyInfoList(Context context,List<OutCompanyInfo> sinkList){
        // 重新设置list
        SPUtils spUtils = new SPUtils(context);
        String result = JSON.toJSONString(sinkList);
        spUtils.setValue(FREQUENT_COMPANY + mCompanyNo,result);
    }

    /**
     * Appends a company to the cached frequent array, creating the array when the cache is empty.
     * No duplicate check is made, so choosing the same company twice stores two entries.
     */
    private void sinkFrequentOuterCompanyInfo(Context context,OutCompanyInfo outCompanyInfo){
        //保存公司在本地
        List<OutCompanyInfo> list;
        SPUtils spUtils = new SPUtils(context);
        String result = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (StringUtils.isNullOrEmpty(result)){
            list = new ArrayList<OutCompanyInfo>();
            list.add(outCompanyInfo);
            result = JSON.toJSONString(list);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo,result);
        }else {
            list = JSON.parseArray(result,OutCompanyInfo.class);
            if (list == null){
                list = new ArrayList<OutCompanyInfo>();
            }
            //最多保存9个常用外部协议
            if (list.size() == 9){
                list.remove(0);
            }
            list.add(outCompanyInfo);
            result = JSON.toJSONString(list);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo,result);
        }
    }

    /**
     * Queries the server for external companies of the passed company number, or of the logged-in
     * account's company when none was passed. companyName is always taken from the account.
     */
    private void initData() {
        OuterCompanyRequestParameter requestParameter = new OuterCompanyRequestParameter();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // 未传入公司编号时使用当前账号的公司编号
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            requestParameter.companyNO = accountInfo.companyNo;
            requestParameter.companyName = accountInfo.companyName;
        } else {
            requestParameter.companyNO = mCompanyNo;
            requestParameter.companyName = accountInfo.companyName;
        }
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryOutCompanyInfos",
                requestParameter, RequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The parsed reply replaces any earlier list; refreshListView turns a null
                        // result into an empty list.
                        mOutCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
                        refreshListView();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }

    /**
     * Filters and shows the server list. For example, if the server returns [A, B, C] and the
     * cache holds [B], the other list shows [A, C]. Matching uses OutCompanyInfo.equals. An empty
     * reply skips the cache read and clears the adapter.
     */
    private void refreshListView(){
        // A null reply is treated as an empty list.
        if (mOutCompanyInfoList == null) {
            mOutCompanyInfoList = new ArrayList<>();
        }
        if (! mOutCompanyInfoList.isEmpty()){
            List<OutCompanyInfo> frequentList = sourceFrequentOuterCompanyInfo(mContext);
            if (frequentList != null && !frequentList.isEmpty()){
                for (OutCompanyInfo outCompanyInfo : frequentList) {
                    mOutCompanyInfoList.remove(outCompanyInfo);
                }
            }
        }
        mAdapterOther.setList(mOutCompanyInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and a non-null extras bundle are handled; a cancelled child
        // screen leaves this one open as it is.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    switch (requestCode) {
                        case ADD_OUTER_COMPANY:
                            OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
                            // A newly added company is stored as frequent before being returned,
                            // the same as a pick from the server list.
                            sinkFrequentOuterCompanyInfo(mContext, outCompanyInfo);
                            Bundle bundleAdd = new Bundle();
                            bundleAdd.putSerializable("Company", outCompanyInfo);
                            qSetResult(bundleAdd);
                            break;
                    	case SEARCH_OUTER_COMPANY:
                    		// A searched company is returned as is and is not written to the
                    		// frequent cache.
                    		OutCompanyInfo outCompanyInfoSearch = (OutCompanyInfo) bundle.getSerializable("OutCompany");
                            Bundle bundleResult = new Bundle();
                            bundleResult.putSerializable("Company", outCompanyInfoSearch);
                            qSetResult(bundleResult);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    /**
     * 删除常用协议公司
     */
    private void deleteCompanyInFrequent(final OutCompanyInfo companyInfoTo) {
        // The company number falls back to the account's, the same rule as initData. keyid
        // identifies the entry to remove on the server.
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            request.companyno = FlightAccountInfo.getAccountInfo().companyNo;
        } else {
            request.companyno = mCompanyNo;
        }
        request.keyid = companyInfoTo.keyid;

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, 
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, 
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                request, RequestUtil.getUserRequest(), 
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        
                        // Only after the server confirms is the company removed from the cache.
                        // The frequent adapter then reloads from the cache, and initData queries
                        // again, refreshing the other list through refreshListView.
                        deleteFrequentOuterCompanyInfo(mContext,companyInfoTo);
                        //重新获取常用公司的List
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        //重新获取外部协议的List
                        initData();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }
    
    /**
     * 删除外部协议权限内的公司
     */
    private void deleteCompanyInOther(final OutCompanyInfo companyInfoTo){
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            request.companyno = FlightAccountInfo.getAccountInfo().companyNo;
        } else {
            request.companyno = mCompanyNo;
        }
        request.keyid = companyInfoTo.keyid;

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, 
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, 
                null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo",
                request, RequestUtil.getUserRequest(), 
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        
                        // The frequent list is reloaded and the deleted company is taken out of
                        // the other list.
                        deleteFrequentOuterCompanyInfo(mContext,companyInfoTo);
                        //重新获取常用公司的List
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        // Unlike a frequent delete, no new query is made. The company is removed
                        // from the in-memory server list by equals, and refreshListView reapplies
                        // the frequent filter and resets the adapter.
                        mOutCompanyInfoList.remove(companyInfoTo);
                        refreshListView();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }
}
