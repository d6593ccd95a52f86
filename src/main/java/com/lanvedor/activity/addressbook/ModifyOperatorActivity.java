/*
 * Screen for editing, deleting or adding a sub-administrator or an agent ("经办人"), together with
 * the range of contacts they manage. The intent's "type" extra picks one of four modes in
 * initView. Modes 1 and 2 load the existing record through getData, save through the title bar's
 * right button (update), and delete through the bottom button. Modes 3 and 4 let the user pick an
 * employee and save through the bottom button (add). The radio group sets mManageRange; range 3
 * shows a department picker whose result comes back through onActivityResult into mManageDeptList
 * and mSelectedDeptToList. Each request looks up the acting user's staff number by matching
 * mCompanyNo in the logged-in account's company list, then posts to a named endpoint under the
 * user root path.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.DeptInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

/**
 * 修改管理范围
 */
@Instrumented
public class ModifyOperatorActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Value of the "companyNo" extra; used to find the acting user's staff number in the account's
     * company list and handed to the department picker.
     */
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Value of the "tmcNo" extra, sent in the query request and handed to the department picker.
     */
    private String mTmcNo;
    private TextView mTvName;
    private TextView mTvEnName;
    private TextView mTvDepartment;
    private TextView mTvManager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private FlowLinearLayout mLayoutDept;
    /**
     * Record being edited, first read from the "data" extra; getData replaces it with the server's
     * copy on success, so update and delete then read the fetched fields.
     */
    private SubManagerInfo mSubManagerInfo;
    private RelativeLayout mLayoutDepartment;
    private TextView mTvDeptHint;
    private CustomFontButton mBtnOk;
    /**
     * Employee chosen through the picker opened with request code 4001; add refuses to send while
     * this is null.
     */
    private CoWorkerVo mCoWorkerVo;
    /**
     * Departments sent as the managed list. getData sets it from the server record, the department
     * picker replaces it, and an empty picker result sets it to null; update falls back to
     * mSubManagerInfo.manageDept when it is null.
     */
    private List<DeptInfo> mManageDeptList;
    /**
     * 1：修改子管理员
     * 2：修改经办人
     * 3：添加子管理员
     * 4：添加经办人
     */
    private int mType = 1;
    /**
     * 0：未选择
     * 1：管理全公司外部联系人
     * 2：管理员工所在部门及子部门的外部联系人
     * 3：管理指定部门下的外部联系人
     */
    private int mManageRange = 0;

    /**
     * Row shown only in mode 3, toggling whether the new sub-administrator is also marked as an
     * agent.
     */
    private LinearLayout mLayoutSetSubManageAsAgent;
    private SVGImageView mIvSetSubManageAsAgent;
    private TextView mTvNameHint;
    /**
     * 是否设置为经办人
     */
    private boolean mIsAgent = true;
    /**
     * Department selection as last returned by the picker; it is passed back to the picker as
     * "deptList" so the picker can show the current choice. It stays null until the picker first
     * returns.
     */
    private List<OutQueryDeptTo> mSelectedDeptToList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole creation, including initView and, in
        // edit modes, the start of the getData request.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_operator);

        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Reads the intent extras, binds the views, then sets up texts and listeners for mType. Modes
     * 1 and 2 dereference mSubManagerInfo right away, so they need the "data" extra to be present.
     */
    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");
        mTvNameHint = (TextView) findViewById(R.id.tv_name_hint);
        // View ids here come from several R classes; each id must exist in
        // activity_modify_operator, or findViewById returns null and the later calls on that view
        // throw.
        mTvName = (TextView) findViewById(com.na517.approval.R.id.tv_name);
        mTvEnName = (TextView) findViewById(R.id.tv_en_name);
        mTvDepartment = (TextView) findViewById(com.na517.flight.R.id.tv_department);
        mTvManager = (TextView) findViewById(R.id.tv_manager);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        mRadioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        mRadioButton3 = (RadioButton) findViewById(R.id.radio_button3);
        mLayoutSetSubManageAsAgent = (LinearLayout) findViewById(R.id.ll_agent);
        mIvSetSubManageAsAgent = (SVGImageView) findViewById(R.id.iv_set_agent);
        mLayoutDepartment = (RelativeLayout) findViewById(com.na517.flight.R.id.layout_department);
        mLayoutDept = (FlowLinearLayout) findViewById(R.id.flow_layout_dept);
        mTvDeptHint = (TextView) findViewById(R.id.tv_department_hint);
        mBtnOk = (CustomFontButton) findViewById(com.na517.car.R.id.btn_ok);
        mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");
        // A missing "type" extra gives 1 (edit a sub-administrator), which takes the branch that
        // needs mSubManagerInfo.
        mType = getIntent().getIntExtra("type", 1);
        switch (mType) {
            case 1:
                setTitle("修改管理范围");
                setRightTitle("保存");
                mBtnOk.setText("删除子管理员");
                // Removes any drawables on the name row. Edit modes never attach a click listener
                // to it, so the employee cannot be changed there.
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvName.setText(mSubManagerInfo.userName);
                mTvEnName.setText(mSubManagerInfo.flowerName);
                mTvDepartment.setText(mSubManagerInfo.deptName);
                mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
                mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
                getData();
                break;
            case 2:
                setTitle("修改权限");
                setRightTitle("保存");
                // Mode 2 relabels the range heading and its three options in terms of external
                // contacts; mode 1 keeps the layout's own labels.
                mTvManager.setText("管理外部联系人范围");
                mRadioButton1.setText("管理全公司外部联系人");
                mRadioButton2.setText("管理员工所在部门及子部门的外部联系人");
                mRadioButton3.setText("管理指定部门下的外部联系人");
                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvName.setText(mSubManagerInfo.userName);
                mTvEnName.setText(mSubManagerInfo.flowerName);
                mTvDepartment.setText(mSubManagerInfo.deptName);
                mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
                mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
                getData();
                break;
            case 3:
                setTitle("添加子管理员");
                // Only mode 3 shows the agent toggle, and only mode 3 copies mIsAgent into the add
                // request.
                mLayoutSetSubManageAsAgent.setVisibility(View.VISIBLE);
                mTvNameHint.setText("选择员工");
                mBtnOk.setText("保存");
                // In add modes, tapping the name opens the employee picker (the tv_name branch of
                // onClick).
                mTvName.setOnClickListener(this);
                break;
            case 4:
                setTitle("添加经办人");
                mTvNameHint.setText("选择员工");
                mBtnOk.setText("保存");
                mTvName.setOnClickListener(this);
                break;
            default:
                break;
        }
        // These listeners are set in every mode; onClick picks its branch by view id, not by
        // mType.
        mIvSetSubManageAsAgent.setOnClickListener(this);
        mLayoutDepartment.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mLayoutSetSubManageAsAgent.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Title bar right button. Only modes 1 and 2 give it the "保存" text, and it always saves
     * through update.
     */
    @Override
    public void rightBtnClick() {
        update();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            // In edit modes the bottom button deletes, but only after confirmation. In any other
            // mode it saves directly through add.
            case com.na517.car.R.id.btn_ok:
                if (mType == 1 || mType == 2) {
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
                    dialog.show();
                    dialog.setLeftButtonText("取消");
                    dialog.setRightButtonText("确定");
                    // The role word follows mType: mode 1 inserts "子管理员" into the prompt and mode
                    // 2 inserts "经办人".
                    dialog.setContent(String.format("确认将会删除此%s，是否删除", mType == 1 ? "子管理员" : "经办人"));
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // Only the confirming right button calls delete; the left button's
                            // handler does nothing.
                            ModifyOperatorActivity.this.delete();
                        }
                    });
                } else {
                    add();
                }

                break;
            case R.id.ll_agent:
            case R.id.iv_set_agent:
                // Flips mIsAgent and swaps the icon to match: true shows the checked icon in the
                // theme color, false shows the unchecked icon in grey.
                mIsAgent = !mIsAgent;
                if (mIsAgent) {
                    mIvSetSubManageAsAgent.setSvgResAndColor(com.na517.approval.R.drawable.svg_check_on, com.na517.approval.R.color.main_theme_color);
                } else {
                    mIvSetSubManageAsAgent.setSvgResAndColor(com.na517.approval.R.drawable.svg_check_off, com.na517.R.color.color_A9ABAB);
                }
                break;
            case com.na517.flight.R.id.layout_department:
                // Opens the department picker with the company, TMC number, type 2 and the current
                // selection. Request code 0 sends the result to the department branch of
                // onActivityResult, which handles every code other than 4001.
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("tmcNo", mTmcNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putInt("type", 2);
                bundle.putSerializable("deptList", (Serializable) mSelectedDeptToList);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, 0);
                break;
            case com.na517.approval.R.id.tv_name:
                // Opens the employee picker with request code 4001, the code onActivityResult
                // checks for. The company values are read from the intent again and are the same
                // ones stored in the fields.
                ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext
                        , getIntent().getStringExtra("companyNo")
                        , getIntent().getStringExtra("companyName")
                        , 1, 4001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides the department row first and shows it again only for option 3, so switching to
        // option 1 or 2 hides it. mManageDeptList is not cleared here, so a chosen department list
        // is still sent if range 1 or 2 is saved.
        mLayoutDepartment.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.radio_button1:
                mManageRange = 1;
                break;
            case R.id.radio_button2:
                mManageRange = 2;
                break;
            case R.id.radio_button3:
                mLayoutDepartment.setVisibility(View.VISIBLE);
                mManageRange = 3;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            // 4001 is the employee picker. Any other request code is treated as the department
            // picker.
            if (4001 == requestCode) {
                Serializable returnParam = data.getSerializableExtra("returnParam");
                // A returned CoWorkerVo is used as it is. Otherwise its fields are copied into a
                // new CoWorkerVo, and each department position entry is copied into a fresh list.
                if (returnParam != null && returnParam instanceof CoWorkerVo) {
                    mCoWorkerVo = (CoWorkerVo) returnParam;
                } else {
                    com.na517.selectpassenger.model.CoWorkerVo flightCoWorkerVo = (com.na517.selectpassenger.model.CoWorkerVo) data.getSerializableExtra("returnParam");
                    mCoWorkerVo = new CoWorkerVo();
                    mCoWorkerVo.CompanyNO = flightCoWorkerVo.CompanyNO;
                    mCoWorkerVo.CompanyNO = flightCoWorkerVo.CompanyName;
                    mCoWorkerVo.StaffNO = flightCoWorkerVo.StaffNO;
                    mCoWorkerVo.Name = flightCoWorkerVo.Name;
                    mCoWorkerVo.EnglishName = flightCoWorkerVo.EnglishName;
                    List<FlightDeptPositionInfo> deptPositionInfos = new ArrayList<>();

                    if (flightCoWorkerVo.DeptPositionInfo != null && flightCoWorkerVo.DeptPositionInfo.size() > 0) {
                        for (FlightDeptPositionInfo positionInfo : flightCoWorkerVo.DeptPositionInfo) {
                            FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
                            deptPositionInfo.deptName = positionInfo.deptName;
                            deptPositionInfo.deptNO = positionInfo.deptNO;
                            deptPositionInfo.position = positionInfo.position;
                            deptPositionInfo.positionNO = positionInfo.positionNO;
                            deptPositionInfos.add(deptPositionInfo);
                        }
                    }
                    mCoWorkerVo.DeptPositionInfo = deptPositionInfos;
                }
                mTvName.setText(mCoWorkerVo.Name);
                // The English name row shows DisplayName, or an empty string when DisplayName is
                // null or empty.
                mTvEnName.setText(mCoWorkerVo.DisplayName != null && !mCoWorkerVo.DisplayName.isEmpty() ? mCoWorkerVo.DisplayName : "");
                if (mCoWorkerVo.DeptPositionInfo != null) {
                    StringBuilder deptNames = new StringBuilder();
                    // Joins the department names with "、" and puts no separator after the last
                    // one. For example, two entries named A and B give "A、B", and an empty list
                    // gives empty text.
                    for (int i = 0; i < mCoWorkerVo.DeptPositionInfo.size(); i++) {
                        if (i != mCoWorkerVo.DeptPositionInfo.size() - 1) {
                            deptNames.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName).append("、");
                        }else {
                            deptNames.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName);
                        }
                    }
                    mTvDepartment.setText(deptNames);
                }
            } else {
                // Department picker result.
                mSelectedDeptToList = (List<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                // An empty or null selection shows the hint, hides the flow layout, and nulls both
                // mManageDeptList and the record's manageDept. Because both are null, update then
                // sends no department list instead of the old server list.
                if (mSelectedDeptToList == null || mSelectedDeptToList.size() <= 0) {
                    mTvDeptHint.setVisibility(View.VISIBLE);
                    mLayoutDept.setVisibility(View.GONE);
                    mManageDeptList = null;
                    if (mSubManagerInfo != null) {
                        mSubManagerInfo.manageDept = null;
                    }
                } else {
                    // Each picked department becomes a DeptInfo with isContainSubDept fixed at 1.
                    // Its name is also collected for display in the flow layout.
                    mManageDeptList = new ArrayList<>();
                    List<String> depts = new ArrayList<>();
                    for (OutQueryDeptTo item : mSelectedDeptToList) {
                        DeptInfo deptInfo = new DeptInfo();
                        deptInfo.deptID = item.deptNO;
                        deptInfo.deptName = item.deptName;
                        deptInfo.isContainSubDept = 1;
                        mManageDeptList.add(deptInfo);
                        depts.add(item.deptName);
                    }
                    mLayoutDept.setVisibility(View.VISIBLE);
                    mTvDeptHint.setVisibility(View.GONE);
                    mLayoutDept.setData(depts);
                }
            }
        }
    }

    /**
     * 添加子管理员
     */
    private void add() {
        // Checks the employee first, then the range. Range 3 with no departments chosen is not
        // blocked.
        if (mCoWorkerVo == null) {
            ToastUtils.showMessage("请选择员工");
            return;
        }
        if (mManageRange == 0) {
            ToastUtils.showMessage("请选择管理范围");
            return;
        }
        AddSubManagerInfoRequest request = new AddSubManagerInfoRequest();
        // The company number comes from the chosen employee, while the company name comes from the
        // intent.
        request.companyNO = mCoWorkerVo.CompanyNO;
        request.companyName = mCompanyName;
        request.userKeyID = mCoWorkerVo.StaffNO;
        request.userName = mCoWorkerVo.Name;
        // Mode 3 sends "子管理员"; every other mode that reaches add sends "经办人".
        request.roleName = mType == 3 ? "子管理员" : "经办人";
        request.manageRange = mManageRange;
        if (mType == 3) {
            // isOperatorFlag defaults to 1 in the request, so only mode 3 with the toggle off
            // sends 0.
            request.isOperatorFlag = mIsAgent ? 1 : 0;
        }
        // Takes the staff number from the first account entry whose enterprise number equals
        // mCompanyNo. If no entry matches, modifyUserID stays null. delete and update use the same
        // lookup.
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = info.getStaffNO();
                break;
            }
        }
        // A department list is attached only when one was loaded or picked on this screen;
        // otherwise the field stays null.
        if (mManageDeptList != null) {
            request.manageDeptList = mManageDeptList;
        }
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "addSubManagerInfo", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // On success the activity result is set with no data, then the loading dialog is
                // dismissed. On error only a toast is shown and the screen stays open.
                IntentUtils.setResult(mContext, null);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(error.getMessage());
            }
        });
    }

    /**
     * 删除子管理员或经办人
     */
    private void delete() {
        // Fields come from mSubManagerInfo: the intent's copy, or the server's copy once getData
        // has succeeded.
        DeleteSubManagerInfoRequest request = new DeleteSubManagerInfoRequest();
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.roleName = mType == 1 ? "子管理员" : "经办人";
        request.userKeyID = mSubManagerInfo.userKeyID;
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = info.getStaffNO();
                break;
            }
        }
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "deleteSubManagerInfo", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // When mType is 0, the account's current company entry gets isAttnRole reset to 0
                // if its enterprise number equals the deleted record's company number.
                if (mType == 0) {
                    EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                    if (entAndTmcShortInfo != null) {
                        if (entAndTmcShortInfo.enterpriseNum.equals(mSubManagerInfo.companyNO)) {
                            entAndTmcShortInfo.isAttnRole = 0;
                        }
                    }
                }
                IntentUtils.setResult(mContext, null);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(error.getMessage());
            }
        });
    }

    /**
     * 修改子管理范围
     */
    private void update() {
        // mManageRange normally comes from getData. Its setChecked call fires onCheckedChanged, so
        // the saved range mirrors the server's value unless the user changes it. A server range
        // outside 1 to 3 leaves it at 0, and 0 is sent.
        UpdateSubManagerInfoRequest request = new UpdateSubManagerInfoRequest();
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.keyId = mSubManagerInfo.keyID;
        request.userKeyID = mSubManagerInfo.userKeyID;
        request.roleName = mType == 1 ? "子管理员" : "经办人";
        request.manageRange = mManageRange;
        // The fallback applies when mManageDeptList is null. If getData never succeeded, that
        // sends the intent record's manageDept; after an empty picker result both are null.
        if (mManageDeptList != null) {
            request.manageDeptList = mManageDeptList;
        } else {
            request.manageDeptList = mSubManagerInfo.manageDept;
        }
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = info.getStaffNO();
                break;
            }
        }
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "alterSubManagerInfo", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                IntentUtils.setResult(mContext, null);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(error.getMessage());
            }
        });
    }

    /**
     * 查询子管理信息
     */
    private void getData() {
        // Fetches the full record by TMC number, subsystem id and key id, all taken from the
        // intent's record.
        QuerySubManagerInfoRequest request = new QuerySubManagerInfoRequest();
        request.tmcNO = mTmcNo;
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.keyId = mSubManagerInfo.keyID;
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySubManagerInfoByKeyId", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Replaces the intent's record with the parsed response, so later update and
                // delete calls use the server's fields.
                mSubManagerInfo = JSON.parseObject(result, SubManagerInfo.class);
                switch (mSubManagerInfo.manageRange) {
                    case 1:
                        // setChecked fires onCheckedChanged, which sets mManageRange. For option 3
                        // it also shows the department row, so the explicit setVisibility below
                        // repeats that step.
                        mRadioButton1.setChecked(true);
                        break;
                    case 2:
                        mRadioButton2.setChecked(true);
                        break;
                    case 3:
                        mRadioButton3.setChecked(true);
                        mLayoutDepartment.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                List<String> depts = new ArrayList<>();
                mManageDeptList = mSubManagerInfo.manageDept;
                // Only a non-empty list fills the flow layout and hides the hint. A null or empty
                // list leaves both views as they were inflated.
                if (mManageDeptList != null && mManageDeptList.size() > 0) {
                    for (DeptInfo item : mManageDeptList) {
                        depts.add(item.deptName);
                    }
                    mLayoutDept.setData(depts);
                    mTvDeptHint.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(error.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The trace hook runs after the superclass finish.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the superclass pause runs.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace start and end calls bracket the superclass onResume.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace uses the simple class name, whereas the other hooks use the full class
        // name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace runs after the superclass onStop.
        ActivityInfo.stopActivity();
    }

    /**
     * Request body for querySubManagerInfoByKeyId, filled only in getData.
     */
    static class QuerySubManagerInfoRequest implements Serializable {
        public String subSystemID;
        public String keyId;
        public String tmcNO;
    }

    /**
     * Request body for alterSubManagerInfo, filled in update. manageDeptList may be null when
     * neither a loaded or picked list nor the record's list exists.
     */
    static class UpdateSubManagerInfoRequest implements Serializable {
        public String subSystemID;
        public String keyId;
        public String userKeyID;
        public String roleName;
        public int manageRange;
        public String modifyUserID;
        public List<DeptInfo> manageDeptList;
    }

    /**
     * Request body for deleteSubManagerInfo, filled in delete; roleName follows mType as in the
     * confirmation prompt.
     */
    static class DeleteSubManagerInfoRequest implements Serializable {
        public String userKeyID;
        public String subSystemID;
        public String modifyUserID;
        public String roleName;
    }

    /**
     * Request body for addSubManagerInfo, filled in add; manageDeptList stays null unless
     * departments were chosen.
     */
    static class AddSubManagerInfoRequest implements Serializable {
        public String companyNO;
        public String companyName;
        public String userKeyID;
        public int isOperatorFlag = 1;//是否经办人1：是0：否
        public String modifyUserID;
        public String userName;
        public String roleName;
        /**
         * 0：未选择
         * 1：管理全公司外部联系人
         * 2：管理员工所在部门及子部门的外部联系人
         * 3：管理指定部门下的外部联系人
         */
        public int manageRange;
        public List<DeptInfo> manageDeptList;
    }
}
