/*
 * Renders the department list of the user's company and turns a row tap into an EventBus event. A
 * row whose DeptName is empty is the unassigned-staff entry and posts CompanyStaffClickEvent. Any
 * other row is a named department and posts CompanyDeptClickEvent carrying the row's bean. Both
 * events get a path list that starts with the company name from the account info stored in
 * SPUtils. initView sets the company header and attaches this adapter to a ListView in one call.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.util.SPUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择部门
 */
public class CompanyArchAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {
    /**
     * Static, so one list is shared by all instances; it is what the unassigned-staff row hands to
     * CompanyStaffClickEvent.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    private              AccountInfo               accountInfo;

    public CompanyArchAdapter(Context context, List<OutQueryDeptInfoTo> list, int layoutId) {
        super(context, list, layoutId);
        String info = (String) SPUtils.get("accountInfo", "");
        // The stored JSON may not yield an object, so accountInfo can be null; the click handlers
        // check it before adding the company name.
        accountInfo = JSON.parseObject(info, AccountInfo.class);
    }

    /**
     * Left empty; rows are drawn by the overload that also receives the position.
     */
    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo outQueryDeptInfoTo) {

    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo bean, int position) {

        // Both branches set the text, the right-hand drawable and the click listener because rows
        // are recycled; a row last used for a department must lose its arrow and its department
        // handler.
        if (TextUtils.isEmpty(bean.DeptName)) {//未分配部门
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CompanyArchAdapter.class);
                    List<String> path = new ArrayList<String>();
                    // Without account info the path is sent empty rather than holding a null
                    // entry.
                    if (accountInfo != null) {
                        path.add(accountInfo.getCompanyName());
                    }
                    EventBus.getDefault().post(new CompanyStaffClickEvent(mFirstLetterStaffInfoList, path));
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CompanyArchAdapter.class);
                    List<String> path = new ArrayList<String>();
                    if (accountInfo != null) {
                        path.add(accountInfo.getCompanyName());
                    }
                    EventBus.getDefault().post(new CompanyDeptClickEvent(bean, path));
                }
            });

            holder.setText(R.id.tv_dept_name, bean.DeptName);
            TextView textView = (TextView) holder.getView(R.id.tv_dept_name);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);

        }
        // 0 is View.VISIBLE; every row here shows its divider, the last one included.
        holder.setVisibility(R.id.v_line, 0);
    }

    public static void initView(Context context, TextView mTxtCompanyName, ListView mListDept, OutQueryDeptPageTo outQueryDeptPageTo) {
        String info = (String) SPUtils.get("accountInfo", "");
        AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
        if (accountInfo != null) {
            mTxtCompanyName.setText(accountInfo.getCompanyName());
        }
        // When the page or its department list is null, an adapter is still built and attached,
        // with a null list.
        if (outQueryDeptPageTo != null && outQueryDeptPageTo.outQueryDeptList != null) {
            mListDept.setAdapter(new CompanyArchAdapter(context, outQueryDeptPageTo.outQueryDeptList, R.layout.sp_item_select_current_company_dept));
        } else {
            mListDept.setAdapter(new CompanyArchAdapter(context, null, R.layout.sp_item_select_current_company_dept));
        }
    }
}
