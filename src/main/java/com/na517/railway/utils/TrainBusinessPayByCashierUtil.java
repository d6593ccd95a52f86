/*
 * Builds the train order summary view shown inside the payment screen, then hands it to Na517Pay
 * together with the order's prepay info. goToCashier inflates the detail layout and fills it in
 * order: the departure and arrival lines, an insurance list adapter, one row per passenger with a
 * masked id, the contact with a masked phone, and the fare line. The payment call comes last, so
 * the view is complete before the payment screen receives it.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.publiccomponent.common.Constants;
import com.na517.railway.business.request.model.DeliveryInfo;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.widget.ResolveConflictListView;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 *   火车票业务跳转收银台工具类
 */
public class TrainBusinessPayByCashierUtil {

    static double mUnit;

    public static void goToCashier(Context context, CreateTrainOrderResult flightInfo, SeatType seatInfo, ArrayList<InsuranceProductInfo> insuranceProductInfos, GetServiceFeeResult getServiceFeeResult,
                                   PayResult payResult, ArrayList<CommonPassenger> passangers, Contacter contact, DeliveryInfo deliveryInfo) {
        /**
         * 初始化信息
         */
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent because it is not attached here; Na517Pay.pay
        // receives it as its content.
        View flightDetailView = inflater.inflate(R.layout.train_pay_train_detail, null);
        TextView mTvStartInfo = (TextView) flightDetailView.findViewById(R.id.tv_start_info);
        TextView mTvStopInfo = (TextView) flightDetailView.findViewById(R.id.tv_stop_info);
        ResolveConflictListView mLnInsuranceInfo = (ResolveConflictListView) flightDetailView.findViewById(R.id.train_insurance_list_lv);
        // 保险产品列表
        mLnInsuranceInfo.setAdapter(new BaseListAdapter<InsuranceProductInfo>(
                context, insuranceProductInfos, R.layout.train_item_account_train_insurance) {
            @Override
            public void getView(BaseViewHolder holder, InsuranceProductInfo item) {
                holder.setText(R.id.insurance_tv, item.ProductName);
                if ((item.ProductPremiumLimitList != null) && (!item.ProductPremiumLimitList.isEmpty()) && item.ProductPremiumLimitList.get(0).SaleFee != null) {
                    // The unit price comes from the first premium-limit entry's SaleFee when there
                    // is one, otherwise from InsuranFeeDistrict. It is shown as text times the
                    // passenger count, for example "￥ 20×3".
                    holder.setText(R.id.insurance_single_price_tv, "￥ " + item.ProductPremiumLimitList.get(0).SaleFee + "×" + passangers.size());
                } else {
                    holder.setText(R.id.insurance_single_price_tv, "￥ " + item.InsuranFeeDistrict + "×" + passangers.size());
                }
            }
        });
        // The departure line is the time, three spaces, then the station name; the arrival line
        // below uses the same format.
        StringBuilder startbuilder = new StringBuilder();
        startbuilder.append(flightInfo.trainOrder.fromTime);
        startbuilder.append("   ");
        startbuilder.append(flightInfo.trainOrder.fromStation);
        mTvStartInfo.setText(startbuilder.toString());
        StringBuilder stopbuilder = new StringBuilder();
        stopbuilder.append(flightInfo.trainOrder.arriveTime);
        stopbuilder.append("   ");
        stopbuilder.append(flightInfo.trainOrder.arriveStation);
        mTvStopInfo.setText(stopbuilder.toString());

        LinearLayout linearLayoutPassangers = (LinearLayout) flightDetailView
                .findViewById(R.id.pay_detail_ll_passanger);
        // A fresh row is inflated for each passenger and appended in list order. The id number is
        // passed through StringUtils.hideIdCardNum with 8 before display.
        for (int i = 0; i < passangers.size(); i++) {
            View linearLayoutPassanger = LayoutInflater.from(context).inflate(
                    R.layout.train_paydetailpassanger, null);
            TextView tvPassanger = (TextView) linearLayoutPassanger
                    .findViewById(R.id.passanger);
            TextView tvIdentifycationnumber = (TextView) linearLayoutPassanger
                    .findViewById(R.id.identifycationnumber);
            StringBuilder passanger = new StringBuilder();
            passanger.append(passangers.get(i).PassengerName);
            passanger.append("   ");
            passanger.append(passangers.get(i).PassengerType);
            tvPassanger.setTextSize(12);
            tvIdentifycationnumber.setTextSize(12);
            tvPassanger.setText(passanger.toString());
            tvIdentifycationnumber.setText(passangers.get(i).PassengerIdType
                    + "   "
                    + StringUtils.hideIdCardNum(passangers.get(i).PassengerIdNumber, 8));
            linearLayoutPassangers.addView(linearLayoutPassanger);
        }

        TextView mTvContact = (TextView) flightDetailView.findViewById(R.id.pay_detail_tv_contact);
        StringBuilder contacter = new StringBuilder();
        contacter.append(contact.name);
        contacter.append("  ");
        // Keeps the first 3 and last 4 digits and replaces the middle with length minus 7
        // asterisks. For example, "12345678901" (11 digits) becomes "123****8901". Phones that are
        // empty or shorter than 7 characters are shown unmasked.
        if (!StringUtils.isEmpty(contact.phone) && contact.phone.length() >= 7) {
            StringBuilder phonBuilder = new StringBuilder();
            phonBuilder.append(contact.phone.substring(0, 3));
            for (int j = 0; j < contact.phone.length() - 7; j++) {
                phonBuilder.append("*");
            }
            phonBuilder.append(contact.phone.substring(contact.phone.length() - 4, contact.phone.length()));
            contacter.append(phonBuilder.toString());

        } else {
            contacter.append(contact.phone);

        }
        mTvContact.setText(contacter.toString());
        TextView mTvFee = (TextView) flightDetailView.findViewById(R.id.tv_fee_detail);
        // The fare line shows the first passenger's price times the number of passengers, with a
        // trailing ".0" removed. For example, 120.0 with two passengers shows "￥ 120×2", while
        // 120.5 keeps its decimals. This needs a non-empty passenger list.
        mTvFee.setText(new StringBuilder().append("￥ ")
                .append(String.valueOf(flightInfo.trainOrder.trainPassengerList.get(0).price).replaceAll("\\.0$", "")).append("×")
                .append(flightInfo.trainOrder.trainPassengerList.size()).toString());

        // Opens the payment screen with the summary view, the prepay data from the order result,
        // the WeChat key constant and the train business type.
        Na517Pay.pay(context, flightDetailView, payResult.PrepayInfo,
                Constants.WEIXIN_KEY, BizType.TRAIN.getType());

    }


}
