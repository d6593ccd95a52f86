/*
 * An activity styled as a centred popup that tells the user about one unpaid car order and lets
 * them go and pay it. entryCarNetPayDialogActivity packs the order, a close-button flag and the
 * caller's class name into the intent. onCreate reads the order and flag back, sizes the window,
 * fills in the title, price, route, order type and creation time, and wires up the pay button and
 * the optional close button. Back input is neutralised and outside touches do not finish it, so it
 * ends through the pay or close button. Each lifecycle step is bracketed by ActivityInfo trace
 * calls.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * 用车界面弹出dialog activity
 */


@Instrumented
public class Na517CarNotPayDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Keys must match those set in entryCarNetPayDialogActivity; the order must be present,
        // since its getters are called below without a check.
        final OrderInfoReturnVo data = (OrderInfoReturnVo) getIntent().getSerializableExtra("OrderInfo");
        final boolean isClosed = getIntent().getBooleanExtra("isClosed",false);
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less 60dp, computed in float and then truncated, e.g. 1080 - 3
        // * 60 = 900 px; height is 278dp, which is 834 px at density 3.
        params.width = (int) (DisplayUtil.WIDTH_PI - DisplayUtil.DENSITY*60) ;
        params.height = (int) (DisplayUtil.DENSITY*278);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        // Touching outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_car_not_pay,null);
        // Without isClosed the close icon keeps whatever visibility the layout gives it and gets
        // no click handler.
        if(isClosed) {
            contentView.findViewById(com.na517.approval.R.id.iv_close).setVisibility(View.VISIBLE);
            contentView.findViewById(com.na517.approval.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                    // Closing is handed to the inherited homeIvClick.
                    homeIvClick();
                }
            });
        }
        SpannableStringBuilder title = new SpannableStringBuilder("");
        title.append("您有");
        // The order count in the title is the fixed string 1, shown in its own colour.
        title.append(SpannableStringUtils.setTextColor("1", getResources().getColor(com.na517.approval.R.color.color_ff9133)));
        title.append("笔用车未付款订单");
        ((TextView)contentView.findViewById(com.na517.approval.R.id.tv_title)).setText(title);
        SpannableStringBuilder priceSum = new SpannableStringBuilder();
        // The product is truncated, e.g. density 2.75 gives 2.75 * 14 = 38 px for the
        // "¥ " prefix.
        priceSum.append(SpannableStringUtils.setTextSize("¥ ", (int) (DisplayUtil.DENSITY * 14)));
        // The total is printed with two decimals and a 元 suffix after the smaller ¥ prefix, e.g.
        // 42 becomes ¥ 42.00元.
        priceSum.append(String.format("%.2f" , data.getOrdertotalprice())+"元");
        ((TextView)contentView.findViewById(R.id.tv_price_sum)).setText(priceSum);
        ((TextView)contentView.findViewById(R.id.tv_address_end)).setText(data.getDestname());
        ((TextView)contentView.findViewById(R.id.tv_address_start)).setText(data.getStartname());
        ((TextView)contentView.findViewById(R.id.tv_type)).setText(data.getOrdertypename());
        // The pattern gives date, time and weekday; any 周 in the weekday is then replaced with 星期
        // before display.
        String date = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView)contentView.findViewById(R.id.tv_time)).setText(date.replace("周","星期"));
        contentView.findViewById(com.na517.R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                // Only the key id, order id and creation time are copied into the list model,
                // which is sent as JSON under SaleOrderInfoListVoStr along with the copied account
                // info.
                Bundle bundle = new Bundle();
                SaleOrderInfoListVo saleOrderInfoListVo = new SaleOrderInfoListVo();
                saleOrderInfoListVo.setSaleorderkeyid(data.getSaleorderkeyid());
                saleOrderInfoListVo.setSaleorderid(data.getSaleorderid());
                saleOrderInfoListVo.setSaleordercreatetime(data.getSaleordercreatetime());
                bundle.putString("SaleOrderInfoListVoStr", JSON.toJSONString(saleOrderInfoListVo));
                RoterUtils.entryCarComponent(mContext,7, bundle, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                // Closes this popup once the pay screen has been requested, using the fade
                // transition set in finish().
                finish();
            }
        });

        setContentView(contentView);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    /**
     * The "context" extra holds only the caller's canonical class name, not the context itself,
     * and onCreate does not read it.
     */
    public static void entryCarNetPayDialogActivity(Context context, OrderInfoReturnVo data, boolean isClosed) {
        Intent intent = new Intent(context, Na517CarNotPayDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderInfo",data);
        bundle.putBoolean("isClosed",isClosed);
        bundle.putString("context", context.getClass().getCanonicalName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is left unconsumed here, and onBackPressed below does nothing, so back does not
        // dismiss the popup; every other key returns true and is treated as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(this.getClass().getName());
        // Fade animations are applied to the closing transition.
        overridePendingTransition(com.na517.R.anim.common_fade_in, com.na517.R.anim.common_fade_out);
        super.finish();
    };

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
