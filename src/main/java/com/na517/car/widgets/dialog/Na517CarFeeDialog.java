/*
 * A bottom dialog that lists an order's fee lines with their amounts and shows the order total,
 * both taken from a QuerySaleOrderDetailRes. The constructor builds the views and the adapter
 * once. reset then puts a new response's total and fee list into the same views without recreating
 * the dialog.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

/**
 * 租车费用信息DIalog
 */
public class Na517CarFeeDialog extends Dialog {

    /**
     * Kept so that reset can push new fee data into the same list.
     */
    private BaseListAdapter<SaleOrderFeeDetailInfoVo> mBaseListAdapter;

    private TextView mTvAllPrice;

    public Na517CarFeeDialog(ParentActivity context, QuerySaleOrderDetailRes res) {
        super(context, R.style.MyDialog);
        initView(context, res);
    }

    private void initView(Context context, QuerySaleOrderDetailRes res) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.car_dialog_car_fee, null);

        mTvAllPrice = (TextView) view.findViewById(R.id.tv_all_price);
        // Two decimal places followed by the yuan unit, e.g. 123.5 shows as 123.50元.
        mTvAllPrice.setText(String.format("%.2f", res.getOrdertotalprice()) + "元");

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarFeeDialog.class);
                dismiss();
            }
        });

        ListView mLvFeeDetail = (ListView) view.findViewById(R.id.lv_done_content);
        mLvFeeDetail.setAdapter(
                mBaseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(context, res.getListfee(), R.layout.car_item_order_fee_detail) {
                    @Override
                    public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo vo) {
                        // The row whose trimmed name equals this fee label hides its
                        // layout_fee_info view, while its name and amount are still set like every
                        // other row.
                        if ("TMC服务费".equals(vo.getFeename().trim())) {
                            holder.getView(R.id.layout_fee_info).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.layout_fee_info).setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.tv_fee_type, vo.getFeename());
                        // Uses the same two-decimal format as the total.
                        String fee = String.format("%.2f", vo.getFeemoney());
                        holder.setText(R.id.tv_fee_number, fee + "元");
                    }
                }
        );

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        // The decor view's own top and bottom become its vertical padding.
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is fixed at 290 units scaled by DisplayUtil.DENSITY, whatever the number of
        // fee lines.
        lp.height = (int) (290 * DisplayUtil.DENSITY);
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        // A transparent background and bottom gravity show the layout as a sheet along the bottom
        // edge of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Relies on the views built in the constructor: it rewrites the total text and hands the new
     * fee list to the existing adapter.
     */
    public void reset(QuerySaleOrderDetailRes res) {
        mTvAllPrice.setText(String.format("%.2f", res.getOrdertotalprice()) + "元");
        mBaseListAdapter.notityAdapter(res.getListfee());
    }

}
