/*
 * Centred dialog for an unpaid order that shows the total price and the start and destination
 * names. It has two buttons: each click dismisses the dialog and is then forwarded to
 * OnConfirmDialogListener as a left or right click. Only the two-argument constructor inflates and
 * fills the layout. Outside touches don't cancel it, and onBackPressed does nothing, so only the
 * buttons close it.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.model.OrderInfoReturnVo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * 有未付款订单弹出框
 */
@Instrumented
public class Na517NotPayDialog extends Dialog implements View.OnClickListener {
    /**
     * These views are looked up in init once the content layout is set.
     */
    private TextView mTvPriceSum;
    private TextView mTvStartAddress;
    private TextView mTvEndAddress;
    /**
     * This must be set through setOnConfirmDialogListener before either button can be clicked,
     * because onClick calls it with no null check.
     */
    private OnConfirmDialogListener mListener;

    public Na517NotPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517NotPayDialog(Context context, OrderInfoReturnVo vo) {
        this(context);
        init(vo);
    }

    private void init(OrderInfoReturnVo vo) {
        // The content must be set before the findViewById calls, because they search the dialog's
        // content view.
        setContentView(R.layout.dialog_na517_not_pay);
        mTvPriceSum = (TextView) findViewById(R.id.tv_price_sum);
        mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);
        mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The density is truncated after multiplying: 1080 - 3 * 60 = 900px at density 3, 1080 -
        // 2.75 * 60 = 915px at density 2.75.
        layout.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60);
        // The height wraps the content, unlike the fixed width.
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.CENTER;
        getWindow().setAttributes(layout);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The currency sign and "元" are drawn at 14 * density. The amount keeps the
        // TextView's size and two decimals.
        sb.append(SpannableStringUtils.setTextSize("¥", (int) (DisplayUtil.DENSITY * 14)));
        // The amount always has two decimals, so 128 becomes "¥128.00元".
        sb.append(String.format("%.2f", vo.getOrdertotalprice()));
        sb.append(SpannableStringUtils.setTextSize("元", (int) (DisplayUtil.DENSITY * 14)));
        mTvPriceSum.setText(sb);
        mTvStartAddress.setText(vo.getStartname());
        mTvEndAddress.setText(vo.getDestname());
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, Na517NotPayDialog.class);
        // The dialog is dismissed first, and the listener is called after that.
        dismiss();
        // Only tv_left and tv_right are wired to this handler, so any id other than tv_left is
        // handled as the right button.
        if (view.getId() == R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
    }

    /**
     * Back presses are ignored because super is not called.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}
