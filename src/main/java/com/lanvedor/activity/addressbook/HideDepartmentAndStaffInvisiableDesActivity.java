/*
 * Adds, views or edits one department's visibility rule: hiding the department (type 0), or
 * letting its staff see only their own department plus chosen departments and people (type 1).
 * onCreate reads the extras written by enterHideDepartmentAndStaffInvisiableDes. initView then
 * sets the titles and buttons, and in edit mode pre-fills the target department and the relation
 * tags from the passed DeptInfoTo. Two round trips through ChoiceDepartmentActivity replace either
 * the target list or the relation list in onActivityResult. Save, the title-bar save and delete
 * all hand this activity to SetHideOrOnlySeeOwnDeptPresent as the callback that supplies the
 * request and receives the success notice.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessSetHideOrOnlySeeOwnDept;
import com.lanvedor.business.addressBook.SetHideOrOnlySeeOwnDeptPresent;
import com.lanvedor.business.addressBook.requst.ChooseHideOrSeeOwnDeptInfo;
import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * Serves as both the click listener and the presenter callback, so request building and the
 * success notice come back into this instance.
 */
@Instrumented
public class HideDepartmentAndStaffInvisiableDesActivity extends BaseActivity implements View.OnClickListener, IBuinessSetHideOrOnlySeeOwnDept {

    /**
     * Both codes launch the same picker activity, so only the request code tells onActivityResult
     * which list the result replaces.
     */
    private final static int CHOOSE_DEPT_REQUEST_CODE = 1001;
    private final static int CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE = 1002;

    private TextView mTvDeptName, mTvDeptNameRight, mTvHideDeptAndStaffInvisiableRight;

    private FlowLinearLayout mFlowLayout;
    /**
     * One entry per target department, each flagged for hide or only-see-own by mShowType, sent as
     * the request's deptList; edit mode starts it with exactly one entry, which the delete path
     * relies on.
     */
    private ArrayList<ChooseHideOrSeeOwnDeptInfo> mChooseDeptParam = new ArrayList<>();

    /**
     * Relation entries sent as deptRelaList: relaNOType 1 for departments, 2 for staff when built
     * from picker results.
     */
    private ArrayList<DeptRelaInfo> mDeptRelaInfoRequestParam = new ArrayList<>();


    /**
     * Target departments last picked, passed back to the picker so it can show the current
     * selection.
     */
    private ArrayList<OutQueryDeptTo> mChooseDeptInfos = new ArrayList<>();

    // 去选择标签获得的标签
    private ArrayList<OutQueryDeptTo> mChooseRelaDeptInfos = new ArrayList<>();
    /**
     * Staff picked as relations; together with mChooseRelaDeptInfos this is what the relation
     * picker receives and returns.
     */
    private ArrayList<CoWorkerVo> mChooseRelaStaffInfos = new ArrayList<>();

    private String mCompanyNo, mTmcNo;

    // 0 隐藏部门 1 设置部门指定可见人、部门
    private int mShowType;

    /**
     * Only read in edit mode (mIsAdd 1); the list screen passes null when adding.
     */
    private DeptInfoTo mDeptInfo;

    /** 0 添加 1 查看、编辑 */
    private int mIsAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_department_and_staff_invisiable_des);

        // These keys must match the ones put by enterHideDepartmentAndStaffInvisiableDes.
        mDeptInfo = (DeptInfoTo) getIntent().getSerializableExtra("deptInfoTo");
        mShowType = getIntent().getIntExtra("type", 0);
        mCompanyNo = getIntent().getStringExtra("companyNO");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mIsAdd = getIntent().getIntExtra("add", 0);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        CustomFontButton tvSave = (CustomFontButton) findViewById(R.id.tv_save);
        TextView tvDelete = (TextView) findViewById(R.id.tv_delete_dept);


        mTvDeptName = (TextView) findViewById(R.id.tv_hide_or_staff_invisiable_name);
        mFlowLayout = (FlowLinearLayout) findViewById(R.id.fll_invisiable_dept_and_staff);
        mTvDeptNameRight = (TextView) findViewById(com.na517.R.id.tv_right);
        mTvHideDeptAndStaffInvisiableRight = (TextView) findViewById(R.id.tv_hide_dept_or_staff_invisiable_right);

        // 设置页面标题，以及按钮、文本内容
        switch (mShowType) {
            case 0:

                setTitle(0 == mIsAdd ? "添加隐藏部门" : "修改隐藏部门");
                ((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(0 == mIsAdd ? "选择部门" : "隐藏部门");
                break;
            case 1:
                setTitle(0 == mIsAdd ? "添加部门" : "修改部门指定可见人/部门");
                ((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(0 == mIsAdd ? "选择部门" : "员工仅可见自己部门");
                ((TextView) findViewById(R.id.tv_invisiable_dept_and_staff)).setText("允许员工可见指定部门/人");
                break;
            default:
                break;
        }

        // Add mode shows the bottom save button and makes the department row clickable; edit mode
        // saves from the title bar, shows delete, and leaves the department row without a
        // listener, so the target department cannot be changed there.
        switch (mIsAdd) {
            case 0:
                tvSave.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                mTvDeptNameRight.setText("请选择");
                mTvHideDeptAndStaffInvisiableRight.setText("请选择");
                findViewById(R.id.ll_choose_dept).setOnClickListener(this);
                break;
            case 1:
                setRightTitle("保存");
                tvDelete.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                mTvDeptNameRight.setVisibility(View.GONE);

                mTvDeptName.setText(mDeptInfo.deptName);
                ChooseHideOrSeeOwnDeptInfo hasSetDept = new ChooseHideOrSeeOwnDeptInfo();
                // Exactly one flag is set: mShowType 0 gives isOpenHide 1 and isOpenOnlySeeOwn 0,
                // mShowType 1 gives 0 and 1.
                hasSetDept.isOpenHide = (mShowType == 0) ? 1 : 0;
                hasSetDept.isOpenOnlySeeOwn = (mShowType == 0) ? 0 : 1;
                hasSetDept.deptNO = mDeptInfo.deptNO;
                hasSetDept.companyNO = mCompanyNo;
                mChooseDeptParam.add(hasSetDept);

                if (mShowType == 0) {
                    // Shares the list object held by mDeptInfo; a later relation pick replaces the
                    // field with a new list instead of editing this one.
                    mDeptRelaInfoRequestParam = mDeptInfo.hideRelyList;
                } else {
                    mDeptRelaInfoRequestParam = mDeptInfo.onlySeeOwnRelyList;
                }

                int[] deptColor = new int[mDeptRelaInfoRequestParam.size()];

                List<String> labels = new ArrayList<>();

                // Each relation gets a colour chosen by its index and a label with its name;
                // relaNOType 1 is rebuilt as a department and any other type as a staff member, so
                // the picker opens with the current relations selected.
                for (int i = 0; i < mDeptRelaInfoRequestParam.size(); i++) {
                    deptColor[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                    mFlowLayout.setColors(deptColor);
                    labels.add(mDeptRelaInfoRequestParam.get(i).relaName);

                    //  为了去编辑标签
                    DeptRelaInfo relaInfo = mDeptRelaInfoRequestParam.get(i);
                    if (relaInfo.relaNOType == 1) {
                        OutQueryDeptTo deptTo = new OutQueryDeptTo();
                        deptTo.deptName = relaInfo.relaName;
                        deptTo.deptNO = relaInfo.relaNO;
                        // The same OutQueryDeptTo object goes into both department lists.
                        mChooseDeptInfos.add(deptTo);
                        mChooseRelaDeptInfos.add(deptTo);
                    } else {
                        CoWorkerVo vo = new CoWorkerVo();
                        vo.Name = relaInfo.relaName;
                        vo.StaffNO = relaInfo.relaNO;
                        mChooseRelaStaffInfos.add(vo);
                    }
                }
                mFlowLayout.setData(labels);
                break;
            default:
                break;
        }

        // Both delete and save get listeners in either mode, though only one of them is visible;
        // the relation picker row is clickable in both modes.
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        findViewById(R.id.ll_choose_hide_dept_and_invisable_staff).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("tmcNo", mTmcNo);
        switch (v.getId()) {
            case R.id.ll_choose_dept:
                // Target picking passes type 2 and the current targets; relation picking below
                // passes type 1 with both departments and staff.
                bundle.putInt("type", 2);
                bundle.putSerializable("deptList", mChooseDeptInfos);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_DEPT_REQUEST_CODE);
                break;
            case R.id.ll_choose_hide_dept_and_invisable_staff:
                bundle.putInt("type", 1);
                bundle.putSerializable("deptList", mChooseRelaDeptInfos);
                bundle.putSerializable("staffList", mChooseRelaStaffInfos);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE);
                break;
            case R.id.tv_delete_dept:
                // Delete clears both flags on the single edit-mode entry and then submits through
                // the same path as save, so the department goes out with neither rule switched on.
                mChooseDeptParam.get(0).isOpenHide = 0;
                mChooseDeptParam.get(0).isOpenOnlySeeOwn = 0;
                new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
                break;
            case R.id.tv_save:
                new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
                break;
        }
    }

    @Override
    public void rightBtnClick() {
        // The title-bar save button used in edit mode.
        new SetHideOrOnlySeeOwnDeptPresent(mContext, this).setHideOrOnlySeeOwnDept();
    }

    @Override
    public HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam() {
        // Built fresh on each call from the current fields, so it carries whatever the pickers
        // last returned.
        HideOrOnlySeeOwnDeptRequestParam param = new HideOrOnlySeeOwnDeptRequestParam();
        param.deptRelaList = mDeptRelaInfoRequestParam;
        param.deptList = mChooseDeptParam;
        return param;
    }

    @Override
    public void notifySetHideOrOnlySeeOwnDept() {
        // Reports back to the caller; the list screen re-runs its query when it receives
        // RESULT_OK.
        IntentUtils.setResult(mContext, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every list and label as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_DEPT_REQUEST_CODE:
                    // Replaces the targets and rebuilds mChooseDeptParam, dropping any edit-mode
                    // entry. The label is reset to a space and each name is appended with a
                    // trailing space, so picking A and B shows " A B ". A null or empty result
                    // clears the label and restores the prompt.
                    mChooseDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                    mTvDeptName.setText(" ");

                    mChooseDeptParam = new ArrayList<>();
                    if (null != mChooseDeptInfos && 0 != mChooseDeptInfos.size()) {
                        mTvDeptNameRight.setText("");
                        for (OutQueryDeptTo deptInfo : mChooseDeptInfos) {
                            ChooseHideOrSeeOwnDeptInfo deptInfo1 = new ChooseHideOrSeeOwnDeptInfo();
                            deptInfo1.companyNO = deptInfo.companyNO;
                            deptInfo1.deptNO = deptInfo.deptNO;
                            // Same flag rule as the edit-mode pre-fill in initView.
                            deptInfo1.isOpenHide = (mShowType == 0) ? 1 : 0;
                            deptInfo1.isOpenOnlySeeOwn = (mShowType == 0) ? 0 : 1;
                            mChooseDeptParam.add(deptInfo1);
                            mTvDeptName.append(deptInfo.deptName + " ");
                        }
                    } else {
                        mTvDeptName.setText("");
                        mTvDeptNameRight.setText("请选择");
                    }

                    break;
                case CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE:
                    mChooseRelaDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                    mChooseRelaStaffInfos = (ArrayList<CoWorkerVo>) data.getSerializableExtra("staffList");

                    // Rebuilt with departments first and staff after, each with isSubDept 1: two
                    // departments and one staff member give three entries of types 1, 1 and 2.
                    mDeptRelaInfoRequestParam = new ArrayList<>();
                    for (OutQueryDeptTo deptInfo : mChooseRelaDeptInfos) {
                        DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
                        deptRelaInfo.relaNOType = 1;
                        deptRelaInfo.relaName = deptInfo.deptName;
                        deptRelaInfo.relaNO = deptInfo.deptNO;
                        deptRelaInfo.isSubDept = 1;
                        mDeptRelaInfoRequestParam.add(deptRelaInfo);
                    }

                    for (CoWorkerVo coWorkerInfo : mChooseRelaStaffInfos) {
                        DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
                        deptRelaInfo.relaNOType = 2;
                        deptRelaInfo.relaName = coWorkerInfo.Name;
                        deptRelaInfo.relaNO = coWorkerInfo.StaffNO;
                        deptRelaInfo.isSubDept = 1;
                        mDeptRelaInfoRequestParam.add(deptRelaInfo);
                    }


                    // With no relations the tag layout turns INVISIBLE, keeping its space, and the
                    // prompt text returns.
                    if (null == mDeptRelaInfoRequestParam || 0 == mDeptRelaInfoRequestParam.size()) {
                        mFlowLayout.setVisibility(View.INVISIBLE);
                        mTvHideDeptAndStaffInvisiableRight.setText("请选择");

                    } else {

                        mFlowLayout.setVisibility(View.VISIBLE);
                        mTvHideDeptAndStaffInvisiableRight.setText("");

                        // Colours are again chosen by position, so a tag's colour follows its
                        // index in the rebuilt list.
                        int[] deptColor = new int[mDeptRelaInfoRequestParam.size()];
                        List<String> labels = new ArrayList<>();
                        for (int i = 0; i < mDeptRelaInfoRequestParam.size(); i++) {
                            deptColor[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                            mFlowLayout.setColors(deptColor);
                            labels.add(mDeptRelaInfoRequestParam.get(i).relaName);
                        }
                        mFlowLayout.setData(labels);
                    }

                    break;
            }
        }
    }

    /**
     * @param deptTo     修改隐藏部门、部门员工可见传
     * @param type       0 隐藏部门 1 部门员工可见自己
     * @param isAdd      0 添加 1 查看、编辑
     * @param corpCode   企业号
     * @param tmcCode    tmc 号
     * @param activity   当前 Activity
     */
    public static void enterHideDepartmentAndStaffInvisiableDes(DeptInfoTo deptTo, int type, int isAdd, String corpCode, String tmcCode, Activity activity) {
        // Writes the extras under the keys onCreate reads and starts this screen with request code
        // 1009.
        Bundle bundle = new Bundle();
        bundle.putSerializable("deptInfoTo", deptTo);
        bundle.putInt("type", type);
        bundle.putString("companyNO", corpCode);
        bundle.putString("tmcNo", tmcCode);
        bundle.putInt("add", isAdd);
        IntentUtils.startActivityForResult(activity, HideDepartmentAndStaffInvisiableDesActivity.class, bundle, 1009);
    }

    /**
     * The lifecycle overrides only wrap the superclass calls with ActivityInfo tracing.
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
