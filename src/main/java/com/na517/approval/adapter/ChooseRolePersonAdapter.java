/*
 * Shows approval records as selectable person rows, each with a checkbox, a name, the node name in
 * parentheses and a colored round badge. The selection is kept in each item's isSelected flag. The
 * checkbox listener writes the flag and, in radio mode, clears one other selected row.
 * getSelectPassenger reads the flag back and returns the first marked item.
 */
package com.na517.approval.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.na517.approval.R;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.util.ListUtil;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.List;

import support.widget.custom.SvgBgCheckBox;

/**
 * 角色人员选择adapter
 */
public class ChooseRolePersonAdapter extends BaseQuickAdapter<InstanceApprovalRecordRes, BaseViewHolder> {
    /**
     * Badges are picked by position % 5, so only the first five entries are reached. For example,
     * position 7 gives index 2, the light blue shape.
     */
    public static int[] ROUND_SHAPE_IDS = {
            R.drawable.round_shape_dark_blue,
            R.drawable.round_shape_green,
            R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange,
            R.drawable.round_shape_red,
            R.drawable.round_shape_red};
    private boolean mIsRadio = false;//是否是单选，默认不是

    public ChooseRolePersonAdapter(@Nullable List<InstanceApprovalRecordRes> data) {
        super(R.layout.approval_item_select_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InstanceApprovalRecordRes item) {
        // The checkbox of a recycled row may still carry the previous row's listener until it is
        // replaced below.
        SvgBgCheckBox cbSelect = (SvgBgCheckBox) helper.getView(R.id.cb_approval_people_select);
        // The position is captured at bind time, and the loop compares it with list indexes to
        // skip the row being checked.
        final int position = helper.getAdapterPosition();
        // The listener is set before setChecked. That way the state change from rebinding goes to
        // this item's listener, which writes back the same value, and not to the previous item's
        // listener.
        cbSelect.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.isSelected = isChecked;
                        // Only a check action affects other rows. Unchecking simply clears this
                        // item's flag.
                        if (mIsRadio && isChecked) {
                            for (int i = 0; i < mData.size(); i++) {
                                final InstanceApprovalRecordRes approvalRecordRes = mData.get(i);
                                if (approvalRecordRes.isSelected && position != i) {//单选需要取消别的
                                    approvalRecordRes.isSelected = false;
                                    notifyItemChanged(i);
                                    return;//单选时最多只有一个其他选中项，取消它即可
                                }
                            }
                        }
                    }
                }
        );
        cbSelect.setChecked(item.isSelected);

        //设置姓名
        helper.setText(R.id.tv_staff_name, item.approvalerName);
        //设置节点名称
        if (TextUtils.isEmpty(item.flowNodeName)) {
            // A null or empty node name sets an empty string, so a recycled row does not keep the
            // previous person's node name.
            helper.setText(R.id.tv_staff_en_name, "");
        } else {
            helper.setText(R.id.tv_staff_en_name, "(" + item.flowNodeName + ")");
        }


        final int index = position % 5;

        //圆框内的名字
        TextView tvRoundName = (TextView) helper.getView(R.id.tv_round_name);
        tvRoundName.setText(CommonContactDeptVo.getName2Char(item.approvalerName));
        tvRoundName.setBackgroundResource(ROUND_SHAPE_IDS[index]);
    }

    public void setRadio(boolean radio) {
        mIsRadio = radio;
    }

    /**
     * 获取已经选中的人员
     */
    public InstanceApprovalRecordRes getSelectPassenger() {
        // This returns null for an empty list or when nothing is selected. In multi-select mode it
        // returns only the selected item with the lowest position.
        if (ListUtil.hasValue(mData)) {
            for (InstanceApprovalRecordRes tripPassengers : mData) {
                if (tripPassengers.isSelected) {
                    return tripPassengers;
                }
            }
        }
        return null;
    }
}
