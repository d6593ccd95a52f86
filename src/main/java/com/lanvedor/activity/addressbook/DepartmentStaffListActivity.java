/*
 * Shows a company's address book one department level at a time: a breadcrumb row of ancestor
 * departments, then either the subdepartments with their direct staff, or, when a level has no
 * subdepartments, its staff grouped under first-letter headers with a side index. Loading starts
 * from a delayed handler message that sends the department request and the viewer's
 * permission-range request in parallel, and whichever response arrives second runs handleData,
 * which has the presenter assemble and filter the lists and then refreshes the adapters. Each
 * level shown pushes its request parameters onto mPreDeptStack and its response onto mDataStack.
 * Back navigation and breadcrumb taps pop both stacks together to redisplay an earlier level from
 * the cached response, without a new request.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.QueryStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

/**
 * 部门管理界面
 *
 */
@Instrumented
public class DepartmentStaffListActivity extends BaseActivity implements IManageDeptAndStaff{


	/**
	 * Intent extra keys: entryManageDeptAndStaff writes them, and initIntent and initPreDept read
	 * them back, so all three places must use the same keys.
	 */
	private static final String COMPANY_NAME_PARAM = "companyNameParam";	//公司名字
	private static final String COMPANY_NO_PARAM = "companyNoParam";		//公司编码
	public  static final String DEPT_NO_PARAM   = "deptNoParam";		    //部门编码

	private RecyclerView mDeptInfoRV ;							//公司名
	private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter ;    //公司名适配器
	/**
	 * Breadcrumb entries bound by reference to mTitleAdapter; notifyTitleName refills this list in
	 * place and prepends the 通讯录 root when the response lacks it.
	 */
	private ArrayList<DepartInfoTo> mDepartInfoLists;	             //公司名数据源

	private InScrollListView mDeptListView;								 //部门显示
	public ArrayList<OutQueryDeptTo> mDeptLists;						 //部门数据源

	private ListView mStaffListView;							 //员工显示
	public ArrayList<CoWorkerVo> mStaffLists;						 //员工数据源

	private ListView mStaffGroupListView;						 //员工组信息
	/**
	 * A flat mix of first-letter String headers and CoWorkerVo rows, for example "A", staff,
	 * staff, "B", staff; the side index and the letter jump both rely on this interleaving.
	 */
	public ArrayList<Object> mStaffGroupLists;						 //员工组数据源

	private ArrayList<String> mCharacterLists;                     //字母提示数据源

	private CharacterSideView mCharacterTab;                   //字母快速索引栏
	private LinearLayout mHeadSearchTab;							 //头布局搜索栏

	private LoadingLayoutView mLoadView ;                //加载界面

	private View mView ;															//部门头布局

	private BaseListAdapter<OutQueryDeptTo>mDeptAdapter ;              //部门适配器
	private QueryStaffGroupListAdapter mStaffGroupAdapter;               //员工适配器
	private BaseListAdapter<CoWorkerVo>mStaffAdapter ;                //员工适配器
	private String mCompNo;
	private String mDeptNo;
	/**
	 * Cached responses, one per level shown; the top is the level on screen, and back navigation
	 * reads earlier levels from here instead of requesting them again.
	 */
	private Stack<OutQueryDeptListTo> mDataStack = new Stack<OutQueryDeptListTo>();    //数据源轨迹
	/**
	 * Request parameters per level, kept in step with mDataStack. On the first load the root is
	 * pushed twice (by initPreDept and by handleData), so this stack holds one more entry than
	 * mDataStack, and rewinding to the top level empties mDataStack first, which finishes the
	 * activity.
	 */
	private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<OutQueryDeptTo>();
	/**
	 * The department being requested or shown; null until initPreDept builds the company-level
	 * root.
	 */
	public OutQueryDeptTo mPreDeptInfo;                    //当前部门请求参数

	private  ManageDeptAndStaffPresent mManagePresent ;   //更新P/t层
	private OutQueryDeptListTo mOutQueryDeptListTo ;
	public OutQueryStaffRangeRightVo mRangeRightVo ;
	/**
	 * Join flags for the two parallel first requests. They are never reset, so later department
	 * responses run handleData as soon as they arrive.
	 */
	private boolean mIsGetDeptSuccess = false ;   //是否获取部门成功
	private boolean mIsGetPermissionSuccess = false ;   //是否获取权限成功

	private WatermarkView mWaterView; //水印

	/**
	 * Sets up in a fixed order: initIntent needs mWaterView from initView, and initAdapter binds
	 * the lists that initIntent creates and passes mCompNo to the group adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list_layout);
		setTitle("通讯录");
		mManagePresent = new ManageDeptAndStaffPresent(this);
		mLoadView = (LoadingLayoutView)findViewById(R.id.ll_load_layout);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setupLoadAnim();

		initView(); //初始化控件

		initIntent(); //获取参数

		initAdapter();	//初始化适配器

		initEvent();   //初始化事件

		// Message 1 starts both requests after one second; message 2 hides the loading view after
		// four seconds, whether or not any data has arrived.
		mLoadHandler.sendEmptyMessageDelayed(1, 1000);
		mLoadHandler.sendEmptyMessageDelayed(2, 4000);
		ActivityInfo.endTraceActivity(getClass().getName());
	}


	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels requests tagged with this context and drops any pending handler messages, so a
		// delayed request or hide cannot run after destruction.
		NetWorkUtils.cancelRequestByTag(mContext);
        if(mLoadHandler != null){
            mLoadHandler.removeCallbacksAndMessages(null);
            mLoadHandler   = null ;
        }
	}

	/**
	 * compName becomes the root breadcrumb name in initPreDept, and deptNo is the department
	 * requested first.
	 */
	public static void entryManageDeptAndStaff(Context mContext ,String compNo,String compName,String deptNo){
		Bundle bundle = new Bundle() ;
		bundle.putString(COMPANY_NAME_PARAM,compName);
		bundle.putString(COMPANY_NO_PARAM,compNo);
		bundle.putString(DEPT_NO_PARAM,deptNo);
		IntentUtils.startActivity(mContext, DepartmentStaffListActivity.class, bundle);
	}

	private void initIntent(){
		mDepartInfoLists = new ArrayList<DepartInfoTo>();
		mDeptLists = new ArrayList<OutQueryDeptTo>();
		mStaffLists = new ArrayList<CoWorkerVo>();
		mStaffGroupLists = new ArrayList<Object>();
		mCharacterLists = new ArrayList<String>();
		mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
		mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);

		// Takes the first enterprise entry matching the opened company. When it flags a watermark,
		// the watermark shows the user name followed by the last four phone digits, so a phone
		// ending 5678 gives name5678; a phone of four digits or fewer is used whole.
		List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
		for(EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfoList){
			 if(!mCompNo.equals(entAndTmcShortInfo.enterpriseNum)) continue;
			 if(entAndTmcShortInfo.isDisplayWatermark==1) {
				 mWaterView.setVisibility(View.VISIBLE);
				 String name = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
				 String phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
				 if(phone.length()>4) phone = phone.substring(phone.length()-4);
				 if(name!=null) name = name+phone;
				 mWaterView.setContent(name);
			 }
			break;
		}

	}

	private void initView() {
		mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mDeptInfoRV.setLayoutManager(linearLayoutManager);
		// The department list sits in a header of the staff list so both scroll together; that
		// header shifts staff row positions by getHeaderViewsCount().
		View header = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
		mDeptListView = (InScrollListView) header.findViewById(R.id.list_dept_info);
		mStaffListView = (ListView) findViewById(R.id.list_staff_info);
		mStaffListView.addHeaderView(header);
		mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
		mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);
		mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mWaterView  = (WatermarkView) findViewById(R.id.wv_view);

	}


	private void initAdapter() {
		mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
			@Override
			public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, int position) {
				// The first breadcrumb has no leading arrow. The last one, the current level, is
				// drawn gray, and earlier ones use the link color.
				if(position == 0){
					holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
				}else{
					holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
				}

				if(position != mDepartInfoLists.size() - 1){
					holder.setTextColor(R.id.tv_company_node_name,  Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
				}else{
					holder.setTextColor(R.id.tv_company_node_name,  Color.parseColor("#949494"));
				}
				holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
				// Tapping any breadcrumb, the current one included, rewinds both stacks to that
				// department name through backToAimDepartment.
				holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
						backToAimDepartment(departInfoTo.deptName);
					}
				});

			}
		};
		mDeptInfoRV.setAdapter(mTitleAdapter);
		// Keeps the newest breadcrumb in view; notifyTitleName repeats this after each refill.
		if(mDepartInfoLists.size() >= 1){
			mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
		}


		mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
			@Override
			public void getView(BaseViewHolder holder, OutQueryDeptTo dept) {
				holder.setText(com.na517.car.R.id.tv_dept_name, dept.deptName);
			}
		};
		mDeptListView.setAdapter(mDeptAdapter);
		mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.top_level_staff_list_item) {

			@Override
			public void getView(BaseViewHolder holder, final CoWorkerVo staff) {
				TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
				TextView etStaffName = (TextView) holder.getView(R.id.tv_staff_name);
				etStaffName.setText(staff.Name);
				// A non-empty display name is appended in parentheses after the real name.
				if (staff.DisplayName != null && !"".equals(staff.DisplayName)) {
					etStaffName.append("(" + staff.DisplayName + ")");
				}
				else {
					etStaffName.append("");
				}
				// The avatar background cycles through five shapes by row position, so row 7 uses
				// shape index 2.
				int index = holder.getPosition() % 5;
				tvRoundName.setText(CommonContactDeptVo.getName2Char(staff.Name));
				tvRoundName.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
				ImageView ivDepartmentLeader = (ImageView) holder.getView(R.id.iv_leader);
				if (staff.IsSeniorExecutive == 1) {
					ivDepartmentLeader.setVisibility(View.VISIBLE);
				}
				else {
					ivDepartmentLeader.setVisibility(View.INVISIBLE);
				}
				// The call button stays hidden unless the account's current enterprise is the
				// company shown and its staffPrivacyType is 0.
				ImageView ivCallBtn = (ImageView) holder.getView(R.id.iv_call_btn);
				ivCallBtn.setVisibility(View.GONE);
				EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
				if(entAndTmcShortInfo != null && mCompNo.equals(entAndTmcShortInfo.enterpriseNum)){
					if(entAndTmcShortInfo.staffPrivacyType != 0){
						ivCallBtn.setVisibility(View.GONE);
					}else{
						ivCallBtn.setVisibility(View.VISIBLE);
					}
				}
				ivCallBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
						// A non-empty state code is dialed with a "+" in front, so code 44 gives
						// "+44" followed by the number; otherwise the bare number is dialed.
						String mStateCode = StringUtils.isEmpty(staff.phoneStateCode)?"":"+"+staff.phoneStateCode;
						IntentUtils.call(mContext, mStateCode+staff.PhoneNum);
					}
				});
			}
		};
		mStaffListView.setAdapter(mStaffAdapter);


		mStaffGroupAdapter = new QueryStaffGroupListAdapter(mContext ,mStaffGroupLists,mCompNo);
		mStaffGroupListView.setAdapter(mStaffGroupAdapter);
		mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
				CoWorkerVo outUserNOTo = (CoWorkerVo)parent.getItemAtPosition(position);
				showDetail(outUserNOTo,position);
			}
		});

	}

	private void initEvent() {
		mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
			@Override
			public void onItemClick(String character, int index) {
				// Scans the flattened group list for the tapped letter's header String and scrolls
				// that header to the top, adding any list header offset; a letter with no header
				// does nothing.
				int length = mStaffGroupLists.size();
				Object tempObj = null;
				String tempStr = null;
				for (int i = 0; i < length; i++) {
					tempObj = mStaffGroupLists.get(i);
					if (tempObj instanceof String) {
						tempStr = (String) tempObj;
						if (tempStr.equals(character)) {
							mStaffGroupListView.setSelection(i + mStaffGroupListView.getHeaderViewsCount());
							return;
						}
					}
				}
			}
		});

		mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, DepartmentStaffListActivity.class);
				Bundle mBundle = new Bundle();
				// The search is scoped to the current company and department numbers, which change
				// as the user drills down.
				mBundle.putSerializable("CompanyNo", mCompNo);
				mBundle.putSerializable("DepartmentNo", mDeptNo);
				mBundle.putInt("SearchType", 1);
				IntentUtils.startActivity(mContext, com.lanvedor.activity.SearchStaffActivity.class, mBundle);
			}
		});

		mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
				// Only departments the viewer has range over open. The tapped department becomes
				// mPreDeptInfo and supplies the new company and department numbers, and handleData
				// pushes the level once the response arrives.
				if(mDeptLists.get(position).haveRange){
					mPreDeptInfo = mDeptLists.get(position);
					mCompNo = mDeptLists.get(position).companyNO ;
					mDeptNo = mDeptLists.get(position).deptNO;
					mManagePresent.getDeptAndStaffInfo(mContext,mCompNo,mDeptNo,true);   //  获取组织架构
				}
			}
		});
		mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, DepartmentStaffListActivity.class);
				// The department header row yields no CoWorkerVo, hence the null check; the header
				// count is subtracted so the color index matches the staff row.
				CoWorkerVo info = (CoWorkerVo)parent.getItemAtPosition(position);
				if(info != null){
					showDetail(info,position - mStaffListView.getHeaderViewsCount());
				}
			}
		});
	}

	/**
	 * Builds a PersonalDetail only for staff the viewer has range over and opens the detail
	 * screen; other rows are ignored.
	 */
	private void showDetail(CoWorkerVo info,int position){
		if(info.haveRange){
			String[] mIconColors = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};
			PersonalDetail detail = new PersonalDetail();
			// Joins each department on the staff's path with " > ", so Sales then East gives
			// "Sales > East"; the job position comes from the first entry.
			if( info.DeptPositionInfo!=null && !info.DeptPositionInfo.isEmpty()) {
				StringBuilder deptBuildetr = new StringBuilder();
				for (int i = 0; i < info.DeptPositionInfo.size(); i++) {
					FlightDeptPositionInfo deptPositionInfo = info.DeptPositionInfo.get(i);
					deptBuildetr.append(deptPositionInfo.deptName);
					if (i != info.DeptPositionInfo.size() - 1) {
						deptBuildetr.append(" > ");
					}
				}
				detail.deptInfo = deptBuildetr.toString();
				detail.position = info.DeptPositionInfo.get(0).position;
			}

			detail.name = info.Name;
			detail.isSeniorExecutive = info.IsSeniorExecutive;
			detail.phone = info.PhoneNum;
			detail.phoneCountry = info.phoneCountry;
			detail.phoneStateCode = info.phoneStateCode;
			detail.mail = info.Email;
			// Uses the same five-way cycle as the avatar shapes, so position 6 picks the second
			// color.
			int index = position % 5;
			detail.headIconColor = mIconColors[index];
			detail.companyNO = info.CompanyNO;
			detail.staffNO = info.StaffNO;
			UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
			List<EntAndTmcShortInfo> entAndTmcShortInfoList = userInfoTo.entAndTmcShortInfoList;
			// The privacy type comes from the user's enterprise entry whose number matches the
			// staff's company, and keeps its default when no entry matches.
			for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfoList) {
				if (entAndTmcShortInfo.getEnterpriseNum() != null && entAndTmcShortInfo.getEnterpriseNum().equals(info.CompanyNO)) {
					detail.staffPrivacyType = entAndTmcShortInfo.staffPrivacyType;
					break;
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("PersonalDetail", detail);
			IntentUtils.startActivity(mContext, PersonalInformationActivity.class, bundle);
		}
	}

	/**
	 * A what of 2 hides the loading view; any other value, 1 here, sends the first department
	 * request with false and the permission request.
	 */
	private Handler mLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 2){
				mLoadView.setVisibility(View.GONE);  //隐藏加载界面
			}else{
				mManagePresent.getDeptAndStaffInfo(mContext,mCompNo,mDeptNo,false); //获取组织架构和部门员工
				getDeptPermission(); //获取权限
			}
		}
	};

	/**
	 * Asks for the viewer's view ranges in mCompNo, sending the staff number from the user's
	 * matching enterprise entry; staffNO stays unset when no entry matches.
	 */
	private void getDeptPermission(){
		InCurrentStaffSimpleInfoVo  vo  = new InCurrentStaffSimpleInfoVo() ;
		vo.companyNO = mCompNo ;
		UserInfoTo userInfoTo  = Na517Application.getInstance().getAccountInfo().getmInfoTo() ;
		List<EntAndTmcShortInfo>mInfoLists =   userInfoTo.entAndTmcShortInfoList ;
		for(EntAndTmcShortInfo tmcToInfo : mInfoLists){
			if(tmcToInfo.getEnterpriseNum() != null && tmcToInfo.getEnterpriseNum().equals(mCompNo)){
				vo.staffNO = tmcToInfo.getStaffNO() ;
				break;
			}
		}
		mManagePresent.getPermissionInfo(mContext,vo);

	}

	//初始化当前部门请求参数
	private void initPreDept(){
		// Runs its body only on the first handleData; later levels get mPreDeptInfo from the
		// tapped department.
		if(mPreDeptInfo == null){
			boolean isHaveComp = false;
			ArrayList<OutRangeRightVo> allLists = new ArrayList<OutRangeRightVo>();
			// Ranges come from the black list when it is present, and from the white list only
			// when the black list is null.
			if(mRangeRightVo != null){
				if(mRangeRightVo.viewRightBlackList != null){
					allLists.addAll(mRangeRightVo.viewRightBlackList);
				}else{
					if(mRangeRightVo.viewRightWhiteList != null){
						allLists.addAll(mRangeRightVo.viewRightWhiteList);
					}
				}
			}
			// Each range whose number equals the company builds the root with that range's
			// sub-staff and sub-department flags; the loop does not break, so the last match wins.
			// With no match, both flags are 0.
			for(OutRangeRightVo vo : allLists){
				if(vo.no.equals(mCompNo)){
					isHaveComp = true;
					mPreDeptInfo = new OutQueryDeptTo();
					mPreDeptInfo.deptNO = mCompNo ;
					mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
					mPreDeptInfo.isSubStaff = vo.isSubStaff ;
					mPreDeptInfo.isSubDept = vo.isSubDept ;
				}
			}
			if(!isHaveComp){
				mPreDeptInfo = new OutQueryDeptTo();
				mPreDeptInfo.deptNO = mCompNo;
				mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
				mPreDeptInfo.isSubStaff = 0;
				mPreDeptInfo.isSubDept = 0;
			}
			mPreDeptStack.push(mPreDeptInfo);
		}
	}

	/**
	 * Refreshes all three list adapters after their backing lists have been changed in place.
	 */
	private void notifyDataSetChanged(){
		 if(mDeptAdapter != null){
			 mDeptAdapter.notifyDataSetChanged();
		 }
		if(mStaffAdapter != null){
			mStaffAdapter.notifyDataSetChanged();
		}
		if(mStaffGroupAdapter != null){
			mStaffGroupAdapter.notifyDataSetChanged();
		}
	}

    /**
     * A level with subdepartments shows them above its direct staff and hides the letter index; a
     * level without them shows the letter-grouped staff instead.
     */
    private void setDeptAndStaffLists(){
        mDeptLists.clear();
        mStaffLists.clear();
        if(mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0){
        	mCharacterTab.setVisibility(View.GONE);
        	mStaffGroupListView.setVisibility(View.GONE);
			if(mOutQueryDeptListTo.outQueryDeptList != null){
	            mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
	        }
	        if(mOutQueryDeptListTo.outUserNOTos != null){
	            mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
	        }
        }
        else{
        	mCharacterTab.setVisibility(View.VISIBLE);
        	mStaffGroupListView.setVisibility(View.VISIBLE);
        	mStaffGroupLists.clear();
        	if(mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null){
        		// Flattens each letter group into its letter String followed by its staff, the
        		// layout that the side index and the group adapter expect.
        		for(FirstLetterAndStaffInfoVo quertStaffGroupListTo : mOutQueryDeptListTo.firstLetterAndStaffInfoTos){
        			mStaffGroupLists.add(quertStaffGroupListTo.FirstLetter);
        			mStaffGroupLists.addAll(quertStaffGroupListTo.StaffList);
        		}
        	}
        	mStaffGroupAdapter.notifyDataSetChanged();
        }
        // The no-data tip shows only when all three lists are empty.
        if(mDeptLists.size()==0 && mStaffLists.size()==0 && mStaffGroupLists.size()==0){
        	//显示没有数据
        	findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        }else{
        	findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
    }

    /**
     * Collects the letter headers in list order for the side index; call it after the group list
     * is filtered so the index matches what is shown.
     */
    private void setGroupCharLists(){
    	mCharacterLists.clear();
    	for(Object character : mStaffGroupLists){
    		if(character instanceof String){
    			mCharacterLists.add((String)character);
    		}
    	}
    	mCharacterTab.setTypeList(mCharacterLists);
    }

	/**
	 * Pops request parameters until the top one names the tapped department, then pops cached
	 * responses until the last breadcrumb of the top response has that name, and redisplays that
	 * level with the same filtering as handleData. Tapping the prepended 通讯录 root matches no
	 * stacked department unless one has that name, so the stack empties and the activity finishes.
	 */
	private void backToAimDepartment(String aimDepartName ){
		while(!mPreDeptStack.isEmpty()){
			String name = mPreDeptStack.peek().deptName;
			if(aimDepartName.equals(name)){
				break;
			}
			mPreDeptStack.pop();
		}

		if(!mPreDeptStack.isEmpty()) {
			mPreDeptInfo = mPreDeptStack.peek();
			while(!mDataStack.isEmpty()){
				ArrayList<DepartInfoTo> departInfos = (ArrayList<DepartInfoTo>)mDataStack.peek().departInfoTos;
				DepartInfoTo departInfo = departInfos.get(departInfos.size() - 1);
				if(aimDepartName.equals(departInfo.deptName)){
					break;
				}
				mDataStack.pop();
			}
			if(mDataStack.isEmpty()){
				finish();
				return;
			}
			// Nothing is pushed here, since the restored level is already on both stacks.
			mOutQueryDeptListTo = mDataStack.peek();
			notifyTitleName();
			setDeptAndStaffLists();
			mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo, mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
			mManagePresent.filterDeptLists(mDeptLists);
			mManagePresent.filterStaffLists(mStaffLists);
			mManagePresent.filterStaffGroupList(mStaffGroupLists);
			setGroupCharLists();
			notifyDataSetChanged();
		}else{
			finish();
		}

	}

	/**
	 * The title bar's back button follows the same stack rewind as the system back key.
	 */
	@Override
	public void leftBtnClick() {
        onBackPressed();
	}

	/**
	 * Drops the current level from both stacks and redisplays the one beneath from cache,
	 * finishing when either stack runs out. After one drill-down the stacks are [root, root, A]
	 * and [d0, dA]; back leaves [root, root] and [d0] and shows d0, and a second back empties the
	 * data stack and finishes.
	 */
	@Override
	public void onBackPressed() {

		if(!mPreDeptStack.isEmpty()){   //退出最后一个
			mPreDeptStack.pop();
		}

		if(mPreDeptStack.isEmpty()){
                finish();
		}else{
			mPreDeptInfo = mPreDeptStack.peek();
			if(!mDataStack.isEmpty()){  //退出该次获取的数据
				mDataStack.pop();
			}
			if(mDataStack.isEmpty()){
				finish();
				return ;
			}
			mOutQueryDeptListTo = mDataStack.peek();
			notifyTitleName();
			setDeptAndStaffLists();
			mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo, mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
			mManagePresent.filterDeptLists(mDeptLists);
			mManagePresent.filterStaffLists(mStaffLists);
			mManagePresent.filterStaffGroupList(mStaffGroupLists);
			setGroupCharLists();
			notifyDataSetChanged();
		}
	}

	private void notifyTitleName(){
		// When the response carries no breadcrumb list, the previous entries are kept; the 通讯录
		// root is prepended unless a breadcrumb already has that name.
		if(mOutQueryDeptListTo.departInfoTos != null){
			mDepartInfoLists.clear();
			mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);
		}
		//在mDepartInfoLists手动添加第一项“通讯录”
		String firstName = "通讯录";
		boolean isContain = false;
		if (mOutQueryDeptListTo.departInfoTos != null) {
			for (DepartInfoTo departInfo : mOutQueryDeptListTo.departInfoTos) {
				if (departInfo.deptName.equals(firstName)) {
					isContain = true;
					break;
				}
			}
		}

		if (!isContain) {
			DepartInfoTo departInfoToFirst = new DepartInfoTo();
			departInfoToFirst.deptName = firstName;
			mDepartInfoLists.add(0, departInfoToFirst);
		}

		mTitleAdapter.notityAdapter(mDepartInfoLists);
		// Scrolls so the current level, the last breadcrumb, is visible.
		if(mDepartInfoLists.size() >= 1){
			mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
		}
	}

	/**
	 * Stores the parsed response and runs handleData only if permissions are already in; otherwise
	 * notifyPermissionResonse runs it. Every later department request also ends here.
	 */
	@Override
	public void notifyDeptAndStaffInfoResponse(String response) {
		mLoadView.setVisibility(View.GONE);  //隐藏加载界面
		 OutQueryDeptListTo outQueryDeptListTo = JSON.parseObject(response, OutQueryDeptListTo.class);
		 mIsGetDeptSuccess = true ;
		 mOutQueryDeptListTo = outQueryDeptListTo ;
		 if(mIsGetPermissionSuccess){
			 handleData() ;
			 dismissLoadingDialog();
		 }
	}

	@Override
	public void notifyDeptAndStaffInfoError(String errorMsg) {
		mLoadView.setVisibility(View.GONE);  //隐藏加载界面
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void notifyPermissionResonse(OutQueryStaffRangeRightVo result) {
		mRangeRightVo = result ;
		mIsGetPermissionSuccess = true ;
		if(mIsGetDeptSuccess){
			handleData() ;
			dismissLoadingDialog();
		}
	}

	/**
	 * Builds the root on first use, refreshes breadcrumbs and lists, lets the presenter assemble
	 * and filter them against the ranges, and then records the level on both stacks. It reads
	 * mRangeRightVo, so it must run only after the permission response.
	 */
	private void handleData(){
		initPreDept();
		notifyTitleName();
		setDeptAndStaffLists();
		mManagePresent.assembleData(mRangeRightVo.viewRightBlackList,mPreDeptInfo,mRangeRightVo.viewRightWhiteList,mDeptLists,mStaffLists,mStaffGroupLists);
		mManagePresent.filterDeptLists(mDeptLists);
		mManagePresent.filterStaffLists(mStaffLists);
		mManagePresent.filterStaffGroupList(mStaffGroupLists);
		notifyDataSetChanged();
		setGroupCharLists();
		mPreDeptStack.push(mPreDeptInfo);
		mDataStack.push(mOutQueryDeptListTo);
		dismissLoadingDialog();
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
