/*
 * Shows a fixed-size, dialog-styled activity announcing one unpaid car order with its price,
 * route, type and creation time. The entry method raises the static isShow flag before starting
 * it, and onPause lowers it again. The back key and outside touches cannot dismiss it. The window
 * closes only through the optional close icon or through the pay button, which opens the order
 * detail screen with the order's key id, id and creation time.
 */
package com.na517.car.activity;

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

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

public class Na517CarNotPayDialogActivity extends BaseActivity {
    /**
     * Set true by the entry method and reset in onPause, so it tracks whether a launch of this
     * dialog is pending or in front.
     */
    public static boolean isShow;

    static {
        isShow = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OrderInfoReturnVo data = (OrderInfoReturnVo) getIntent().getSerializableExtra("OrderInfo");
        boolean isClosed = getIntent().getBooleanExtra("isClosed", false);
        int topP = getWindow().getDecorView().getTop();
        int bottomP = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, topP, 0, bottomP);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Screen width minus 60 dp on each side total, e.g. 1080 px at density 3 gives 1080 - 180
        // = 900 px wide and 834 px tall.
        lp.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        lp.height = (int) (278 * DisplayUtil.DENSITY);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);


        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_car_not_pay, null);
        // The close icon is shown and wired only when the caller passes isClosed true; otherwise
        // paying is the only way out.
        if (isClosed) {
            dialogView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                    finish();
                    homeIvClick();
                }
            });

        }


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append("您有");
        spannableStringBuilder.append(SpannableStringUtils.setTextColor("1", getResources().getColor(R.color.color_ff9133)));
        spannableStringBuilder.append("笔用车未付款订单");
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(spannableStringBuilder);
        SpannableStringBuilder sp_price_sum = new SpannableStringBuilder();
        sp_price_sum.append(SpannableStringUtils.setTextSize("¥ ", (int) (DisplayUtil.DENSITY * 14)));
        // The total price is parsed as a double and shown with two decimals, e.g. "12.5" becomes
        // "12.50元".
        sp_price_sum.append(String.format("%.2f", Double.valueOf(data.getOrdertotalprice())) + "元");
        ((TextView) dialogView.findViewById(R.id.tv_price_sum)).setText(sp_price_sum);
        ((TextView) dialogView.findViewById(R.id.tv_address_end)).setText(data.getDestname());
        ((TextView) dialogView.findViewById(R.id.tv_address_start)).setText(data.getStartname());
        ((TextView) dialogView.findViewById(R.id.tv_type)).setText(data.getOrdertypename());
        String tv_time = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView) dialogView.findViewById(R.id.tv_time)).setText(tv_time.replace("周", "星期"));
        dialogView.findViewById(R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                Intent intent = new Intent(Na517CarNotPayDialogActivity.this, CarOrderDetailActivity.class);
                SaleOrderInfoListVo item = new SaleOrderInfoListVo();
                item.setSaleorderkeyid(data.getSaleorderkeyid());
                item.setSaleorderid(data.getSaleorderid());
                item.setSaleordercreatetime(data.getSaleordercreatetime());
                intent.putExtra("SaleOrderInfoListVo", item);
                startActivity(intent);
                // The dialog closes after handing the order over to the detail screen.
                finish();
            }
        });
        setContentView(dialogView);


    }

    public static void entryCarNetPayDialogActivity(Context context, OrderInfoReturnVo data, boolean isClose) {
        isShow = true;
        Intent intent = new Intent(context, Na517CarNotPayDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderInfo", data);
        bundle.putBoolean("isClosed", isClose);
        bundle.putString("context", context.getClass().getCanonicalName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Reports the back key as unhandled and every other key as handled. Together with the
        // empty onBackPressed, this keeps the dialog from being dismissed by keys.
        return KeyEvent.KEYCODE_BACK != keyCode;
    }

    @Override
    public void finish() {
        // Sets the fade transition before the activity finishes.
        overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        super.finish();
    }
}
