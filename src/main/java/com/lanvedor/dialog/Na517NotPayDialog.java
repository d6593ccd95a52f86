/*
 * Shows an unpaid order's total and route, with two buttons. The order constructor calls init,
 * which sets the layout, sizes and centres the window, builds the price text, and wires both
 * buttons to onClick. onClick dismisses the dialog and then calls the listener set through
 * setOnConfirmDialogListener. Back presses are swallowed and outside touches are ignored, so only
 * the buttons close it.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * <pre>
 * 描述：未支付订单Dialog
 * </pre>
 */
@Instrumented
public class Na517NotPayDialog extends Dialog implements View.OnClickListener {

    /**
     * Applies the theme only. The layout and views are set up only when the order constructor runs
     * init.
     */
    public Na517NotPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    private TextView mTvPriceSum;

    private TextView mTvStartAddress;

    private TextView mTvEndAddress;

    public Na517NotPayDialog(Context context, OrderInfoReturnVo orderInfoReturnVo) {
        this(context);
        init(orderInfoReturnVo);
    }

    private void init(OrderInfoReturnVo orderInfoReturnVo) {
        setContentView(com.na517.lanvedor.R.layout.dialog_na517_not_pay);
        mTvPriceSum = (TextView) findViewById(com.na517.lanvedor.R.id.tv_price_sum);
        mTvStartAddress = (TextView) findViewById(com.na517.lanvedor.R.id.tv_address_start);
        mTvEndAddress = (TextView) findViewById(com.na517.lanvedor.R.id.tv_address_end);
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is the screen width minus 60 times the density, truncated to an int after
        // multiplying. At 1080 px and density 3.0 this gives 1080 − 180 = 900. At density 2.75 this
        // gives 1080 − 165 = 915.
        lp.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The modified attributes take effect only once written back to the window.
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);

        SpannableStringBuilder lStringBuilderTip = new SpannableStringBuilder();
        // The ¥ and 元 symbols are sized at (int) (density × 14), so they stay smaller than the
        // amount.
        lStringBuilderTip.append(SpannableStringUtils.setTextSize("¥", (int) (DisplayUtil.DENSITY * 14)));
        // The amount is formatted to two decimals in the default locale. For example, 35.5 gives
        // "¥35.50元" with the smaller symbols around it.
        lStringBuilderTip.append(String.format("%.2f", Double.valueOf(orderInfoReturnVo.getOrdertotalprice())));
        lStringBuilderTip.append(SpannableStringUtils.setTextSize("\u5143", (int) (DisplayUtil.DENSITY * 14)));
        mTvPriceSum.setText(lStringBuilderTip);
        mTvStartAddress.setText(orderInfoReturnVo.getStartname());
        mTvEndAddress.setText(orderInfoReturnVo.getDestname());

        findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
        findViewById(com.na517.R.id.tv_right).setOnClickListener(this);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    /**
     * Must be set before either button is clicked, since onClick calls it directly.
     */
    private OnConfirmDialogListener mListener;

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, Na517NotPayDialog.class);
        // Dismisses before notifying. Any click whose id is not tv_left is reported as
        // onRightClick.
        dismiss();
        if (v.getId() == com.na517.R.id.tv_left)
            mListener.onLeftClick();
        else
            mListener.onRightClick();
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
