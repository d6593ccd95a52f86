/*
 * Builds a payment summary view for a flight order and hands it, with the prepay data, to
 * Na517Pay.pay. The view shows the route, one row per passenger with a masked ID number, the
 * contact with a masked phone, and a breakdown of fees. There are three public entry points. One
 * works from saved order details and branches on orderDetailsType: 0 for one-way, 1 for round
 * trip, 2 for reschedule. One works from booking-time flight, cabin and passenger data. One is for
 * reschedule payment and adds no fee rows. On the booking path, getServiceFee writes the static
 * mUnit, and the loadFeeDetail overload that returns a View reads it right afterwards, so that
 * call order must stay.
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
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//支付中心接口
public class BusinessPayByCashierUtil {

    /**
     * 去支付中心付款
     *  @param context
     * @param payResult  支付结果
     * @param orderInfo  去程订单详情
     * @param antherOrderInfo  往返单程订单详情
     * @param orderDetailsType type 0 单程 1 往返   antherOrderInfo 为null，单程，不为null，往返
     * @param bizType  业务类型
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, int bizType) {
        // The view is built and Na517Pay.pay is called only for a non-null payResult; a null
        // result returns without doing anything. payResult.PrepayInfo is still dereferenced at the
        // end, so it must be present.
        if (payResult != null) {
            // The layout is inflated with no parent because it is not attached here; the finished
            // view is passed as a whole to Na517Pay.pay.
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

            TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
            TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
            TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
            LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

            // Each branch reads only voyageInfoBos.get(0), so that list must not be empty. For any
            // orderDetailsType other than 0, 1 or 2, the route texts keep their layout values, but
            // passenger and contact rows are still filled.
            if (orderDetailsType == 0) {//单程
                mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                // This is the same text getFlightDatePlaceText builds. depttime must be at least
                // 16 characters long: characters 5 to 9 give the date part, 0 to 9 are passed to
                // StringUtils.getWeek, and 11 to 15 give the time.
                mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
            } else if (orderDetailsType == 1) {//往返
                // With a round trip and no second order, only the first leg is shown, and the
                // return-leg views keep the visibility set in the layout.
                if (antherOrderInfo == null) {//未支付往返去程
                    mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                    String flightbuilder = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightbuilder);
                } else {//往返
                    // These three views are shown only when a second order exists, because they
                    // hold the return leg's route and time.
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);
                    mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                    String flightText = getFlightDatePlaceText(orderInfo);
                    mTvFlight.setText(flightText);
                    mTvBackCity.setText(antherOrderInfo.voyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.voyageInfoBos.get(0).arrcitych);
                    flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvBackFlight.setText(flightText);

                }
            } else if (orderDetailsType == 2) {//改签
                // With no second order, a reschedule shows orderInfo as a single leg, just like
                // the one-way branch.
                if (antherOrderInfo == null) {//改签往返，去程
                    mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                    mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
                } else {//改签往返，往返
                    // The legs are swapped here: antherOrderInfo fills the top route rows and
                    // orderInfo the return rows. loadFeeDetail swaps them the same way for type 2,
                    // so the two must change together.
                    goTravelTipsTv.setVisibility(View.VISIBLE);
                    payDetailBackComeLl.setVisibility(View.VISIBLE);
                    mTvBackFlight.setVisibility(View.VISIBLE);
                    mTvCity.setText(antherOrderInfo.voyageInfoBos.get(0).deptcitych + "-" + antherOrderInfo.voyageInfoBos.get(0).arrcitych);
                    String flightText = getFlightDatePlaceText(antherOrderInfo);
                    mTvFlight.setText(flightText);
                    mTvBackCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
                    flightText = getFlightDatePlaceText(orderInfo);
                    mTvBackFlight.setText(flightText);
                }

            }

            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            // Passenger rows come only from orderInfo's tickets, so on round trips the second
            // order's tickets are not listed separately.
            for (int i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // The passenger type is appended only when it is non-empty; goToRescheduleCashier
                // appends it without this check.
                if(StringUtils.isNotEmpty(ticketInfoBos.passengertypename)){
                    passanger.append(ticketInfoBos.passengertypename);
                }
                tvPassanger.setText(passanger.toString());
                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                // Masking keeps the first 6 and last 2 characters and puts one star in place of
                // each character between them, so the length is unchanged. For example, 18
                // characters become 6 + 10 stars + 2. A null card number leaves just the type name
                // and spaces.
                if (cardno != null && cardno.length() >= 8) {//小于八位就不进行*替换了
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno, 0, 6);
                    for (int j = 0; j < cardno.length() - 8; j++) {
                        cardnobuilder.append("*");
                    }
                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());
                } else if(cardno != null && cardno.length() <8){
                    idtype.append(cardno);
                }
                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }
            TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.orderInfoBo.linkman);
            contacter.append("   ");
            String phonestr = orderInfo.orderInfoBo.linkphone;
            // The phone keeps its first 3 and last 4 characters, with stars in between, so the
            // length is kept. An 11-character phone becomes 3 + 4 stars + 4, and a 7-character one
            // gets no stars. linkphone must be non-null because length() is called without a
            // check.
            if (phonestr.length() >= 7) {//小于七位就不进行*替换了
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr, 0, 3);
                for (int i = 0; i < phonestr.length() - 7; i++) {
                    phonBuilder.append("*");
                }
                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());

            LinearLayout feeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);

            // Fee rows are appended straight into pay_detail's fee container, after the route,
            // passengers and contact are set.
            loadFeeDetail(context, orderInfo, antherOrderInfo, orderDetailsType, feeDetailLinearLayout);
            // bizType is passed through unchanged; the view handed over is the one filled above.
            Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
        }
    }

    /**
     * Builds, for the first voyage leg, the departure and arrival airport names, then characters 5
     * to 9 of depttime, the weekday from characters 0 to 9 via StringUtils.getWeek, and characters
     * 11 to 15. It throws if voyageInfoBos is empty or depttime is shorter than 16 characters.
     */
    @NonNull
    private static String getFlightDatePlaceText(OrderDetailNewBean orderInfo) {
        return orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " +
                        orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " +
                        orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16);
    }


    /**
     * Appends fee rows to the given container in this order: one ticket fee item, one row per
     * distinct insurance, a service fee row, a tax row if present, and a mail fee row if non-zero.
     * Ticket prices come from the first ticket of each order only, and the "x" label multiplies
     * them by that order's ticket count.
     */
    @SuppressLint("SetTextI18n")
    private static void loadFeeDetail(Context context, OrderDetailNewBean orderInfo, OrderDetailNewBean antherOrderInfo, int orderDetailsType, LinearLayout feeDetailLinearLayout) {
        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);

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


        // The passenger-type label is set to the same fixed text in every case, whatever the
        // tickets' passengertypename.
        tvPassengerType.setText("成人");//类型屏蔽

        if (orderDetailsType == 0) {
            // The attachment price is the BigDecimal sum of sellairrax and selloilrax; both must
            // be non-null. String.valueOf on a BigDecimal keeps its scale, so 50.00 plus 0 shows
            // as "￥50.00".
            tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
            tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));

            // Adding the item before setting the counts is harmless, because a TextView updates
            // after it has been attached.
            feeDetailLinearLayout.addView(ticketFeeItem);
            tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
            tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
        } else if (orderDetailsType == 1) {
            // This branch, type 0, and type 2 without a second order fill the item identically.
            // For any other orderDetailsType, no ticket item is added.
            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));

                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
            } else {
                // The forward row is filled from orderInfo and the round row from antherOrderInfo,
                // matching the route order shown for type 1.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));

                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + antherOrderInfo.ticketInfoBos.size());
            }
        } else if (orderDetailsType == 2) {//改签
            if (antherOrderInfo == null) {
                tvTicketAttachmentPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));

                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + orderInfo.ticketInfoBos.size());
            } else {
                // For a reschedule round trip the orders are swapped: the forward row uses
                // antherOrderInfo and the round row uses orderInfo, matching the route rows in
                // goToCashier.
                tvForwardTip.setVisibility(View.VISIBLE);
                layoutRoundInfo.setVisibility(View.VISIBLE);

                tvTicketAttachmentPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellairrax.add(antherOrderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPrice.setText("￥" + String.valueOf(antherOrderInfo.ticketInfoBos.get(0).sellsalesprice));
                tvPassengerNum.setText("x" + antherOrderInfo.ticketInfoBos.size());
                tvPassengerNumAttach.setText("x" + antherOrderInfo.ticketInfoBos.size());

                tvTicketAttachmentPriceRound.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellairrax.add(orderInfo.ticketInfoBos.get(0).selloilrax)));
                tvTicketPriceRound.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).sellsalesprice));

                feeDetailLinearLayout.addView(ticketFeeItem);
                tvPassengerNumRound.setText("x" + orderInfo.ticketInfoBos.size());
                tvPassengerNumAttachRound.setText("x" + orderInfo.ticketInfoBos.size());
            }
        }


        //保险数据
        List<InsuranceNewBos> mInsuranceInfos = new ArrayList<>();
        // Duplicates are removed with List.contains, which relies on InsuranceNewBos.equals. Only
        // the first occurrence of each equal insurance gets a row.
        if (!(orderInfo.insuranceInfos == null || orderInfo.insuranceInfos.size() == 0)) {//保险
            for (InsuranceNewBos insuranceInfo : orderInfo.insuranceInfos) {
                if (!mInsuranceInfos.contains(insuranceInfo)) {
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
                // The count is orderInfo's ticket count, plus antherOrderInfo's when a second
                // order exists, whatever the type. For example, 2 tickets plus 2 tickets show as
                // "x4".
                if (antherOrderInfo == null) {
                    tvAttachmentPassengerNum.setText("x" + orderInfo.ticketInfoBos.size());
                } else {//往返
                    tvAttachmentPassengerNum.setText("x" + (orderInfo.ticketInfoBos.size() + antherOrderInfo.ticketInfoBos.size()));
                }

                feeDetailLinearLayout.addView(insuranceItemView);
            }
        }

        View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
        // The service fee row is always added but stays GONE unless the stored
        // "flight_is_show_service_fee" flag is true; a missing flag counts as false.
        boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
        feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);

        TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
        TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
        TextView tvFeePersonnum = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

        tvFeeType.setText("服务费");
        tvFeeUnitPrice.setText("￥" + String.valueOf(orderInfo.orderInfoBo.servicefee));
        // servicefee is treated as one charge per order, so the count is fixed at one.
        tvFeePersonnum.setText("x1");
        feeDetailLinearLayout.addView(feeDetail);

        // A tax row appears only when the first ticket has a taxFee. That value is shown as the
        // unit price against the ticket count.
        if (orderInfo.ticketInfoBos.get(0).taxFee != null) {
            View taxFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);

            TextView tvTaxType = (TextView) taxFeeView.findViewById(R.id.fee_type);
            TextView tvTaxFee = (TextView) taxFeeView.findViewById(R.id.fee_unit_price);
            TextView tvTaxFeePersonum = (TextView) taxFeeView.findViewById(R.id.passenger_num_attachment);

            tvTaxType.setText("税费");
            tvTaxFee.setText("￥" + String.valueOf(orderInfo.ticketInfoBos.get(0).taxFee));
            tvTaxFeePersonum.setText("x" + orderInfo.ticketInfoBos.size());
            feeDetailLinearLayout.addView(taxFeeView);
        }

        // The mail fee row needs a non-null itineraryexpressmoney and is added only when its value
        // is non-zero. It gets no currency sign and no count.
        if (orderInfo.orderInfoBo != null && orderInfo.orderInfoBo.itineraryexpressmoney != null) {
            View mailFeeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView mailFeeType = (TextView) mailFeeDetail.findViewById(R.id.fee_type);
            TextView mailFeeUnitPrice = (TextView) mailFeeDetail.findViewById(R.id.fee_unit_price);

            double sum = orderInfo.orderInfoBo.itineraryexpressmoney.doubleValue();
            if (sum != 0) {
                mailFeeType.setText("邮寄费");
                // Concatenating a double gives its Java text form, so 15 shows as "15.0".
                mailFeeUnitPrice.setText(sum + "");
                feeDetailLinearLayout.addView(mailFeeDetail);
            }
        }
    }

    /**
     * 去支付中心付款
     *  @param payResult
     * @param flightInfo
     * @param seatInfo
     * @param insuranceProductInfos
     * @param getServiceFeeResult
     * @param passangers
     * @param bizType
     */
    @SuppressLint("SetTextI18n")
    public static void goToCashier(Context context, FlightInfo flightInfo, FlightInfo roundFlightInfo, CabinInfoVo seatInfo,CabinInfoVo roundSeatInfo, List<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, PayResult payResult, ArrayList<FlightCommonPassenger> passangers, Contacter contact, DeliveryInfo deliveryInfo, int bizType) {
        // Unlike the order-details overload, nothing is checked for null first. flightInfo,
        // passangers, contact and payResult.PrepayInfo must all be non-null, or this throws before
        // or at the pay call.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
        TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);

        TextView goTravelTipsTv = (TextView) view.findViewById(R.id.tv_go_travel);
        TextView mTvBackCity = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        TextView mTvBackFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);
        LinearLayout payDetailBackComeLl = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

        mTvCity.setText(flightInfo.getDepAirportCityInfo().cityName + "-" + flightInfo.getArrivalsAirportCityInfo().cityName);
        // The route line follows the same pattern as getFlightDatePlaceText but takes its parts
        // from FlightInfo: the airport names, then getDepTime slices for the date, the weekday and
        // the time.
        String flightText = flightInfo.getDepAirportCityInfo().airportName + "  -  " + flightInfo.getArrivalsAirportCityInfo().airportName + "   " + flightInfo.getDepTime(5, 11) + " " + StringUtils.getWeek(flightInfo.getDepTime(0, 10)) + "   " + flightInfo.getDepTime(11, 16);
        mTvFlight.setText(flightText);

        // A non-null roundFlightInfo marks a round trip; its leg fills the return rows, built the
        // same way as the outbound line.
        if(roundFlightInfo != null){
            goTravelTipsTv.setVisibility(View.VISIBLE);
            payDetailBackComeLl.setVisibility(View.VISIBLE);
            mTvBackFlight.setVisibility(View.VISIBLE);
            mTvBackCity.setText(roundFlightInfo.getDepAirportCityInfo().cityName + "-" + roundFlightInfo.getArrivalsAirportCityInfo().cityName);
            flightText = roundFlightInfo.getDepAirportCityInfo().airportName + "  -  " + roundFlightInfo.getArrivalsAirportCityInfo().airportName + "   " + roundFlightInfo.getDepTime(5, 11) + " " + StringUtils.getWeek(roundFlightInfo.getDepTime(0, 10)) + "   " + roundFlightInfo.getDepTime(11, 16);
            mTvBackFlight.setText(flightText);
        }

        LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
        // One row per selected passenger. The type is appended unconditionally, and the ID is
        // masked by the same 6-plus-2 rule as in the order path.
        for (int i = 0; i < passangers.size(); i++) {
            View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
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
            if (cardno != null && cardno.length() >= 8) {//小于八位就不进行*替换了
                StringBuilder cardnobuilder = new StringBuilder();
                cardnobuilder.append(cardno, 0, 6);
                for (int j = 0; j < cardno.length() - 8; j++) {
                    cardnobuilder.append("*");
                }
                cardnobuilder.append(cardno.substring(cardno.length() - 2));
                idtype.append(cardnobuilder.toString());
            } else if(cardno != null && cardno.length() <8){
                idtype.append(cardno);
            }
            tvIdentifycationnumber.setText(idtype.toString());
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }

        TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name);
        contacter.append("  ");
        // Only a non-empty phone of at least 7 characters is masked with the first 3 and last 4
        // kept. Shorter or empty phones are appended as they are.
        if (!StringUtils.isEmpty(contact.phone) && contact.phone.length() >= 7) {//小于七位就不进行*替换了
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone, 0, 3);
            for (int i = 0; i < contact.phone.length() - 7; i++) {
                phonBuilder.append("*");
            }
            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
            contacter.append(phonBuilder.toString());
        } else {
            contacter.append(contact.phone);
        }
        mTvContact.setText(contacter.toString());

        LinearLayout mLinearLayoutFeeDetail = (LinearLayout) view.findViewById(R.id.pay_detail_ll_fee_detail);
        // The fee section is built as its own container view and added to pay_detail as a single
        // child.
        mLinearLayoutFeeDetail.addView(loadFeeDetail(context, flightInfo, roundFlightInfo, seatInfo,roundSeatInfo, passangers, insuranceProductInfos, getServiceFeeResult, deliveryInfo));
        Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
    }

    /**
     * Per-person service fee unit. getServiceFee resets it to 0 and writes it as a side effect,
     * and loadFeeDetail reads it when ChargeType is 2. It is static, so all calls share it.
     * getServiceFee must run before it is displayed.
     */
    static double mUnit;

    /**
     * Returns a fee_detail_container holding a ticket fee item, insurance rows, a service fee row
     * and a mail fee row. Ticket prices come from the cabin's PolicyInfo.SalePrice and from the
     * flight's BuildFee plus FuelFee. Every count is the passenger count, because all passengers
     * fly both legs.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private static View loadFeeDetail(Context context, FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, CabinInfoVo seatInfo,CabinInfoVo roundSeatInfo, ArrayList<FlightCommonPassenger> passangers, List<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult, DeliveryInfo deliveryInfo) {

        View popupWindowView;
        popupWindowView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout container = (LinearLayout) popupWindowView.findViewById(R.id.container);

        View ticketFeeItem = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);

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


        tvPassengerType.setText("成人");//类型屏蔽

        // The airport and fuel fees are summed as doubles, so 50 plus 0 shows as "50.0". If either
        // fee is null, the layout text is left unchanged.
        if (forwardFlightInfo != null && forwardFlightInfo.BuildFee != null && forwardFlightInfo.FuelFee != null) {
            tvTicketAttachmentPrice.setText(Double.toString(forwardFlightInfo.BuildFee.doubleValue() + forwardFlightInfo.FuelFee.doubleValue()));
        }
        if (seatInfo != null && seatInfo.PolicyInfo != null) {
            tvTicketPrice.setText("" + seatInfo.PolicyInfo.SalePrice);
        }
        // This path uses the "×" sign, while the order-details path uses the letter "x".
        tvPassengerNum.setText("×" + passangers.size());
        tvPassengerNumAttach.setText("×" + passangers.size());

        if(roundFlightInfo != null){
            tvForwardTip.setVisibility(View.VISIBLE);
            layoutRoundInfo.setVisibility(View.VISIBLE);

            if (roundFlightInfo.BuildFee != null && roundFlightInfo.FuelFee != null) {
                tvTicketAttachmentPriceRound.setText(Double.toString(roundFlightInfo.BuildFee.doubleValue() + roundFlightInfo.FuelFee.doubleValue()));
            }
            // Only roundSeatInfo.PolicyInfo is null-checked, so roundSeatInfo itself must be
            // non-null whenever roundFlightInfo is non-null.
            if (roundSeatInfo.PolicyInfo != null) {
                tvTicketPriceRound.setText("" + roundSeatInfo.PolicyInfo.SalePrice);
            }

            tvPassengerNumRound.setText("×" + passangers.size());
            tvPassengerNumAttachRound.setText("×" + passangers.size());
        }

        container.addView(ticketFeeItem);

        if (insuranceProductInfos != null && insuranceProductInfos.size() > 0) {
            for (InsuranceProductInfo info : insuranceProductInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);

                tvFeeType.setText(info.SubInsuranceTypeName);

                // When roundSeatInfo is non-null, the first premium's SaleFee is doubled, once per
                // leg, so 30 shows as "60.0". ProductPremiumLimitList must have at least one
                // entry.
                if (roundSeatInfo != null) {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2);
                } else {
                    tvFeeUnitPrice.setText("" + info.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
                }

                tvAttachmentPassengerNum.setText("×" +passangers.size());

                container.addView(insuranceItemView);
            }
        }

        // This runs before mUnit is read below. getServiceFee resets mUnit to 0 and sets it only
        // when ChargeType is not 1, so moving this call would show a stale unit.
        double fee = getServiceFee(forwardFlightInfo, getServiceFeeResult, seatInfo, passangers);
        if (getServiceFeeResult != null) {
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            boolean isShowServiceFee = (boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
            feeDetail.setVisibility(isShowServiceFee ? View.VISIBLE : View.GONE);

            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView tvFee = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);

            tvFeeType.setText("服务费");
            // ChargeType 1 shows the order total with the count hidden. ChargeType 2 shows the
            // per-person mUnit with the passenger count. Any other ChargeType adds no row.
            if (getServiceFeeResult.ChargeType == 1) {
                tvFeeUnitPrice.setText("" +  fee);
                tvFee.setVisibility(View.GONE);
                container.addView(feeDetail);
            } else if (getServiceFeeResult.ChargeType == 2) {
                tvFeeUnitPrice.setText("" +  mUnit);
                tvFee.setText("×" + passangers.size());
                container.addView(feeDetail);
            }
        }
        // The mail fee row is added only when MailingFee is non-null and non-zero, and it is shown
        // as one item.
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {//有邮寄费用时展示
            View feeDetail = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tvFeeType = (TextView) feeDetail.findViewById(R.id.fee_type);
            TextView tvFeeUnitPrice = (TextView) feeDetail.findViewById(R.id.fee_unit_price);
            TextView passengerNumAttachmentTv = (TextView) feeDetail.findViewById(R.id.passenger_num_attachment);
            double sum = deliveryInfo.MailingFee.doubleValue();
            if (sum != 0) {
                tvFeeType.setText("邮寄费");
                tvFeeUnitPrice.setText("¥" + sum + "");
                passengerNumAttachmentTv.setText("×1 份");
                container.addView(feeDetail);
            }
        }
        return popupWindowView;
    }

    /**
     * ChargeType 1 charges per order and any other value charges per person. CountType 1 is a
     * fixed Value and 2 is Value times the fare. The method returns the order total and writes the
     * per-person amount to mUnit. Any exception, such as a missing policy or fee, makes it return
     * 0, while mUnit keeps whatever was assigned before the failure.
     */
    private static double getServiceFee(FlightInfo flightInfo, GetServiceFeeResult getServiceFeeRule, CabinInfoVo seatInfo, ArrayList<FlightCommonPassenger> passangers) {
        double fee = 0f;
        mUnit = 0;
        try {
            if (getServiceFeeRule != null) {
                //ChargeType(1.单笔订单收取 2.按人收取)，CountType(1.固定金额 2.按票价比例)
                if (getServiceFeeRule.ChargeType == 1) {
                    if (getServiceFeeRule.CountType == 2) {
                        ProductInfoVo info = seatInfo.getPolicyInfo();
                        // The unit sum is sale price plus build fee plus fuel fee, and the loop
                        // adds it once per passenger. The total is multiplied by Value and rounded
                        // up to 2 decimals. For example, 500 + 50 + 0 is 550; with 2 passengers
                        // that is 1100, and Value 0.01 gives 11.00. As another case, 555 times
                        // 0.003 is 1.665, which rounds up to 1.67.
                        double unitSum = (info.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue());
                        for (int i = 0; i < passangers.size(); i++) {
                            fee += unitSum;
                        }
                        fee = BigDecimal.valueOf(getServiceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(fee)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (getServiceFeeRule.CountType == 1) {
                        // A fixed per-order amount, independent of the passenger count; mUnit
                        // stays 0.
                        fee = getServiceFeeRule.Value.doubleValue();
                    }
                } else {
                    // Per-person proportional: mUnit is Value times the unit sum, rounded up, so
                    // 550 times 0.01 gives 5.50. fee stays 0 here, so the returned total is 0 and
                    // the display relies on mUnit.
                    if (getServiceFeeRule.CountType == 2) {
                        ProductInfoVo info = seatInfo.getPolicyInfo();
                        double unitSum = (info.SalePrice.doubleValue() + flightInfo.BuildFee.doubleValue() + flightInfo.FuelFee.doubleValue());
                        mUnit = BigDecimal.valueOf(getServiceFeeRule.Value.doubleValue()).multiply(BigDecimal.valueOf(unitSum)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (getServiceFeeRule.CountType == 1) {
                        // Per-person fixed: the unit is Value and the total is Value times the
                        // passenger count, so 20 times 3 passengers gives 60.0.
                        mUnit = getServiceFeeRule.Value.doubleValue();
                        fee = mUnit * passangers.size();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the branches above, such as a null policy, fee or Value, ends here
            // with a returned fee of 0.
            fee = 0f;
        }
        return fee;
    }

    /**
     * 改签支付
     *
     * @param payResult
     * @param orderInfo
     * @param bizType
     */
    @SuppressLint("SetTextI18n")
    public static void goToRescheduleCashier(Context context, PayResult payResult, OrderDetailNewBean orderInfo, int bizType) {
        // Acts only on a non-null payResult. It shows the first voyage leg, the ticket passengers
        // and the masked contact, using the same masking rules as goToCashier, and adds no fee
        // rows.
        if (payResult != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
            TextView mTvCity = (TextView) view.findViewById(R.id.pay_detail_tv_city);
            TextView mTvFlight = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
            mTvCity.setText(orderInfo.voyageInfoBos.get(0).deptcitych + "-" + orderInfo.voyageInfoBos.get(0).arrcitych);
            mTvFlight.setText(orderInfo.voyageInfoBos.get(0).deptairportch + "  -  " + orderInfo.voyageInfoBos.get(0).arrairportch + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(orderInfo.voyageInfoBos.get(0).depttime.substring(0, 10)) + "   " + orderInfo.voyageInfoBos.get(0).depttime.substring(11, 16));
            LinearLayout linearLayoutPassangers = (LinearLayout) view.findViewById(R.id.pay_detail_ll_passanger);
            for (int i = 0; i < orderInfo.ticketInfoBos.size(); i++) {
                TicketInfoNewBos ticketInfoBos = orderInfo.ticketInfoBos.get(i);
                View linearLayoutPassanger = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
                TextView tvPassanger = (TextView) linearLayoutPassanger.findViewById(R.id.passanger);
                TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger.findViewById(R.id.identifycationnumber);
                StringBuilder passanger = new StringBuilder();
                passanger.append(ticketInfoBos.username);
                passanger.append("   ");
                // passengertypename is appended even when empty or null; the order-details path
                // checks it first.
                passanger.append(ticketInfoBos.passengertypename);
                tvPassanger.setText(passanger.toString());
                StringBuilder idtype = new StringBuilder();
                idtype.append(ticketInfoBos.cardtypename);
                idtype.append("   ");
                String cardno = ticketInfoBos.cardno;
                if (cardno != null && cardno.length() >= 8) {//小于八位就不进行*替换了
                    StringBuilder cardnobuilder = new StringBuilder();
                    cardnobuilder.append(cardno, 0, 6);
                    for (int j = 0; j < cardno.length() - 8; j++) {
                        cardnobuilder.append("*");
                    }
                    cardnobuilder.append(cardno.substring(cardno.length() - 2));
                    idtype.append(cardnobuilder.toString());
                } else if(cardno != null && cardno.length() <8){
                    idtype.append(cardno);
                }
                tvIdentifycationnumber.setText(idtype.toString());
                linearLayoutPassangers.addView(linearLayoutPassanger);
            }
            TextView mTvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            StringBuilder contacter = new StringBuilder();
            contacter.append(orderInfo.orderInfoBo.linkman);
            contacter.append("   ");
            String phonestr = orderInfo.orderInfoBo.linkphone;
            // linkphone must be non-null here. The masking keeps the first 3 and last 4
            // characters, as in goToCashier.
            if (phonestr.length() >= 7) {//小于七位就不进行*替换了
                StringBuilder phonBuilder = new StringBuilder();
                phonBuilder.append(phonestr, 0, 3);
                for (int i = 0; i < phonestr.length() - 7; i++) {
                    phonBuilder.append("*");
                }
                phonBuilder.append(phonestr.substring(phonestr.length() - 4, phonestr.length()));
                contacter.append(phonBuilder.toString());
            } else {
                contacter.append(phonestr);
            }
            mTvContact.setText(contacter.toString());

            // The fee container in pay_detail is passed on as inflated, because no fee rows are
            // built for rescheduling.
            Na517Pay.pay(context, view, payResult.PrepayInfo.prepayInfo, "YOUR_WECHAT_APP_ID",bizType);
        }
    }
}
