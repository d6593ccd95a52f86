/*
 * Drives a two-level address book list: each group is a company, and its children are that
 * company's departments followed by an external contacts row. A company with no departments
 * instead gets an unassigned colleagues row and the external row. Group headers expand their own
 * group whenever drawn. They show a manage button only when the logged-in user's matching
 * enterprise entry is marked admin, and tapping it opens EnterpriseManageActivity with the company
 * and admin details. notifyAdapter swaps the whole data list and refreshes.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.EnterpriseManageActivity;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.model.UserInfoTo;
import com.na517.flight.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.custom.HollowButton;
import support.widget.custom.SVGTextView;

/**
 * 通讯录（企业联系人）ExpandableListView的Adapter
 */
public class AddressBookExpandableAdapter extends BaseExpandableListAdapter
{
    private Context mContext;

    private ArrayList<OutQueryUserDept> mDeptInfo;

    /**
     * Held so each group header can expand its own group while it is being bound.
     */
    private ExpandableListView mExpandableView;

    /**
     * 更新数据
     * 
     * @param deptInfo
     */
    public void notifyAdapter(ArrayList<OutQueryUserDept> deptInfo)
    {
        // Stores the caller's list itself, so later changes to that list show up on the next
        // refresh.
        this.mDeptInfo = deptInfo;
        AddressBookExpandableAdapter.this.notifyDataSetChanged();
    }

    public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfo, Context context,
            ExpandableListView expandableView)
    {
        super();
        this.mDeptInfo = deptInfo;
        this.mContext = context;
        this.mExpandableView = expandableView;
    }

    @Override
    public int getGroupCount()
    {
        // A null list is treated as zero groups.
        return mDeptInfo == null ? 0 : mDeptInfo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // 公司下没有部门时，子项不显示空数据
        if (mDeptInfo.get(groupPosition).outdeptInfoTo == null || mDeptInfo.get(groupPosition).outdeptInfoTo.size() == 0)
        {
            // Two fixed rows, unassigned colleagues at child 0 and external contacts at child 1,
            // matching the empty case in getChildView.
            return 2;
        }
        else
        {
            // One row per department plus a trailing external contacts row, e.g. 3 departments
            // give 4 children with the external row at child 3.
            return mDeptInfo.get(groupPosition).outdeptInfoTo.size() + 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mDeptInfo == null ? null : mDeptInfo.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mDeptInfo == null ? null : mDeptInfo.get(groupPosition).outdeptInfoTo == null ? null : mDeptInfo.get(
                groupPosition).outdeptInfoTo.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent,
                R.layout.item_address_book_expandable_head, groupPosition);

        ((TextView) vh.getView(com.na517.car.R.id.tv_company_name)).setText(mDeptInfo.get(groupPosition).companyName);
        // 展开同级所有列表
        mExpandableView.expandGroup(groupPosition);

        final HollowButton managerTv = (HollowButton) vh.getView(R.id.tv_administor);
        // Hidden first so a recycled header does not keep the button from another company.
        managerTv.setVisibility(View.GONE);
        List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo()
                .getmInfoTo().entAndTmcShortInfoList;

        if (entAndTmcShortInfoList != null && !entAndTmcShortInfoList.isEmpty())
        {
            // The loop does not stop at the first match. Each entry whose enterpriseNum equals
            // this company's companyNO sets the visibility, so the last matching entry decides.
            for (EntAndTmcShortInfo info : entAndTmcShortInfoList)
            {
                if (info.enterpriseNum != null && info.enterpriseNum.equals(mDeptInfo.get(groupPosition).companyNO))
                {
                    if (info.isAdmin)
                    {
                        managerTv.setVisibility(View.VISIBLE);
                        continue;
                    }
                    else
                    {
                        managerTv.setVisibility(View.GONE);
                    }

                }
            }
        }
        // A new listener is attached on every bind so the captured groupPosition matches the
        // company this recycled header now shows.
        managerTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                CrashTrail.getInstance().onClickEventEnter(view, AddressBookExpandableAdapter.class);
                // Records an analytics event before building the navigation extras.
                MobclickAgent.onEvent(mContext, "TXL_GL");
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mDeptInfo.get(groupPosition).companyNO);
                bundle.putString("companyName", mDeptInfo.get(groupPosition).companyName);

                UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                if (userInfo.entAndTmcShortInfoList != null && !userInfo.entAndTmcShortInfoList.isEmpty())
                {
                    // Copies tmcNo and the admin flags from the first matching enterprise entry.
                    // If none matches, the bundle carries only the company number and name.
                    Iterator<EntAndTmcShortInfo> iterator = userInfo.entAndTmcShortInfoList.iterator();
                    while (iterator.hasNext())
                    {
                        EntAndTmcShortInfo info = iterator.next();
                        if (info.getEnterpriseNum() != null && info.getEnterpriseNum().equals(mDeptInfo.get(groupPosition).companyNO))
                        {
                            bundle.putString("tmcNo", info.gettMCNumber());
                            bundle.putBoolean("isAdmin", info.isAdmin);
                            bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                            break;
                        }
                    }
                }
                IntentUtils.startActivity(mContext, EnterpriseManageActivity.class, bundle);

            }
        });

        return vh.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
        BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent,
                R.layout.item_address_book_expandable_childview, childPosition);

        // Resets the department label's visibility and clears the left drawable first, because a
        // recycled row may still carry the external contacts styling.
        vh.getView(R.id.tv_department).setVisibility(View.VISIBLE);
        ArrayList<OutDeptInfoTo> outdeptInfoTo = mDeptInfo.get(groupPosition).outdeptInfoTo;
        ((SVGTextView) vh.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (outdeptInfoTo == null || outdeptInfoTo.size() == 0)
        {
            // 对公司下部门为空时的处理
            if (childPosition == 0)
            {
                vh.setText(R.id.tv_department_name, "未分配部门同事");
            }
            else
            {
                vh.setText(R.id.tv_department_name, "外部联系人");
                vh.getView(R.id.tv_department).setVisibility(View.GONE);
                ((SVGTextView) vh.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(
                        com.na517.R.drawable.svg_company_icon, 0, 0, 0);
            }
        }
        else
        {
            String depInfoName = "";
            // A child position equal to the department count is the trailing external row, which
            // hides the department label and shows the company icon.
            if (childPosition == outdeptInfoTo.size())
            {
                depInfoName = "外部联系人";
                vh.getView(R.id.tv_department).setVisibility(View.GONE);
                ((SVGTextView) vh.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(
                        com.na517.R.drawable.svg_company_icon, 0, 0, 0);
            }
            else
            {
                depInfoName = outdeptInfoTo.get(childPosition).deptName;
            }
            vh.setText(R.id.tv_department_name, depInfoName);
        }

        // 最后一个子项不显示分割线
        if (childPosition == getChildrenCount(groupPosition) - 1)
        {
            vh.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
        }
        else
        {
            vh.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
        }

        return vh.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
