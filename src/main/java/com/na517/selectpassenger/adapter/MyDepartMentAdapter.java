/*
 * Lists the user's departments as rows, and a tap on a row posts a CompanyDeptClickEvent with that
 * department and a one-entry breadcrumb holding the company name. initView reads the company name
 * from the account JSON stored under "accountInfo" in SPUtils and shows it. It then sets a new
 * adapter with that name over the page's department list, which is null when the page is null.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的部门: the departments of the user; a tap opens the department in the organisation browser.
 */
public class MyDepartMentAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    private String mCompanyName;

    public MyDepartMentAdapter(Context context, List<OutQueryDeptInfoTo> list, int layoutId, String companyName) {
        super(context, list, layoutId);
        mCompanyName = companyName;
    }

    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo outQueryDeptInfoTo) {

    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo bean, int position) {
        // Each name gets the iconfont_infor_p drawable at its end, and each row shows its v_line
        // divider.
        holder.setText(R.id.tv_dept_name, bean.DeptName);
        TextView textView = (TextView) holder.getView(R.id.tv_dept_name);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
        // The listener is set again on every bind, so a recycled row always posts the department
        // it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyDepartMentAdapter.class);
                // A new path list is built for each tap, starting the breadcrumb at the company:
                // [company name].
                List<String> path = new ArrayList<String>();
                path.add(mCompanyName);
                EventBus.getDefault().post(new CompanyDeptClickEvent(bean, path));
            }
        });
        holder.setVisibility(R.id.v_line, View.VISIBLE);
    }

    /**
     * Shows the company name and the departments of the page (none when it is null).
     */
    public static void initView(Context context, TextView mTxtCompanyName, ListView mListDept, OutQueryDeptPageTo outQueryDeptPageTo) {
        String info = (String) SPUtils.get("accountInfo", "");
        // A null parse result gives an empty company name, which the rows then also use as their
        // breadcrumb start.
        AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
        String companyName = accountInfo == null ? "" : accountInfo.getCompanyName();
        mTxtCompanyName.setText(companyName);
        List<OutQueryDeptInfoTo> depts = outQueryDeptPageTo == null ? null : outQueryDeptPageTo.outQueryDeptList;
        mListDept.setAdapter(new MyDepartMentAdapter(context, depts, R.layout.sp_item_select_current_company_dept, companyName));
    }
}
