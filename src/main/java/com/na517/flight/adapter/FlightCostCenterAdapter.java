/*
 * Binds one cost-allocation entry to a list row, showing or hiding each section (accounting body,
 * cost center, subject, staff, amount and ratio) depending on whether its value is present. Text
 * fields are cleaned of literal null markers and have caret separators turned into line breaks
 * before display. The only state kept across binds is the original cost-center title, cached in a
 * view tag so a row can return to it when a later item has no alias.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.na517.flight.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 机票预订——成本中心列表适配器
 *
 */
public class FlightCostCenterAdapter extends BaseListAdapter<CCCostInfoModel> {
    public FlightCostCenterAdapter(Context context, List<CCCostInfoModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostInfoModel mCostCenterInfoModel) {

        TextView accountNameTv = (TextView) holder.getView(R.id.cost_center_account_name);
        // The accounting body is shown only for a non-empty name, and the alias label is filled
        // only when an alias exists.
        if (!StringUtils.isEmpty(mCostCenterInfoModel.accuntingName)) {
            holder.setVisibility(R.id.ll_layout_account_body, View.VISIBLE);
            if (!TextUtils.isEmpty(mCostCenterInfoModel.accuntingAlias)) {
                holder.setText(R.id.account_body_name, mCostCenterInfoModel.accuntingAlias);
            }
            // "(null)" is removed before "null" so no stray parentheses are left, and '^' becomes
            // a line break; for example "A(null)^B" becomes "A" and "B" on two lines.
            accountNameTv.setText(
                    mCostCenterInfoModel.accuntingName
                            .replace("(null)", "")
                            .replace("^", "\n")
                            .replace("null", "")
            );
        } else {
            holder.setVisibility(R.id.ll_layout_account_body, View.GONE);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.costCenterName)) {
            holder.setVisibility(R.id.layout_costcenter, View.VISIBLE);
            TextView costTitleTv = (TextView) holder.getView(R.id.tv_cost_center_name_title);
            // The layout's own title text is stored once, on the first bind, so that a later item
            // without a costAlias can bring it back instead of keeping the previous item's alias.
            if (costTitleTv.getTag(R.id.tv_cost_center_name_title) == null) {
                costTitleTv.setTag(R.id.tv_cost_center_name_title, costTitleTv.getText());
            }
            if (!TextUtils.isEmpty(mCostCenterInfoModel.costAlias)) {
                holder.setText(R.id.tv_cost_center_name_title, mCostCenterInfoModel.costAlias);
            } else {
                costTitleTv.setText((CharSequence) costTitleTv.getTag(R.id.tv_cost_center_name_title));
            }
            TextView costCenterName = (TextView) holder.getView(R.id.cost_center_name);
            // Applies the same null-marker removal and '^' line-break conversion as the account
            // name.
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costCenterName)) {
                costCenterName.setText(mCostCenterInfoModel.costCenterName.replace("(null)", "").replace("^", "\n").replace("null", ""));
            }
        } else {
            holder.setVisibility(R.id.layout_costcenter, View.GONE);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.costSubjectName)) {
            holder.setVisibility(R.id.layout_subject, View.VISIBLE);
            TextView subject = (TextView) holder.getView(R.id.cost_center_subject_name);
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costSubjectName)) {
                // The subject name is cleaned the same way as the other name fields.
                subject.setText(mCostCenterInfoModel.costSubjectName.replace("(null)", "").replace("^", "\n").replace("null", ""));
            }
        } else {
            holder.setVisibility(R.id.layout_subject, View.GONE);
        }

        // The staff row and its name view are shown or hidden together, and the name is drawn in a
        // fixed dark color.
        if (!TextUtils.isEmpty(mCostCenterInfoModel.staffName)) {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.VISIBLE);
            holder.setVisibility(R.id.cost_center_staff_name, View.VISIBLE);
            TextView textView = (TextView) holder.getView(R.id.cost_center_staff_name);
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.staffName)) {
                textView.setText(mCostCenterInfoModel.staffName);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            }
        } else {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.GONE);
            holder.setVisibility(R.id.cost_center_staff_name, View.GONE);
        }

        // Only an amount of exactly zero hides the balance row; any other value, negative
        // included, is formatted and prefixed with the yuan sign.
        if (mCostCenterInfoModel.costPrice != 0) {
            holder.setVisibility(R.id.ll_layout_cost_balance, View.VISIBLE);
            TextView costNumTv = (TextView) holder.getView(R.id.costNum_value);
            String price = CCStringUtils.convertDouble(mCostCenterInfoModel.costPrice);
            costNumTv.setText("￥" + price);
        } else {
            holder.setVisibility(R.id.ll_layout_cost_balance, View.GONE);
        }
        TextView costRatioTv = (TextView) holder.getView(R.id.costRatio_value);
        // A ratio of zero hides its row; otherwise the formatted value is followed by a percent
        // sign.
        if (mCostCenterInfoModel.costRatio != 0) {
            holder.setVisibility(R.id.ll_layout_costRatio, View.VISIBLE);
            String ratio = CCStringUtils.convertDouble(mCostCenterInfoModel.costRatio);
            costRatioTv.setText(ratio + "%");
        } else {
            holder.setVisibility(R.id.ll_layout_costRatio, View.GONE);
        }

    }
}
