package com.lanvedor.activity.hotel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.flight.PaySuccessResultActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.HotelPayOrderDetailModel;
import com.lanvedor.model.HotelPriceDetail;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HotelJsInterface {
    private Context mContext;
    private X5WebView mWebView;

    public HotelJsInterface(Context context, X5WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void loadHotelCashier(final String prepayInfo, String orderDetail) {
        if (StringUtils.isEmpty(prepayInfo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        HotelPayOrderDetailModel hotelPayOrderDetailModel = JSON.parseObject(orderDetail, HotelPayOrderDetailModel.class);
        if (hotelPayOrderDetailModel != null) {
            Na517Pay.pay(mContext, getOrderDetail(hotelPayOrderDetailModel), prepayInfo, "YOUR_WX_APP_ID", BizType.HOTEL.getType());
        }
    }

    private View getOrderDetail(HotelPayOrderDetailModel hotelPayOrderDetailModel) {
        View orderDetailView = LayoutInflater.from(mContext).inflate(R.layout.hotel_pay_order_layout, null);

        InScrollListView slvHotelOrderSumDetail = (InScrollListView) orderDetailView.findViewById(R.id.slv_sum_detail);
        List<HotelPriceDetail> hotelPriceDetailList = new ArrayList<>();
        BaseListAdapter<HotelPriceDetail> hotelOrderSumAdapter = new BaseListAdapter<HotelPriceDetail>(mContext, hotelPriceDetailList, R.layout.item_hotel_sum_detail_layout) {
            @Override
            public void getView(BaseViewHolder helper, HotelPriceDetail item) {
                helper.setText(R.id.tv_hotel_ruzhu_time, TimeUtils.getFormatTimeStr(item.arriveHotelDate, "yyyy-MM-dd"));
                helper.setText(com.na517.car.R.id.tv_hotel_price, item.hotelPrice);
                helper.setText(R.id.tv_hotel_sum, "×" + item.roomSum + "间");
            }
        };
        slvHotelOrderSumDetail.setAdapter(hotelOrderSumAdapter);
        hotelPriceDetailList.addAll(hotelPayOrderDetailModel.hotelPriceDetails);
        hotelOrderSumAdapter.notifyDataSetChanged();

        TextView tvHotelName = (TextView) orderDetailView.findViewById(com.na517.car.R.id.tv_hotel_name);
        tvHotelName.setText(hotelPayOrderDetailModel.hotelName);
        String bookHotelDetailStr = "入住：" + TimeUtils.getFormatTimeStr(hotelPayOrderDetailModel.arriveHotelDate, "MM-dd") + " " + "离店：" + TimeUtils.getFormatTimeStr(hotelPayOrderDetailModel.leaveHotelDate, "MM-dd") + "|共" + hotelPayOrderDetailModel.sumDay + "晚";
        TextView tvBookHotelDetail = (TextView) orderDetailView.findViewById(R.id.tv_book_hotel_detail);
        tvBookHotelDetail.setText(bookHotelDetailStr);
        String roomDetailStr = hotelPayOrderDetailModel.roomType + "|" + hotelPayOrderDetailModel.hasBreakFast + "|" + hotelPayOrderDetailModel.bedType + "|" + hotelPayOrderDetailModel.window;
        TextView tvHotelRoomDetail = (TextView) orderDetailView.findViewById(R.id.tv_hotel_room_detail);
        tvHotelRoomDetail.setText(roomDetailStr);

        TextView tvHotelCustomerName = (TextView) orderDetailView.findViewById(R.id.tv_hotel_customer_name);
        tvHotelCustomerName.setText(hotelPayOrderDetailModel.customerName);
        TextView tvHotelCustomerPhonenumber = (TextView) orderDetailView.findViewById(R.id.tv_hotel_customer_phonenumber);
        tvHotelCustomerPhonenumber.setText(hotelPayOrderDetailModel.customerPhoneNumber);
        String arriveHotelTimeStr = TimeUtils.getFormatTimeStr(hotelPayOrderDetailModel.arriveHotelAtLeast, "MM-dd") + " " + TimeUtils.getFormatTimeStr(hotelPayOrderDetailModel.arriveHotelAtLeast, "HH:mm");
        TextView tvArriveHotelTime = (TextView) orderDetailView.findViewById(R.id.tv_arrive_hotel_time);
        tvArriveHotelTime.setText(arriveHotelTimeStr);

        TextView tvServiceFee = (TextView) orderDetailView.findViewById(com.na517.car.R.id.tv_service_fee);
        tvServiceFee.setText(hotelPayOrderDetailModel.serviceFee);

        return orderDetailView;
    }

    @JavascriptInterface
    public void goToPaySuccessActivity() {
        IntentUtils.startActivity(mContext, PaySuccessResultActivity.class);
    }

    @JavascriptInterface
    public void openNewWebView() {
        if (mContext instanceof HotelActivity) {
            IntentUtils.startActivityForResult((HotelActivity)mContext, HotelAccountLoginActivity.class, new Bundle(), 10002);
        }

    }

    @JavascriptInterface
    public void goToCallCar(String arriveAddress) {
        RoterUtils.startToBuinesss(mContext, 3);
    }

    @JavascriptInterface
    public void getAddressBook() {
        IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contacts) {
                if (contacts == null || contacts.size() == 0) {
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("CommonContactName", contacts.get(0).CommonContactName);
                jsonObject.put("CommonContactPhone", contacts.get(0).CommonContactPhone);

                JSONArray jsonArray = new JSONArray();
                jsonArray.add(jsonObject);

                // 转义后再放入 JS 单引号字符串
                String escapedJson = jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl("javascript:returnAddressBook('" + escapedJson + "')");
            }

            @Override
            public void error(Exception e) {

            }
        });
        contactOperate.pickerContact(mContext);
    }

    @JavascriptInterface
    public void targetHotelOrder() {
        ComponentUtil.callHotel((Activity) mContext, true);
    }

    @JavascriptInterface
    public void toServiceCenter() {
        BuinessUrlConfig.targetCallCenter(mContext);
    }

}
