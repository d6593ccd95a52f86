/*
 * Binds one row per staff member in a list of travel-standard violations: the name, a bulleted
 * violation text, an optional standard value and an optional apply button. Taps are passed to the
 * ViolatePersonContract.View by row position. The row's name view also serves as the delete
 * control, unless setRendorse(true) was called, in which case its icon is removed.
 */
package com.na517.business.standard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.widget.custom.SVGTextView;

public class TSViolateListAdapter extends BaseListAdapter<TSViolateListBean> {

    /**
     * Receives apply and delete taps; only the apply handler checks it for null.
     */
    private ViolatePersonContract.View view;
    /**
     * Chooses between rendorse mode, where the name icon is cleared, and normal mode, where
     * tapping the name deletes the row. Read on every bind, so a change shows once rows are bound
     * again.
     */
    private Boolean isRendorse = false;

    public TSViolateListAdapter(Context context, ViolatePersonContract.View view, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.view = view;
    }

    public void setRendorse(Boolean isRendorse) {
        this.isRendorse = isRendorse;
    }

    @Override
    public void getView(final BaseViewHolder holder, TSViolateListBean tsViolateListBean) {

        // The passenger-name view doubles as the delete icon, so the same view gets the name text,
        // the icon and the delete listener.
        final SVGTextView mDeleteIcon = holder.getView(R.id.tv_passenger_name);
        holder.setText(R.id.tv_passenger_name, tsViolateListBean.staffName);
        if (!TextUtils.isEmpty(tsViolateListBean.violateContent)) {
            // 必须判断下首字
            if (tsViolateListBean.violateContent.charAt(0) != '去' && tsViolateListBean.violateContent.charAt(0) != '返') {
                // Text that already has bullets loses its line breaks and gets one line per
                // bullet. For example "• A• B" becomes "•  A\n• B", and the space collapse below
                // makes it "• A\n• B". If the text has bullets but does not start with one, only
                // the line breaks are removed.
                if (tsViolateListBean.violateContent.contains("•")) {
                    tsViolateListBean.violateContent = tsViolateListBean.violateContent.replaceAll("\n", "");
                    if (tsViolateListBean.violateContent.substring(0, 1).equalsIgnoreCase("•")) {
                        //如果开头是标点，则从第二位开始替换符号。
                        tsViolateListBean.violateContent = "• " + tsViolateListBean.violateContent.substring(1).replaceAll("• ", "\n• ");
                    }
                } else {
                    // Text without bullets gets one bullet per line, so "A\nB" becomes "• A\n• B".
                    tsViolateListBean.violateContent = "• " + tsViolateListBean.violateContent;
                    tsViolateListBean.violateContent = tsViolateListBean.violateContent.replaceAll("\n", "\n• ");
                }
                // Turns each pair of spaces into one, which removes the double space left after
                // the leading bullet.
                tsViolateListBean.violateContent = tsViolateListBean.violateContent.replaceAll("  ", " ");
            }
        }
        holder.setText(R.id.tv_violation_detail, tsViolateListBean.violateContent);
        if (tsViolateListBean.isShowStandardValue) {
            holder.setText(R.id.tv_passenger_standard_value, tsViolateListBean.standardValue);
        } else {
            // Cleared explicitly so a reused row does not keep an earlier value.
            holder.setText(R.id.tv_passenger_standard_value, "");
        }
        if (tsViolateListBean.isShowApply) {
            holder.setVisibility(R.id.tv_submit_apply, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_submit_apply, View.GONE);
        }
        // Reports the click to CrashTrail first, then asks the view to apply for the person at
        // this row's current position.
        holder.getView(R.id.tv_submit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateListAdapter.class);
                if (view != null) {
                    view.applyFormToPersonal(holder.getPosition());
                }
            }
        });

        // In rendorse mode only the icon is cleared; no listener is set here.
        if (isRendorse){
            mDeleteIcon.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        } else {
            mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TSViolateListAdapter.class);
                    view.deleteStaff(holder.getPosition());
                }
            });
        }
    }
}
