/*
 * Shows one cost-centre allocation per row: optional accounting and subject lines, centre name,
 * staff name, percentage share and amount. The accounting and subject blocks are hidden whenever
 * their name is empty, so each bind sets their visibility both ways.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.railway.model.SimplyCoscenterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 火车成本中心列表
 */
public class TrainCostCenterListAdapter extends BaseListAdapter<SimplyCoscenterModel> {

    public TrainCostCenterListAdapter(Context context, List<SimplyCoscenterModel> datas) {
        super(context, datas, R.layout.item_costcenter_layout);
    }

    @Override
    public void getView(BaseViewHolder holder, SimplyCoscenterModel ccCostInfoModel) {
        // An empty accounting name hides the whole rl_account_layout block rather than showing a
        // blank label.
        if (!StringUtils.isEmpty(ccCostInfoModel.accuntingName)) {
            holder.setVisibility(R.id.rl_account_layout, View.VISIBLE);
            holder.setText(R.id.tv_account_name, ccCostInfoModel.accuntingName);
        } else {
            holder.setVisibility(R.id.rl_account_layout, View.GONE);
        }
        if (!StringUtils.isEmpty(ccCostInfoModel.costSubjectName)) {
            holder.setVisibility(R.id.rl_subject_layout, View.VISIBLE);
            holder.setText(R.id.tv_subject_name, ccCostInfoModel.costSubjectName);
        } else {
            holder.setVisibility(R.id.rl_subject_layout, View.GONE);
        }
        // Centre and staff names are set unconditionally, with no empty check.
        holder.setText(R.id.tv_costcenter_name, ccCostInfoModel.costcenterName);
        holder.setText(R.id.tv_user_name, ccCostInfoModel.staffName);
        // costRatio is read as a fraction. It is scaled by 100 and formatted to two decimals, then
        // one trailing zero is dropped. For example, 0.255 formats as "25.50" and shows "25.5%",
        // while 0.1234 shows "12.34%" unchanged.
        BigDecimal bigDecimal = new BigDecimal(ccCostInfoModel.costRatio);
        String ratio = String.format("%.2f", bigDecimal.doubleValue()*100);
        if (ratio.endsWith("0")) {
            if (ratio.endsWith(".0")) {
                holder.setText(R.id.tv_ratio, ratio.substring(0, ratio.length() - 2) + "%");
            } else {
                holder.setText(R.id.tv_ratio, ratio.substring(0, ratio.length() - 1) + "%");
            }
        } else {
            holder.setText(R.id.tv_ratio, ratio + "%");
        }
        // account is shown as given, minus a trailing ".0" or a single trailing decimal zero: "120.0"
        // shows "￥120" and "12.50" shows "￥12.5".
        if (ccCostInfoModel.account.contains(".") && ccCostInfoModel.account.endsWith("0")) {
            if (ccCostInfoModel.account.endsWith(".0")) {
                holder.setText(R.id.tv_money_account, "￥" + ccCostInfoModel.account.substring(0, ccCostInfoModel.account.length() - 2));
            } else {
                holder.setText(R.id.tv_money_account, "￥" + ccCostInfoModel.account.substring(0, ccCostInfoModel.account.length() - 1));
            }
        } else {
            holder.setText(R.id.tv_money_account, "￥" + ccCostInfoModel.account);
        }
    }
}
