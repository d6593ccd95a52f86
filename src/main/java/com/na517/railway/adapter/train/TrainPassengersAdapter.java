/*
 * Binds a list of CommonPassenger entries into passenger rows and routes row actions back to the
 * host through the UpdateOrderFee callback. Each row shows the name, ID type and number, a
 * birthday, a fit or not-fit travel-standard label and an outer-contact tag. getView reuses
 * inflated rows through a ViewHolder kept in the view's tag. A delete tap reports the row's
 * position to update(). Any dataset refresh, including deletePassenger, also calls dataChanged()
 * so the host can recompute whatever depends on the list. The travel type read from SPUtils at
 * construction decides whether the standard labels can appear at all.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.dialog.TrainVialodeDetailDialog;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

public class TrainPassengersAdapter extends ArrayListAdapter<CommonPassenger> {
    private boolean mBoolEdit;
    private boolean mBoolOverStandard;
    private String      mStaffId;
    /**
     * Receives delete taps and every dataset refresh, and must be non-null because both paths call
     * it directly.
     */
    private UpdateOrderFee mUpdateOrderFee;
    /**
     * Read once from the "TrainBusinessPersonalTag" preference, defaulting to 0; only the value 0
     * lets the fit and not-fit standard labels show.
     */
    private int mTravelType;

    public TrainPassengersAdapter(Context context, UpdateOrderFee updateOrderFee,boolean is_edit,boolean is_overstandard) {
        super(context);
        this.mUpdateOrderFee = updateOrderFee;
        this.mBoolEdit=is_edit;
        this.mBoolOverStandard=is_overstandard;
        mTravelType=new SPUtils(context).getValue("TrainBusinessPersonalTag", 0);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; its child views are looked up
        // once and cached in a ViewHolder set as the tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.train_passenger_info_detail_item, null);

            holder = new ViewHolder();
            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            holder.mTvPassengerIdType = (TextView) convertView.findViewById(R.id.tv_passenger_id_type);
            holder.mTvPassengerIdNumber = (TextView) convertView.findViewById(R.id.tv_passenger_id_num);
            holder.mTvPassngerBirtyday = (TextView) convertView.findViewById(R.id.tv_passenger_birthday);
            holder.mTvPassengerBirthdayNumber = (TextView) convertView.findViewById(R.id.tv_passenger_birthday_num);
            holder.mTvNotFitStandard = (TextView) convertView.findViewById(R.id.tv_not_fit_standard);
            holder.mTvFitStandard = (TextView) convertView.findViewById(R.id.tv_fit_standard);
            holder.mTvOutcontacterTag = (TextView) convertView.findViewById(R.id.tv_out_contater_tag);
            holder.mLLDel = (LinearLayout) convertView.findViewById(R.id.ll_del);
            holder.mIvDeleteBtn = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.mIvEditBtn = (ImageView) convertView.findViewById(R.id.iv_edit_btn);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommonPassenger passanger = mList.get(position);
        

        holder.mTvPassengerName.setText(passanger.PassengerName);
        // Without an ID number the row shows a prompt text and the birthday text is left as it
        // was; with one, the birthday is formatted or cleared here, and may be set again below
        // depending on the ID type.
        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {

            holder.mTvPassengerIdNumber.setText(passanger.PassengerIdNumber);
            if (StringUtils.isNullOrEmpty(passanger.Birthday)) {
                holder.mTvPassengerBirthdayNumber.setText("");
            } else {
                holder.mTvPassengerBirthdayNumber.setText(StringUtils.formatBrithday(passanger.Birthday));
            }
        } else {
            holder.mTvPassengerIdNumber.setText("请填写证件号");
        }

        // The listener is reattached on every bind, so a recycled row opens the detail dialog for
        // its current passenger, with the whole list passed along.
        holder.mTvNotFitStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPassengersAdapter.class);
                new TrainVialodeDetailDialog(mContext, mList,passanger).show();
            }
        });


        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdType)) {
            // The ID type 二代身份证 is shortened to 身份证 for display; any other type is shown
            // unchanged.
            if ("二代身份证".equals(passanger.PassengerIdType)) {
                holder.mTvPassengerIdType.setText("身份证");
            } else {
                holder.mTvPassengerIdType.setText(passanger.PassengerIdType);
            }

            // Types ending in 身份证, including the long form, hide the birthday label and value;
            // every other document type shows them, with the formatted birthday or an empty text.
            if (!passanger.PassengerIdType.endsWith("身份证")) {
                holder.mTvPassengerBirthdayNumber.setVisibility(View.VISIBLE);
                holder.mTvPassngerBirtyday.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(passanger.Birthday)) {
                    holder.mTvPassengerBirthdayNumber.setText(StringUtils.formatBrithday(passanger.Birthday));
                } else {
                    holder.mTvPassengerBirthdayNumber.setText("");
                }
            } else {
                holder.mTvPassengerBirthdayNumber.setVisibility(View.GONE);
                holder.mTvPassngerBirtyday.setVisibility(View.GONE);
            }
        } else {
            // An empty type shows a placeholder label and hides the birthday row.
            holder.mTvPassengerIdType.setText("证件类型");
            holder.mTvPassengerBirthdayNumber.setVisibility(View.GONE);
            holder.mTvPassngerBirtyday.setVisibility(View.GONE);

        }
        // position is captured at bind time and handed to update(); the row is not removed from
        // mList here.
        holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPassengersAdapter.class);
                mUpdateOrderFee.update(position);
            }
        });

        // With travel type 0, isOverStandard values 1, 3 and 8 show the not-fit label, 2 shows the
        // fit label, and 0 or any other value hides both; any other travel type hides both labels.
        if (mTravelType == 0) {
            if (passanger.isOverStandard == 1 || passanger.isOverStandard == 8 || passanger.isOverStandard == 3) {
                holder.mTvFitStandard.setVisibility(View.GONE);
                holder.mTvNotFitStandard.setVisibility(View.VISIBLE);
            } else if (passanger.isOverStandard == 2) {
                holder.mTvFitStandard.setVisibility(View.VISIBLE);
                holder.mTvNotFitStandard.setVisibility(View.GONE);
            } else if (passanger.isOverStandard == 0) {
                holder.mTvFitStandard.setVisibility(View.GONE);
                holder.mTvNotFitStandard.setVisibility(View.GONE);
            }else {
                holder.mTvFitStandard.setVisibility(View.GONE);
                holder.mTvNotFitStandard.setVisibility(View.GONE);
            }

        } else {
            holder.mTvFitStandard.setVisibility(View.GONE);
            holder.mTvNotFitStandard.setVisibility(View.GONE);
        }

        // The tag needs the nested passenger object to be present and its isOuterContact to equal
        // 1.
        if (passanger.passenger!=null && passanger.passenger.isOuterContact == 1) {
            holder.mTvOutcontacterTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOutcontacterTag.setVisibility(View.GONE);
        }
        // With editing off, the delete area and edit button are hidden; in edit mode this method
        // leaves their visibility as it was.
        if(!mBoolEdit){
            holder.mLLDel.setVisibility(View.GONE);
            holder.mIvEditBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Every refresh also fires dataChanged(), so both direct callers and deletePassenger notify
     * the host.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mUpdateOrderFee.dataChanged();
    }

    /**
     * List.remove(Object) matches by equals; if the passenger is not found nothing is removed, but
     * the refresh and dataChanged() still run.
     */
    public void deletePassenger(CommonPassenger commonPassenger) {
        mList.remove(commonPassenger);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvPassengerBirthdayNumber;
        TextView mTvPassngerBirtyday;
        TextView mTvNotFitStandard;
        TextView mTvFitStandard;
        TextView mTvOutcontacterTag;
        LinearLayout mLLDel;
        ImageView mIvDeleteBtn;
        ImageView mIvEditBtn;
    }

    /**
     * update gets the position of the row whose delete button was tapped; dataChanged follows
     * every notifyDataSetChanged.
     */
    public interface UpdateOrderFee {
        void update(int position);

        void dataChanged();
    }
}
