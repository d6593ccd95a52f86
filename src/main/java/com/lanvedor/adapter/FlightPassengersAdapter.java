/*
 * Binds each FlightCommonPassanger in the adapter's list to a passenger row of the order form,
 * recycling row views through a ViewHolder kept in the view tag. The constructor caches the pay
 * staff ID of the current account. getView compares that ID with each passenger's staff ID to
 * choose between showing the ID number in full or masked. getView also fills the ID type,
 * birthday, phone and standard icon, and for ID type 身份证 writes a birthday derived from the ID
 * number back into the passenger. The delete button reports to the UpdateOrderFee listener,
 * removes the row and then asks the listener to update.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

/**
 * @describe 下单乘机人条目
 */
public class FlightPassengersAdapter extends ArrayListAdapter<FlightCommonPassanger> {

    /**
     * Callback given at construction; the delete handler calls it both before and after removing a
     * passenger.
     */
    private UpdateOrderFee mUpdateOrderFee;

    public interface UpdateOrderFee {
        void update();

        /**
         * Receives the adapter position of the passenger being deleted, and is called while that
         * passenger is still in the list.
         */
        void deletePassenger(int pos);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; stored as the convertView
     * tag.
     */
    class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        //如果只有身份证，不需要填写生日
        TextView mTvPassengerBirthday;
        TextView mTvPassengerBirth;

        ImageView mIvDeleteBtn;

        SVGImageView mIvStandardStateIcon;

        TextView mTvPhone;
    }

    /**
     * Pay staff ID of the logged-in account, read once in the constructor; a null or empty value
     * means no passenger matches it as the current user.
     */
    private String mStaffId = null;

    public FlightPassengersAdapter(Context c, UpdateOrderFee updateOrderFee) {
        super(c);
        mUpdateOrderFee = updateOrderFee;
        AccountInfo info = Na517Application.getInstance()
                .getAccountInfo();
        mStaffId = info.getmStaffIDForPay();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // Inflated with no parent; the ViewHolder is created only here and attached as the
            // tag, so the else branch can read it back from any recycled row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.passenger_info_detail_item, null);
            vh = new ViewHolder();
            vh.mTvPassengerName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_name);
            vh.mTvPassengerIdType = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_id_type);
            vh.mTvPassengerIdNumber = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_id_num);
            vh.mTvPassengerBirthday = (TextView) convertView.findViewById(com.na517.car.R.id.tv_passenger_birthday);
            vh.mTvPassengerBirth = (TextView) convertView.findViewById(R.id.tv_passenger_brith);
            vh.mIvDeleteBtn = (ImageView) convertView.findViewById(com.na517.car.R.id.iv_delete);
            vh.mIvStandardStateIcon = (SVGImageView) convertView.findViewById(com.na517.car.R.id.iv_standard_icon);
            vh.mTvPhone = (TextView) convertView.findViewById(R.id.tv_passenger_phone_value);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FlightCommonPassanger passenger = mList.get(position);
        vh.mTvPassengerName.setText(passenger.PassengerName);
        if (!StringUtils.isNullOrEmpty(passenger.PassengerIdType)) {
            vh.mTvPassengerIdType.setText(passenger.PassengerIdType);
            vh.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
        } else {
            vh.mTvPassengerIdType.setText("证件类型");
            vh.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_cdcdcd));
        }
        if (!StringUtils.isNullOrEmpty(passenger.PassengerIdNumber)) {
            // Shows the number in full when the passenger is not an executive, or when its
            // staffTMCInfo.StaffID equals the cached staff ID; e.g. IsExecutives true with a
            // different or missing StaffID goes to the masked branch, which passes
            // PassengerIdTypeNum to hideIdCardNum.
            if ((passenger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId)
                && passenger.staffTMCInfo != null
                && mStaffId.equals(passenger.staffTMCInfo.StaffID))
                || !passenger.IsExecutives) {
                //当前用户或非高管的证件号码不隐藏
                vh.mTvPassengerIdNumber.setText(passenger.PassengerIdNumber);
                vh.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
            } else {
                vh.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passenger.PassengerIdNumber, passenger.PassengerIdTypeNum));
                vh.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
            }
        } else {
            vh.mTvPassengerIdNumber.setText("请填写证件号");
            vh.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_cdcdcd));
        }
        //证件为身份证则组合体现生日时间
        if(!StringUtils.isNullOrEmpty(passenger.PassengerIdType) && "身份证".equals(passenger.PassengerIdType)){
            if(!StringUtils.isNullOrEmpty(passenger.PassengerIdNumber)) {
                // Overwrites the model's Birthday from the ID number on every bind, so the stored
                // birthday follows the ID number even though both birthday views are hidden.
                passenger.Birthday = StringUtils.getBirthInfo(passenger.PassengerIdNumber);
            }
            vh.mTvPassengerBirth.setVisibility(View.GONE);
            vh.mTvPassengerBirthday.setVisibility(View.GONE);
        }else{
            // Both views are made visible again here because a recycled row may have hidden them
            // for an earlier 身份证 passenger.
            vh.mTvPassengerBirth.setVisibility(View.VISIBLE);
            vh.mTvPassengerBirthday.setVisibility(View.VISIBLE);
            if(!StringUtils.isNullOrEmpty(passenger.Birthday)){
                vh.mTvPassengerBirthday.setText(StringUtils.formatBrithday(passenger.Birthday));
                vh.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
            }else{
                vh.mTvPassengerBirthday.setText("请填写出生日期");
                vh.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_cdcdcd));
            }
        }

        if (!StringUtils.isEmpty(passenger.CreateOrderPhoneNum)) {
            // A non-empty phone is shown through hideMiddleStr with 4 as its first argument rather
            // than as typed.
            vh.mTvPhone.setText(StringUtils.hideMiddleStr(4, passenger.CreateOrderPhoneNum));
            vh.mTvPhone.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
        } else {
            vh.mTvPhone.setText("请填写手机号码");
            vh.mTvPhone.setTextColor(mContext.getResources().getColor(com.na517.approval.R.color.color_cdcdcd));
        }

        vh.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightPassengersAdapter.class);
                try {
                    // deletePassenger runs first so the listener can still read the passenger at
                    // this position; the list then shrinks, the view is redrawn, and update runs
                    // last against the shortened list. position is the value captured when this
                    // row was bound.
                    mUpdateOrderFee.deletePassenger(position);
                    mList.remove(position);
                    notifyDataSetChanged();
                    mUpdateOrderFee.update();
                } catch (Exception e) {
                }
            }
        });
        //违反标准
        if ((passenger.roundViolationModel != null && passenger.roundViolationModel.isOverStandard == 1)
                || (passenger.forwardViolationModel != null && passenger.forwardViolationModel.isOverStandard == 1)) {
            // Value 1 on either leg is checked before value 2, so round 2 with forward 1 still
            // shows the unmatch icon with the warning color.
            vh.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            vh.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_icon_unmatch_standar, com.na517.R.color.warning_hint);
            //未违反标准
        } else if ((passenger.roundViolationModel != null && passenger.roundViolationModel.isOverStandard == 2)
                || (passenger.forwardViolationModel != null && passenger.forwardViolationModel.isOverStandard == 2)) {
            vh.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            vh.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_icon_match_standar, com.na517.car.R.color.ordinary_prompt);

        } else {
            //当没有标准 则不显示
            vh.mIvStandardStateIcon.setVisibility(View.GONE);
        }
        //外部联系人标示
        if(passenger.passenger != null){
            if(passenger.passenger.isOuterContact == 1){
                // Runs after the standard check and reuses the same icon view, so an outer
                // contact's icon replaces any standard icon chosen above.
                vh.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                vh.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_outer_icon,
                        com.na517.approval.R.color.main_theme_color);
            }
        }

        return convertView;
    }

}
