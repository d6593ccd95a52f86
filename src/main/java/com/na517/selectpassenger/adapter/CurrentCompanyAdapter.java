/*
 * Renders the departments of the current company and decides what tapping a department does. A row
 * with an empty DeptName is the unassigned-staff entry and posts StaffListEvent with the staff
 * list given to the constructor. For named departments the outcome depends on the host. Inside
 * SelectPassengerActivity a tap opens CompanyAndStaffActivity with the department and biz type in
 * a Bundle. Elsewhere it posts StaffListEvent or DepartmentClickEvent on EventBus.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.CompanyAndStaffActivity;
import com.na517.selectpassenger.SelectPassengerActivity;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurrentCompanyAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * The staff list this adapter received in its constructor.
     */
    private List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    private AccountInfo accountInfo;
    /**
     * Static, so every constructor call and every setBizType call on any instance overwrites this
     * one shared value; mBizType keeps this instance's own value and is the one put in the Bundle.
     */
    public static BizType bizType;
    private BizType mBizType;

    /**
     * accountInfo is dereferenced without a null check in every click handler, so taps need it to
     * be non-null.
     */
    public CurrentCompanyAdapter(Context context, AccountInfo accountInfo, List<OutQueryDeptInfoTo> list, int layoutId, BizType bizType, List<FirstLetterAndStaffInfoVo> staffInfoVoList) {
        super(context, list, layoutId);
        mFirstLetterStaffInfoList = staffInfoVoList;
        this.accountInfo = accountInfo;
        this.bizType = bizType;
        this.mBizType = bizType;
    }

    @Override
    @SuppressWarnings({"NullableProblems", "deprecation"})
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo outQueryDeptInfoTo) {

    }

    /**
     * Updates both copies, so later taps forward the new type.
     */
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
        this.mBizType = bizType;
    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo bean, int position) {

        if (TextUtils.isEmpty(bean.DeptName)) {//未分配部门
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, CurrentCompanyAdapter.class);
                    List<String> path = new ArrayList<String>();
                    // The unassigned entry's path has two levels, for example [company name,
                    // "未分配企业同事"].
                    path.add(accountInfo.getCompanyName());
                    path.add("未分配企业同事");
                    EventBus.getDefault().post(new StaffListEvent(mFirstLetterStaffInfoList, path, bean.DeptNO));
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CurrentCompanyAdapter.class);
                    List<String> path = new ArrayList<String>();
                    path.add(accountInfo.getCompanyName());

                    // Checked at tap time against the Context the adapter was built with, so the
                    // same adapter class behaves differently depending on its host.
                    if (mContext instanceof SelectPassengerActivity) {
                        /*
                        用于跳转到CompanyAndStaffActivity
                         */
                        Bundle bundle = new Bundle();
                        // The receiving screen reads the department back under "ext.department",
                        // so that key must match there; false and 0 are passed as fixed values.
                        bundle.putSerializable("ext.department", new DepartmentClickEvent(bean, path, false, 0));
                        bundle.putSerializable(SelectPersonComponent.BIZ_TYPE, mBizType);
                        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                    } else {
                        // A named department flagged 1 goes straight to the staff list with path
                        // [company, DeptName] instead of posting DepartmentClickEvent.
                        if (bean.isNotAssignDepartment == 1) {
                            List<String> pathList = new ArrayList<String>();
                            pathList.add(accountInfo.getCompanyName());
                            pathList.add(bean.DeptName);
                            EventBus.getDefault().post(new StaffListEvent(mFirstLetterStaffInfoList, pathList, bean.DeptNO));
                        } else {
                            EventBus.getDefault().post(new DepartmentClickEvent(bean, path, false, 0));
                        }
                    }
                }
            });
            holder.setText(R.id.tv_dept_name, bean.DeptName);
            TextView textView = (TextView) holder.getView(R.id.tv_dept_name);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);

        }
        // Reset to visible first because a recycled row may have been the last row before; 0 is
        // View.VISIBLE.
        holder.setVisibility(R.id.v_line, 0);
        // 8 is View.GONE; with 5 rows only position 4 hides its divider.
        if (position == getCount() - 1) {
            holder.setVisibility(R.id.v_line, 8);
        }
    }
}
