/*
 * Builds a full-width, wrap-height, focusable popup that itemises a flight order's fees. All
 * content is built once by the static loadFeeDetail while the constructor runs, and the window
 * keeps no state of its own. Rows are appended to one container in a fixed order: ticket price and
 * taxes (outbound, plus return when present), one row per insurance product, at most one
 * service-fee row, a discount row, and a mailing row. Insurance, discount, service-fee and mailing
 * rows are added only when their inputs call for them.
 */
package com.lanvedor.widget.flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.lanvedor.R;

import java.util.List;

/**
 * 机票一栏费用详情
 */
public class FlightFeePopWindow extends PopupWindow {

    /**
     * The caller chooses whether the mailing row adds a per-passenger print charge.
     */
    public FlightFeePopWindow(Context context, SeatInfo forwardSeatInfo, SeatInfo roundSeatInfo,
                              List<FlightCommonPassanger> commonPassangerList,
                              List<InsuranceProductInfo> insuranceProductInfoList,
                              GetServiceFeeResult forwardServiceFeeRule, GetServiceFeeResult roundServiceFeeRule,
                              DeliveryInfo deliverInfo, double ticketFee, double ticketUnitFee, boolean isCollectPrintFee) {
        // The content view is made in a static method because it must exist before the superclass
        // constructor is called.
        super(loadFeeDetail(context, forwardSeatInfo, roundSeatInfo, commonPassangerList,
                insuranceProductInfoList, forwardServiceFeeRule, roundServiceFeeRule,
                deliverInfo, ticketFee, ticketUnitFee, isCollectPrintFee), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Same as the other constructor, with isCollectPrintFee fixed to true, so the mailing total
     * always includes the per-passenger charge.
     */
    public FlightFeePopWindow(Context context, SeatInfo forwardSeatInfo, SeatInfo roundSeatInfo,
                              List<FlightCommonPassanger> commonPassangerList,
                              List<InsuranceProductInfo> insuranceProductInfoList,
                              GetServiceFeeResult forwardServiceFeeRule, GetServiceFeeResult roundServiceFeeRule,
                              DeliveryInfo deliverInfo, double ticketFee, double ticketUnitFee) {
        super(loadFeeDetail(context, forwardSeatInfo, roundSeatInfo, commonPassangerList,
                insuranceProductInfoList, forwardServiceFeeRule, roundServiceFeeRule,
                deliverInfo, ticketFee, ticketUnitFee, true), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Requires a non-null passenger list, because its size is read for the outbound row whatever
     * the other inputs are. Each count label reads "×N人" with N equal to that size.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context, SeatInfo forwardSeatInfo, SeatInfo roundSeatInfo,
                                      List<FlightCommonPassanger> commonPassangerList,
                                      List<InsuranceProductInfo> insuranceProductInfoList,
                                      GetServiceFeeResult forwardServiceFeeInfo, GetServiceFeeResult roundServiceFeeInfo,
                                      DeliveryInfo deliveryInfo, double ticketFee, double ticketUnitFee, boolean isCollectPrintFee) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.container);

        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);
        // A non-null return seat marks the trip as a round trip. It reveals the outbound tip label
        // and the return price block, which otherwise stay as the layout defines them.
        if (roundSeatInfo != null) {
            ticketFeeItem.findViewById(R.id.tv_forward_tip).setVisibility(View.VISIBLE);

            ticketFeeItem.findViewById(R.id.layout_round_info).setVisibility(View.VISIBLE);

            TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);
            if (roundSeatInfo.PolicyInfo != null) {
                // The price comes from the policy chosen by policyIndex, which must be a valid
                // index into PolicyInfo. A SalePrice of 850 shows as "¥850.0".
                tvTicketPrice.setText("¥" + Double.toString(roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).SalePrice));
            }
            TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);
            tvPassengerNum.setText("×" + commonPassangerList.size() + "人");

            TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);
            // Shows the per-adult fee and tax added together, for example AduFee 50 and AduTax 10
            // give "¥60.0". If either is missing, the label keeps its layout text.
            if (roundSeatInfo != null && roundSeatInfo.AduFee != null && roundSeatInfo.AduTax != null) {
                tvTicketAttachmentPrice.setText("¥" + Double.toString(roundSeatInfo.AduFee + roundSeatInfo.AduTax));
            }
            TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);
            tvPassengerNumAttach.setText("×" + commonPassangerList.size() + "人");
        }

        // The outbound rows are filled whether or not the trip is a round trip. The outbound price
        // and fee are left unset when their seat data is missing.
        TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);
        if (forwardSeatInfo != null && forwardSeatInfo.PolicyInfo != null) {
            tvTicketPrice.setText("¥" + Double.toString(forwardSeatInfo.PolicyInfo.get(forwardSeatInfo.policyIndex).SalePrice));
        }
        TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);
        tvPassengerNum.setText("×" + commonPassangerList.size() + "人");

        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);
        if (forwardSeatInfo != null && forwardSeatInfo.AduFee != null && forwardSeatInfo.AduTax != null) {
            tvTicketAttachmentPrice.setText("¥" + Double.toString(forwardSeatInfo.AduFee + forwardSeatInfo.AduTax));
        }
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);
        tvPassengerNumAttach.setText("×" + commonPassangerList.size() + "人");

        linearLayout.addView(ticketFeeItem);

        // Only the first premium entry of each product is read, so every ProductPremiumLimitList
        // must be non-empty. On a round trip the premium is doubled, for example 20 becomes
        // "¥40.0", to cover both legs.
        if (insuranceProductInfoList != null && insuranceProductInfoList.size() > 0) {
            for (InsuranceProductInfo i :
                    insuranceProductInfoList) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView feeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView feeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvPassengerNum1 = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
                feeType.setText(i.SubInsuranceTypeName);
                if (roundSeatInfo != null) {
                    feeUnitPrice.setText("¥" + (i.ProductPremiumLimitList.get(0).InsureFee * 2));
                } else {
                    feeUnitPrice.setText("¥" + (i.ProductPremiumLimitList.get(0).InsureFee));
                }
                tvPassengerNum1.setText("×" + commonPassangerList.size() + "人");
                linearLayout.addView(insuranceItemView);
            }
        }

        // The outbound rule decides the service-fee row. ChargeType 1 shows ticketFee as a single
        // total with no passenger count. ChargeType 2 shows ticketUnitFee times the passenger
        // count. Any other type adds no row, and neither amount carries a "¥" sign.
        if (forwardServiceFeeInfo != null && forwardServiceFeeInfo.isShowServiceFee == 1) {
            View serviceFeeAtterchmentView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView feeType = (TextView) serviceFeeAtterchmentView.findViewById(R.id.fee_type);
            TextView feeUnitPrice = (TextView) serviceFeeAtterchmentView.findViewById(R.id.fee_unit_price);
            TextView tvPassengerNum2 = (TextView) serviceFeeAtterchmentView.findViewById(R.id.passenger_num_attachment);
            feeType.setText("服务费");
            if (forwardServiceFeeInfo.ChargeType == 1) {
                feeUnitPrice.setText("" + ticketFee);
                tvPassengerNum2.setVisibility(View.GONE);
                linearLayout.addView(serviceFeeAtterchmentView);
            } else if (forwardServiceFeeInfo.ChargeType == 2) {
                feeUnitPrice.setText("" + ticketUnitFee);
                tvPassengerNum2.setText("×" + commonPassangerList.size() + "人");
                linearLayout.addView(serviceFeeAtterchmentView);
            }

            // When the return leg also shows a service fee, the passenger count is hidden for
            // either charge type.
            if (roundServiceFeeInfo != null && roundServiceFeeInfo.isShowServiceFee == 1) {
                tvPassengerNum2.setVisibility(View.GONE);
            }
        } else if (forwardServiceFeeInfo == null && roundServiceFeeInfo != null && roundServiceFeeInfo.isShowServiceFee == 1) {
            View serviceFeeAtterchmentView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView feeType = (TextView) serviceFeeAtterchmentView.findViewById(R.id.fee_type);
            TextView feeUnitPrice = (TextView) serviceFeeAtterchmentView.findViewById(R.id.fee_unit_price);
            TextView tvPassengerNum2 = (TextView) serviceFeeAtterchmentView.findViewById(R.id.passenger_num_attachment);
            feeType.setText("服务费");
            if (roundServiceFeeInfo.ChargeType == 1) {
                feeUnitPrice.setText("" + ticketFee);
                tvPassengerNum2.setVisibility(View.GONE);
                linearLayout.addView(serviceFeeAtterchmentView);
            } else if (roundServiceFeeInfo.ChargeType == 2) {
                feeUnitPrice.setText("" + ticketUnitFee);
                tvPassengerNum2.setText("×" + commonPassangerList.size() + "人");
                linearLayout.addView(serviceFeeAtterchmentView);
            }
        }

        // Sums InsureFee minus SaleFee over each product's first premium entry and shows the
        // result negated. For example, (30 − 20) + (25 − 25) = 10 is shown as "¥-10.0". A zero
        // total adds no row.
        if (insuranceProductInfoList != null && insuranceProductInfoList.size() != 0) {
            View airTicketPrefer = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView feeType1 = (TextView) airTicketPrefer.findViewById(R.id.fee_type);
            TextView feeUnitPrice1 = (TextView) airTicketPrefer.findViewById(R.id.fee_unit_price);
            TextView tvPassengerNum3 = (TextView) airTicketPrefer.findViewById(R.id.passenger_num_attachment);

            double preferenceFeeTotal = 0;
            for (InsuranceProductInfo i :
                    insuranceProductInfoList) {
                preferenceFeeTotal += i.ProductPremiumLimitList.get(0).InsureFee - i.ProductPremiumLimitList.get(0).SaleFee;
            }
            if (preferenceFeeTotal != 0) {
                feeType1.setText("机票利惠");
                feeUnitPrice1.setText("¥" + (-preferenceFeeTotal));
                tvPassengerNum3.setText("x" + commonPassangerList.size() + "人");
                linearLayout.addView(airTicketPrefer);
            }
        }

        // With isCollectPrintFee set, 1 is added per passenger to the mailing fee, so a fee of 10
        // with 3 passengers shows "¥13.0". A total of zero adds no row, and this row has no
        // passenger count.
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            View mailingFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView mailTypeFeeView = (TextView) mailingFeeView.findViewById(R.id.fee_type);
            TextView mailTypeUnitPriceeView = (TextView) mailingFeeView.findViewById(R.id.fee_unit_price);
            double sumMailPrice;
            if (isCollectPrintFee) {
                sumMailPrice = deliveryInfo.MailingFee.doubleValue() + commonPassangerList.size();
            } else {
                sumMailPrice = deliveryInfo.MailingFee.doubleValue();
            }

            if (sumMailPrice != 0) {
                mailTypeFeeView.setText("邮寄费+工本费");
                mailTypeUnitPriceeView.setText("¥" + sumMailPrice + "");
                linearLayout.addView(mailingFeeView);
            }
        }
        // The outer inflated view, not the inner container, becomes the popup content so that the
        // layout's surrounding views are kept.
        return contentView;
    }
}
