/*
 * Builds a payment summary view for a flight order and passes it, with the prepay data and a
 * business type, to the cashier's pay call. There are three entry paths. The order-detail path
 * renders one or two saved orders, choosing which one is the outbound leg from orderDetailsType.
 * The new-booking path renders flight, cabin, passenger and service-fee rule data. The reschedule
 * path shows only the route, passengers and contact. Each path inflates pay_detail, fills the
 * route, masked passenger IDs and masked contact phone, and adds fee rows where it has them. The
 * new-booking path calls getServiceFee before it builds the service fee row, because that row
 * reads the static mUnit which getServiceFee writes.
 */
package com.na517.flight.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.cashier.userinterface.Na517Pay;
import com.na517.flight.R;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 机票支付工具
 */
public class FlightBusinessPayByCashierUtil  {

    /**
     * Per-person service fee unit. Only getServiceFee writes it: each call resets it to 0, and
     * only a ChargeType other than 1 sets a value. The ChargeType 2 row in loadFeeDetail reads
     * it. It is static, so all calls share it.
     */
    static double mUnit;

    /**
     * Builds the summary for an existing order and opens the cashier; a null payResult does
     * nothing. orderDetailsType 0 shows only orderInfo's first voyage. Types 1 and 2 show one leg
     * when antherOrderInfo is null and two legs otherwise. Type 1 puts orderInfo on the outbound
     * line and antherOrderInfo on the return line; type 2 swaps them. Any other value leaves the
     * route texts as the layout defines them. The passenger list and contact come from orderInfo
     * only.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo,int orderDetailsType ,int bizType) {

        if (payResult != null) {
            // Inflated with no parent, so the view is not attached here; it is handed whole to the
            // pay call at the end.
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
            TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
            TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
            TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
            LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

            if (orderDetailsType == 0){
                // Only voyageInfoBos.get(0) is read, so the list must hold at least one voyage.
                mTvCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                        .toString());
                // depttime is cut at fixed positions: 5–10 for the short date, 0–10 for the full
                // date passed to getWeek, and 11–16 for the time. A value shaped like yyyy-MM-dd
                // HH:mm gives MM-dd, the weekday and HH:mm.
                mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   "
                        + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   "
                        + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));

            }else if(orderDetailsType == 1){  //去程返回    来去返回

                // Single-leg case for type 1: the outbound line comes from orderInfo, and the
                // return block keeps the visibility the layout gives it.
                if (antherOrderInfo == null){
                    mTvCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    String flightbuilder = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightbuilder);
                }else {

                    // Only the two-order branches make the outbound tip and the return block
                    // visible.
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);

                    mTvCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    String flightText = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightText);

                    mTvBackCity.setText(new StringBuilder().append(antherOrderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(antherOrderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvBackFlight.setText(flightText);
                }

            }else if(orderDetailsType == 2){
                if (antherOrderInfo == null){
                    mTvCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   "
                            + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   "
                            + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
                }else {
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);


                    // In type 2 the roles are reversed: antherOrderInfo fills the outbound line
                    // and orderInfo fills the return line below.
                    mTvCity.setText(new StringBuilder().append(antherOrderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(antherOrderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    String flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvFlight.setText(flightText);

                    mTvBackCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                            .toString());
                    flightText = getFlightDatePlaceText(orderInfo);
                    mTvBackFlight.setText(flightText);
                }
            }


            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            // Declared outside the loop because the phone masking loop further down reuses it.
            int i;
            // One row is inflated per ticket in orderInfo. antherOrderInfo's tickets are never
            // listed here, even on a round trip.
            for (i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(
                        R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger
                        .findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // The type name is added only when it is non-empty. The reschedule path appends it
                // without this check.
                if (StringUtils.isNotEmpty(ticketInfoBos.passengertypename)) {
                    passanger.append(ticketInfoBos.passengertypename);
                }
                tvPassanger.setText(passanger.toString());
                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                // Numbers of 8 or more characters keep the first 6 and last 2 and star the rest.
                // An 18-character ID becomes 6 digits, 10 stars and 2 digits. An 8-character
                // number gets no stars and shows in full. Shorter numbers show unmasked, and a
                // null number leaves only the card type name.
                if (cardno != null && cardno.length() >= 8) {

                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));
                    for (int j = 0; j < cardno.length() - 8; j++) {
                        cardnobuilder.append("*");
                    }
                    // The tail is the last 2 characters, so for length 8 the head and tail
                    // together cover the whole number.
                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());
                } else if (cardno != null && cardno.length() < 8) {
                    idtype.append(cardno);
                }
                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }
            TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.orderInfoBo.linkman);
            contacter.append("   ");
            // linkphone is read without a null check, so it is expected to be set.
            String phonestr = orderInfo.orderInfoBo.linkphone;
            // Phones of 7 or more characters keep the first 3 and last 4 and star the middle. An
            // 11-digit number gives 3 digits, 4 stars and 4 digits; a 7-digit number has no stars.
            if (phonestr.length() >= 7) {
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr.substring(0, 3));
                for (i = 0; i < phonestr.length() - 7; i++) {
                    phonBuilder.append("*");
                }

                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());

            LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
            // Appends the fee rows straight into the layout's fee list; this path adds no extra
            // container view.
            loadFeeDetail(context,orderInfo,antherOrderInfo,orderDetailsType,feeDetailLinearLayout);

            // This path takes the prepay info from the nested PrepayInfo.prepayInfo field.
            Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID", bizType);
        }
    }

    /**
     * Builds the airport, date, weekday and time line from the first voyage only. It uses the same
     * fixed depttime positions as the inline version above.
     */
    @NonNull
    private static String getFlightDatePlaceText(OrderDetailNewBean orderInfo) {
        return orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   "
                + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   "
                + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16);
    }


    /**
     * Adds rows in this order: ticket fare, insurance, service fee, tax, mailing fee. Unit prices
     * come from the first ticket of each order, and counts come from the ticket list sizes. Its
     * leg assignment follows the same orderDetailsType rules as the route in goToCashier.
     */
    @SuppressLint("SetTextI18n")
    private static void loadFeeDetail(Context context, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayout) {

        // 票款
        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item,null);
        TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);
        TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);
        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);
        TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);
        TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);
        LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);
        TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);
        TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);
        TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);
        TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);

        // The label is fixed as adult for every order, whatever the passengers' types.
        tvPassengerType.setText("成人");


        // The ticket row is added only inside these branches, so an orderDetailsType outside 0–2
        // produces no fare row.
        if (orderDetailsType == 0){

            // The extra charges are the two BigDecimal tax fields added together. For example, 50
            // and 20 show as ￥70.
            tvTicketAttachmentPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
            tvTicketPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
            // The row is added before its counts are set; the TextViews belong to the added view,
            // so the later setText calls still show.
            feeDetailLinearLayout.addView(ticketFeeItem);
            tvPassengerNum.setText("x"+orderInfo.ticketInfoBos.size());
            tvPassengerNumAttach.setText("x"+orderInfo.ticketInfoBos.size());

        }else if(orderDetailsType == 1){  //去程返回    来去返回

            if (antherOrderInfo == null){

                tvTicketAttachmentPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x"+orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x"+orderInfo.ticketInfoBos.size());
            }else {

                // The two-order layout shows the forward tip and the round-trip block, which are
                // filled from the second order.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x"+orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x"+orderInfo.ticketInfoBos.size());

                // In type 1 the round-trip columns take price, taxes and ticket count from
                // antherOrderInfo.
                tvTicketAttachmentPriceRound.setText("￥"+String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥"+String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x"+antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x"+antherOrderInfo.ticketInfoBos.size());

            }

        }else if(orderDetailsType == 2){

            if (antherOrderInfo == null){

                tvTicketAttachmentPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x"+orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x"+orderInfo.ticketInfoBos.size());
            }else {
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                // In type 2 the forward columns come from antherOrderInfo and the round-trip
                // columns from orderInfo, matching the swapped route lines.
                tvTicketAttachmentPrice.setText("￥"+String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥"+String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x"+antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x"+antherOrderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥"+String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x"+orderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x"+orderInfo.ticketInfoBos.size());

            }
        }

        // 保险
        ArrayList<InsuranceNewBos> mInsuranceInfos = new ArrayList<>();
        // Insurance rows are built only when the order has a non-empty insurance list; insurance
        // on antherOrderInfo is not read.
        if (orderInfo.insuranceInfos != null
                && orderInfo.insuranceInfos.size() != 0) {

            for (InsuranceNewBos insuranceInfo: orderInfo.insuranceInfos){
                // contains compares with equals, so what counts as a duplicate depends on
                // InsuranceNewBos. The first occurrence keeps its place in the list.
                if (!mInsuranceInfos.contains(insuranceInfo)){
                    mInsuranceInfos.add(insuranceInfo);
                }
            }

            for (InsuranceNewBos info : mInsuranceInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

                tvFeeType.setText(info.InsuranceProductName);
                tvFeeUnitPrice.setText("￥" + info.SellPrice);

                // Each insurance row is counted once per ticket. When a second order exists, its
                // tickets are added: 2 and 2 give x4.
                if (antherOrderInfo == null){
                    tvAttachmentPassengerNum.setText("x"+orderInfo.ticketInfoBos.size());
                }else {
                    tvAttachmentPassengerNum.setText("x"+(orderInfo.ticketInfoBos.size()+antherOrderInfo.ticketInfoBos.size()));
                }

                feeDetailLinearLayout.addView(insuranceItemView);
            }
        }

        // 服务费
        View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
        // The service fee row is always added but is visible only when the stored flag is true; a
        // missing flag reads as false.
        boolean isShowServiceFee = (boolean) SPUtils.get(context,"flight_is_show_service_fee",false);
        feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
        TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
        TextView tvFeePersonnum = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
        tvFeeType.setText("服务费");
        // servicefee is shown as one amount for the whole order, which is why the count is fixed
        // at x1.
        tvFeeUnitPrice.setText("￥" + String
                .valueOf(orderInfo.orderInfoBo.servicefee));
        tvFeePersonnum.setText("x" + 1);
        feeDetailLinearLayout.addView(feeDetail);

        //税
        if (orderInfo.ticketInfoBos.get(0).taxFee != null) {

            // The tax row appears only when the first ticket has a taxFee; it shows that
            // per-ticket value times the ticket count.
            View taxFeeView = LayoutInflater.from(context).inflate(
                    R.layout.flight_fee_attachment_item, null);
            TextView tvTaxType = (TextView) taxFeeView.findViewById(R.id.fee_type);
            TextView tvTaxFee = (TextView) taxFeeView.findViewById(R.id.fee_unit_price);
            TextView tvTaxFeePersonum = (TextView) taxFeeView.findViewById(R.id.passenger_num_attachment);
            tvTaxType.setText("税费");
            tvTaxFee.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).taxFee));

            tvTaxFeePersonum.setText("x" + orderInfo.ticketInfoBos.size());
            feeDetailLinearLayout.addView(taxFeeView);
        }

        //寄件费
        if (orderInfo.orderInfoBo != null && orderInfo.orderInfoBo.itineraryexpressmoney!= null) {
            View mailFeeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView mailFeeType = (TextView) mailFeeDetail.findViewById(R.id.fee_type);
            TextView mailFeeUnitPrice = (TextView) mailFeeDetail.findViewById(R.id.fee_unit_price);
            // The mailing fee row needs both orderInfoBo and itineraryexpressmoney to be present.
            // A zero amount adds no row.
            double sum = orderInfo.orderInfoBo.itineraryexpressmoney.doubleValue();
            if (sum != 0) {
                mailFeeType.setText("邮寄费");
                // The amount is shown from the double with no currency sign and no count, so 10
                // shows as 10.0.
                mailFeeUnitPrice.setText(sum + "");
                feeDetailLinearLayout.addView(mailFeeDetail);
            }
        }
    }

    /**
     * New-booking path: unlike the order version, it does not check payResult for null before
     * reading PrepayInfo. A non-null roundFlightInfo alone turns on the return block here. The fee
     * rows built below need roundSeatInfo as well before they show round-trip prices.
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, FlightInfo flightInfo,
                                   FlightInfo roundFlightInfo, CabinInfoVo seatInfo, CabinInfoVo roundSeatInfo, ArrayList<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult,
                                   PayResultNew payResult, ArrayList<FlightCommonPassenger> passangers, Contacter contact,
                                   DeliveryInfo deliveryInfo,
                                   int bizType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);

        TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
        TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
        TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);

        LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);


        // City names come from the departure and arrival city info of flightInfo.
        mTvCity.setText(flightInfo.getDepAirportCityInfo().cityName + "-"
                        + flightInfo.getArrivalsAirportCityInfo().cityName
        );
        // getDepTime is called with start and end positions in the same way the order path uses
        // substring on depttime.
        String flightText = flightInfo.getDepAirportCityInfo().airportName + "  -  " + flightInfo.getArrivalsAirportCityInfo().airportName+ "   "
                + flightInfo.getDepTime(5,11) + " " + StringUtils.getWeek(flightInfo.getDepTime(0,10)) + "   "
                + flightInfo.getDepTime(11,16);
        mTvFlight.setText(flightText);


        if (roundFlightInfo!=null) {

            goTravelTipsTv.setVisibility(View.VISIBLE);
            payDetailBackComeLl.setVisibility(View.VISIBLE);
            mTvBackFlight.setVisibility(View.VISIBLE);

            mTvBackCity.setText(roundFlightInfo.getDepAirportCityInfo().cityName + "-"
                            + roundFlightInfo.getArrivalsAirportCityInfo().cityName
            );
            flightText = roundFlightInfo.getDepAirportCityInfo().airportName + "  -  " + roundFlightInfo.getArrivalsAirportCityInfo().airportName+ "   "
                    + roundFlightInfo.getDepTime(5,11) + " " + StringUtils.getWeek(roundFlightInfo.getDepTime(0,10)) + "   "
                    + roundFlightInfo.getDepTime(11,16);
            mTvBackFlight.setText(flightText);
        }

        LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);

        // One row per selected passenger. The type is appended whether or not it is empty, unlike
        // the first path.
        for (int i=0;i<passangers.size();i++){
            View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger,null);
            TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers.get(i).PassengerName);
            passanger.append("   ");
            passanger.append(passangers.get(i).PassengerType);
            tvPassanger.setText(passanger.toString());
            StringBuilder idtype = new StringBuilder();
            idtype.append(passangers.get(i).PassengerIdType);
            idtype.append("   ");
            String cardno = passangers.get(i).PassengerIdNumber;
            // The ID masking matches the order path: first 6 and last 2 characters, stars between,
            // and numbers under 8 characters unmasked.
            if(cardno!=null && cardno.length()>=8){

                StringBuilder cardnobuilder  = new StringBuilder();
                cardnobuilder.append(cardno.substring(0, 6));
                for(int j=0;j<cardno.length()-8;j++){
                    cardnobuilder.append("*");
                }
                cardnobuilder.append(cardno.substring(cardno.length()-2));
                idtype.append(cardnobuilder.toString());
            }else if(cardno!=null&&cardno.length()<8){
                idtype.append(cardno);
            }
            tvIdentifycationnumber.setText(idtype.toString());
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }

        TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name);
        // This path separates name and phone with two spaces, where the order paths use three.
        contacter.append("  ");
        // Empty phones and phones under 7 characters are appended as they are; longer ones keep
        // the first 3 and last 4 characters.
        if(StringUtils.isEmpty(contact.phone)||contact.phone.length()<7){
            contacter.append(contact.phone);
        }else{
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone.substring(0, 3));
            for (int i = 0; i < contact.phone.length() - 7; i++){
                phonBuilder.append("*");
            }
            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
            contacter.append(phonBuilder.toString());
        }
        mTvContact.setText(contacter.toString());

        LinearLayout mLinearLayoutFeeDetail = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
        // loadFeeDetail returns a complete container view, which is added as a single child of the
        // fee list.
        mLinearLayoutFeeDetail.addView(loadFeeDetail(context, flightInfo,roundFlightInfo,seatInfo,roundSeatInfo,passangers,insuranceProductInfos,getServiceFeeResult, deliveryInfo));

        // This path passes PrepayInfo directly rather than a nested field.
        Na517Pay.pay(context, view, payResult.PrepayInfo, "YOUR_WECHAT_APP_ID", bizType);

    }

    /**
     * Builds a standalone view holding the fee rows for a new booking and returns it. The ticket
     * fare row is always added. Insurance rows are added per product, a service fee row only for
     * ChargeType 1 or 2, and a mailing row only for a non-zero fee.
     */
    @SuppressLint({ "InflateParams", "SetTextI18n" })
    private static View loadFeeDetail(Context context, FlightInfo flightInfo,
                                      FlightInfo roundFlightInfo, CabinInfoVo seatInfo, CabinInfoVo roundSeatInfo,  ArrayList<FlightCommonPassenger> passangers, ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                      GetServiceFeeResult getServiceFeeResult,
                                      DeliveryInfo deliveryInfo) {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container,null,false);


        LinearLayout container = (LinearLayout) popupWindowView.findViewById(R.id.container);

        // 票款
        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item,null);
        TextView tvPassengerType = (TextView) ticketFeeItem.findViewById(R.id.tv_flight_passenger_type);
        TextView tvTicketPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_ticket_price);
        TextView tvTicketAttachmentPrice = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_fee);
        TextView tvPassengerNum = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_ticket);
        TextView tvPassengerNumAttach = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_passenger_num_fee);
        TextView tvForwardTip = (TextView) ticketFeeItem.findViewById(R.id.tv_forward_tip);
        LinearLayout layoutRoundInfo = (LinearLayout) ticketFeeItem.findViewById(R.id.layout_round_info);
        TextView tvTicketPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_ticket_price);
        TextView tvTicketAttachmentPriceRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_tickect_fee_other);
        TextView tvPassengerNumRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_ticket);
        TextView tvPassengerNumAttachRound = (TextView) ticketFeeItem.findViewById(R.id.tv_round_passenger_num_attach);

        tvPassengerType.setText("成人");

        // The extra charge is shown only when seatInfo and both flight fees exist; otherwise the
        // layout's own text stays. The doubles are added, so 50 and 20 show as 70.0.
        if (seatInfo != null && flightInfo.BuildFee != null && flightInfo.FuelFee != null) {
            tvTicketAttachmentPrice.setText(Double.toString(flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue()));
        }
        // The fare is the policy sale price for the chosen seat, with no currency sign.
        if (seatInfo != null && seatInfo.PolicyInfo != null) {
            tvTicketPrice.setText(""+seatInfo.getPolicyInfo().SalePrice);
        }

        // Counts come from the selected passenger list and use the × sign, where the order path
        // uses x.
        tvPassengerNum.setText("×"+passangers.size());
        tvPassengerNumAttach.setText("×"+passangers.size());

        // The round-trip columns need both the return seat and the return flight. Their counts
        // reuse the same passenger total.
        if (roundSeatInfo != null && roundFlightInfo != null) {
            tvForwardTip.setVisibility(View.VISIBLE);
            layoutRoundInfo.setVisibility(View.VISIBLE);

            if (roundFlightInfo.BuildFee != null && roundFlightInfo.FuelFee != null) {
                tvTicketAttachmentPriceRound.setText(Double.toString(roundFlightInfo.BuildFee.doubleValue() + roundFlightInfo.FuelFee.doubleValue()));
            }
            if (roundSeatInfo.PolicyInfo != null) {
                tvTicketPriceRound.setText(""+roundSeatInfo.getPolicyInfo().SalePrice);
            }
            tvPassengerNumRound.setText("×"+passangers.size());
            tvPassengerNumAttachRound.setText("×" + passangers.size());
        }


        // Unlike the order path, the fare row is added whatever the trip shape.
        container.addView(ticketFeeItem);

        if(insuranceProductInfos!=null&&insuranceProductInfos.size()>0){
            for (InsuranceProductInfo info : insuranceProductInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

                tvFeeType.setText(info.SubInsuranceTypeName);
                // With a return seat the first premium tier's sale fee is doubled as one premium
                // per leg: 30 shows as 60.0. Only ProductPremiumLimitList.get(0) is read.
                if (roundSeatInfo != null) {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2);
                } else {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
                }

                // Each insurance product is counted once per passenger.
                tvAttachmentPassengerNum.setText("×" + passangers.size());
                container.addView(insuranceItemView);
            }
        }

        // 服务费
        double fee = getServiceFee(getServiceFeeResult,flightInfo,seatInfo,passangers);
        // getServiceFee was called just above, before this null check, so mUnit is reset to 0 even
        // when the rule is null. That call must stay ahead of the ChargeType 2 branch, which reads
        // mUnit.
        if (getServiceFeeResult != null) {


            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            boolean isShowServiceFee = (boolean) SPUtils.get(context,"flight_is_show_service_fee",false);
            feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            tvFeeType.setText("服务费");


            // ChargeType 1 shows the order-level total and hides the count. ChargeType 2 shows the
            // per-person unit times the passenger count. getServiceFee treats any ChargeType other
            // than 1 as per-person, but here only 2 adds a row.
            if (getServiceFeeResult.ChargeType == 1){
                // The total is a double turned into text, so 21.40 from getServiceFee shows as
                // 21.4.
                tvFeeUnitPrice.setText("" + fee);
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            }else if (getServiceFeeResult.ChargeType == 2){
                tvFeeUnitPrice.setText("" + mUnit);
                tvFee.setText("×" + passangers.size());
                container.addView(feeDetail);
            }


        }

        //寄件费
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView passengerNumAttachmentTv = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            // A zero mailing fee adds no row. A non-zero one shows the amount with a yen sign and
            // a count of one parcel.
            double sum = deliveryInfo.MailingFee.doubleValue();
            if (sum != 0) {
                tvFeeType.setText("邮寄费");
                tvFeeUnitPrice.setText("¥" + sum + "");
                passengerNumAttachmentTv.setText("×1 份");
                container.addView(feeDetail);
            }
        }
        // Returns the outer inflated view rather than the inner container, so the caller gets the
        // whole fee_detail_container layout.
        return popupWindowView;
    }

    /**
     * Returns the order-level service fee and sets mUnit for per-person rules. A ChargeType 1 rule
     * with CountType 1 returns Value once and leaves mUnit at 0. A per-person fixed rule sets
     * mUnit to Value and returns Value times the passenger count, so 15 and 3 passengers give 45.
     * A null rule, or any CountType other than 1 or 2, returns 0.
     */
    private static double getServiceFee(GetServiceFeeResult serviceFeeRule, FlightInfo flightInfo, CabinInfoVo seatInfo, ArrayList<FlightCommonPassenger> passangers){
        double serviceFee = 0;
        // Resetting first keeps a unit from an earlier call from showing when this rule sets none.
        mUnit = 0;
        // Any exception, such as a missing policy, fee or Value, ends in a fee of 0.
        try {
            if (serviceFeeRule != null) {
                if (serviceFeeRule.ChargeType == 1) {  //表示以订单收取
                    //表示订单金额，实际取的卖价。孕妇以及儿童计算价格要特别注意
                    if (serviceFeeRule.CountType == 2) {   // 表示按订单票面的百分比
                        // Every passenger is priced from the single chosen seat's policy, so all
                        // share one sale price.
                        CabinInfoVo person = seatInfo;
                        ProductInfoVo info = person.getPolicyInfo();
                        double unitSum = info.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue();
                        // Adding unitSum once per passenger equals unitSum times the passenger
                        // count; with no passengers the base is 0, and so is the fee.
                        for(int i = 0; i < passangers.size(); i++) {
                            serviceFee = serviceFee + unitSum;
                        }
                        // The rate is applied to the whole order. SalePrice 1000, BuildFee 50,
                        // FuelFee 20 and 2 passengers give 2140, and Value 0.01 turns that into
                        // 21.40. ROUND_UP works on the decimal product, so any excess beyond two
                        // decimals raises the last cent (21.401 becomes 21.41).
                        serviceFee = BigDecimal.valueOf(serviceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(serviceFee)).setScale(2,BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1) {
                        // 表示固定单价
                        serviceFee = serviceFeeRule.Value.doubleValue();
                    }
                } else {   //表示以人均收取单笔
                    // Any ChargeType other than 1 falls into this per-person branch.
                    if (serviceFeeRule.CountType == 2) {
                        CabinInfoVo person = seatInfo;
                        ProductInfoVo info = person.getPolicyInfo();
                        double unitSum = info.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue();
                        // With a per-person rate rule only mUnit is set, and the returned fee
                        // stays 0. mUnit is one passenger's fee, shown times the passenger count:
                        // a fare total of 1070 and Value 0.01 give 10.70.
                        mUnit = BigDecimal.valueOf(serviceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(unitSum)).setScale(2,BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceFeeRule.CountType == 1) {
                        mUnit = serviceFeeRule.Value.doubleValue();
                        // Here the returned total is filled too, though the ChargeType 2 row in
                        // loadFeeDetail shows mUnit and the count rather than this total.
                        serviceFee = mUnit * passangers.size();
                    }
                }
            }
        }catch (Exception e){
            // mUnit is not reset here, so it may still hold a value written earlier in this call.
            serviceFee = 0;
        }
        // For a per-person rate rule this is still 0, since only mUnit was set.
        return  serviceFee;
    }



    /**
     * 改签选择完成之后直接支付
     */
    public static void goToRescheduleCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo,  int bizType) {
        // Reschedule payment: a null payResult does nothing. It shows the first voyage, the ticket
        // passengers and the masked contact, but adds no fee rows to the layout.
        if (payResult != null) {

            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);

            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
            mTvCity.setText(new StringBuilder().append(orderInfo.voyageInfoBos.get(0).deptcitych).append("-").append(orderInfo.voyageInfoBos.get(0).arrcitych)
                    .toString());
            // Uses the same fixed depttime positions as the order path for date, weekday and time.
            mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   "
                    + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   "
                    + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            int i;
            for (i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(
                        R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger
                        .findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // The passenger type name is appended as it is, without the non-empty check of the
                // order path.
                passanger.append(ticketInfoBos.passengertypename);
                tvPassanger.setText(passanger.toString());
                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                // Same ID masking as the other paths: first 6 and last 2 characters are kept, and
                // numbers under 8 characters show in full.
                if (cardno != null && cardno.length() >= 8) {

                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno.substring(0, 6));
                    for (int j = 0; j < cardno.length() - 8; j++) {
                        cardnobuilder.append("*");
                    }
                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());
                } else if (cardno != null && cardno.length() < 8) {
                    idtype.append(cardno);
                }
                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }
            TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.orderInfoBo.linkman);
            contacter.append("   ");
            // linkphone is read without a null check, as in the order path.
            String phonestr = orderInfo.orderInfoBo.linkphone;
            // Same phone masking as the other paths: first 3 and last 4 characters are kept, with
            // stars for the rest when longer than 7.
            if (phonestr.length() >= 7) {
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr.substring(0, 3));
                for (i = 0; i < phonestr.length() - 7; i++) {
                    phonBuilder.append("*");
                }
                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());
            // Hands the summary without fee rows to the cashier, with the nested prepay info.
            Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID", bizType);
        }
    }
}
