/*
 * Lets the user search staff by name and act on a chosen result. onCreate reads the company,
 * department and search type from the intent extras, then wires the views. Pressing the keyboard's
 * search key sends the trimmed text through one of two presenters, which call back into this
 * activity for request parameters and later with results. SEARCH_ALL goes through
 * SearchCollegePresent and fills mStaffInfoTosList; the other three types go through
 * SearchFlyerPresent and fill mCoWorkerVoList. A tapped row is then read from whichever list its
 * type filled, to open a detail page, open the edit screen, or return the staff member to the
 * caller.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.ModifyStaffActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchAllStaffAdapter;
import com.lanvedor.adapter.SearchStaffAdapter;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 员工-搜索联系人
 * 
 */
@Instrumented
public class SearchStaffActivity extends BaseActivity implements View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener, SearchCollegeDao{

	private EditText mEdtPassenger;
	
	private ListView mLvPassenger;
	/**
	 * 取消
	 */
	private TextView mTvCancelBtn;
	/**
	 * 返回
	 */
	private LinearLayout mBackLayout;
	/**
	 * 搜索旅客提交内容
	 */
	private String mPassengerName;
	/**
	 * 成员
	 */
	private SearchStaffAdapter mSearchAdapter;
	/**
	 * Adapter for SEARCH_ALL results; mSearchAdapter serves the other three search types.
	 */
	private SearchAllStaffAdapter mSearchAllAdapter;
	private SearchFlyerPresent mSearchFlyerPresent;
	private SearchCollegePresent mSearchCollegePresent;
	/**
	 * Last non-empty result of each search path; onItemClick indexes these by row position, so
	 * each must match what the list currently shows.
	 */
	private List<StaffInfoTo> mStaffInfoTosList;
	private List<CoWorkerVo> mCoWorkerVoList;
	private String mCompanyNo;
	/**
	 * 部门编号
	 */
	private String mDepartmentNo;
	/***
	 * 用户编号
	 */
	private String mUserNo;
	
	/**
	 * Taken from the SearchType extra; when the extra or the whole bundle is missing it stays 0,
	 * which is SEARCH_ALL.
	 */
	private int mSearchType;
	public static final int SEARCH_ALL= 0;
	/*---搜索同事---*/
	public static final int VIEW_SERARCH_CO = 1;
	/*---联系人增加搜索同事---*/
	public static final int MANAGE_SEARCH_CO = 2;
	
	/**
	 * Select mode: a tapped result is handed back to the caller under the key staff.
	 */
	public static final int SELECT_STAFF = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ActivityInfo trace calls bracket all of creation, including layout inflation and
		// view setup.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_flyer_layout);
		setTitleBarVisible(View.GONE);
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 初始化 intent 传递的数据
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			mCompanyNo = bundle.getString("CompanyNo");
			mDepartmentNo = bundle.getString("DepartmentNo");
			// Bundle.getInt returns 0 for a missing key, so an absent SearchType also means
			// SEARCH_ALL.
			mSearchType = bundle.getInt("SearchType");
		}
	}

	private void initView(){
		mLvPassenger =  (ListView)findViewById(com.na517.car.R.id.lv_passenger_search);
		mEdtPassenger = (EditText)findViewById(com.na517.car.R.id.et_flyer_name);
		mTvCancelBtn = (TextView)findViewById(com.na517.car.R.id.tv_cancel);
		mBackLayout = (LinearLayout)findViewById(com.na517.car.R.id.layout_back);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvPassenger.setOnItemClickListener(this);
		mLvPassenger.setDividerHeight(0);
		mSearchFlyerPresent = new SearchFlyerPresent(this);
		mSearchCollegePresent = new SearchCollegePresent(this);
		mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for other actions leaves
				// them to default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH)
		        {
					mPassengerName = mEdtPassenger.getText().toString().trim();
					// Blank or whitespace-only input sends no request and just hides the list.
					if(StringUtils.isEmpty(mPassengerName)){
						mLvPassenger.setVisibility(View.GONE);
					}else{
						// Values outside 0 to 3 match neither branch and send nothing.
						if (mSearchType == SEARCH_ALL) {
							mSearchCollegePresent.searchCollegeBusiness(mContext);
						} else if(mSearchType == VIEW_SERARCH_CO || mSearchType == SELECT_STAFF || mSearchType == MANAGE_SEARCH_CO ){
							mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
						}
					}
		            return true;
		        }
				return false;
			}
		});
		
		// Opens the soft keyboard on the search box once, 500 ms after setup; the task cancels its
		// own Timer, so the timer thread ends after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {  
		    @Override  
		    public void run() { 
		    	InputMethodManager inputManager = (InputMethodManager)    
		    			mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
		    	inputManager.showSoftInput(mEdtPassenger, 0); 
		    	timer.cancel();
		    }  
		}, 500);
		
		// Current user's number, sent as userNO in SEARCH_ALL requests.
		mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		
	}
	
	@Override
	public void onClick(View arg0) {
		CrashTrail.getInstance().onClickEventEnter(arg0, this);
		// The cancel text and the back layout both land here; the keyboard tied to the search box
		// is hidden before the screen closes.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(),0);
		finish();  
	}

	@Override
	public void notifySearchResult(SearchFlyerResponse response) {
		// A null response, a null list or an empty list all count as no result: the list is hidden
		// and a toast asks for new input.
		if(response != null && response.coWorkerList != null && response.coWorkerList.size() != 0){
			mCoWorkerVoList = response.coWorkerList;
			mLvPassenger.setVisibility(View.VISIBLE);
			// A new adapter is built for every result set, replacing whatever the list showed
			// before.
			mSearchAdapter = new SearchStaffAdapter(mContext);
			mSearchAdapter.setList(response.coWorkerList);
			mLvPassenger.setAdapter(mSearchAdapter);
		}else{
			mLvPassenger.setVisibility(View.GONE);
			ToastUtils.showMessage("无结果，请重新输入");
		}
	}

	@Override
	public SearchFlyerRequest getSearchFlyerRequestParam() {
		SearchFlyerRequest req = new SearchFlyerRequest();
		req.companyNO = mCompanyNo;
		// A department equal to the company number is sent as an empty deptNO, e.g. company "C1"
		// with department "C1" gives "", while department "D2" is sent as is. The reset is stored
		// in the field, so later searches also send it empty.
		if (mDepartmentNo.equals(mCompanyNo)) {
			mDepartmentNo = "";
		}
		req.deptNO = mDepartmentNo;
		// Every '%' is removed from the name, so "li%" is sent as "li"; results are asked for as
		// page 1 with up to 100 entries.
		req.name = mPassengerName.replaceAll("%", "");
		req.pageNO=1;
		req.pageSize=100;
		return req;
	}

	@Override
	public QueryStaffInfoTo searchCollegeParam() {
		QueryStaffInfoTo req = new QueryStaffInfoTo();
		// Same '%' stripping as the flyer request; this path sends the user number instead of
		// company and department.
		req.name = mPassengerName.replaceAll("%", "");
		req.userNO = mUserNo;
		return req;
	}

	@Override
	public void notifySearchCollegeResult(StaffInfoListTo response) {
		// Same empty-result handling as notifySearchResult, for the SEARCH_ALL path.
		if(response != null && response.dataInfo != null && response.dataInfo.size() != 0){
			mStaffInfoTosList = response.dataInfo;
			mLvPassenger.setVisibility(View.VISIBLE);
			mSearchAllAdapter = new SearchAllStaffAdapter(mContext);
			mSearchAllAdapter.setList(response.dataInfo);
			mLvPassenger.setAdapter(mSearchAllAdapter);
		}else{
			mLvPassenger.setVisibility(View.GONE);
			ToastUtils.showMessage("无结果，请重新输入");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// Each branch reads the list its own search type filled: mCoWorkerVoList for types 1 to 3,
		// mStaffInfoTosList for SEARCH_ALL.
		if (mSearchType == VIEW_SERARCH_CO) {
			handleCoWorkerDetail(position, mCoWorkerVoList.get(position));
		}else if (mSearchType == MANAGE_SEARCH_CO) {
			Bundle mBundle = new Bundle(); 
			CoWorkerVo co = mCoWorkerVoList.get(position);
			// Builds a new CoWorkerVo from the tapped row and opens ModifyStaffActivity with
			// request code 6002, which onActivityResult watches for.
			CoWorkerVo passenger = new CoWorkerVo();
			mBundle.putSerializable("staffInfo", passenger);
			passenger.StaffNO = co.StaffNO;
			passenger.EnglishName = co.EnglishName;
			passenger.CompanyName = co.CompanyName;
			passenger.CompanyNO = co.CompanyNO;
			ArrayList<FlightDeptPositionInfo> deptPositionInfoList = new ArrayList<FlightDeptPositionInfo>();
			// Each dept-position entry is copied into a new item; a null list yields an empty one.
			for(FlightDeptPositionInfo tempinfo :  co.DeptPositionInfo != null ? co.DeptPositionInfo : new ArrayList<FlightDeptPositionInfo>()  ){
				FlightDeptPositionInfo item = new FlightDeptPositionInfo();
				item.deptName = tempinfo.deptName;
				item.deptNO = tempinfo.deptNO;
				item.position = tempinfo.position;
				item.positionNO = tempinfo.positionNO;
				deptPositionInfoList.add(item);
			}
			passenger.DeptPositionInfo = deptPositionInfoList;
			passenger.Email = co.Email;
			passenger.IsSeniorExecutive = co.IsSeniorExecutive;
			passenger.Name = co.Name;
			passenger.NameFirstLetter = co.NameFirstLetter;
			passenger.PhoneNum = co.PhoneNum;
			passenger.phoneCountry = co.phoneCountry;
			passenger.phoneStateCode = co.phoneStateCode;
			passenger.Sex = co.Sex;
			IntentUtils.startActivityForResult(this, ModifyStaffActivity.class, mBundle, 6002);
		}else if (mSearchType == SEARCH_ALL) {
			handleStaffInfoToDetail(position, mStaffInfoTosList.get(position));
		}else if (mSearchType == SELECT_STAFF) {
			Bundle bundle = new Bundle();
			// The tapped row itself goes back through IntentUtils.setResult, not a copy.
			bundle.putSerializable("staff", mCoWorkerVoList.get(position));
			IntentUtils.setResult(this, bundle);
		}
	}

	private void handleCoWorkerDetail(int position,CoWorkerVo co){
		// The header colour is picked by row position modulo the five entries, e.g. row 7 gives
		// index 2 and "#5EC9F6".
		String [] portraitColor = {"#5E97F6","#78C06E","#5EC9F6","#FF943D","#fff85d00"} ;
		PersonalDetail detail = new PersonalDetail();
    	if(co.DeptPositionInfo != null && !co.DeptPositionInfo.isEmpty()){
    		StringBuilder deptBuildetr = new StringBuilder();
    		// Department names are joined with " > " in list order, e.g. names A and B give "A >
    		// B"; the position shown comes from the first entry only. With no entries, both fields
    		// stay unset.
    		for (int i=0; i<co.DeptPositionInfo.size(); i++) {
    			FlightDeptPositionInfo deptPositionInfo = co.DeptPositionInfo.get(i);
    			deptBuildetr.append(deptPositionInfo.deptName);
    			if(i != co.DeptPositionInfo.size() -1){
    				deptBuildetr.append(" > ");
    			}
    		}
    		detail.deptInfo = deptBuildetr.toString() ;
    		detail.position = co.DeptPositionInfo.get(0).position ;
    	}
		detail.companyNO = co.CompanyNO ;
		detail.staffNO = co.StaffNO;
		detail.name= co.Name; 
		detail.isSeniorExecutive = co.IsSeniorExecutive ;
		detail.phone= co.PhoneNum;
		detail.phoneCountry = co.phoneCountry;
		detail.phoneStateCode = co.phoneStateCode;
		detail.mail= co.Email;
		int index =  position % 5 ;
		detail.headIconColor =  portraitColor[index];
		UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		// Takes staffPrivacyType from the first of the user's enterprise entries whose number
		// equals the staff member's company number; with no match it stays unset.
		for(EntAndTmcShortInfo entAndTmc : userInfo.entAndTmcShortInfoList){
			if(entAndTmc.getEnterpriseNum() != null && entAndTmc.getEnterpriseNum().equals(co.CompanyNO)){
				detail.staffPrivacyType = entAndTmc.staffPrivacyType;
				break;
			}
		}
    	// The detail reaches PersonalInformationActivity as the PersonalDetail extra.
    	Intent intent= new Intent(mContext,PersonalInformationActivity.class);
    	intent.putExtra("PersonalDetail",detail);
    	mContext.startActivity(intent);
	}
	
	private void handleStaffInfoToDetail(int position,StaffInfoTo staffInfoTo){
		String [] portraitColor = {"#5E97F6","#78C06E","#5EC9F6","#FF943D","#fff85d00"} ;
		PersonalDetail detail = new PersonalDetail();
    	// Unlike handleCoWorkerDetail, the joined path here is built from position names, and no
    	// privacy type is looked up.
    	if(staffInfoTo.positionList != null && !staffInfoTo.positionList.isEmpty()){
    		StringBuilder deptBuildetr = new StringBuilder();
    		for (int i=0; i<staffInfoTo.positionList.size(); i++) {
    			PositionInfoTo deptPositionInfo = staffInfoTo.positionList.get(i);
    			deptBuildetr.append(deptPositionInfo.positionName);
    			if(i != staffInfoTo.positionList.size() -1){
    				deptBuildetr.append(" > ");
    			}
    		}
    		detail.deptInfo = deptBuildetr.toString() ;
    		detail.position = staffInfoTo.positionList.get(0).positionName ;
    	}
		detail.name= staffInfoTo.name;
		detail.isSeniorExecutive = staffInfoTo.isSeniorExecutive ;
		detail.phone= staffInfoTo.phone;
		detail.phoneCountry = staffInfoTo.phoneCountry ;
		detail.phoneStateCode = staffInfoTo.phoneStateCode ;
		detail.mail= staffInfoTo.email;
		int index =  position % 5 ;
		detail.headIconColor =  portraitColor[index];
		detail.companyNO = staffInfoTo.companyNO;
		detail.staffNO = staffInfoTo.staffNO;
    	Intent intent= new Intent(mContext,PersonalInformationActivity.class);
    	intent.putExtra("PersonalDetail",detail);
    	mContext.startActivity(intent);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK) {
    		// When the edit screen opened from a MANAGE_SEARCH_CO row returns OK, a result with no
    		// bundle is passed back through IntentUtils.setResult.
    		if (requestCode == 6002) {
				IntentUtils.setResult(this, null);
    		}
    	}
    }
    
    @Override
    public void finish() {
    	super.finish();
    	// The finish is reported to the ActivityInfo tracer after the superclass call.
    	ActivityInfo.finishActivity(getClass().getName());
    }
    
    @Override
    public void onPause() {
    	// Pause, resume, start and stop each report to ActivityInfo around their superclass call,
    	// in the same manner as the trace calls in onCreate.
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
