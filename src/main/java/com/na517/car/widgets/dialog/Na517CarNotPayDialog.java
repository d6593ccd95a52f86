/*
 * Builds a fixed-size, centred modal dialog for one unpaid car order, all set up from the
 * constructor through initView. It shows a title with a highlighted count, the total price, start
 * and destination names, order type and creation time. The pay button opens CarOrderDetailActivity
 * with a SaleOrderInfoListVo built from three of the order's fields. When isClosed is true, a
 * close icon finishes the hosting Activity. Outside touches don't cancel the dialog and onKeyDown
 * holds back the back key, so those buttons are the only ways out.
 */
package com.na517.car.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * 用车有未付款的订单
 */
public class Na517CarNotPayDialog extends Dialog {

    public Na517CarNotPayDialog(Context context, OrderInfoReturnVo data, boolean isClosed) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(data, context,isClosed);
    }

    private void initView(final OrderInfoReturnVo data, final Context context, boolean isClosed) {
        // The decor view's current top and bottom are reapplied as its vertical padding, and the
        // horizontal padding is set to zero.
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The subtraction is truncated after it is done: at WIDTH_PI 1080 and density 2.75, 1080 -
        // 165 = 915px wide, and 278 * 2.75 = 764.5 gives 764px tall.
        layout.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        layout.height = (int) (278 * DisplayUtil.DENSITY);
        layout.gravity = Gravity.CENTER;
        getWindow().setAttributes(layout);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        setCanceledOnTouchOutside(false);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_not_pay, null);
        // The close icon is shown and wired only in this case; otherwise it keeps whatever
        // visibility the layout gives it.
        if (isClosed) {
            v.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, Na517CarNotPayDialog.class);
                    // Only an Activity context is finished; for any other context the click does
                    // nothing beyond the tracking call.
                    if(context instanceof Activity){
                        Activity activity = (Activity) context;
                        activity.finish();
                    }
                }
            });
        }
        // The title reads "You have 1 unpaid car order", with the count always the literal "1"
        // coloured color_ff9133.
        SpannableStringBuilder textTitle = new SpannableStringBuilder("");
        textTitle.append("您有");
        textTitle.append(SpannableStringUtils.setTextColor("1", context.getResources().getColor(R.color.color_ff9133)));
        textTitle.append("笔用车未付款订单");
        ((TextView) v.findViewById(R.id.tv_title)).setText(textTitle);

        SpannableStringBuilder textPriceSum = new SpannableStringBuilder();
        // Only "¥ " is shrunk to 14 * density; the amount and "元" keep the TextView's size, e.g.
        // 35.5 becomes "¥ 35.50元".
        textPriceSum.append(SpannableStringUtils.setTextSize("¥ ", (int) (DisplayUtil.DENSITY * 14)));
        textPriceSum.append(String.format("%.2f", data.getOrdertotalprice()) + "元");
        ((TextView) v.findViewById(R.id.tv_price_sum)).setText(textPriceSum);

        ((TextView) v.findViewById(R.id.tv_address_end)).setText(data.getDestname());
        ((TextView) v.findViewById(R.id.tv_address_start)).setText(data.getStartname());
        ((TextView) v.findViewById(R.id.tv_type)).setText(data.getOrdertypename());
        // Where the E field renders the weekday as 周X, the replace turns it into the 星期X form.
        String date = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView) v.findViewById(R.id.tv_time)).setText(date.replace("周", "星期"));

        v.findViewById(R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517CarNotPayDialog.class);
                // The detail screen gets a new SaleOrderInfoListVo carrying only the key id, order
                // id and create time, under the extra key "SaleOrderInfoListVo". The dialog is not
                // dismissed here.
                Intent intent = new Intent(context, CarOrderDetailActivity.class);
                SaleOrderInfoListVo saleOrder = new SaleOrderInfoListVo();
                saleOrder.setSaleorderkeyid(data.getSaleorderkeyid());
                saleOrder.setSaleorderid(data.getSaleorderid());
                saleOrder.setSaleordercreatetime(data.getSaleordercreatetime());
                intent.putExtra("SaleOrderInfoListVo", saleOrder);
                context.startActivity(intent);
            }
        });

        // The content is set only after every child view has been filled and wired.
        setContentView(v);
    }

    /**
     * super.onKeyDown is never called, so a back press is never tracked and Dialog's key-up
     * handling does not cancel on it. Every other key code returns true and counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
