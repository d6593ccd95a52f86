/*
 * Bridges the web page to native screens. The page calls the annotated methods to close itself, to
 * open the payment-success, insurance-detail and share screens, to start payment, or to pick a
 * phone contact. loadCashier parses the order-detail and insurance JSON into one model.
 * initOrderDetailView turns that model into a summary view, and both go with the raw payment JSON
 * to the cashier's pay call. getAddressBook opens the contact picker and sends the chosen contact
 * back into mWebView by running a page function. The shared mContext must be an Activity, because
 * back and goPaySuccessResult cast it.
 */
package com.lanvedor.activity.railway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.flight.PaySuccessResultActivity;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.activity.share.RailwayForwardOrderActivity;
import com.lanvedor.activity.share.RailwayRefundOrderActivity;
import com.lanvedor.model.RailwayPassenger;
import com.lanvedor.model.RailwayPayOrderDetailModel;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * webview调用 原生
 */

public class RailwayJSInterface {

    /**
     * Context used to start screens, inflate layouts and open the contact picker; it is also cast
     * to Activity when the page is closed.
     */
    private Context mContext;
    /**
     * Web view that receives the picked contact through a javascript: URL.
     */
    private X5WebView mWebView;

    public RailwayJSInterface(Context c, X5WebView webView) {
        mContext = c;
        mWebView = webView;
    }

    /**
     * Closes the hosting screen; throws ClassCastException if mContext is not an Activity.
     */
    @JavascriptInterface
    public void back() {
        ((Activity) mContext).finish();
    }

    /**
     * 跳转到支付成功页
     */
    @JavascriptInterface
    public void goPaySuccessResult() {
        Activity activity = (Activity) mContext;
        activity.startActivity(new Intent(activity, PaySuccessResultActivity.class));
        // Finishing after starting the success screen removes the payment page from the back
        // stack, so going back from the success screen does not return here.
        back();
    }

    /**
     * 跳转到保险详情页
     */
    @JavascriptInterface
    public void goInsuranceDetail(String url) {
        Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * 调用收银台支付
     */
    @JavascriptInterface
    public void loadCashier(String result, String orderDetail, String insuranceList) {
        // Without payment JSON nothing is parsed and the cashier is not opened; only a toast is
        // shown.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
        } else {

            RailwayPayOrderDetailModel railwayPayOrderDetailModel = null;

            // Any error below, including a null parse result or an insurance object with no keys,
            // lands in the catch. The catch drops the model, so payment still opens, just without
            // the summary view.
            try {

                railwayPayOrderDetailModel = JSON.parseObject(orderDetail, RailwayPayOrderDetailModel.class);
                // The list is always rebuilt from the insuranceList argument, so any insuranceList
                // value parsed from orderDetail is replaced.
                railwayPayOrderDetailModel.insuranceList = new ArrayList<HashMap<String, String>>();

                // The regex "\\\\" matches one backslash, so every backslash is stripped before
                // parsing; for example [{\"A\":\"20\"}] becomes [{"A":"20"}]. An empty string
                // leaves jArray null and the loop is skipped.
                JSONArray jArray = StringUtils.isEmpty(insuranceList) ? null : JSON.parseArray(insuranceList.replaceAll("\\\\", ""));
                for (int i = 0; jArray != null && i < jArray.size(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    Set<String> key = jObject.keySet();
                    Iterator<String> iterator = key.iterator();
                    // Only the first key of each object is read, so each element is taken as a
                    // single name-to-price pair; {"A":"20"} gives a map A→20.
                    String name = iterator.next();
                    String price = jObject.getString(name);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(name, price);
                    railwayPayOrderDetailModel.insuranceList.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                railwayPayOrderDetailModel = null;
            }
            // result 为web端传过来的json信息
            Na517Pay.pay(mContext, initOrderDetailView(railwayPayOrderDetailModel), result, "WX_APP_ID_PLACEHOLDER", BizType.TRAIN.getType());
        }
    }

    /**
     * 订单详情
     */
    private View initOrderDetailView(RailwayPayOrderDetailModel railwayPayOrderDetailModel) {
        // Builds the order summary shown in the cashier. Returns null when the model or its
        // passenger list is missing, and the cashier then receives no view.
        View mView = null;
        if (railwayPayOrderDetailModel != null && railwayPayOrderDetailModel.passengerList != null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.railway_pay_order_detail_layout, null);
            TextView tv_railway_start_date = (TextView) mView.findViewById(R.id.tv_railway_start_date);
            TextView tv_railway_start_time = (TextView) mView.findViewById(R.id.tv_railway_start_time);
            TextView tv_railway_start_city = (TextView) mView.findViewById(R.id.tv_railway_start_city);
            TextView tv_railway_end_date = (TextView) mView.findViewById(R.id.tv_railway_end_date);
            TextView tv_railway_end_time = (TextView) mView.findViewById(R.id.tv_railway_end_time);
            TextView tv_railway_end_city = (TextView) mView.findViewById(R.id.tv_railway_end_city);
            TextView tv_railway_passenger_num = (TextView) mView.findViewById(R.id.tv_railway_passenger_num);
            LinearLayout ly_railway_passenger_conatianer = (LinearLayout) mView.findViewById(R.id.ly_railway_passenger_conatianer);
            TextView tv_railway_contact_name = (TextView) mView.findViewById(R.id.tv_railway_contact_name);
            TextView tv_railway_contact_phone = (TextView) mView.findViewById(R.id.tv_railway_contact_phone);
            TextView tv_railway_adu_price = (TextView) mView.findViewById(R.id.tv_railway_adu_price);
            LinearLayout ly_railway_insurance_conatianer = (LinearLayout) mView.findViewById(R.id.ly_railway_insurance_conatianer);
            TextView tv_railway_service_fee = (TextView) mView.findViewById(R.id.tv_railway_service_fee);

            tv_railway_start_date.setText(railwayPayOrderDetailModel.startDate);
            tv_railway_start_time.setText(railwayPayOrderDetailModel.startTime);
            tv_railway_start_city.setText(railwayPayOrderDetailModel.startCity);
            tv_railway_end_date.setText(railwayPayOrderDetailModel.endDate);
            tv_railway_end_time.setText(railwayPayOrderDetailModel.endTime);
            tv_railway_end_city.setText(railwayPayOrderDetailModel.endCity);
            // Passenger count label; three passengers give "共3人".
            tv_railway_passenger_num.setText("共" + railwayPayOrderDetailModel.passengerList.size() + "人");

            // One inflated row per passenger, appended in list order.
            for (RailwayPassenger passenger : railwayPayOrderDetailModel.passengerList) {
                View passeView = LayoutInflater.from(mContext).inflate(R.layout.railway_passenger_layout_item, null);
                TextView tv_railway_passenger_name = (TextView) passeView.findViewById(R.id.tv_railway_passenger_name);
                TextView tv_railway_passenger_id_num = (TextView) passeView.findViewById(R.id.tv_railway_passenger_id_num);
                TextView tv_railway_passenger_type = (TextView) passeView.findViewById(R.id.tv_railway_passenger_type);
                TextView tv_railway_passenger_id_type = (TextView) passeView.findViewById(R.id.tv_railway_passenger_id_type);
                tv_railway_passenger_name.setText(passenger.passengerName);
                tv_railway_passenger_id_num.setText(passenger.passengerIdNum);
                tv_railway_passenger_type.setText(passenger.passengerType);
                tv_railway_passenger_id_type.setText(passenger.passengerIdType);
                ly_railway_passenger_conatianer.addView(passeView);
            }

            tv_railway_contact_name.setText(railwayPayOrderDetailModel.contactName);
            tv_railway_contact_phone.setText(railwayPayOrderDetailModel.contactPhone);
            // Unit price times passenger count; aduPrice 100 with three passengers shows "￥100×3".
            tv_railway_adu_price.setText("￥" + railwayPayOrderDetailModel.aduPrice + "×" + railwayPayOrderDetailModel.passengerList.size());

            // Each map adds one row. The while loop writes every key into the same two TextViews,
            // so the last key iterated is the one shown. Copies scale with passengers, e.g.
            // "￥20×3份".
            if (railwayPayOrderDetailModel.insuranceList != null && railwayPayOrderDetailModel.insuranceList.size() > 0) {
                for (HashMap<String, String> insurance : railwayPayOrderDetailModel.insuranceList) {
                    View insuranceView = LayoutInflater.from(mContext).inflate(R.layout.railway_insurance_layout, null);
                    TextView tv_railway_insurance_name = (TextView) insuranceView.findViewById(R.id.tv_railway_insurance_name);
                    TextView tv_railway_insurance_price = (TextView) insuranceView.findViewById(R.id.tv_railway_insurance_price);
                    Set<String> key = insurance.keySet();
                    Iterator<String> iterator = key.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        tv_railway_insurance_name.setText(name);
                        tv_railway_insurance_price.setText("￥" + insurance.get(name) + "×" + railwayPayOrderDetailModel.passengerList.size() + "份");
                    }
                    ly_railway_insurance_conatianer.addView(insuranceView);
                }
            }
            // Fee type "0" shows the fee alone, and "1" shows it per passenger as "￥15×3人". Any
            // other type, or no orderFee, leaves the service-fee text as the layout defines it.
            if (railwayPayOrderDetailModel.orderFee != null) {
                if (railwayPayOrderDetailModel.orderFee.orderFeeType.equals("0")) {
                    tv_railway_service_fee.setText("￥" + railwayPayOrderDetailModel.orderFee.orderFee);
                } else if (railwayPayOrderDetailModel.orderFee.orderFeeType.equals("1")) {
                    tv_railway_service_fee.setText("￥" + railwayPayOrderDetailModel.orderFee.orderFee + "×" + railwayPayOrderDetailModel.passengerList.size() + "人");
                }
            }

        }
        return mView;
    }

    /**
     * 输入信息时 弹出手机中的通讯录
     */
    @JavascriptInterface
    public void getAddressBook() {
        // The picker reports back through this listener after getAddressBook has returned. Only
        // the first contact is used. A null or empty list, or an error, sends nothing to the page.
        IContactOperate contact = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> errList) {
                if (errList != null && errList.size() != 0) {
                    // The result is wrapped as a one-element JSON array holding name and phone.
                    JSONObject jo = new JSONObject();
                    jo.put("CommonContactName", errList.get(0).CommonContactName);
                    jo.put("CommonContactPhone", errList.get(0).CommonContactPhone);
                    JSONArray ja = new JSONArray();
                    ja.add(jo);
                    // 转义后放入单引号字符串，避免联系人信息中的引号破坏脚本
                    String escaped = ja.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                    // Runs the page's returnAddressBook function with the escaped JSON text as its
                    // one string argument.
                    mWebView.loadUrl("javascript:returnAddressBook('" + escaped + "')");
                }
            }

            @Override
            public void error(Exception ex) {

            }
        });
        // Opens the contact picker; the method returns before any contact is chosen.
        contact.pickerContact(mContext);
    }

    /**
     * 跳转到 分享待转单显示界面
     */
    @JavascriptInterface
    public void goForwardShare(String param) {
        // The page's parameter string is passed through unchanged.
        RailwayForwardOrderActivity.entry(mContext, param);
    }

    /**
     * 跳转到 分享退票单显示界面
     */
    @JavascriptInterface
    public void goRefundShare(String param, String refundParam) {
        // Both strings travel as one, joined by "|"; "p" and "r" give "p|r".
        String refundRequestParam = param + "|" + refundParam;
        RailwayRefundOrderActivity.entry(mContext, refundRequestParam);
    }

}
