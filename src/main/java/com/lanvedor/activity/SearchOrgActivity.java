/*
 * Searches companies by exact name and sends a join request for the one the user taps. Pressing
 * the keyboard's search action stores the trimmed text and starts a SearchCompanyPresent with this
 * activity as its SearchCompanyDao; searchCompanyParam turns the stored text into a first-page,
 * ten-row query. notifySearchCompanyResult then rebuilds the row list and adapter from the result.
 * A row tap saves that company's name and number and starts an ApplyToJoinCompanyPresent, for
 * which applyToJoinCompanyParam builds the request from those fields and the stored user profile.
 * Each network start shows the loading dialog, and the notify callbacks, including notifyError,
 * dismiss it.
 */
package com.lanvedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.adapter.SearchOrgAdapter;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyDao;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyPresent;
import com.lanvedor.business.accountinformation.SearchCompanyDao;
import com.lanvedor.business.accountinformation.SearchCompanyPresent;
import com.lanvedor.business.request.model.CompanyInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.PageTo;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索企业
 */
@Instrumented
public class SearchOrgActivity extends AccountAcmmonListViewActivity implements SearchCompanyDao, ApplyToJoinCompanyDao {
    
    /**
     * Assigned only when a search result arrives, so it is null before the first result.
     */
    private SearchOrgAdapter  mAdpater;
    
    //搜索框内
    private EditText mSearchEditText;
    
    /*封装了所有item数据*/
    private List<Map<String, String>> mArraylList;
    
    /*封装了每行一个item数据*/
    private Map<String, String> mHashMap;

    /**
     * Trimmed search text saved by search() and read later by searchCompanyParam.
     */
    private String  mSearchContext;

    /**
     * Company records in the same order as the list rows, so a row position indexes the matching
     * company.
     */
    private List<CompanyInfoTo> mDataInfo;

    /**
     * Name and number of the last tapped company, saved before the join request so
     * applyToJoinCompanyParam can read them.
     */
    private String mCompanyName;

    private String mCompanyNo;

    /**
     * User's sex read in setTitle from the stored user info; applyToJoinCompanyParam turns 1 into
     * the male label and any other value into the female one.
     */
    private int mSex;
    
    @Override
    protected void setTitle() {
        mTitle.setText("搜索企业");
        mSex = Na517Application.getInstance().getAccountInfo().getmInfoTo().sex;
    }
  
    @Override
    protected BaseAdapter getListViewAdapoter() {
        // Attaches the row click handler and returns the current adapter, null until a search has
        // completed.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,SearchOrgActivity.class);
                // Records an analytics event for the join tap before the request is sent.
                MobclickAgent.onEvent(mContext,"WD_JRQY_SSQY_SQJR");
                mCompanyName = mDataInfo.get(position).companyName;
                mCompanyNo = mDataInfo.get(position).companyNO;
                // 加入企业申请
                ApplyToJoinCompanyPresent applyPresent = new ApplyToJoinCompanyPresent(SearchOrgActivity.this);
                applyPresent.applyToJoinBusiness(mContext);
                showLoadingDialog();
            }
        });
        return mAdpater;
    }
    
    @SuppressLint("InflateParams") 
	@Override
    protected void setTopContaine(LinearLayout topContainer) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = null;
        // The header is inflated without a parent and then added, so its search box becomes part
        // of the activity's layout and is found by id.
        headerView = inflater.inflate(R.layout.search_layout, null);
        topContainer.addView(headerView);
        mSearchEditText = (EditText) $(R.id.search_org_editText);
        mSearchEditText.setHint("请输入完整的企业名称");
        //添加键盘搜索事件
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; other editor actions are ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
                    //点击搜索方法
                    search();
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });

    }
    /**
     * 功能描述：搜索企业
     */
	public void search() {
                //获取搜索内容
                mSearchContext = mSearchEditText.getText().toString().trim();
                // Each search makes a new presenter bound to this activity.
                SearchCompanyPresent searchPresent = new SearchCompanyPresent(this);
                searchPresent.searchCompanyBusiness(mContext);
                showLoadingDialog();
    }

    /**
     * Builds a single page request: page index 1, size 10, with only companyName filled from the
     * saved search text, so at most the first ten matches are asked for.
     */
    @Override
    public QueryEnterprisePageTo searchCompanyParam() {
        QueryEnterprisePageTo quearEnterP = new QueryEnterprisePageTo();
        CompanyInfoTo companyInfoTo = new CompanyInfoTo();
        companyInfoTo.companyName = mSearchContext;
        PageTo<CompanyInfoTo> pageTo = new PageTo<CompanyInfoTo>();
        pageTo.pageIndex = 1;
        pageTo.pageSize = 10;
        pageTo.object = companyInfoTo;
        quearEnterP.page = pageTo;
        return quearEnterP;
    }

    @Override
    public void notifySearchCompanyResult(SearchCompanyResponseBean result) {
        dismissLoadingDialog();
        // mDataInfo is replaced by the result list, so row positions line up with the rows built
        // below.
        mDataInfo = new ArrayList<CompanyInfoTo>();
        mDataInfo = result.dataInfo;
        //存放item的数据
        mArraylList = new ArrayList<Map<String, String>>();
        // An empty result shows a toast and still installs an adapter over an empty list, clearing
        // any earlier rows.
        if(result.dataInfo.size() == 0){
            ToastUtils.showMessage("暂未搜索到企业");
        }else if (result.dataInfo.size() > 0) {
            for(int i = 0;i < result.dataInfo.size();i++){
                //每个hash保存一行item的数据
                mHashMap = new HashMap<String, String>();
                // Each row map carries only the company name, under the key searchOrgName.
                mHashMap.put("searchOrgName", result.dataInfo.get(i).companyName);
                mArraylList.add(mHashMap);
            }
        }
        // A new adapter is created for every result instead of updating the old one.
        mAdpater = new SearchOrgAdapter(this, mArraylList);
        mListView.setAdapter(mAdpater);
    }

    @Override
    public InvitationInfoTo applyToJoinCompanyParam() {
        // Join request: fixed type, source and state codes, the tapped company's name and number,
        // and the user's number, sex, email, name and phone from the stored account.
        InvitationInfoTo invitationInfoTo = new InvitationInfoTo();
        invitationInfoTo.enterpriseName = mCompanyName;//企业名称
        invitationInfoTo.enterpriseNumber = mCompanyNo; //企业编号
        invitationInfoTo.invitationType = 0;  //邀请类型
        invitationInfoTo.invitationTypeName = "0";
        invitationInfoTo.applicationSource = 3;
        invitationInfoTo.applicationSourceName = "其它";
        invitationInfoTo.invitationStates = 0;
        invitationInfoTo.invitationStatesName = "0";
        invitationInfoTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        invitationInfoTo.inviteeSex = mSex;
        if (mSex == 1){
            invitationInfoTo.inviteeSexName = "男";
        } else {
            invitationInfoTo.inviteeSexName = "女";
        }
        invitationInfoTo.inviteeEmail = Na517Application.getInstance().getAccountInfo().getmInfoTo().email;
        invitationInfoTo.inviteeName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        invitationInfoTo.inviteePhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        return invitationInfoTo;
    }

    @Override
    public void notifyApplyToJoinCom(String result) {
        // 申请发送成功
        dismissLoadingDialog();
        ToastUtils.showMessage("发送成功");

    }

    @Override
    public void notifyError(String errorMsg) {
        // One error path serves both presenters, showing the message passed in.
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onCreate(Bundle savedInstanceState)     {   
		ActivityInfo.startTraceActivity(this.getClass().getName());
		// The trace-end hook is placed after super.onCreate so the base class's setup is included
		// in the measured span.
		super.onCreate(savedInstanceState);
		
		//这部分得插在super.onCreate()后面   
		ActivityInfo.endTraceActivity(this.getClass().getName());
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
