/*
 * Binds each CCCostInfoModel to one editable row of a cost-allocation form covering accounting
 * body, cost center, expense subject, applicable staff, and amount and ratio. Flags on the model
 * decide which sections and delete controls show. Blank fields fall back to grey placeholder text
 * marked required (必填) or optional (选填). Rows with mOutContactCostCenterType 1 are locked. The
 * adapter changes no model data itself: each tap is logged through CrashTrail and then reported to
 * the CCCostCenterFragmentContract.View together with the row position read from the holder.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.utils.CCStringUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 成本中心和核算主体listview
 */
public class CcCostCenterFragmentAdapter extends BaseListAdapter<CCCostInfoModel> {
    /**
     * Overwritten on every getView call and read only inside it.
     */
    private TextView costPriceTv, costRatioTv;
    /**
     * Receiver of every row action; each call carries the tapped row's position.
     */
    private CCCostCenterFragmentContract.View mCostCenterView;

    public CcCostCenterFragmentAdapter(Context context, List<CCCostInfoModel> list, int layoutId,
                                       CCCostCenterFragmentContract.View mView) {
        super(context, list, layoutId);
        mCostCenterView = mView;
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostInfoModel mCostCenterInfoModel) {
        TextView accountNameTv = (TextView) holder.getView(R.id.cost_center_account_name);
        // Default section titles used to build the placeholders below; they are replaced by
        // accuntingAlias or costAlias when those are non-empty.
        String mDefaultAccountSelectName = "核算主体", mDefaultCoseCentSelectName = "成本中心";

        // Account-body rows show the accounting section and hide the cost-center delete icon, and
        // other rows do the reverse; the locked-row block further down can still change the delete
        // controls.
        if (mCostCenterInfoModel.isShowAccountBody) {
            holder.setVisibility(R.id.ll_layout_account_body, View.VISIBLE);
            holder.setVisibility(R.id.view_account_body, View.VISIBLE);
            holder.setVisibility(R.id.siv_delete_cost_center, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_layout_account_body, View.GONE);
            holder.setVisibility(R.id.view_account_body, View.GONE);
            holder.setVisibility(R.id.siv_delete_cost_center, View.VISIBLE);
        }

        // Example: with accuntingAlias "项目", an empty accuntingName and isAccountBodyRequired
        // true, the account field reads "项目(必填)" in grey.
        if (!TextUtils.isEmpty(mCostCenterInfoModel.accuntingAlias)) {
            mDefaultAccountSelectName = mCostCenterInfoModel.accuntingAlias;
            holder.setText(R.id.account_body_name, mCostCenterInfoModel.accuntingAlias);
        }
        if (!TextUtils.isEmpty(mCostCenterInfoModel.costAlias)) {
            mDefaultCoseCentSelectName = mCostCenterInfoModel.costAlias;
            holder.setText(R.id.tv_cost_center_name_title, mCostCenterInfoModel.costAlias);
        }
        //设置核算主体
        if (TextUtils.isEmpty(mCostCenterInfoModel.accuntingName)) {
            if (mCostCenterInfoModel.isAccountBodyRequired) {
                accountNameTv.setText(mDefaultAccountSelectName + "(必填)");
            } else {
                accountNameTv.setText(mDefaultAccountSelectName + "(选填)");
            }
            // Grey 949494 marks a placeholder and 1e1e1e a chosen value; the same pair is used for
            // every field below.
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        } else {
            accountNameTv.setText(mCostCenterInfoModel.accuntingName);
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }
        //设置成本中心
        final TextView costCenterName = (TextView) holder.getView(R.id.cost_center_name);
        // The placeholder and grey colour are written first and only replaced when costCenterName
        // is non-empty, so each bind resets the field rather than keeping an earlier value.
        if (mCostCenterInfoModel.isCostCenterRequired) {
            holder.setText(R.id.cost_center_name, mDefaultCoseCentSelectName + "(必填)");
        } else {
            holder.setText(R.id.cost_center_name, mDefaultCoseCentSelectName + "(选填)");
        }

        costCenterName.setTextColor(mContext.getResources().getColor(R.color.color_949494));

        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costCenterName)) {
            costCenterName.setText(mCostCenterInfoModel.costCenterName);
            costCenterName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }

        //控制科目
        if (mCostCenterInfoModel.isSubjectShow) {//控制科目

            holder.getView(R.id.layout_subject).setVisibility(View.VISIBLE);
            holder.getView(R.id.subject_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.layout_subject).setVisibility(View.GONE);
            holder.getView(R.id.subject_view).setVisibility(View.GONE);
        }
        //科目名称
        TextView subjectName = (TextView) holder.getView(R.id.cost_center_subject_name);
        // Unlike the account and cost-center fields, the subject placeholder is fixed text and
        // ignores the aliases.
        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costSubjectName)) {
            subjectName.setText(mCostCenterInfoModel.costSubjectName);
            subjectName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            if (mCostCenterInfoModel.isSubjectRequired) {
                subjectName.setText("选择费用科目(必填)");
            } else {
                subjectName.setText("选择费用科目(选填)");
            }
            subjectName.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }
        //适用人员
        if (mCostCenterInfoModel.isShowSuitPerson) {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.VISIBLE);
            holder.setVisibility(R.id.view_cost_center_staff, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.GONE);
            holder.setVisibility(R.id.view_cost_center_staff, View.GONE);
        }

        TextView staffsName = (TextView) holder.getView(R.id.cost_center_staff_name);
        // The staff placeholder has no required or optional suffix.
        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.staffName)) {
            staffsName.setText(mCostCenterInfoModel.staffName);
            staffsName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            staffsName.setText("选择适用人员");
            staffsName.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }
        //成本比例
        if (mCostCenterInfoModel.isShowCostRatio) {
            holder.setVisibility(R.id.ll_layout_costRatio, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_layout_costRatio, View.GONE);
        }
        costPriceTv = (TextView) holder.getView(R.id.costNum_value);
        // Zero is written as a literal "0" without calling CCStringUtils.convertDouble; other
        // values go through it. These texts are what the click handlers later pass on as the
        // current value.
        if (mCostCenterInfoModel.costPrice != 0) {
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costPrice);
            costPriceTv.setText(value);
        } else {
            costPriceTv.setText("0");
        }
        costRatioTv = (TextView) holder.getView(R.id.costRatio_value);
        if (mCostCenterInfoModel.costRatio != 0) {
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costRatio);
            costRatioTv.setText(value);
        } else {
            costRatioTv.setText("0");
        }

        //外部关联的成本中心,不能改
        if (mCostCenterInfoModel.mOutContactCostCenterType == 1) {
            // Locked row: staff, ratio and amount views are disabled so their click listeners
            // cannot fire, and both delete controls are hidden, overriding the visibility set at
            // the top.
            staffsName.setEnabled(false);
            costRatioTv.setEnabled(false);
            costPriceTv.setEnabled(false);
            holder.setVisibility(R.id.siv_delete_cost_center, View.GONE);
            holder.setVisibility(R.id.delete_id_account, View.GONE);
        } else {
            staffsName.setEnabled(true);
            costRatioTv.setEnabled(true);
            costPriceTv.setEnabled(true);
            // Unlocked rows re-show the delete control that matches the row kind, because the same
            // view may have had it hidden while bound to a locked row.
            if (mCostCenterInfoModel.isShowAccountBody) {
                holder.setVisibility(R.id.delete_id_account, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.siv_delete_cost_center, View.VISIBLE);
            }

        }

        // Listeners are replaced on every bind, and holder.getPosition() is called inside onClick,
        // so the position is read at tap time.
        accountNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectCostCenterAccount(holder.getPosition());
            }
        });
        holder.getView(R.id.cost_center_name).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                        // The cost-center field stays enabled on locked rows, but a tap there goes
                        // to selectOutContactCostCenter instead of selectCostCenter; the model
                        // tested is the one captured at this bind.
                        if (mCostCenterInfoModel.mOutContactCostCenterType == 1) {
                            mCostCenterView.selectOutContactCostCenter(holder.getPosition());
                        } else {
                            mCostCenterView.selectCostCenter(holder.getPosition());
                        }
                    }
                });

        holder.getView(R.id.cost_center_subject_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectCostCenterSubject(holder.getPosition());
            }
        });
        holder.getView(R.id.cost_center_staff_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectStaff(holder.getPosition());
            }
        });
        // Both delete controls call removeItem; which one is visible depends on isShowAccountBody
        // and the lock state set above.
        holder.getView(R.id.layout_delete_account_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                mCostCenterView.removeItem(holder.getPosition());
            }
        });
        holder.getView(R.id.siv_delete_cost_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                mCostCenterView.removeItem(holder.getPosition());
            }
        });
        holder.getView(R.id.costRatio_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                // getLocationOnScreen fills the array with the tapped view's top-left corner in
                // screen pixels. For example, a value shown at (120, 860) is reported as currentX
                // 120 and currentY 860.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int currentX = location[0];
                int currentY = location[1];
                // 取被点击行自身的文本,字段只保存最后绑定的一行
                mCostCenterView.changeCostCenterRatio(holder.getPosition(),
                        currentX, currentY, ((TextView) v).getText().toString());
            }
        });
        holder.getView(R.id.costNum_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CcCostCenterFragmentAdapter.class);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int currentX = location[0];
                int currentY = location[1];
                // Same as the ratio handler, passing the amount text of the tapped view.
                mCostCenterView.changeCostCenterPrice(holder.getPosition(), currentX, currentY, ((TextView) v).getText().toString());
            }
        });

    }

}
