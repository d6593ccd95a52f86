/*
 * Shows a company's external contacts grouped under the first character of their spelling, with a
 * letter grid header and a side index for jumping between groups, plus search, label filtering and
 * ways to add contacts. onResume calls initData when no filter is active. Its network callback
 * parses the JSON array into mContactInfoList and calls refreshView, which buckets contacts in a
 * TreeMap and feeds both the section adapter and the flat mSearchOutContactsInfos list. Label
 * filtering runs in onActivityResult over that flat list and swaps in a single flat adapter;
 * leftBtnClick, the back key and the cancel button restore the grouped view.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.OuterContactListAdapter;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.request.model.OuterContactListRequest;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.widget.AddOuterContactPop;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.contact.Contact;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 外部联系人列表
 * 
 */
@Instrumented
public class OuterContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AddOuterContactPop.AddStaffListener,OnContactOperateResultListener, CharacterSideView.OnItemClickListener {
    /**
     * Request code used when opening the label filter screen; onActivityResult acts only on
     * results that carry it together with RESULT_OK.
     */
    private final static int FILTER_REQUEST_CODE = 1001;
    
    private LinearLayout mLayoutSearch, mLayoutFilter;
    private RelativeLayout mFliterNodata;
    private ListView mListView;
    private InScrollGridView mCharGV;
    private View mListHeadView;
    
    private CharacterSideView mSideView;
    /**
     * Section keys in the sorted order built by refreshView; the same list backs the side index
     * and the header grid, so index i in either matches section row i.
     */
    private ArrayList<String> mLetterLists = new ArrayList<String>();
    
    private ImageView mIvEmpty;
    private View mViewContent;

    private BaseListAdapter<String> mCharAdapter;
    /**
     * One row per letter section; each row binds its own inner list holding that section's
     * contacts.
     */
    private BaseListAdapter<OutContactModel> mStaffAdapter;
    

    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNumber;
    private String mStaffNumber;
    
    /**
     * While true, the loading dialog is shown and dismissed around a request; only a successful
     * response clears it, so later reloads from onResume run without the dialog.
     */
    private boolean mIsFirstRun = true;
    
    /**
     * Flat list of every contact in section order, rebuilt by each refreshView; it is passed to
     * the search screen and is the pool that label filtering scans.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos = new ArrayList<OutContactsInfo>();
    private List<OuterContactInfo> mContactInfoList;
    /**
     * 区分是不是点击过筛选 -1表示没有点击过，0：表示选中
     */
    private int mIsFilter = -1;
    /**
     * True while the flat filtered adapter is showing with the header removed; leftBtnClick checks
     * it to know the header and item listener must be put back.
     */
    private boolean mIsFilterData = false;
    /**
     * Label groups with their chosen flags; sent to the filter screen and replaced by the copy it
     * returns, so reopening shows the previous choices.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<>();
    
    /**
     * Only builds views here; the contact list loads in onResume, which follows onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contact_list);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
       
    }
    
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        // Skips the reload while filter mode is set or filtered results are showing, so coming
        // back from the filter or detail screens does not replace the filtered list with a fresh
        // grouped one.
        if(mIsFilter != 0 && !mIsFilterData){
            if (mListHeadView != null) {
                mListHeadView.setVisibility(View.VISIBLE);
            }
            // Only admins, main admins or staff with isAttnRole == 1 get the add button. The
            // list is loaded for everyone.
            int isAttnRole = getIntent().getIntExtra("isAttnRole", 0);
            boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
            boolean isMainAdmin = getIntent().getBooleanExtra("isMainAdmin", false);
            //添加外部联系人，管理员或者AttnRole对应的人事才可添加
            if (isAdmin || isMainAdmin || isAttnRole == 1) {
                mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
            }
            initData();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    
    /**
     * Company, TMC and staff identifiers read once from the launching intent are reused by the
     * request and by every screen this activity opens.
     */
    private void initView() {
        setTitle("外部联系人");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNumber = getIntent().getStringExtra("tmcNo");
        mStaffNumber = getIntent().getStringExtra("staffno");
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        mIvEmpty = (ImageView) findViewById(com.na517.car.R.id.iv_empty);
        mViewContent = findViewById(com.na517.R.id.layout_content);
        mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mLayoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        mFliterNodata = (RelativeLayout) findViewById(R.id.rl_filter_no_data);
        mListView =  (ListView) findViewById(com.na517.flight.R.id.list_view);
        mSideView = (CharacterSideView) findViewById(com.na517.car.R.id.citys_bladeview);
        
        // The letter grid lives in a list header so it scrolls with the contacts and occupies list
        // position 0.
        mListHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_outer_contact_list, null);
        mCharGV = (InScrollGridView) mListHeadView.findViewById(com.na517.car.R.id.gv_char_sort_list);
        mListView.addHeaderView(mListHeadView);
        
        mCharAdapter = new BaseListAdapter<String>(mContext,null, com.na517.R.layout.sp_item_city_grid_list) {

            @Override
            public void getView(BaseViewHolder holder, String itemData) {
                holder.setText(com.na517.car.R.id.tv_item_grid_city_name, itemData);
            }
        };
        mCharGV.setAdapter(mCharAdapter);
        mCharGV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            	 CrashTrail.getInstance().onItemClickEnter(view, pos, OuterContactListActivity.class);
                 // pos is a section index; adding 1 skips the single header row, so tapping the
                 // third letter (pos 2) selects list position 3, the third section row.
                 mListView.setSelection(pos+1);
            }
            
        });
        
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext, null, R.layout.depart_staff_list_item_layout) {

            @Override
            public void getView(BaseViewHolder holder, OutContactModel outContactModel) {
                TextView tvFirstLetter = (TextView) holder.getView(com.na517.car.R.id.tv_item_name_title);
                tvFirstLetter.setText(outContactModel.charStr);
                InScrollListView lvStaff = (InScrollListView) holder.getView(com.na517.car.R.id.lv_staff_list);
                lvStaff.setDividerHeight(0);
                // Taps in every inner list go to this activity's onItemClick, which reads the
                // contact from whichever list was clicked.
                lvStaff.setOnItemClickListener(OuterContactListActivity.this);

                // A fresh inner adapter is made on each bind because section rows are recycled and
                // may now show a different letter.
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                adapter.setList(outContactModel.outContactsInfos);
                lvStaff.setAdapter(adapter);
            }
        };
        mListView.setAdapter(mStaffAdapter);
        
        mTitleBar.getHomeImageView().setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        mLayoutFilter.setOnClickListener(this);
        mSideView.setOnItemClickListener(this);
        findViewById(com.na517.R.id.iv_cancel).setOnClickListener(this);
    }
    
    /**
     * 数据初始化
     */
    private void initData() {
        OuterContactListRequest request = new OuterContactListRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        request.tmcno = mTmcNumber;
        request.companyno = mCompanyNo;
        request.companyname = mCompanyName;
        request.staffno = mStaffNumber;
        // The department number comes from the signed-in account rather than the intent.
        request.deptno = accountInfo.getDepartmentID();
        request.isoriginal = 1;
        
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloud", request,
                RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        if (mIsFirstRun) {
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        mIsFirstRun = false;

                        // A null or empty result shows the empty image and hides the content
                        // without calling refreshView, so the adapters keep whatever sections they
                        // held before.
                        mContactInfoList = JSON.parseArray(result, OuterContactInfo.class);
                        if (mContactInfoList == null || mContactInfoList.size() == 0) {
                            mIvEmpty.setImageResource(R.drawable.empty_out_contact2);
                            mIvEmpty.setVisibility(View.VISIBLE);
                            mViewContent.setVisibility(View.GONE);
                        } else {
                            refreshView();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        // On failure only a toast is shown; any list already on screen is left as
                        // it was.
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }
    
    /**
     * 刷新显示界面
     */
    private void refreshView(){
        // Both lists are cleared first because refreshView also runs on cancel and on leaving
        // filter mode, and would otherwise append duplicates.
        mLetterLists.clear();
        mSearchOutContactsInfos.clear();
        mIvEmpty.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);
        if (mContactInfoList != null && !mContactInfoList.isEmpty()) {
            //对联系人重新分组排序
            Map<String, ArrayList<OutContactsInfo>> flyerMap = new TreeMap<String, ArrayList<OutContactsInfo>>();
            for (OuterContactInfo item : mContactInfoList) {
                String key;
                // The key is the first character of contactspell as it stands, without changing
                // case; a null or empty spelling goes under "#".
                if (!StringUtils.isNullOrEmpty(item.outcontactsinfo.contactspell))
                    key = item.outcontactsinfo.contactspell.substring(0, 1);
                else
                    key = "#";

                if (flyerMap.get(key) == null) {
                    ArrayList<OutContactsInfo> flyers = new ArrayList<OutContactsInfo>();
                    // The ID card map is copied from the wrapper onto the inner contact, so that
                    // object alone carries it to search, filter and detail screens.
                    item.outcontactsinfo.outContactsIdCardInfoMap = item.outContactsIdCardInfoMap;
                    flyers.add(item.outcontactsinfo);
                    flyerMap.put(key, flyers);
                } else {
                    item.outcontactsinfo.outContactsIdCardInfoMap = item.outContactsIdCardInfoMap;
                    flyerMap.get(key).add(item.outcontactsinfo);
                }

            }
            List<OutContactModel> outContactModels = new ArrayList<OutContactModel>();
            // Walking the keys in TreeMap order keeps mLetterLists, the section rows and the flat
            // list aligned with one another.
            for (String key : flyerMap.keySet()) {
                mLetterLists.add(key);
                OutContactModel frequentFlyerModel = new OutContactModel();
                frequentFlyerModel.charStr = key;
                frequentFlyerModel.outContactsInfos = flyerMap.get(key);
                outContactModels.add(frequentFlyerModel);
                mSearchOutContactsInfos.addAll(flyerMap.get(key));
            }
            mSideView.setTypeList(mLetterLists);
            mCharAdapter.notityAdapter(mLetterLists);
            mStaffAdapter.notityAdapter(outContactModels);
        }
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        // One bundle serves whichever case runs; cases that open no screen leave it unused.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Cancel on the no-results panel rebuilds the grouped view from the data already held,
            // without a new request.
            case com.na517.R.id.iv_cancel:
                mFliterNodata.setVisibility(View.GONE);
                mListHeadView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mSideView.setVisibility(View.VISIBLE);
                mListView.setAdapter(mStaffAdapter);
                refreshView();
                break;
            case com.na517.car.R.id.iv_title_bar_home:
                    AddOuterContactPop addStaffPop = new AddOuterContactPop(mContext, this);
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The popup is right-aligned to the title bar and placed below it, offset by
                    // the top of the window's visible display frame.
                    addStaffPop.showAtLocation(mTitleBar, Gravity.NO_GRAVITY, mTitleBar.getRight() - addStaffPop.getWidth(),
                            mTitleBar.getBottom() + frame.top );
                break;
            case R.id.layout_filter:
                // Set before the filter screen opens so that onResume skips the reload on return
                // and leftBtnClick treats back as leaving filter mode.
                mIsFilter = 0;
                bundle.putBoolean("isFilter", true);
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putSerializable("labelInfo", mLabelListRespose);
                IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class, bundle, FILTER_REQUEST_CODE);
                break;
            case R.id.layout_search:
                // Before the first successful load this list is empty, so search starts with no
                // contacts.
                bundle.putSerializable("data", (Serializable) mSearchOutContactsInfos);
                IntentUtils.startActivity(mContext, SearchOuterContactListActivity.class,
                        bundle);
                break;
            default:
                break;
        }

    }

    /**
     * Request code for the details screen; onActivityResult has no branch for it.
     */
    private static final int OUTER_CONTACT_DETAILS = 1002;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	CrashTrail.getInstance().onItemClickEnter(view, position, this);
        //查看外部联系人详情
        OutContactsInfo outContactsInfo = (OutContactsInfo) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", outContactsInfo);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        IntentUtils.startActivityForResult(mContext, OuterContactDetailsActivity.class,
                bundle,OUTER_CONTACT_DETAILS);
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        // The help page address depends on the running app's package name.
        if(PackageUtils.getPackageName(this).contains("com.epectravel.epec.trip")){
            bundle.putString("Url", "http://partner-help.example/help.html");
        }else{
            bundle.putString("Url",  "https://contacts-help.example//addressListIllustration/outerLinkMan");
        }
        bundle.putString("title", "外部联系人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void leftBtnClick() {
        // In filter mode, back leaves the filter and restores the grouped view instead of closing;
        // otherwise the default behaviour runs.
        if(mIsFilter == 0){
            mIsFilter = -1;
            // Undoes the negative padding applied when filtered results were shown.
            mListView.setPadding(0, 0, 0, 0);
            mFliterNodata.setVisibility(View.GONE);
            mListHeadView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mSideView.setVisibility(View.VISIBLE);
            // The header and item listener were only changed when filtered results replaced the
            // list; the no-result case never removed the header.
            if(mIsFilterData){
                mListView.addHeaderView(mListHeadView);
                mListView.setOnItemClickListener(null);
                mIsFilterData = false;
            }
            mListView.setAdapter(mStaffAdapter);
            refreshView();
        }else{
            super.leftBtnClick();
        }
       
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown= false;
        // Back goes through leftBtnClick so it leaves filter mode first; returning true stops the
        // default handling from also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            keyDown = true;
        }else{
           keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;
    }
    @Override
    public void manualAddStaff() {
        MobclickAgent.onEvent(mContext, "TXL_WBLXR_TJWBLXR");
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        bundle.putBoolean("isFilter", true);
        bundle.putString("staffNo", mStaffNumber);
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class,bundle);
    }
    
    @Override
    public void contactAddStaff() {
        LocalAddressBookActivity.entryLocalAddressBook(mContext, mCompanyName, mCompanyNo,mStaffNumber, 1);
    }

    /**
     * Only the first picked contact is passed on; an empty list opens the add screen with nothing
     * prefilled.
     */
    @Override
    public void success(List<Contact> contacts) {
        Bundle bun = new Bundle();
        if (contacts.size() > 0) {
            bun.putSerializable("contact", contacts.get(0));
        }
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bun);
    }

    @Override
    public void error(Exception e) {
      
    }

    @Override
    public void onItemClick(String key, int position) {
        // position indexes mLetterLists; adding the header count selects the matching section row,
        // so position 0 with one header selects row 1.
        mListView.setSelection(mListView.getHeaderViewsCount() + position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == android.app.Activity.RESULT_OK && requestCode == FILTER_REQUEST_CODE){
            // The returned groups are kept so the next filter opening shows the same choices; a
            // null or empty result returns early, leaving the list as is and filter mode still
            // set.
            mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
            //筛选的标签为0时，不用处理
            if(mLabelListRespose == null || mLabelListRespose.size() == 0){
                return;
            }
            ArrayList<String> labelIds = new ArrayList<String>();
            ArrayList<String> labelNames = new ArrayList<String>();
            // Collects the ids and names of every chosen label across the groups; a null group
            // stops the scan at that point.
            for(OutContacterLabelListResponse tempListRespose:mLabelListRespose){
                if(tempListRespose == null){
                    break;
                }
                for(InLableInfoVo tempInfo :tempListRespose.lableInfoVos){
                    if(tempInfo.isChoose){
                        labelIds.add(tempInfo.labelId);
                        labelNames.add(tempInfo.labelName);
                    }
                }
            }
            ArrayList<OutContactsInfo> filterContactsInfoResult = new ArrayList<OutContactsInfo>();
            // A contact matches if any of its label ids is chosen; the break adds it once, so
            // chosen {a, b} and a contact with labels [b, a] gives one entry.
            for(OutContactsInfo tempInfo : mSearchOutContactsInfos){
                if(tempInfo != null && tempInfo.lableids != null){
                    for(String labelId:tempInfo.lableids){
                        if(labelIds.contains(labelId)){
                            filterContactsInfoResult.add(tempInfo);
                            break;
                        }
                    }
                }
            }
            if(filterContactsInfoResult.size() != 0){
                mIsFilterData = true;
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                mListView.setAdapter(adapter);
                adapter.setList(filterContactsInfoResult);
                // Matches replace the grouped list with a flat one: the header is removed, a
                // negative right padding is applied, and this activity handles item taps directly.
                mListView.setPadding(0, 0, -mListHeadView.getHeight(), 0);
                mListView.removeHeaderView(mListHeadView);
                mListView.setOnItemClickListener(this);
            }else{
                // With no match, the panel lists the chosen label names separated by spaces and
                // the list is hidden.
                mFliterNodata.setVisibility(View.VISIBLE);
                StringBuilder result = new StringBuilder();
                for(String tempLabelName:labelNames){
                    result.append(tempLabelName + " ");
                }
                ((TextView)findViewById(R.id.tv_filter_condition)).setText("筛选条件: " + result.toString());
                mListView.setVisibility(View.GONE);
            }
            // The side index is hidden in both outcomes because its letters no longer correspond
            // to the rows shown.
            mSideView.setVisibility(View.GONE);
        }
    }
    
    /**
     * One letter section: its key and the contacts that share it, in the order they were grouped.
     */
    static class OutContactModel implements Serializable {
        public String charStr;
        public ArrayList<OutContactsInfo> outContactsInfos;
    }

    /**
     * The lifecycle overrides below only add the monitoring agent's trace calls around the
     * superclass calls.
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
