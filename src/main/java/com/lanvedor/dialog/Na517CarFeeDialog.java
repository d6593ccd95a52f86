/*
 * A bottom-anchored dialog that shows an order's total price and a list of its fee lines. The
 * constructor builds everything at once through initView: it inflates the layout, fills in the
 * total, binds the fee list to a BaseListAdapter and sizes the window to full width and 290dp
 * high. reset later reuses the same text view and adapter to show another order's figures, so it
 * relies on initView having already run.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.na517.lanvedor.R;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

/**
 * 明细bottomdialog
 */

public class Na517CarFeeDialog extends Dialog{

    private TextView mTvAllPrice;
    /**
     * Kept so that reset can push a new fee list into the same list view.
     */
    private BaseListAdapter<SaleOrderFeeDetailInfoVo> mBaseListAdapter;


    public Na517CarFeeDialog(ParentActivity context, QuerySaleOrderDetailRes detailRes) {
        super(context, R.style.MyDialog);
        initView(context, detailRes);
    }

    private void initView(Context context, final QuerySaleOrderDetailRes detailRes){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_car_fee,null);
        mTvAllPrice = (TextView) contentView.findViewById(R.id.tv_all_price);
        // Amounts show two decimals plus 元, e.g. 88.5 becomes 88.50元.
        mTvAllPrice.setText(String.format("%.2f" , detailRes.getOrdertotalprice())+"元");
        contentView.findViewById(com.na517.approval.R.id.iv_close).setOnClickListener((v)->{
            CrashTrail.getInstance().onClickEventEnter(v, Na517CarFeeDialog.class);
            Na517CarFeeDialog.this.dismiss();
        });
        final ListView lvFeeDetail = (ListView) contentView.findViewById(R.id.lv_done_content);
        lvFeeDetail.setAdapter(mBaseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(context,detailRes.getListfee(),R.layout.item_order_fee_detail) {
            @Override
            public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo item) {
                // Visibility is set in both branches because ListView reuses row views, so a row
                // hidden for this fee would otherwise stay hidden for others. The name is trimmed
                // so that surrounding spaces still match.
                if("TMC服务费".equals(item.getFeename().trim())){
                    holder.getView(R.id.layout_fee_info).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.layout_fee_info).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_fee_type,item.getFeename());
                String s = String.format("%.2f" , item.getFeemoney());
                holder.setText(R.id.tv_fee_number,s+"元");
            }
        });
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        // Vertical padding takes the decor view's current top and bottom, and horizontal padding
        // is zero.
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 290dp converted to pixels and truncated, e.g. density 3 gives 870 px.
        params.height = (int) (DisplayUtil.DENSITY * 290);
        getWindow().setAttributes(params);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);


    }

    public void reset(QuerySaleOrderDetailRes detailRes) {
        mTvAllPrice.setText(String.format("%.2f" , detailRes.getOrdertotalprice())+"元");
        // Passes the new list to the adapter through its notityAdapter method; the total text is
        // refreshed first, in the same format as initView.
        mBaseListAdapter.notityAdapter(detailRes.getListfee());
    }

}
