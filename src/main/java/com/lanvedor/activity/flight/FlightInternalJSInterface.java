/*
 * Bridges a web page to the native cashier for international flight orders. The page calls
 * loadInternationCashier with a prepay string and a JSON order summary; the JSON is parsed into an
 * InterFlightPayOrderModel, turned into a summary view by getOrderView and passed with the prepay
 * string to Na517Pay.pay. getOrderView inflates one root layout and appends a row for each voyage,
 * passenger, fare, insurance item and service fee, in that order. The only state is the Context
 * from the constructor, used both for inflation and for the pay call.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.Constants;
import com.lanvedor.model.InterFlightPayOrderModel;
import com.lanvedor.model.RailwayPassenger;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;

public class FlightInternalJSInterface {

    // 仅在这个类中做存储使用
    private Context mContext;
    public FlightInternalJSInterface(Context context, X5WebView webView) {
        mContext = context;
    }

    /**
     * Only methods with this annotation can be called from page scripts, so getOrderView stays
     * hidden from the page.
     */
    @JavascriptInterface
    public void loadInternationCashier(String prepayInfo, String interFlightPayOrderModel) {
        // An empty prepay string stops here with a toast, before the JSON is parsed.
        if (StringUtils.isEmpty(prepayInfo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        InterFlightPayOrderModel flightPayOrderModel = JSON.parseObject(interFlightPayOrderModel, InterFlightPayOrderModel.class);
        // If parsing yields null, the call ends silently with no message.
        if (flightPayOrderModel != null) {
            Na517Pay.pay(mContext, getOrderView(flightPayOrderModel), prepayInfo, Constants.WEIXIN_APPKEY, BizType.FLIGHT.getType());

        }
    }

    /**
     * Any exception while building, such as a missing list in the model, is caught below and the
     * view built so far is returned; if the root inflation itself fails, the result is null.
     */
    public View getOrderView(InterFlightPayOrderModel flightPayOrderModel) {
        View view = null;
        try {
            // Rows are inflated with a null parent and then added to their container with addView.
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.interflight_pay_order_view, null);
            LinearLayout voyageContainer = (LinearLayout) view.findViewById(R.id.ll_voyage);
            for (InterFlightPayOrderModel.InterFlightVoyage voyage : flightPayOrderModel.voyageList) {
                View voyageView = LayoutInflater.from(mContext).
                        inflate(R.layout.interflight_pay_order_voyage_view, null);
                TextView cityTextView = (TextView) voyageView.findViewById(R.id.pay_detail_tv_city);
                TextView flightTextView = (TextView) voyageView.findViewById(R.id.pay_detail_tv_flight_detail);
                cityTextView.setText(voyage.voyageStr);
                flightTextView.setText(voyage.voyageDescStr);
                voyageContainer.addView(voyageView);
            }

            LinearLayout passengerContainer = (LinearLayout) view.findViewById(R.id.ll_passanger);
            for (RailwayPassenger passenger : flightPayOrderModel.passengerList) {
                View passengerView = LayoutInflater.from(mContext).
                        inflate(R.layout.interflight_pay_order_passanger_view, null);
                TextView nameView = (TextView) passengerView.findViewById(R.id.tv_passanger_name_and_type);
                TextView idTypeView = (TextView) passengerView.findViewById(R.id.tv_id_type);
                // Fields are joined with three spaces, for example name and type shown as "NAME
                // TYPE".
                nameView.setText(passenger.passengerName + "   " + passenger.passengerType);
                idTypeView.setText(passenger.passengerIdType + "   " + passenger.passengerIdNum);
                passengerContainer.addView(passengerView);
            }

            //联系人
            TextView tvContact = (TextView) view.findViewById(R.id.pay_detail_tv_contact);
            tvContact.setText(flightPayOrderModel.contactName + "   " + flightPayOrderModel.contactPhone);

            LinearLayout priceContainer = (LinearLayout) view.findViewById(R.id.ll_price_list);
            for (InterFlightPayOrderModel.PriceVo priceVo : flightPayOrderModel.priceList) {
                View priceItemView = LayoutInflater.from(mContext).
                        inflate(R.layout.interflight_price_fee_item, null);
                TextView typeTextView = (TextView) priceItemView.findViewById(R.id.fee_type);
                TextView priceTextView = (TextView) priceItemView.findViewById(R.id.fee_unit_price);
                TextView countTextView = (TextView) priceItemView.findViewById(R.id.passenger_num_attachment);
                TextView taxPriceTextView = (TextView) priceItemView.findViewById(R.id.tax_price);
                TextView taxCountTextView = (TextView) priceItemView.findViewById(R.id.tax_number);
                typeTextView.setText(priceVo.passengerType);
                priceTextView.setText(priceVo.priceFee);
                // personCount fills both the fare count and the tax count columns, so the two
                // always show the same number.
                countTextView.setText(priceVo.personCount);
                taxPriceTextView.setText(priceVo.tax);
                taxCountTextView.setText(priceVo.personCount);
                priceContainer.addView(priceItemView);
            }

            LinearLayout insuranceContainer = (LinearLayout) view.findViewById(R.id.ll_insurance_list);
            for (InterFlightPayOrderModel.InsuranceVo insuranceVo : flightPayOrderModel.insuranceList) {
                View insuranceItemView = LayoutInflater.from(mContext).
                        inflate(R.layout.flight_fee_attachment_item, null);
                TextView typeTextView = (TextView) insuranceItemView.findViewById(R.id.fee_type);
                TextView priceTextView = (TextView) insuranceItemView.findViewById(R.id.fee_unit_price);
                TextView countTextView = (TextView) insuranceItemView.findViewById(R.id.passenger_num_attachment);
                typeTextView.setText(insuranceVo.typeDesc);
                priceTextView.setText(insuranceVo.fee);
                countTextView.setText(insuranceVo.count);
                insuranceContainer.addView(insuranceItemView);
            }

            LinearLayout serviceFeeContainer = (LinearLayout) view.findViewById(R.id.ll_service_fee);
            for (InterFlightPayOrderModel.ServiceFee serviceFee : flightPayOrderModel.serviceFees) {
                View serviceItemView = LayoutInflater.from(mContext).
                        inflate(R.layout.flight_fee_attachment_item, null);
                // Service fee rows are added but set to GONE, so they take no space in the
                // summary.
                serviceItemView.setVisibility(View.GONE);
                TextView typeTextView = (TextView) serviceItemView.findViewById(R.id.fee_type);
                TextView priceTextView = (TextView) serviceItemView.findViewById(R.id.fee_unit_price);
                TextView countTextView = (TextView) serviceItemView.findViewById(R.id.passenger_num_attachment);
                typeTextView.setText(serviceFee.feeType);
                priceTextView.setText(serviceFee.money);
                countTextView.setText(serviceFee.count);
                serviceFeeContainer.addView(serviceItemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
