/*
 * Builds the payment-detail view for flight orders and hands it, with the prepay data, to
 * Na517Pay.pay. Each entry point inflates the same pay_detail layout and fills in a route header,
 * one row per passenger with a masked ID number, and the contact with a masked phone. The two
 * goToCashier overloads also append fee rows through a matching loadFeeDetail overload. The
 * unsaved-booking overload depends on getServiceFee running first, because that call writes the
 * static mUnit that the per-person service-fee row then reads. goToRescheduleCashier shows only
 * the first leg and has no fee section.
 */
package com.lanvedor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Static helpers only; the single piece of shared state is mUnit, so calls that build fee views
 * from different threads would share it.
 */
public class BusinessPayByCashierUtil
{
    /**
     * Shows the cashier for orders that already exist. orderDetailsType 0 shows orderInfo alone.
     * Type 1 shows orderInfo as the outbound leg and antherOrderInfo, when non-null, as the back
     * leg. Type 2 swaps the two slots. Any other type leaves the route texts unset and adds no
     * ticket fee row. When payInfo is null nothing is inflated and the cashier is not opened.
     * orderInfo must carry at least one voyage, one ticket, a non-null mOrderInfoBo and a non-null
     * linkphone.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(final Context context, PayResult payInfo, final OrderDetailBean orderInfo
            , final OrderDetailBean antherOrderInfo, final int orderDetailsType, int unifiedType)
    {
        final Context mContext = context;
        // The null check guards only payInfo; every other argument is dereferenced without a
        // check.
        if (payInfo != null)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pay_detail, null);
            final TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            final TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

            final TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
            final TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
            final TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
            final LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

            // Type 0 ignores antherOrderInfo for the header, but loadFeeDetail still counts its
            // tickets in the insurance rows when it is non-null.
            if (orderDetailsType == 0)
            {
                // Only the first voyage entry is read, so the list must not be empty.
                mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
                // The fixed substring positions need depttime to be at least 16 characters.
                // Characters 5–9 are shown as the date, the first 10 go to StringUtils.getWeek,
                // and characters 11–15 are shown as the time.
                String flightText = orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16);
                mTvFlight.setText(flightText);

            } else if (orderDetailsType == 1)
            {
                if (antherOrderInfo == null)
                {
                    mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
                    String flightText = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightText);

                } else
                {
                    // The back-trip views are made visible only in the two-order branches;
                    // single-order views keep whatever visibility the layout gives them.
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);

                    mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
                    String flightText = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightText);

                    mTvBackCity.setText(antherOrderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.mVoyageInfoBos.get(0).arrcitych);
                    flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvBackFlight.setText(flightText);
                }

            } else if (orderDetailsType == 2)
            {
                if (antherOrderInfo == null)
                {
                    mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
                    String flightText = orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16);
                    mTvFlight.setText(flightText);

                } else
                {
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);

                    // The mirror of type 1: antherOrderInfo fills the upper slot and orderInfo the
                    // back slot, so which order counts as outbound depends on the caller's type.
                    mTvCity.setText(antherOrderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.mVoyageInfoBos.get(0).arrcitych);
                    String flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvFlight.setText(flightText);

                    mTvBackCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
                    flightText = getFlightDatePlaceText(orderInfo);
                    mTvBackFlight.setText(flightText);
                }
            }

            final LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(com.na517.car.R.id.pay_detail_ll_passanger);
            // One inflated passenger row per ticket, added in ticket order.
            for (int i = 0; i < orderInfo.mTicketInfoBos.size(); i++)
            {
                final TicketInfoBos ticketInfoBos = orderInfo.mTicketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(mContext).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.identifycationnumber);

                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");

                // The name is always followed by three spaces; the type name is added only when it
                // is non-empty, so a missing type leaves trailing spaces.
                if(StringUtils.isNotEmpty(ticketInfoBos.passengertypename))
                    passanger.append(ticketInfoBos.passengertypename);

                tvPassanger.setText(passanger.toString());

                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;

                // The mask keeps the first 6 and last 2 characters and stars out length − 8 in
                // between. An 18-character number gives 6 + 10 stars + 2. An 8-character number
                // gives 6 + 0 stars + 2, so nothing is hidden.
                if (cardno != null && cardno.length() >= 8)
                {
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));

                    for (int j = 0; j < cardno.length() - 8; j++)
                    {
                        cardnobuilder.append("*");
                    }

                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());

                } else if (cardno != null && cardno.length() < 8)
                {
                    // Numbers shorter than 8 are shown unmasked. A null cardno adds nothing,
                    // leaving only the card type name and spaces.
                    idtype.append(cardno);
                }

                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }

            final TextView mTvContact = (TextView) view.findViewById(com.na517.car.R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.mOrderInfoBo.linkman);
            contacter.append("   ");

            String phonestr = orderInfo.mOrderInfoBo.linkphone;
            // The mask keeps the first 3 and last 4 characters and stars out length − 7. An
            // 11-digit phone gives 3 + 4 stars + 4; a 7-digit one gives no stars. linkphone is not
            // null-checked here.
            if (phonestr.length() >= 7)
            {
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr.substring(0, 3));

                for (int i = 0; i < phonestr.length() - 7; i++)
                {
                    phonBuilder.append("*");
                }

                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else
            {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());

            final LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
            // Fee rows are appended into the layout inside view, so they must be added before the
            // view is handed to the cashier below.
            loadFeeDetail(mContext, orderInfo, antherOrderInfo, orderDetailsType, feeDetailLinearLayout);

            // The last step; the cashier gets the fully populated view together with the prepay
            // payload and unifiedType.
            Na517Pay.pay(mContext, view, payInfo.PrepayInfo, "YOUR_WECHAT_APP_ID",unifiedType);
        }
    }


    /**
     * Formats the first voyage of an order as departure airport, arrival airport, the date part,
     * the weekday and the time. It uses the same fixed substring positions as the inline copies,
     * so depttime needs at least 16 characters.
     */
    @NonNull
    private static String getFlightDatePlaceText(OrderDetailBean orderInfo)
    {
        return orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " +
                orderInfo.mVoyageInfoBos.get(0).arrairportch + "   " +
                orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " +
                StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) +
                "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16);
    }

    /**
     * Adds fee rows for existing orders into the given layout. The first is one ticket row whose
     * outbound and back columns follow the same orderDetailsType slot swap as the header. Then
     * come one row per distinct insurance product, a service-fee row that is always added but
     * hidden unless the stored flag is set, and a tax row when the first ticket has a taxFee.
     */
    @SuppressLint("SetTextI18n")
    private static void loadFeeDetail(Context context, OrderDetailBean orderInfo, OrderDetailBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayoutTemp)
    {
        final LinearLayout feeDetailLinearLayout = feeDetailLinearLayoutTemp;
        final Context mContext = context;
        View ticketFeeItem = LayoutInflater.from(mContext).inflate(R.layout.flight_ticket_fee_item, null);
        TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);//乘客类型
        TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);//往程机票价格
        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);//往程机票税额
        TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);//往程机票票价乘客数量
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);//往程机票税金乘客数量
        TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);//往程显示字样

        LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);//返程信息整体布局
        TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);//返程机票价格
        TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);//返程机票税额
        TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);//返程机票票价乘客数量
        TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);//返程机票税金乘客数量
        // The passenger-type label is a fixed literal whatever the tickets' passenger types are.
        tvPassengerType.setText("成人");

        if (orderDetailsType == 0)
        {
            // Prices come from the first ticket only: its air tax plus its fuel tax, added as
            // BigDecimal, and its sale price. The counts use the whole ticket list size, so the
            // row reads as per-person price × passengers.
            tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
            tvTicketPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));

            // Adding the row before setting the counts is harmless, since the same view object is
            // updated after it is attached.
            feeDetailLinearLayout.addView(ticketFeeItem);

            tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
            tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());

        } else if (orderDetailsType == 1)
        {

            if (antherOrderInfo == null)
            {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);

                tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());

            } else
            {
                // Reveals the outbound label and the back-trip columns only when there is a second
                // order.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));

                tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellairrax.add(antherOrderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);

                tvPassengerNumRound.setText("x" + antherOrderInfo.mTicketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + antherOrderInfo.mTicketInfoBos.size());
            }

        } else if (orderDetailsType == 2)
        {
            if (antherOrderInfo == null)
            {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);

                tvPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.mTicketInfoBos.size());

            } else
            {
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                // With type 2 the outbound columns read antherOrderInfo and the back columns read
                // orderInfo, matching the header slots.
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellairrax.add(antherOrderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(antherOrderInfo.mTicketInfoBos.get(0).sellsalesprice));

                tvPassengerNum.setText("x" + antherOrderInfo.mTicketInfoBos.size());
                tvPassengerNumAttach.setText("x" + antherOrderInfo.mTicketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellairrax.add(orderInfo.mTicketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);

                tvPassengerNumRound.setText("x" + orderInfo.mTicketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + orderInfo.mTicketInfoBos.size());
            }
        }

        // Builds a list free of duplicates, judged by InsuranceBos.equals via contains, so one
        // product bought for several passengers yields one row.
        ArrayList<InsuranceBos> mInsuranceInfos = new ArrayList<>();

        if (orderInfo.mInsuranceInfos != null && orderInfo.mInsuranceInfos.size() != 0)
        {
            for (InsuranceBos insuranceInfo : orderInfo.mInsuranceInfos)
            {
                if (!mInsuranceInfos.contains(insuranceInfo))
                {
                    mInsuranceInfos.add(insuranceInfo);
                }
            }

            for (InsuranceBos insuranceInfo : mInsuranceInfos)
            {
                View insuranceItemView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
                tvFeeType.setText(insuranceInfo.InsuranceProductName);
                tvFeeUnitPrice.setText("￥" + insuranceInfo.SellPrice);

                // The count covers both orders' tickets when a second order exists. For example, 2
                // + 2 tickets show x4 at the one SellPrice.
                if (antherOrderInfo == null)
                {
                    tvAttachmentPassengerNum.setText("x" + orderInfo.mTicketInfoBos.size());
                } else
                {
                    tvAttachmentPassengerNum.setText("x" + (orderInfo.mTicketInfoBos.size() + antherOrderInfo.mTicketInfoBos.size()));
                }

                feeDetailLinearLayout.addView(insuranceItemView);
            }
        }

        // The service-fee row is always inflated and attached. The preference
        // flight_is_show_service_fee, default false, only toggles it between VISIBLE and GONE.
        View feeDetail = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
        boolean isShowServiceFee = (boolean) SPUtils.get(mContext, "flight_is_show_service_fee", false);
        feeDetail.setVisibility(isShowServiceFee?View.VISIBLE:View.GONE);
        TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
        TextView tvFeePersonnum = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
        tvFeeType.setText("服务费");
        tvFeeUnitPrice.setText("￥" + String.valueOf(orderInfo.mOrderInfoBo.servicefee));
        // The service fee is shown as one order-level amount, so the count is fixed at x1.
        tvFeePersonnum.setText("x1");
        feeDetailLinearLayout.addView(feeDetail);

        // Only the first ticket's taxFee decides whether the tax row appears, and its value is
        // multiplied by the ticket count.
        if(orderInfo.mTicketInfoBos.get(0).taxFee != null)
        {
            View taxFeeView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvTaxType = (TextView) taxFeeView.findViewById(R.id.fee_type);
            TextView tvTaxFee = (TextView) taxFeeView.findViewById(R.id.fee_unit_price);
            TextView tvTaxFeePersonum = (TextView) taxFeeView.findViewById(R.id.passenger_num_attachment);
            tvTaxType.setText("税费");
            tvTaxFee.setText("￥" + String.valueOf(orderInfo.mTicketInfoBos.get(0).taxFee));
            tvTaxFeePersonum.setText("x" + orderInfo.mTicketInfoBos.size());
            feeDetailLinearLayout.addView(taxFeeView);
        }
    }


    /**
     * Shows the cashier for a booking assembled before an order exists, from flight, seat,
     * passenger and contact objects. A non-null roundFlightInfo turns on the back-trip header;
     * roundSeatInfo separately drives the back-trip fee columns. payInfo, passangers and contact
     * are dereferenced without checks.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(final Context context, final FlightInfo flightInfo, final FlightInfo roundFlightInfo,
                                   final SeatInfo seatInfo, final SeatInfo roundSeatInfo,
                                   final ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                   final GetServiceFeeResult getServiceFeeResult, final PayResult payInfo,
                                   final ArrayList<FlightCommonPassanger> passangers, final Contacter contact,
                                   DeliveryInfo deliveryInfo, int unifiedType)
    {
        final Context mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_detail, null);
        final TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        final TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

        final TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
        final TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        final TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
        final LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

        mTvCity.setText(flightInfo.OrgCityDescribe + "-" + flightInfo.DstCityDescribe);
        // The date shown is the last 5 characters of DepDate, getWeek receives the whole DepDate,
        // and the time drops the last 3 characters of DepTime, so both strings need at least 5 and
        // 3 characters.
        String flightText = flightInfo.OrgAirPortDescribe + "  -  " + flightInfo.DstAirPortDescribe + "   " + flightInfo.DepDate.substring(flightInfo.DepDate.length() - 5, flightInfo.DepDate.length()) + " " + StringUtils.getWeek(flightInfo.DepDate) + "   " + flightInfo.DepTime.substring(0, flightInfo.DepTime.length() - 3);
        mTvFlight.setText(flightText);

        if (roundFlightInfo != null)
        {
            goTravelTipsTv.setVisibility(View.VISIBLE);
            payDetailBackComeLl.setVisibility(View.VISIBLE);
            mTvBackFlight.setVisibility(View.VISIBLE);

            mTvBackCity.setText(roundFlightInfo.OrgCityDescribe + "-" + roundFlightInfo.DstCityDescribe);
            flightText = roundFlightInfo.OrgAirPortDescribe + "  -  " + roundFlightInfo.DstAirPortDescribe + "   " + roundFlightInfo.DepDate.substring(roundFlightInfo.DepDate.length() - 5, roundFlightInfo.DepDate.length()) + " " + StringUtils.getWeek(roundFlightInfo.DepDate) + "   " + roundFlightInfo.DepTime.substring(0, roundFlightInfo.DepTime.length() - 3);

            mTvBackFlight.setText(flightText);
        }

        final LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(com.na517.car.R.id.pay_detail_ll_passanger);

        // Same masking as the order path: first 6 and last 2 ID characters, with length − 8 stars
        // between.
        for (int i = 0; i < passangers.size(); i++)
        {
            View linearLayoutPassanger = LayoutInflater.from(mContext).inflate(R.layout.paydetailpassanger, null);
            TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.identifycationnumber);

            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers.get(i).PassengerName);
            passanger.append("   ");
            // Unlike the order path, PassengerType is appended without an emptiness check.
            passanger.append(passangers.get(i).PassengerType);
            tvPassanger.setText(passanger.toString());

            StringBuilder idtype = new StringBuilder();
            idtype.append(passangers.get(i).PassengerIdType);
            idtype.append("   ");
            String cardno = passangers.get(i).PassengerIdNumber;

            if (cardno != null && cardno.length() >= 8)
            {
                StringBuilder cardnobuilder = new StringBuilder();
                cardnobuilder.append(cardno.substring(0, 6));

                for (int j = 0; j < cardno.length() - 8; j++)
                {
                    cardnobuilder.append("*");
                }

                cardnobuilder.append(cardno.substring(cardno.length() - 2));
                idtype.append(cardnobuilder.toString());

            } else if (cardno != null && cardno.length() < 8)
            {
                idtype.append(cardno);
            }

            tvIdentifycationnumber.setText(idtype.toString());
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }

        final TextView mTvContact = (TextView) view.findViewById(com.na517.car.R.id.pay_detail_tv_contact);
        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name);
        contacter.append("  ");


        // An empty phone skips masking; a phone of 7 or more characters keeps its first 3 and last
        // 4, e.g. 11 digits give 4 stars.
        if (!StringUtils.isEmpty(contact.phone) && contact.phone.length() >= 7)
        {
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone.substring(0, 3));

            for (int i = 0; i < contact.phone.length() - 7; i++)
            {
                phonBuilder.append("*");
            }

            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
            contacter.append(phonBuilder.toString());
        } else
        {
            // Short or empty phones are appended as they are, after a two-space separator rather
            // than the three used for existing orders.
            contacter.append(contact.phone);
        }

        mTvContact.setText(contacter.toString());

        LinearLayout mLinearLayoutFeeDetail = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
        // This loadFeeDetail overload returns its own container view, which is then nested inside
        // the fee layout.
        View feeDetailLinearLayout = loadFeeDetail(mContext, seatInfo, roundSeatInfo, passangers, insuranceProductInfos, getServiceFeeResult, deliveryInfo);
        mLinearLayoutFeeDetail.addView(feeDetailLinearLayout);

        // The cashier is opened with the original context argument and the finished view.
        Na517Pay.pay(context, view, payInfo.PrepayInfo, "YOUR_WECHAT_APP_ID",unifiedType);
    }

    /**
     * This field is static and shared by every call. getServiceFee resets it to 0 and writes it,
     * and the ChargeType 2 row reads it.
     */
    static double mUnit = 0.00;

    /**
     * Builds a standalone fee container: a ticket row, one insurance row per product, an optional
     * service-fee row and an optional mailing row. All counts use the passenger list size for both
     * legs. The service-fee row's value comes from getServiceFee, which also sets mUnit.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context, SeatInfo seatInfo, SeatInfo roundSeatInfo,
                                      ArrayList<FlightCommonPassanger> passangers,
                                      ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                      GetServiceFeeResult serviceFeeRule, DeliveryInfo deliveryInfo)
    {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView.findViewById(com.tools.R.id.container);

        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);
        TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);//乘客类型
        TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);//往程机票价格
        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);//往程机票税额
        TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);//往程机票票价乘客数量
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);//往程机票税金乘客数量
        TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);//往程显示字样


        LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);//返程信息整体布局
        TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);//返程机票价格
        TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);//返程机票税额
        TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);//返程机票票价乘客数量
        TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);//返程机票税金乘客数量
        tvPassengerType.setText("成人");

        // Each text is filled only when its source fields are non-null; otherwise the layout's own
        // text remains. The tax column is AduFee + AduTax, added as doubles.
        if (seatInfo != null && seatInfo.AduFee != null && seatInfo.AduTax != null)
            tvTicketAttachmentPrice.setText(Double.toString(seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue()));

        // The sale price is taken from the policy chosen by policyIndex, which must be within the
        // PolicyInfo list.
        if (seatInfo != null && seatInfo.PolicyInfo != null)
            tvTicketPrice.setText(seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice + "");

        // Counts here use the × sign, while the order-based path uses the letter x.
        tvPassengerNum.setText("×" + passangers.size());
        tvPassengerNumAttach.setText("×" + passangers.size());

        // The back-trip fee columns depend on roundSeatInfo, not on roundFlightInfo.
        if (roundSeatInfo != null)
        {
            tvForwardTip.setVisibility(View.VISIBLE);
            layoutRoundInfo.setVisibility(View.VISIBLE);

            if (roundSeatInfo.AduFee != null && roundSeatInfo.AduTax != null)
                tvTicketAttachmentPriceRound.setText(Double.toString(roundSeatInfo.AduFee.doubleValue() + roundSeatInfo.AduTax.doubleValue()));

            if (roundSeatInfo.PolicyInfo != null)
                tvTicketPriceRound.setText(roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).SalePrice + "");

            tvPassengerNumRound.setText("×" + passangers.size());
            tvPassengerNumAttachRound.setText("×" + passangers.size());
        }

        // The ticket row is added once, after both legs are filled, so it is always first in the
        // container.
        container.addView(ticketFeeItem);

        if (insuranceProductInfos != null && insuranceProductInfos.size() > 0)
        {
            for (InsuranceProductInfo insuranceProductInfo : insuranceProductInfos)
            {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
                tvFeeType.setText(insuranceProductInfo.SubInsuranceTypeName);

                if (roundSeatInfo != null)
                {
                    // For a round trip the unit price is the first premium tier's SaleFee doubled,
                    // one charge per leg. For example, 20 becomes 40.0, shown once per passenger.
                    tvFeeUnitPrice.setText((insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2) + "");
                } else
                {
                    tvFeeUnitPrice.setText(insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() + "");
                }

                tvAttachmentPassengerNum.setText("×" + passangers.size());
                container.addView(insuranceItemView);
            }
        }
        // Must run before the service-fee row is filled: it resets and writes mUnit, which the
        // ChargeType 2 branch reads.
        double fee = getServiceFee(serviceFeeRule, seatInfo, passangers);

        if (serviceFeeRule != null)
        {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);

            boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
            feeDetail.setVisibility(isShowServiceFee?View.VISIBLE:View.GONE);

            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            tvFeeType.setText("服务费");

            // ChargeType 1 shows the computed total with its count hidden. ChargeType 2 shows
            // mUnit × passengers. Any other ChargeType adds no row even though getServiceFee
            // treated it like 2.
            if (serviceFeeRule.ChargeType == 1)
            {
                tvFeeUnitPrice.setText(fee + "");
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            } else if (serviceFeeRule.ChargeType == 2)
            {
                tvFeeUnitPrice.setText(mUnit + "");
                tvFee.setText("×" + passangers.size());
                container.addView(feeDetail);
            }
        }

        // The mailing row is built only when MailingFee is present, and attached only when the
        // computed sum is non-zero.
        if (deliveryInfo != null && deliveryInfo.MailingFee != null)
        {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);

            double sum = deliveryInfo.MailingFee.doubleValue() + passangers.size();
            if (sum != 0.0)
            {
                tvFeeType.setText("邮寄费+工本费");
                tvFeeUnitPrice.setText("¥" + sum + "");
                container.addView(feeDetail);
            }
        }

        // The caller owns the returned container and must attach it somewhere for it to show.
        return popupWindowView;
    }

    /**
     * Returns the total service fee and, for per-person rules, leaves the unit amount in mUnit.
     * ChargeType 1 with CountType 2 gives Value × (sale price + AduFee + AduTax) × passengers,
     * rounded up to cents. ChargeType 1 with CountType 1 gives a flat Value. Any other CountType
     * returns 0. A null rule, or any exception from missing seat data, also returns 0.
     */
    private static double getServiceFee(GetServiceFeeResult serviceFeeRule, SeatInfo seatInfo, ArrayList<FlightCommonPassanger> passangers)
    {
        double serviceFee = 0;
        // mUnit is reset on every call, so a value left by an earlier booking can't leak into this
        // one's row.
        mUnit = 0;
        try
        {
            if (serviceFeeRule != null)
            {
                if (serviceFeeRule.ChargeType == 1)
                {
                    if (serviceFeeRule.CountType == 2)
                    {
                        // Reads the same selected policy as the ticket row, so policyIndex must be
                        // valid and seatInfo, AduFee and AduTax non-null; otherwise the catch
                        // below yields 0.
                        PolicyInfo policyDetail = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
                        double unitSum = (policyDetail.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue());
                        // Repeated addition is unitSum × passengers. For example, 500 with 3
                        // passengers gives 1500, and a Value of 0.05 then gives 75.00.
                        for (int i = 0; i < passangers.size(); i++)
                        {
                            serviceFee += unitSum;
                        }

                        // ROUND_UP rounds away from zero, so 12.341 becomes 12.35 and never 12.34.
                        // The product is taken in decimal, so 0.07 of 770 stays 53.90.
                        serviceFee = BigDecimal.valueOf(serviceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(serviceFee)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1)
                    {
                        // A flat amount that does not scale with the number of passengers.
                        serviceFee = serviceFeeRule.Value.doubleValue();
                    }
                } else
                {
                    // Every ChargeType other than 1 lands here. With CountType 2 the per-person
                    // percentage fee goes into mUnit and the returned fee stays 0. With
                    // CountType 1, mUnit is the per-person Value and the return is Value times the
                    // passenger count, e.g. 15 x 2 = 30.
                    if (serviceFeeRule.CountType == 2)
                    {
                        PolicyInfo policyDetail = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
                        double unitSum = (policyDetail.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue());
                        mUnit = BigDecimal.valueOf(serviceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(unitSum)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1)
                    {
                        mUnit = serviceFeeRule.Value.doubleValue();
                        serviceFee = mUnit * passangers.size();
                    }
                }
            }
        } catch (Exception e)
        {
            // Any failure, including a null pointer or a bad index in the seat data, returns a fee
            // of 0. mUnit then keeps whatever was assigned before the failure.
            serviceFee = 0;
        }
        return serviceFee;
    }



    /**
     * Shows the cashier for a reschedule payment: only the first voyage, the ticket passengers and
     * the masked contact, with no back trip and no fee rows. A null payInfo does nothing.
     * orderInfo needs a voyage, a ticket list, mOrderInfoBo and a non-null linkphone.
     */
    public static void goToRescheduleCashier(Context mContext, PayResult payInfo,
                                             OrderDetailBean orderInfo, int unifiedType)
    {
        if (payInfo != null)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pay_detail, null);

            //组装支付明细信息
            final TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            final TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

            mTvCity.setText(orderInfo.mVoyageInfoBos.get(0).deptcitych + "-" + orderInfo.mVoyageInfoBos.get(0).arrcitych);
            mTvFlight.setText(orderInfo.mVoyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.mVoyageInfoBos.get(0).arrairportch + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.mVoyageInfoBos.get(0).depttime.substring(11, 16));

            final LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(com.na517.car.R.id.pay_detail_ll_passanger);
            for (int i = 0; i < orderInfo.mTicketInfoBos.size(); i++)
            {
                final TicketInfoBos ticketInfoBos = orderInfo.mTicketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(mContext).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(com.na517.car.R.id.identifycationnumber);

                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // passengertypename is appended without an emptiness check here, so an empty one
                // just leaves trailing spaces.
                passanger.append(ticketInfoBos.passengertypename);
                tvPassanger.setText(passanger.toString());

                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;

                if (cardno != null && cardno.length() >= 8)
                {
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));

                    for (int j = 0; j < cardno.length() - 8; j++)
                    {
                        cardnobuilder.append("*");
                    }

                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());

                } else if (cardno != null && cardno.length() < 8)
                {
                    idtype.append(cardno);
                }

                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }

            final TextView mTvContact = (TextView) view.findViewById(com.na517.car.R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.mOrderInfoBo.linkman);
            contacter.append("   ");

            String phonestr = orderInfo.mOrderInfoBo.linkphone;
            if (phonestr.length() >= 7)
            {
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr.substring(0, 3));

                for (int i = 0; i < phonestr.length() - 7; i++)
                {
                    phonBuilder.append("*");
                }

                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else
            {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());

            // Opens the cashier with the header, passenger and contact sections only.
            Na517Pay.pay(mContext, view, payInfo.PrepayInfo, "YOUR_WECHAT_APP_ID",unifiedType);

        }
    }
}
