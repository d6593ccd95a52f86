/*
 * Sends a flight order built by an attached view and reports the outcome back to it. It also
 * supplies static checks and fee arithmetic for the booking screen. createOrder pulls the
 * parameter from the view, stamps the travel type on it and posts it, then routes the parsed reply
 * to the view's result or error method. The static totals all price a seat through
 * getTicketUnitPrice, so ticket, service and order sums agree.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Creates a flight order, and holds the fee arithmetic of the booking screen.
 *
 * A ticket costs the sale price of the chosen policy plus airport fee and fuel tax; insurance is
 * the sale fee of each chosen product per passenger (twice on a round trip); the service fee
 * follows the service-fee rule; a delivered itinerary adds the mailing fee.
 */
public class CreateOrderPresent {
    private Context mContext;
    /**
     * Null until attach is called; createOrder returns at once while it is null.
     */
    private IBusinessCreateOrder mView;

    public CreateOrderPresent(Context context) {
        mContext = context;
    }

    public void attach(IBusinessCreateOrder view) {
        mView = view;
    }

    /**
     * travelType 0 books for business, 1 for private travel.
     */
    public void createOrder(int travelType) {
        if (mView == null) {
            return;
        }
        CreateOrderRequestParameter param = mView.getCreateOrderParameter();
        // The travel type is written into the object the view returned, so the view's own
        // parameter object is changed too.
        param.TravelType = travelType;
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.CREAT_ORDER, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Checked again because attach may have set a different or null view before the
                // reply arrives.
                if (mView == null) {
                    return;
                }
                CreateOrderResult orderResult = JSON.parseObject(result, CreateOrderResult.class);
                // An order counts as created only when the reply parses and lists at least one
                // order. Otherwise the server's failure reason is used, or a fixed message when
                // that reason is empty, always with state 0.
                if (orderResult == null || orderResult.OrderList == null || orderResult.OrderList.isEmpty()) {
                    String reason = orderResult == null || StringUtils.isEmpty(orderResult.FailReason) ? "创建订单失败" : orderResult.FailReason;
                    mView.notifyCreateOrderError(reason, 0);
                } else {
                    mView.notifyCreateOrderResult(orderResult);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (mView != null) {
                    // A failed request passes the network library's message and error code as the
                    // state.
                    mView.notifyCreateOrderError(error.getMessage(), error.getErrorCode());
                }
            }
        });
    }

    /**
     * Passengers must be chosen before the order is created.
     */
    public static boolean checkCreateOrderParam(ArrayList<FlightCommonPassanger> passengers,
                                                ArrayList<InsuranceProductInfo> insuranceProductInfos, Context context) {
        // Only the passenger list is checked; when it is null or empty, a toast is shown and false
        // is returned.
        if (passengers == null || passengers.isEmpty()) {
            ToastUtils.showMessage("请选择乘机人");
            return false;
        }
        return true;
    }

    /**
     * A delivered itinerary needs the recipient's name, phone and address.
     */
    public static boolean checkDeliveryInfo(DeliveryInfo deliveryInfo, Context context) {
        // Missing delivery info, or an empty name, mobile number or address, fails the check and
        // shows a toast.
        if (deliveryInfo == null || StringUtils.isEmpty(deliveryInfo.Name) || StringUtils.isEmpty(deliveryInfo.MobileNo)
                || StringUtils.isEmpty(deliveryInfo.Address)) {
            ToastUtils.showMessage("请完善配送信息");
            return false;
        }
        return true;
    }

    /**
     * Service fee for passengerCount passengers. Charge type 1 is per order: a percentage
     * (count type 2) of the ticket total, or a fixed amount (count type 1). Charge type 2 is per
     * passenger: a percentage of one ticket, or a fixed amount, times the passengers.
     */
    public static double getServiceFee(GetServiceFeeResult serviceFeeRule, SeatInfo seatInfo, int passengerCount) {
        // A missing rule or rule value means no service fee.
        if (serviceFeeRule == null || serviceFeeRule.Value == null) {
            return 0;
        }
        try {
            double value = serviceFeeRule.Value.doubleValue();
            // Count type 2 multiplies the rule value directly by one ticket's price and by the
            // passenger count, then rounds up to cents whatever the charge type. For example,
            // value 0.01, ticket 1000 and two passengers give 20.00, and a raw 20.001 would become
            // 20.01.
            if (serviceFeeRule.CountType == 2) {
                double unitSum = getTicketUnitPrice(seatInfo);
                return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(unitSum)).multiply(BigDecimal.valueOf(passengerCount))
                        .setScale(2, BigDecimal.ROUND_UP).doubleValue();
            } else if (serviceFeeRule.CountType == 1) {
                // Count type 1 is a flat amount: charged once under charge type 1, otherwise times
                // the passengers. For example, 30 with three passengers gives 90 under charge type
                // 2.
                return serviceFeeRule.ChargeType == 1 ? value : value * passengerCount;
            }
        } catch (Exception e) {
            // Any exception while reading the rule gives 0 instead of failing the whole total; any
            // other count type also falls through to 0.
            return 0;
        }
        return 0;
    }

    public static double getOrderFeeSum(int passengerCount, ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                        SeatInfo seatInfo, GetServiceFeeResult serviceFeeRule,
                                        GetServiceFeeResult roundServiceFeeRule, DeliveryInfo deliveryInfo,
                                        SeatInfo roundSeatInfo, boolean isRoundTrip, boolean isIncludeServiceFee) {
        // Delegates with isCollectPrintFee false, so no printing charge is added.
        return getOrderFeeSum(passengerCount, insuranceProductInfos, seatInfo, serviceFeeRule, roundServiceFeeRule,
                deliveryInfo, roundSeatInfo, isRoundTrip, isIncludeServiceFee, false);
    }

    /**
     * isCollectPrintFee adds the printing charge of one yuan per passenger to the mailing fee.
     */
    public static double getOrderFeeSum(int passengerCount, ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                        SeatInfo seatInfo, GetServiceFeeResult serviceFeeRule,
                                        GetServiceFeeResult roundServiceFeeRule, DeliveryInfo deliveryInfo,
                                        SeatInfo roundSeatInfo, boolean isRoundTrip, boolean isIncludeServiceFee,
                                        boolean isCollectPrintFee) {
        // Return-leg amounts are added only when a return seat is given; isRoundTrip with a null
        // roundSeatInfo prices one leg only.
        boolean round = isRoundTrip && roundSeatInfo != null;
        // Ticket price times passengers is computed in double before entering BigDecimal; the
        // later additions are exact, and only the final step rounds.
        BigDecimal sum = BigDecimal.valueOf(getTicketUnitPrice(seatInfo) * passengerCount);
        if (round) {
            sum = sum.add(BigDecimal.valueOf(getTicketUnitPrice(roundSeatInfo) * passengerCount));
        }
        if (insuranceProductInfos != null) {
            for (InsuranceProductInfo info : insuranceProductInfos) {
                // Only the first premium entry of each product is used, and a product without one,
                // or without a sale fee, adds nothing.
                if (info.ProductPremiumLimitList != null && !info.ProductPremiumLimitList.isEmpty()
                        && info.ProductPremiumLimitList.get(0).SaleFee != null) {
                    double fee = info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * passengerCount;
                    // The same product fee counts twice on a round trip: a sale fee of 20 with two
                    // passengers adds 80.
                    sum = sum.add(BigDecimal.valueOf(round ? fee * 2 : fee));
                }
            }
        }
        // Each leg uses its own rule and seat, so the return leg's service fee can differ from the
        // outbound one.
        if (isIncludeServiceFee) {
            sum = sum.add(BigDecimal.valueOf(getServiceFee(serviceFeeRule, seatInfo, passengerCount)));
            if (round) {
                sum = sum.add(BigDecimal.valueOf(getServiceFee(roundServiceFeeRule, roundSeatInfo, passengerCount)));
            }
        }
        // The printing charge needs a mailing fee to be present; with no delivery info, neither
        // charge is added.
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            sum = sum.add(deliveryInfo.MailingFee);
            if (isCollectPrintFee) {
                sum = sum.add(BigDecimal.valueOf(passengerCount));
            }
        }
        // Worked total for a one-way trip with two passengers, a 1000 ticket, 20 insurance, a 10
        // mailing fee and the print fee: 2000 + 40 + 10 + 2 = 2052.00, before any service fee.
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * True when the thousandths digit of d is zero, so rounding to two decimals loses nothing.
     */
    public static boolean preciseThreeIsZero(double d) {
        // For example, 12.34 becomes 12340 and gives true, while 12.345 becomes 12345 and gives
        // false. A negative value with a nonzero thousandths digit also gives false, because the
        // remainder is then negative.
        return Math.round(d * 1000) % 10 == 0;
    }

    /**
     * The order request of a private booking: the chosen flight and cabin, the passengers and
     * insurance, the contact, and the fees already worked out by the screen.
     */
    public static CreateOrderRequestParameter generateCreateOrderPersonalRequestParam(BigDecimal serviceFee, BigDecimal orderPayMoney,
                                                                                      FlightInfo flightInfo, SeatInfo seatInfo,
                                                                                      ArrayList<FlightCommonPassanger> passengers,
                                                                                      ArrayList<InsuranceProductInfo> insuranceProductInfos,
                                                                                      String contactName, String contactPhone,
                                                                                      boolean isRareWordChange, boolean isNeedDelivery,
                                                                                      DeliveryInfo deliveryInfo, int deliveryType,
                                                                                      GetServiceFeeResult serviceFeeRule) {
        CreateOrderRequestParameter param = new CreateOrderRequestParameter();
        // If getAccountInfo returns null, the next line throws a NullPointerException, so a
        // signed-in account must exist before this is called.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        param.CompanyID = accountInfo.getCompanyID();
        param.StaffID = accountInfo.getStaffID();
        param.TMCID = accountInfo.getmTMCNo();
        param.UserNo = accountInfo.getmUserNo();
        // Voyage type is set to 1 for every request built here.
        param.VoyageType = 1;
        param.FlightInfo = flightInfo;
        param.SeatInfo = seatInfo;
        param.PassagerList = passengers;
        param.InsuranceList = insuranceProductInfos;
        param.ContactName = contactName;
        param.ContactPhone = contactPhone;
        param.ISRareWordChange = isRareWordChange;
        param.ServiceFee = serviceFee;
        param.OrderPayMoney = orderPayMoney;
        // With no passengers the count is 0, so every insurance amount below comes to 0.
        int passengerCount = passengers == null ? 0 : passengers.size();
        BigDecimal insuranceFee = BigDecimal.ZERO;
        if (insuranceProductInfos != null) {
            for (InsuranceProductInfo info : insuranceProductInfos) {
                if (info.ProductPremiumLimitList != null && !info.ProductPremiumLimitList.isEmpty()
                        && info.ProductPremiumLimitList.get(0).SaleFee != null) {
                    // Insurance here covers one leg: each product's first sale fee times the
                    // passengers, summed. For example, fees of 20 and 15 with two passengers give
                    // 70.
                    insuranceFee = insuranceFee.add(BigDecimal.valueOf(info.ProductPremiumLimitList.get(0).SaleFee * passengerCount));
                }
            }
        }
        param.InsuranceFee = insuranceFee;
        param.IsHaveItinerary = isNeedDelivery;
        // Delivery info, date type and fee are set only when delivery is needed; otherwise they
        // keep the request's defaults.
        if (isNeedDelivery) {
            param.DeliveryInfo = deliveryInfo;
            param.ItineryDistriDateType = deliveryType;
            // Missing delivery info or a missing mailing fee is sent as zero rather than null.
            param.DeliveryFee = deliveryInfo == null || deliveryInfo.MailingFee == null ? BigDecimal.ZERO : deliveryInfo.MailingFee;
        }
        return param;
    }

    /**
     * Price of one ticket on a seat is the chosen policy's sale price plus the airport fee and
     * tax, each part skipped when absent; a null seat costs 0.
     */
    private static double getTicketUnitPrice(SeatInfo seatInfo) {
        if (seatInfo == null) {
            return 0;
        }
        double price = 0;
        // An out-of-range policyIndex adds no policy price and leaves only fee and tax, for
        // example 50 + 50 = 100 instead of 1000.
        if (seatInfo.PolicyInfo != null && seatInfo.policyIndex >= 0 && seatInfo.policyIndex < seatInfo.PolicyInfo.size()) {
            PolicyInfo policyInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
            price += policyInfo.SalePrice;
        }
        if (seatInfo.AduFee != null) {
            price += seatInfo.AduFee.doubleValue();
        }
        if (seatInfo.AduTax != null) {
            price += seatInfo.AduTax.doubleValue();
        }
        return price;
    }
}
