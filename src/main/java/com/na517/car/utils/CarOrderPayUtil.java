/*
 * Drives the pay-now flow for a car order through two chained gateway calls. payNow asks the order
 * service for the sale order detail. From the answer it builds a summary view with time, driver,
 * platform and icon, car type, passenger, route and a fee list. It then requests passenger payment
 * data for that order and hands the prepared pay info and the summary view to the cashier pay
 * call. Each request shows the activity's loading dialog and dismisses it in both success and
 * error callbacks; an error ends the flow with a toast.
 */
package com.na517.car.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class CarOrderPayUtil{


    public static final String QUERY_SALE_ORDER_DETAIL_RES = "QuerySaleOrderDetailRes";

    /**
     * Only starts the detail query. The passed res supplies the lookup keys, and the payment step
     * uses the freshly fetched detail instead.
     */
    public static void payNow(final ParentActivity activity, final QuerySaleOrderDetailRes res) {
        querySaleOrderInfoDetail(res, activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){


    }

    /**
     * Called only after the summary view is built, and passes view through to the pay call. The
     * body sends clientType "1" with the order's create time, id, key id and total price, plus the
     * Base64 user string from CarUserRequestUtil.
     */
    private static void getPassengerPayinfo(final ParentActivity activity, final QuerySaleOrderDetailRes res,
                                            final View view) {
        activity.showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("clientType","1");
        jsonObject.put("saleOrderCreateTime",res.getSaleordercreatetime());
        jsonObject.put("saleOrderID",res.getSaleorderid());
        jsonObject.put("saleOrderKeyID",res.getSaleorderkeyid());
        jsonObject.put("totalAmount",res.getOrdertotalprice());
        NetWorkUtils.startByGateway(activity, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportPay/passengerPay",
                jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        activity.dismissLoadingDialog();
                        // Payment data is read from the prepareinfo field of the JSON answer and
                        // passed on unparsed.
                        JSONObject object = JSON.parseObject(t);
                        String payInfo =object.getString("prepareinfo");
                        Na517Pay.pay(activity, view, payInfo, "YOUR_WX_APP_ID", BizType.CAR.getType());

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        activity.dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }

    /**
     * Looks up the detail by key id, create time and order id, the same keys the payment request
     * later sends.
     */
    private static void querySaleOrderInfoDetail(final QuerySaleOrderDetailRes vo, final ParentActivity activity) {
        activity.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("keyID",vo.getSaleorderkeyid());
        object.put("orderCreateTime",vo.getSaleordercreatetime());
        object.put("orderID",vo.getSaleorderid());
        NetWorkUtils.startByGateway(activity, "https://gateway.example", "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/querySaleOrderDetail",
                object, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        activity.dismissLoadingDialog();
                        // From here on, the parsed response is the source for every field below
                        // and for the payment request.
                        QuerySaleOrderDetailRes res = JSON.parseObject(t, QuerySaleOrderDetailRes.class);
                        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pay_for_current, null);

                        //时间
                        TextView tvTime = (TextView) contentView.findViewById(R.id.tv_time);
                        // The create time is formatted by DateUtil from its epoch milliseconds.
                        tvTime.setText(DateUtil.getTimeStrByDateMMDDEHHMM(res.getSaleordercreatetime().getTime()));

                        //司机姓名,车牌号

                        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
                        tvName.setText(res.getDrivername() + "·" + res.getDrivercard());

                        //平台
                        String platname = String.format("本次乘车由 %s 提供服务", res.getBuyorderplatformname());
                        SpannableString neme = new SpannableString(platname);
                        // Colors the platform name orange, from just after 由 up to 提. With name X
                        // the text is 本次乘车由 X 提供服务. 由 sits at index 4 and 提 at 8, so indices 5 to
                        // 8 cover " X " including its spaces.
                        neme.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#ff9133")),
                                platname.indexOf("由") + 1,
                                platname.indexOf("提"),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        TextView tvPlat = (TextView) contentView.findViewById(R.id.tv_car_plat);
                        tvPlat.setText(neme);

                        //平台图片
                        int resId = -1;
                        // Platform ids 1 to 6 each pick an icon. Any other id leaves resId at -1,
                        // and no icon is set.
                        switch (res.getBuyorderplatformid()) {
                            case 1:
                                resId = R.drawable.car_pay_didi;
                                break;
                            case 2:
                                resId = R.drawable.car_pay_yi_dao;
                                break;
                            case 3:
                                resId = R.drawable.car_pay_shen_zhou;
                                break;
                            case 4:
                                resId = R.drawable.car_pay_shou_qi;
                                break;
                            case 5:
                                resId = R.drawable.car_pay_caocao;
                                break;
                            case 6:
                                resId = R.drawable.car_pay_ddyx;
                                break;
                            default:
                                break;
                        }
                        if (resId != -1) {
                            Drawable drawable = activity.getResources().getDrawable(resId);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // must be set first. Here they form a square with sides of 12 times
                            // DisplayUtil.DENSITY pixels.
                            drawable.setBounds(0, 0, (int) (12 * DisplayUtil.DENSITY), (int) (12 * DisplayUtil.DENSITY));
                            ((TextView) contentView.findViewById(R.id.tv_car_plat)).setCompoundDrawables(drawable, null, null, null);
                        }

                        //车型
                        TextView tvCarType = contentView.findViewById(R.id.tv_car_type);
                        tvCarType.setText(res.getDrivercartype());

                        //乘车人
                        String text = res.getPassengername() + " (" + res.getPassengerphone() + ")";
                        SpannableString phone = new SpannableString(text);
                        // Greys the phone part including both brackets. For "A (123)", ( is at 2
                        // and ) at 6, so the span covers 2 up to 7.
                        phone.setSpan(new ForegroundColorSpan(Color.parseColor("#949494")),
                                text.indexOf("("), text.indexOf(")") + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        TextView tvName2 = (TextView) contentView.findViewById(R.id.tv_cheng_che_ren);
                        tvName2.setText(phone);

                        //上车地点下车地点
                        TextView tvStart = (TextView) contentView.findViewById(R.id.tv_start_address);
                        tvStart.setText(res.getStartname());
                        TextView tvEnd = (TextView) contentView.findViewById(R.id.tv_end_address);
                        tvEnd.setText(res.getDestname());

                        //费用明细
                        ListView lvContent = (ListView) contentView.findViewById(R.id.lv_content);
                        final ArrayList<SaleOrderFeeDetailInfoVo> list = new ArrayList<SaleOrderFeeDetailInfoVo>();

                        // A total row with the order total price is placed at position 0, ahead of
                        // the server's fee lines. The color rule in the adapter relies on that
                        // position.
                        SaleOrderFeeDetailInfoVo vo = new SaleOrderFeeDetailInfoVo();
                        vo.setFeename("车费合计");
                        vo.setFeemoney(res.getOrdertotalprice());
                        list.add(vo);
                        list.addAll(res.getListfee());
                        BaseListAdapter<SaleOrderFeeDetailInfoVo> baseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(activity, list, R.layout.item_pay_sdk_order_fee_detail) {
                            @Override
                            public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo vo) {
                                holder.setText(R.id.tv_fee_type, vo.getFeename());
                                // Amounts show two decimals and a 元 suffix, so 25.5 becomes
                                // 25.50元.
                                String fee = String.format("%.2f", vo.getFeemoney());
                                holder.setText(R.id.tv_fee_number, fee + "元");
                            }

                            @Override
                            public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo saleOrderFeeDetailInfoVo, int position) {
                                // Row 0, the total, is dark; every fee line after it is orange.
                                if (position == 0) {
                                    ((TextView) holder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#1e1e1e"));
                                    ((TextView) holder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#1e1e1e"));
                                } else {
                                    ((TextView) holder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#ff9133"));
                                    ((TextView) holder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#ff9133"));
                                }
                            }
                        };
                        lvContent.setAdapter(baseListAdapter);

                        // The payment request starts only here, once the summary view is filled,
                        // so the pay call receives the complete view. That request shows the
                        // loading dialog again after the dismissal above.
                        getPassengerPayinfo(activity, res, contentView);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                        activity.dismissLoadingDialog();
                    }
                });
    }

}
