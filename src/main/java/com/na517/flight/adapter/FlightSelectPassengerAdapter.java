/*
 * Binds each FlightCommonPassenger to a passenger row and decides what to show from two flags.
 * isFromCreateOrder is true with the first constructor and false with the second; isFromConfirm is
 * set directly by callers. Create-order mode shows a delete button, certificate placeholders and
 * birthday fields, while the other mode shows phone, department and a ticket number that can be
 * tapped to copy. Taps on delete and on the "not meeting travel standards" badge go out through
 * OnSelectPassengerListener with the row's layout position, and copy() puts the ticket number on
 * the system clipboard.
 */
package com.na517.flight.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class FlightSelectPassengerAdapter extends BaseQuickAdapter<FlightCommonPassenger, BaseViewHolder> {
    /**
     * Staff ID of the logged-in account, read once at construction and compared with each
     * passenger's staffTMCInfo.StaffID.
     */
    private final String mStaffId;
    /**
     * True selects create-order behaviour; only the four-argument constructor clears it.
     */
    public boolean isFromCreateOrder = true;
    /**
     * Public flag set by callers; when true, the travel-standard check looks at both legs, as on
     * the create-order page.
     */
    public boolean isFromConfirm = false;

    public int mOrderDetailsType = 0;
    private OnSelectPassengerListener mOnSelectPassengerListener;
    private Context mContext;

    /**
     * Callbacks for row taps. Each receives holder.getLayoutPosition() read at tap time, so the
     * position matches where the row sits after inserts or removals.
     */
    public interface OnSelectPassengerListener {
        // 删除已选乘客
        void deleteSelectedPassenger(int position);

        //不符合差标
        void unMatchTravelStandardSelectedPassengerClick(int position);
    }

    /**
     * Create-order mode using the built-in selected-passenger layout; isFromCreateOrder stays
     * true.
     */
    public FlightSelectPassengerAdapter(Context context, @Nullable List<FlightCommonPassenger> data) {
        super(R.layout.flight_item_create_order_selected_passenger, data);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        mStaffId = accountInfo.staffId;
        mContext = context;
    }

    /**
     * Order-detail mode with a caller-supplied layout. In this mode convert() also sets the phone,
     * department and ticket views by id in that layout.
     */
    public FlightSelectPassengerAdapter(Context context, @Nullable List<FlightCommonPassenger> data, int layoutResId, int orderDetailsType) {
        super(layoutResId, data);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        mStaffId = accountInfo.staffId;
        isFromCreateOrder = false;
        mContext = context;
        mOrderDetailsType = orderDetailsType;
    }

    @Override
    protected void convert(final BaseViewHolder holder, FlightCommonPassenger item) {
        /** 新建下单页的特殊处理 */
        if (isFromCreateOrder) {
            // The delete listener is attached only in create-order mode; in other modes this
            // method sets no listener on that button.
            holder.setOnClickListener(R.id.iv_flight_create_order_selected_passenger_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightSelectPassengerAdapter.class);
                    if (mOnSelectPassengerListener != null) {
                        mOnSelectPassengerListener.deleteSelectedPassenger(holder.getLayoutPosition());
                    }
                }
            });
        }
        holder.setText(R.id.tv_flight_create_order_selected_passenger_name, item.PassengerName);

        // A null or empty type falls back to the placeholder label 证件类型.
        if (!StringUtils.isNullOrEmpty(item.PassengerIdType)) {
            holder.setText(R.id.tv_select_passenger_type_of_certificate, item.PassengerIdType);
        } else {
            holder.setText(R.id.tv_select_passenger_type_of_certificate, "证件类型");
        }
        /*********** 证件号和状态 start **************/
        if (!StringUtils.isNullOrEmpty(item.PassengerIdNumber)) {
            if (item.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId)
                    && item.staffTMCInfo != null && mStaffId.equals(item.staffTMCInfo.StaffID)
                    || !item.IsExecutives) {
                holder.setText(R.id.tv_select_passenger_certificate_number, item.PassengerType + "  " + item.PassengerIdNumber);
            } else {
                holder.setText(R.id.tv_select_passenger_certificate_number, item.PassengerType + "  " + item.PassengerIdNumber);
            }
        } else {
            if (isFromCreateOrder) {
                holder.setText(R.id.tv_select_passenger_certificate_number, "请填写证件号");
            } else {
                holder.setText(R.id.tv_select_passenger_certificate_number, "");
            }
        }
        // This TextView serves as both the "meets standard" badge and the outer-contact badge, so
        // its text and background are set again on each bind.
        final TextView travelStandardsTv = (TextView) holder.getView(R.id.tv_passenger_meeting_travel_standards);
        // The listener is set on every bind, whatever the badge's visibility, so it always refers
        // to this holder.
        holder.setOnClickListener(R.id.tv_passenger_not_meeting_travel_standards, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightSelectPassengerAdapter.class);
                if (mOnSelectPassengerListener != null) {
                    mOnSelectPassengerListener.unMatchTravelStandardSelectedPassengerClick(holder.getLayoutPosition());
                }
            }
        });

        // An outer contact (isOuterContact == 1) skips the travel-standard check and shows only
        // the relabelled, blue badge.
        if (item.passenger != null && item.passenger.isOuterContact == 1) {
            holder.setVisible(R.id.tv_passenger_meeting_travel_standards, true);
            holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
            travelStandardsTv.setText("外部联系人");
            Drawable standardsDrawable = travelStandardsTv.getBackground();
            if (standardsDrawable instanceof GradientDrawable) {
                // mutate() gives this view its own drawable state, so recolouring does not change
                // other views that share the same background resource.
                GradientDrawable gradientDrawable = (GradientDrawable) standardsDrawable.mutate();
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_5ec9f8));
            }
        } else {
            // The text is reset here because a recycled row may still read 外部联系人.
            travelStandardsTv.setText("满足差旅标准");
            // isOverStandard is read per leg: 1 or 3 shows the not-meeting badge, 2 shows the
            // meeting badge in green, and anything else hides both. The tests run in that order
            // across both legs, so with round = 2 and forward = 1 the not-meeting badge shows. A
            // null leg model is simply skipped.
            if (isFromCreateOrder || isFromConfirm) {
                //新建  确认页面
                if ((item.roundViolationModel != null && item.roundViolationModel.isOverStandard == 1)
                        || (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 1)) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, true);
                } else if ((item.roundViolationModel != null && item.roundViolationModel.isOverStandard == 3)
                        || (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 3)) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, true);
                } else if ((item.roundViolationModel != null && item.roundViolationModel.isOverStandard == 2)
                        || (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 2)) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, true);

                    // The green is set again here because the outer-contact case may have left
                    // this recycled drawable blue.
                    Drawable standardsDrawable = travelStandardsTv.getBackground();
                    if (standardsDrawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) standardsDrawable.mutate();
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_6ccd61));
                    }
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
                } else {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
                }

            } else {//占位页面
                // Away from the create and confirm pages, only the forward leg is checked and
                // roundViolationModel is ignored, with the same 1/3, 2, other mapping.
                if (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 1) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, true);
                } else if (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 3) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, true);
                } else if (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 2) {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, true);

                    Drawable standardsDrawable = travelStandardsTv.getBackground();
                    if (standardsDrawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) standardsDrawable.mutate();
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_6ccd61));
                    }
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
                } else {
                    holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
                    holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
                }
            }
        }
        /*********** 证件号和状态 end **************/

        /*********** 出生日期 start **************/
        if (isFromCreateOrder) {
            //判断是否为身份证
            if (!StringUtils.isNullOrEmpty(item.PassengerIdType) && "身份证".equals(item.PassengerIdType)) {
                // Numbers containing * are skipped, leaving item.Birthday as it was. Otherwise the
                // birthday derived from the ID number is written into the passenger model itself,
                // not only displayed. The birthday fields are hidden for this certificate type
                // either way.
                if (!StringUtils.isNullOrEmpty(item.PassengerIdNumber) && !item.PassengerIdNumber.contains("*")) {
                    item.Birthday = StringUtils.getBirthInfo(item.PassengerIdNumber);
                }
                holder.setVisible(R.id.tv_select_passenger_type_of_birthday, false);
                holder.setVisible(R.id.tv_select_passenger_birthday_number, false);
            } else {
                // For other certificate types the birthday fields are shown: formatted in dark
                // text when present, or the grey prompt 请填写出生日期 when empty.
                holder.setVisible(R.id.tv_select_passenger_type_of_birthday, true);
                holder.setVisible(R.id.tv_select_passenger_birthday_number, true);
                if (!StringUtils.isNullOrEmpty(item.Birthday)) {
                    holder.setText(R.id.tv_select_passenger_birthday_number, StringUtils.formatBrithday(item.Birthday));
                    holder.setTextColor(R.id.tv_select_passenger_birthday_number, mContext.getResources().getColor(R.color.color_1e1e1e));
                } else {
                    holder.setText(R.id.tv_select_passenger_birthday_number, "请填写出生日期");
                    holder.setTextColor(R.id.tv_select_passenger_birthday_number, mContext.getResources().getColor(R.color.color_cdcdcd));
                }
            }
        } else {
            // Outside create-order mode, the row shows the phone number instead and hides both
            // birthday fields.
            holder.setText(R.id.tv_select_passenger_phone_number, item.Phone);
            holder.setVisible(R.id.tv_select_passenger_type_of_birthday, false);
            holder.setVisible(R.id.tv_select_passenger_birthday_number, false);
        }


        /*********** 出生日期 end **************/


        // 订单详情中的部门和机票号
        if (!isFromCreateOrder) {
            // The label and value are shown or hidden together, so a row without a department name
            // leaves no empty label.
            if (item.staffTMCInfo != null && !TextUtils.isEmpty(item.staffTMCInfo.DepartmentName)) {
                holder.setVisible(R.id.tv_select_passenger_type_of_department_name, true);
                holder.setVisible(R.id.tv_select_passenger_type_of_department_name_text, true);
                holder.setText(R.id.tv_select_passenger_type_of_department_name_text, item.staffTMCInfo.DepartmentName);
            } else {
                holder.setVisible(R.id.tv_select_passenger_type_of_department_name, false);
                holder.setVisible(R.id.tv_select_passenger_type_of_department_name_text, false);
            }

            // 票号
            if (!TextUtils.isEmpty(item.ticketno)) {
                holder.setVisible(R.id.tv_select_passenger_type_of_ticket, true);
                holder.setVisible(R.id.tv_select_passenger_type_of_ticket_number_bar, true);
                holder.setText(R.id.tv_select_passenger_type_of_ticket_number, item.ticketno);
                // 点击复制票号
                holder.setOnClickListener(R.id.tv_select_passenger_type_of_ticket_number_bar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, FlightSelectPassengerAdapter.class);
                        // Reads the text from the view at tap time instead of capturing item, so
                        // the copied number is whatever this row currently shows.
                        TextView textView = holder.getView(R.id.tv_select_passenger_type_of_ticket_number);
                        copy(textView.getText().toString());
                        // The toast appears whatever copy() returns.
                        ToastUtils.showMessage("票号已复制");
                    }
                });
            } else {
                holder.setVisible(R.id.tv_select_passenger_type_of_ticket, false);
                holder.setVisible(R.id.tv_select_passenger_type_of_ticket_number_bar, false);
            }
        }
    }

    /**
     * With no listener set, delete and badge taps do nothing beyond the click trail.
     */
    public void setOnSelectPassengerListener(OnSelectPassengerListener onSelectPassengerListener) {
        mOnSelectPassengerListener = onSelectPassengerListener;
    }

    /**
     * Returns true only if setting the clip raised no exception; any exception is swallowed and
     * gives false. The clip is plain text with the label "Label".
     */
    public boolean copy(String copyStr) {
        boolean isCopySuccess = false;
        try {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            cm.setPrimaryClip(mClipData);
            isCopySuccess = true;
        } catch (Exception e) {
        }
        return isCopySuccess;
    }
}
