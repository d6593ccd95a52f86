/*
 * Lists the departments that already have a hide rule or an only-see-own rule, chosen by the type
 * extra (1 hide, 2 only-see-own), and opens the detail screen to add or edit one. initView reads
 * the extras and starts QueryHideOrOnlySeeOwnDeptListPresent with this activity as the callback
 * that builds the request and receives the list. initAdapter binds each DeptInfoTo to a row that
 * sums up who can see it. A RESULT_OK return from the detail screen runs the same query again to
 * refresh the rows.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryHideOrOnlySeeOwnDeptList;
import com.lanvedor.business.addressBook.QueryHideOrOnlySeeOwnDeptListPresent;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 部门员工仅可见或隐藏部门
 */

@Instrumented
public class HideDepartmentAndStaffInvisiableListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBuinessQueryHideOrOnlySeeOwnDeptList {

    private ListView mHideDepartmentListView;

    /**
     * Null until the first query result arrives; replaced as a whole on every result, and
     * onItemClick indexes into it.
     */
    private ArrayList<DeptInfoTo> mDeptInfoList;

    private BaseListAdapter<DeptInfoTo> mStaffListAdapter;

    /**
     * 1 for hide, 2 for only-see-own; the detail screen expects this minus one, so 0 or 1.
     */
    private int mType;

    private String mCompanyNo;
    private String mTmcNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_department);
        initView();
        initAdapter();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mType = getIntent().getIntExtra("type", 0);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");

        setTitle(1 == mType ? "隐藏部门" : "部门员工仅可见员工自己");
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        ((TextView)findViewById(R.id.tv_tip)).setText(1 == mType ? "已设置为隐藏的部门如下" : "已设置员工仅可见自己的部门如下");

        mHideDepartmentListView = (ListView) findViewById(R.id.lv_hide_department);
        mHideDepartmentListView.setOnItemClickListener(this);

        // 初始化调用初始化接口 ; 增加、编辑成功 也使用当前接口
        new QueryHideOrOnlySeeOwnDeptListPresent(this, mContext).queryHideOrOnlySeeOwnDeptList();
    }

    private void initAdapter() {
        // The adapter may be built while mDeptInfoList is still null; rows appear only once
        // notifyQueryHideOrOnlySeeOwnDeptList supplies data.
        mStaffListAdapter = new BaseListAdapter<DeptInfoTo>(mContext, mDeptInfoList, R.layout.item_dept_list) {
            @Override
            public void getView(BaseViewHolder holder, DeptInfoTo bean) {
                //部门名称
                holder.setText(com.na517.car.R.id.tv_dept_name, bean.deptName);

                StringBuilder relaNameStr = new StringBuilder();


                // The row's own isOpenHide flag, not mType, picks which relation list to
                // summarise.
                ArrayList<DeptRelaInfo> hideOrInvisiable;
                if (bean.isOpenHide == 1) {
                    hideOrInvisiable = bean.hideRelyList;
                } else {
                    hideOrInvisiable = bean.onlySeeOwnRelyList;
                }
                // With more than two relations only the first two names are shown, joined by one
                // separator: [A, B, C] gives "A、B".
                if (null != hideOrInvisiable && hideOrInvisiable.size() > 2) {
                    for (int i = 0; i < hideOrInvisiable.size(); i++) {
                        if (i == 2) {
                            break;
                        }
                        relaNameStr.append(hideOrInvisiable.get(i).relaName);
                        if (i == hideOrInvisiable.size() - 1 || i == 1) {
                            continue;
                        }
                        relaNameStr.append("、");
                    }
                }

                // With two or fewer relations every name is joined: [A, B] gives "A、B", [A] gives
                // "A".
                if (null != hideOrInvisiable && hideOrInvisiable.size() <= 2) {
                    for (int i = 0; i < hideOrInvisiable.size(); i++) {
                        relaNameStr.append(hideOrInvisiable.get(i).relaName);
                        if (i == hideOrInvisiable.size() - 1) {
                            continue;
                        }
                        relaNameStr.append("、");
                    }
                }


                // Hide rows put the visibility word after the names and other rows before them:
                // [A, B, C] gives "A、B等可见" for hide and "可见A、B等" otherwise.
                if (bean.isOpenHide == 1) {
                    if (hideOrInvisiable != null && hideOrInvisiable.size() > 2) {
                        relaNameStr.append("等可见");
                    } else {
                        relaNameStr.append("可见");
                    }
                    holder.setText(R.id.tv_sub_dept_count, relaNameStr.toString());
                } else {
                    String str = "可见" + relaNameStr.toString();
                    if (hideOrInvisiable != null && hideOrInvisiable.size() > 2) {
                        str += "等";
                    }
                    holder.setText(R.id.tv_sub_dept_count, str);
                }

                // A null or empty relation list overrides the summary with an empty text.
                if (hideOrInvisiable == null || 0 == hideOrInvisiable.size()) {
                    holder.setText(R.id.tv_sub_dept_count, "");
                }

            }
        };
        mHideDepartmentListView.setAdapter(mStaffListAdapter);
    }

    @Override
    public void homeIvClick() {
        // Add mode with no DeptInfoTo; list type 1 opens the detail screen as type 0, and list
        // type 2 opens it as type 1.
        HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(null, mType - 1, 0, mCompanyNo, mTmcNo, mContext
        );
    }

    @Override
    public void rightBtnClick() {
        // Opens an explanation page that matches the list type; any other type starts the page
        // with an empty bundle.
        Bundle bundle = new Bundle();
        switch (mType) {
            case 1:
                bundle.putString("Url", "https://www.travel.example//addressListIllustration/hideDepartment");
                bundle.putString("title", "隐藏部门说明");
                break;
            case 2:
                bundle.putString("Url", "https://www.travel.example//addressListIllustration/onlySelfShow");
                bundle.putString("title", "部门员工仅可见员工自己说明");
                break;
            default:
                break;
        }
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public JSONObject queryHideOrOnlySeeOwnDeptListRequest() {
        // The query sends the company number together with the list type as given.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNO", mCompanyNo);
        jsonObject.put("type", mType);
        return jsonObject;
    }

    @Override
    public void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptInfoList) {
        mDeptInfoList = deptInfoList;
        // The new list is handed to the adapter, which redraws the rows through the summary logic
        // above.
        mStaffListAdapter.notityAdapter(mDeptInfoList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // 修改原有设置
        HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(mDeptInfoList.get(position), mType - 1, 1, mCompanyNo, mTmcNo, mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return reloads the list.
        if (resultCode == RESULT_OK) {
            new QueryHideOrOnlySeeOwnDeptListPresent(this, mContext).queryHideOrOnlySeeOwnDeptList();
        }
    }

    /**
     * Lifecycle overrides only wrap the superclass calls with ActivityInfo tracing.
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
