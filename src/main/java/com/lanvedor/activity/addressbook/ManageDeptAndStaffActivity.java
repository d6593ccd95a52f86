/*
 * Shows a company's department tree one level at a time, listing sub-departments and staff. The
 * user either picks one staff member to return to the caller, or, in manage mode, opens screens to
 * add, edit or configure departments and staff. Two asynchronous presenter callbacks, the level's
 * department data and the user's range rights, must both have arrived before handleData renders a
 * level. Each rendered level is pushed onto two parallel stacks. Back presses, breadcrumb taps and
 * child-screen results pop those stacks, then redisplay a stored level or refetch one, and
 * emptying the stacks finishes the activity.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.lanvedor.activity.SearchStaffActivity;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.ManageStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.AddStaffBottomPop;
import com.na517.flight.widget.AddStaffTopPop;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

/**
 * 管理部门与员工界面
 */
@Instrumented
public class ManageDeptAndStaffActivity extends BaseActivity implements AddStaffTopPop.AddStaffListener, IManageDeptAndStaff {

    /**
     * Request codes for child screens. onActivityResult turns each one into a stack pop and a
     * refetch, except REQUEST_SELECT_STAFF, which forwards the picked staff to this screen's
     * caller.
     */
    public static final int REQUEST_SELECT_STAFF = 4001;
    public static final int REQUEST_ADD_DEPT = 5001;
    public static final int REQUEST_UPDATE_DEPT = 5002;
    public static final int REQUEST_ADD_STAFF = 6001;
    public static final int REQUEST_UPDATE_STAFF = 6002;

    //部门编号的参数名
    public static final String DEPT_NO_PARAM = "deptNoParam";
    //管理员工时所需要传递公司名称的参数名
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    //管理员工时所需要传递公司编号的参数名
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    //操作类型的参数名，是选择员工，还是管理部门和成员
    private static final String COMPANY_TYPE_PARAM = "companyTypeParam";
    private TextView mAddStaffTv;
    private TextView mAddSubDeptTv;
    private TextView mDeptSettingTv;
    private TextView mOpenAccountTv;
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private BaseListAdapter<OutQueryDeptTo> mDeptAdapter;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;
    private ManageStaffGroupListAdapter mStaffGroupAdapter;
    private InScrollListView mDeptListView;
    private ListView mStaffListView, mStaffGroupListView;
    private RecyclerView mDeptInfoRV;
    private CharacterSideView mCharacterTab;
    private LinearLayout mHeadSearchTab;
    private LoadingLayoutView mLoadView;
    //选择员工
    public static final int TYPE_SELECT_STAFF = 1;
    //管理部门和成员
    public static final int TYPE_MANAGE_DEPT_STAFF = 2;

    //公司ID或编号
    private String mCompNo;
    //部门编号
    private String mDeptNo;
    //部门信息集合
    private ArrayList<DepartInfoTo> mDepartInfoLists;
    //子部门集合
    public ArrayList<OutQueryDeptTo> mDeptLists;
    //员工集合
    public ArrayList<CoWorkerVo> mStaffLists;
    /**
     * Flattened letter-grouped list mixing String letter headers with CoWorkerVo staff entries,
     * for example ["A", s1, s2, "B", s3].
     */
    private ArrayList<Object> mStaffGroupLists;
    /**
     * Letters only, in the same order as the headers in mStaffGroupLists, given to the side index
     * bar.
     */
    private ArrayList<String> mCharacterLists;

    /**
     * Presenter that runs the department and permission requests and answers through the
     * IManageDeptAndStaff callbacks further down.
     */
    private ManageDeptAndStaffPresent mManagePresent;
    /**
     * Response for the level currently on screen; the error callback compares it by identity with
     * the top of mDataStack.
     */
    private OutQueryDeptListTo mOutQueryDeptListTo;
    //之前进入下一个部门时，需要回退的部门信息
    public OutQueryDeptTo mPreDeptInfo;
    /**
     * Range rights from the permission request; it stays null in select mode, where no permission
     * request is made.
     */
    public OutQueryStaffRangeRightVo mRangeRightVo;
    /**
     * One stored response per visited level, with the level on screen at the top; back navigation
     * redraws from it without a network call.
     */
    private Stack<OutQueryDeptListTo> mDataStack = new Stack<>();
    /**
     * Department entries running parallel to mDataStack. On first load the root is pushed twice,
     * once in initPreDept and once in handleData, so this stack is one deeper, e.g. [root, root,
     * A] against [rootData, AData].
     */
    private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<>();
    private int mHandleType = TYPE_MANAGE_DEPT_STAFF;

    /**
     * Both flags must be true before handleData runs, so whichever of the two responses arrives
     * second does the rendering; select mode sets the permission flag up front.
     */
    private boolean mIsGetDeptSuccess = false;
    private boolean mIsGetPermissionSuccess = false;
    private WatermarkView mWaterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_dept_and_staff);
        setTitle("管理部门和成员");
        mLoadView = (LoadingLayoutView) findViewById(R.id.ll_load_layout);
        // The loading view is hidden by the first response or error, or by the delayed message 2
        // after four seconds.
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setupLoadAnim();
        mManagePresent = new ManageDeptAndStaffPresent(this);
        // The first fetch is posted rather than made here. initIntent runs synchronously below, so
        // mCompNo and mDeptNo are set by the time message 1 is handled a second later.
        mLoadHandler.sendEmptyMessageDelayed(1, 1000);
        mLoadHandler.sendEmptyMessageDelayed(2, 4000);
        // initView must come first: initIntent hides mDeptSettingTv and sets the watermark, and
        // initAdapter binds to the views and lists created before it.
        initView();
        initIntent();
        initAdapter();
        initEvent();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    // 消息1延时请求部门和员工数据，消息2隐藏加载视图
    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what value of 2 hides the loading view; every other value fetches, passing false
            // where the drill-down and refetch calls pass true.
            if (msg.what == 2) {
                mLoadView.setVisibility(View.GONE);
            } else {
                mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, false);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this context and drops pending handler messages, so a
        // delayed fetch cannot run after the screen is gone.
        NetWorkUtils.cancelRequestByTag(mContext);
        if (mLoadHandler != null)
            mLoadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 管理员工部门和员工
     *
     * @param activity
     * @param companyNo     公司编号或者ID
     * @param rightResultCode
     */
    public static void entryManageDeptAndStaff(Activity activity, String companyNo, String companyName, int type, int rightResultCode) {
        // Passes the company number as the department number, so the company itself is the
        // starting level.
        entryManageDeptAndStaff(activity, companyNo, companyName, companyNo, type, rightResultCode);
    }

    /**
     * 管理员工部门和员工
     *
     * @param activity
     * @param companyNo 公司编号或者ID
     */
    public static void entryManageDeptAndStaff(Activity activity, String companyNo, String companyName, String deptNo, int type, int rightResultCode) {
        // initIntent reads these extras back, and the company name is reused later for the root
        // entry, child screens and sub-department creation.
        Bundle param = new Bundle();
        param.putString(COMPANY_NAME_PARAM, companyName);
        param.putString(COMPANY_NO_PARAM, companyNo);
        param.putInt(COMPANY_TYPE_PARAM, type);
        param.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivityForResult(activity, ManageDeptAndStaffActivity.class, param, rightResultCode);
    }

    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mDeptLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();
        mStaffGroupLists = new ArrayList<>();
        mCharacterLists = new ArrayList<>();
        mHandleType = getIntent().getExtras().getInt(COMPANY_TYPE_PARAM);
        mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);

        // Falls back to the company number when no department number was passed.
        if (getIntent().getStringExtra(DEPT_NO_PARAM) != null) {
            mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);
        } else {
            mDeptNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        }

        switch (mHandleType) {
            case TYPE_SELECT_STAFF:
                // Select mode makes no permission request, so the flag is set here to let the
                // department response alone trigger handleData.
                mIsGetPermissionSuccess = true;
                findViewById(R.id.ll_handle).setVisibility(View.GONE);
                break;
            case TYPE_MANAGE_DEPT_STAFF:
                findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
                mDeptSettingTv.setVisibility(View.GONE);
                // Manage mode starts the permission request now; the department request follows
                // from the delayed handler message.
                getDeptPermission();
                break;
        }
        //判断是否开启水印功能
        List<EntAndTmcShortInfo> list = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo entInfo : list) {
            if (mCompNo.equals(entInfo.enterpriseNum)) {
                int flag = entInfo.isDisplayWatermark;
                if (flag == 1) {
                    mWaterView.setVisibility(View.VISIBLE);
                    String str = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    String phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                    if (phone.length() > 4) {
                        phone = phone.substring(phone.length() - 4);
                    }
                    if (str != null) {
                        str += phone;
                    }
                    mWaterView.setContent(str);
                }
                break;
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The breadcrumb row scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(layoutManager);
        // The department list sits in a header view of the staff list so both scroll together.
        // This shifts staff-list positions by one, which is why its click handler reads items
        // through the adapter view.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
        mDeptListView = (InScrollListView) headerView.findViewById(R.id.list_dept_info);
        mStaffListView = (ListView) findViewById(R.id.list_staff_info);
        mStaffListView.addHeaderView(headerView);
        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);
        mAddStaffTv = (TextView) findViewById(com.na517.R.id.tv_add_staff);
        mAddSubDeptTv = (TextView) findViewById(R.id.tv_add_dept);
        mDeptSettingTv = (TextView) findViewById(R.id.tv_set_dept);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mWaterView = (WatermarkView) findViewById(R.id.wv_view);
        mOpenAccountTv = (TextView) findViewById(R.id.tv_open_account);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Breadcrumb adapter. Item 0 hides the arrow icon, and every item but the last uses the
        // link colour, while the last one (the current level) is grey. Tapping an item returns to
        // that department by name.
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, int position) {
                if (position == 0) {
                    holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                }
                if (position != mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }
                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, ManageDeptAndStaffActivity.class);
                        backToAimDepartment(departInfoTo.deptName);
                    }
                });
            }
        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        // The breadcrumb list is still empty here; notifyTitleName repeats this scroll once it has
        // been filled.
        if (mDepartInfoLists != null && mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }

        // In manage mode a department without range rights is drawn grey, and tapping it only
        // shows a toast; in select mode every department is drawn dark.
        mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo outQueryDeptTo) {
                TextView tv = (TextView) holder.getView(com.na517.car.R.id.tv_dept_name);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    tv.setTextColor(getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
                } else {
                    if (outQueryDeptTo.haveRange) {
                        tv.setTextColor(getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
                    } else {
                        tv.setTextColor(getResources().getColor(com.na517.approval.R.color.color_949494));
                    }
                }
                holder.setText(com.na517.car.R.id.tv_dept_name, outQueryDeptTo.deptName);
            }
        };
        mDeptListView.setAdapter(mDeptAdapter);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.item_staff_editable_list) {
            @Override
            public void getView(BaseViewHolder holder, CoWorkerVo coWorkerVo) {
                TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
                TextView staffName = (TextView) holder.getView(R.id.tv_staff_name);
                staffName.setText(coWorkerVo.Name);
                // Appends the display name in parentheses only when it is non-null and non-empty.
                if (coWorkerVo.DisplayName != null && !"".equals(coWorkerVo.DisplayName)) {
                    staffName.append("(" + coWorkerVo.DisplayName + ")");
                } else {
                    staffName.append("");
                }
                // The avatar background cycles through five shapes by position, e.g. position 7
                // uses index 2.
                int color = Constants.ROUND_SHAPE_IDS[holder.getPosition() % 5];
                tvRoundName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
                tvRoundName.setBackgroundResource(color);
                ImageView ivCall = (ImageView) holder.getView(com.na517.car.R.id.iv_edit_btn);

                // The edit icon shows only in manage mode, and only for staff with range rights.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    ivCall.setVisibility(View.GONE);
                } else {
                    if (coWorkerVo.haveRange) {
                        ivCall.setVisibility(View.VISIBLE);
                    } else {
                        ivCall.setVisibility(View.GONE);
                    }
                }


            }
        };
        mStaffListView.setAdapter(mStaffAdapter);

        // The group adapter receives the handle type once, at construction.
        mStaffGroupAdapter = new ManageStaffGroupListAdapter(mContext, mStaffGroupLists, mHandleType);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);

        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CrashTrail.getInstance().onItemClickEnter(view,position, ManageDeptAndStaffActivity.class);
                CoWorkerVo coWorkerVo = (CoWorkerVo) mStaffGroupLists.get(position);
                // In select mode the chosen staff goes back to the caller under
                // SELECT_STAFF_RETURN_PARAM. In manage mode a staff member without range rights is
                // ignored here, with no toast, unlike the flat staff list.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, bundle);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("staffInfo", coWorkerVo);
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bundle, REQUEST_UPDATE_STAFF);
                    }
                }
            }
        });
    }

    /**
     * 管理部门和员工界面的点击事件
     */
    private void initEvent() {
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String index, int obj) {
                // Scans for the first String header equal to the tapped letter and selects it,
                // offset by the header view count; a letter with no header leaves the list where
                // it is.
                int size = mStaffGroupLists.size();
                Object object;
                for (int i = 0; i < size; i++) {
                    object = mStaffGroupLists.get(i);
                    if (object instanceof String) {
                        String character = (String) object;
                        if (character.equals(index)) {
                            mStaffGroupListView.setSelection(mStaffGroupListView.getHeaderViewsCount() + i);
                            return;
                        }
                    }
                }
            }
        });
        mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                // Search receives the current company and department. Select mode (SearchType 3)
                // waits for a result handled under REQUEST_SELECT_STAFF; manage mode (2) expects
                // none.
                bundle.putSerializable("CompanyNo", mCompNo);
                bundle.putSerializable("DepartmentNo", mDeptNo);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    bundle.putInt("SearchType", 3);
                    IntentUtils.startActivityForResult(mContext, SearchStaffActivity.class, bundle, REQUEST_SELECT_STAFF);
                } else {
                    bundle.putInt("SearchType", 2);
                    IntentUtils.startActivity(mContext, SearchStaffActivity.class, bundle);
                }
            }
        });
        mAddStaffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                // The popup calls back manualAddStaff or contactAddStaff on this activity, which
                // is passed as its listener.
                AddStaffBottomPop addStaffTopPop = new AddStaffBottomPop(mContext, ManageDeptAndStaffActivity.this);
                addStaffTopPop.showAtLocation((View) findViewById(R.id.bottom_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mAddSubDeptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                // Nothing happens before the first level has been rendered. Otherwise the parent
                // is the last breadcrumb of the level on screen.
                if (!mDataStack.empty()) {
                    OutQueryDeptListTo model = mDataStack.peek();
                    bundle.putString("companyNo", mCompNo);
                    bundle.putString("companyName", getIntent().getStringExtra(COMPANY_NAME_PARAM));
                    bundle.putString("superDeptName", model.departInfoTos.get(model.departInfoTos.size() - 1).deptName);
                    bundle.putString("superDeptNo", model.departInfoTos.get(model.departInfoTos.size() - 1).deptNO);
                    IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, AddSubDeptActivity.class, bundle, REQUEST_ADD_DEPT);
                }
            }
        });
        mDeptSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mCompNo);
                bundle.putString("deptNo", mDeptNo);
                // Edits the current department. The button is visible only below the root, as set
                // by setDeptSettingStatus.
                IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, SettingDeptActivity.class, bundle, REQUEST_UPDATE_DEPT);
            }
        });
        mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CrashTrail.getInstance().onItemClickEnter(view,position, ManageDeptAndStaffActivity.class);
                // mPreDeptInfo is set before the fetch, so handleData pushes this department
                // together with its response, and mCompNo also switches to the department's
                // company number. If the fetch fails, the error callback restores mPreDeptInfo and
                // mDeptNo from the stack top.
                if (mDeptLists.get(position).haveRange || mHandleType == TYPE_SELECT_STAFF) {
                    mPreDeptInfo = mDeptLists.get(position);
                    mCompNo = mDeptLists.get(position).companyNO;
                    mDeptNo = mDeptLists.get(position).deptNO;
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                } else {
                    ToastUtils.showMessage("您没有该部门管理权限");
                }
            }
        });
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CrashTrail.getInstance().onItemClickEnter(view,position, ManageDeptAndStaffActivity.class);
                // getItemAtPosition accounts for the header view holding the department list, so
                // position 1 is the first staff entry.
                CoWorkerVo coWorkerVo = (CoWorkerVo) adapterView.getItemAtPosition(position);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, bundle);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("staffInfo", coWorkerVo);
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bundle, REQUEST_UPDATE_STAFF);
                    } else {
                        ToastUtils.showMessage("您没有该员工管理权限");
                    }
                }
            }
        });
        //开通账号
        mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ManageDeptAndStaffActivity.class);
                // Records an analytics event, then opens account creation for the current company.
                MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY_KH");
                OpenAccountActivity.entryOpenAccount(mContext, mCompNo);
            }
        });
    }

    /**
     * 获取部门的权限等信息
     */
    private void getDeptPermission() {
        // The request carries the company number and the staff number of the first enterprise
        // entry equal to mCompNo; with no match, staffNO keeps the model's initial value.
        InCurrentStaffSimpleInfoVo model = new InCurrentStaffSimpleInfoVo();
        model.companyNO = mCompNo;
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo entAndTmcInfo : userInfo.entAndTmcShortInfoList) {
            if (entAndTmcInfo.getEnterpriseNum() != null && entAndTmcInfo.getEnterpriseNum().equals(mCompNo)) {
                model.staffNO = entAndTmcInfo.getStaffNO();
                break;
            }
        }
        mManagePresent.getPermissionInfo(mContext, model);
    }

    /**
     * 初始化上级部门信息
     */
    private void initPreDept() {
        // Runs only on the first render, while mPreDeptInfo is still null, since later levels set
        // it before fetching. The root entry takes the company number and intent name. It copies
        // isSubStaff and isSubDept from a rights entry numbered like the company: the black list
        // is checked if present, otherwise the white list, and the last match wins. Without a
        // match, both flags are 0.
        if (mPreDeptInfo == null) {
            boolean haveComp = false;
            ArrayList<OutRangeRightVo> limitList = new ArrayList<OutRangeRightVo>();
            if (mRangeRightVo != null) {
                if (mRangeRightVo.operateRightBlackList != null) {
                    limitList.addAll(mRangeRightVo.operateRightBlackList);
                } else {
                    limitList.addAll(mRangeRightVo.operateRightWhiteList);
                }
            }
            for (OutRangeRightVo rangeRight : limitList) {
                if (rangeRight.no.equals(mCompNo)) {
                    haveComp = true;
                    mPreDeptInfo = new OutQueryDeptTo();
                    mPreDeptInfo.deptNO = mCompNo;
                    mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
                    mPreDeptInfo.isSubStaff = rangeRight.isSubStaff;
                    mPreDeptInfo.isSubDept = rangeRight.isSubDept;
                }
            }
            if (!haveComp) {
                mPreDeptInfo = new OutQueryDeptTo();
                mPreDeptInfo.deptNO = mCompNo;
                mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
                mPreDeptInfo.isSubStaff = 0;
                mPreDeptInfo.isSubDept = 0;
            }
            // This push plus the one in handleData gives the root two stack entries.
            mPreDeptStack.push(mPreDeptInfo);
        }
    }

    /**
     * 通知List数据源发生的改变
     */
    private void notifyDataSetChanged() {
        mDeptAdapter.notifyDataSetChanged();
        mStaffAdapter.notifyDataSetChanged();
        mStaffGroupAdapter.notifyDataSetChanged();
    }

    /**
     * 设置部门列表和人员列表的数据源
     */
    private void setDeptAndStaffLists() {
        // All four lists are cleared and refilled in place, because the adapters and the side bar
        // hold these same list objects.
        mDeptLists.clear();
        mStaffLists.clear();
        mStaffGroupLists.clear();
        mCharacterLists.clear();

        // With sub-departments present, the flat department and staff lists are used and the index
        // bar is hidden. Without them, staff come from the letter groups, e.g. A:[s1,s2] and
        // B:[s3] give ["A", s1, s2, "B", s3] and letters ["A","B"].
        if (mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0) {
            mCharacterTab.setVisibility(View.GONE);
            if (mOutQueryDeptListTo.outQueryDeptList != null) {
                mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
            }
            if (mOutQueryDeptListTo.outUserNOTos != null) {
                mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
            }
        } else {
            mCharacterTab.setVisibility(View.VISIBLE);
            if (mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo fIrsLetter : mOutQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    mStaffGroupLists.add(fIrsLetter.FirstLetter);
                    mCharacterLists.add(fIrsLetter.FirstLetter);
                    mStaffGroupLists.addAll(fIrsLetter.StaffList);
                }
            }
            mStaffGroupAdapter.notifyDataSetChanged();
            mCharacterTab.setTypeList(mCharacterLists);
        }
        // The empty-state tip shows only when all three lists are empty.
        if (mDeptLists.size() == 0 && mStaffLists.size() == 0 && mStaffGroupLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }

    }

    /**
     * 回退到指定的部门界面
     *
     * @param departmentName 指定部门的名称
     */
    private void backToAimDepartment(String departmentName) {
        // Pops department entries until the top's name equals the tapped name, so with duplicate
        // names the nearest one wins. The label that notifyTitleName prepends usually matches no
        // department, so tapping it empties the stack and finishes the screen.
        while (!mPreDeptStack.isEmpty()) {
            String deptName = mPreDeptStack.peek().deptName;
            if (deptName.equals(departmentName)) {
                break;
            }
            mPreDeptStack.pop();
        }

        if (!mPreDeptStack.isEmpty()) {
            mPreDeptInfo = mPreDeptStack.peek();
            mDeptNo = mPreDeptInfo.deptNO;
            // Then pops stored responses until the top's last breadcrumb has that name; emptying
            // this stack also finishes. Tapping the current level pops nothing and only redraws
            // it.
            while (!mDataStack.isEmpty()) {
                ArrayList<DepartInfoTo> departInfoTos = (ArrayList<DepartInfoTo>) mDataStack.peek().departInfoTos;
                DepartInfoTo departInfoTo = departInfoTos.get(departInfoTos.size() - 1);
                if (departInfoTo.deptName.equals(departmentName)) {
                    break;
                }
                mDataStack.pop();
            }
            if (mDataStack.isEmpty()) {
                finish();
                return;
            }
            // Redraws from the stored response without a network call; in manage mode,
            // assembleData reapplies the rights to the refilled lists.
            setDeptSettingStatus();
            mOutQueryDeptListTo = mDataStack.peek();
            notifyTitleName();
            setDeptAndStaffLists();
            if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo,
                        mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
            }
            notifyDataSetChanged();
        } else {
            finish();
        }
    }

    /**
     * 设置部门设置按钮的状态
     */
    private void setDeptSettingStatus() {
        // A size of 1 means the root level is shown, where the setting button stays hidden.
        if (mDataStack.size() <= 1) {    //总公司
            mDeptSettingTv.setVisibility(View.GONE);
        } else {
            mDeptSettingTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example with pre [root, root, A] and data [rootD, AD]: one pop from each leaves root on
        // both tops, and root is redrawn from rootD without a fetch. A further back leaves pre
        // [root] and empties data, so the screen finishes.
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
        if (mPreDeptStack.isEmpty()) {
            finish();
        } else {
            //回退到上一个部门
            mPreDeptInfo = mPreDeptStack.peek();
            mDeptNo = mPreDeptInfo.deptNO;
            if (!mDataStack.isEmpty()) {
                mDataStack.pop();
            }
            if (mDataStack.isEmpty()) {
                finish();
            } else {
                setDeptSettingStatus();
                mOutQueryDeptListTo = mDataStack.peek();
                notifyTitleName();
                setDeptAndStaffLists();
                if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                    mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo,
                            mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 通知标题名字发生的变化
     */
    private void notifyTitleName() {
        // Copies the response's breadcrumbs and prepends a mode-specific label unless a breadcrumb
        // already carries that name; the label becomes item 0, drawn without an arrow.
        mDepartInfoLists.clear();
        mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);
        String tempDept;
        if (mHandleType == TYPE_SELECT_STAFF) {
            tempDept = "添加员工";
        } else {
            tempDept = "管理部门和成员";
        }
        boolean flag = false;
        for (DepartInfoTo departInfoTo : mOutQueryDeptListTo.departInfoTos) {
            if (departInfoTo.deptName.equals(tempDept)) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            DepartInfoTo departInfoToFirst = new DepartInfoTo();
            departInfoToFirst.deptName = tempDept;
            mDepartInfoLists.add(0, departInfoToFirst);
        }
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        if (mDepartInfoLists != null && mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }
    }

    /**
     * 手动添加员工
     */
    @Override
    public void manualAddStaff() {
        // Both add routes pass the current department in mPreDeptInfo and return under
        // REQUEST_ADD_STAFF, which refetches this level.
        AddStaffActivity.entrySelectStaff(this, null, getIntent().getStringExtra(COMPANY_NAME_PARAM), mCompNo, mPreDeptInfo, 2, REQUEST_ADD_STAFF);
    }

    /**
     * 通讯录添加员工
     */
    @Override
    public void contactAddStaff() {
        LocalAddressBookActivity.entryLocalAddressBook(this, getIntent().getStringExtra(COMPANY_NAME_PARAM), mCompNo, "", mPreDeptInfo, 3, REQUEST_ADD_STAFF);
    }

    @Override
    public void notifyDeptAndStaffInfoResponse(String info) {
        mLoadView.setVisibility(View.GONE);
        // A response that parses to null is ignored, leaving the stacks untouched. A parsed
        // response renders immediately only if permissions are already in; otherwise
        // notifyPermissionResonse renders it.
        OutQueryDeptListTo response = JSON.parseObject(info, OutQueryDeptListTo.class);
        if (response != null) {
            mOutQueryDeptListTo = response;
            mIsGetDeptSuccess = true;
            if (mIsGetPermissionSuccess) {
                handleData();
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void notifyDeptAndStaffInfoError(String errorInfo) {
        mLoadView.setVisibility(View.GONE);
        ToastUtils.showMessage(errorInfo);
        // A failed refetch puts back the level dropped before it, and a failed sub-department
        // fetch returns to the department still on screen.
        if (!mPreDeptStack.isEmpty()) {
            // After a failed refetch, popDataAndDept has removed the level, so the top no longer
            // equals mOutQueryDeptListTo and both entries are pushed back. After a failed
            // drill-down, the top is still the shown response, so only mPreDeptInfo and mDeptNo
            // are reset from the parent entry.
            if (mDataStack.isEmpty() || mDataStack.peek() != mOutQueryDeptListTo) {
                mPreDeptStack.push(mPreDeptInfo);
                mDataStack.push(mOutQueryDeptListTo);
            }
            mPreDeptInfo = mPreDeptStack.peek();
            mDeptNo = mPreDeptInfo.deptNO;
            setDeptSettingStatus();
        }
    }

    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo rightVo) {
        // Stores the rights for initPreDept and assembleData, and renders now if the department
        // response came first.
        mRangeRightVo = rightVo;
        mIsGetPermissionSuccess = true;
        if (mIsGetDeptSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * 处理部门和权限信息
     */
    private void handleData() {
        // Order matters here. initPreDept needs mRangeRightVo, and it fills mPreDeptInfo before
        // assembleData uses it. The lists are filled before rights are applied and adapters
        // notified. The pushes come last, so setDeptSettingStatus sees the new depth.
        initPreDept();
        notifyTitleName();
        setDeptAndStaffLists();
        if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
            mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo,
                    mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        }
        notifyDataSetChanged();
        mPreDeptStack.push(mPreDeptInfo);
        mDataStack.push(mOutQueryDeptListTo);
        setDeptSettingStatus();
    }

    /**
     * Key for the returned staff in select mode, used by both list clicks and by the search
     * result.
     */
    public static final String SELECT_STAFF_RETURN_PARAM = "returnParam";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_DEPT:
                    // Drops the current level from both stacks and refetches the same department;
                    // handleData pushes the fresh response back, so the depth is unchanged.
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_UPDATE_DEPT:
                    // Example with pre [root, root, A] and data [rootD, AD]: back leaves [root,
                    // root] and [rootD], the pop leaves [root] and [], and refetching root's
                    // mDeptNo pushes both back to [root, root] and [rootD].
                    onBackPressed();
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_SELECT_STAFF:
                    Bundle bundle = new Bundle();
                    // Forwards the search screen's "staff" extra to this screen's caller under
                    // SELECT_STAFF_RETURN_PARAM.
                    bundle.putSerializable(SELECT_STAFF_RETURN_PARAM, data.getSerializableExtra("staff"));
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, bundle);
                    break;
                case REQUEST_ADD_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_UPDATE_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
            }
        }
    }

    /**
     * Pops one entry from each stack when present; callers refetch right after, and handleData
     * restores the depth.
     */
    private void popDataAndDept() {
        if (!mDataStack.isEmpty()) {
            mDataStack.pop();
        }
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with activity trace
     * reporting.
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
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
