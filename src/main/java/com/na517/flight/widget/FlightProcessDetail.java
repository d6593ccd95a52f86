package com.na517.flight.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Progress of a change (type 0) or refund (type 1) order as a row of nodes. Nodes up to the
 * current one are highlighted; when the order failed, the current node says so in red.
 */
public class FlightProcessDetail extends LinearLayout {

    private static final String[] CHANGE_NODES = {"提交申请", "审核", "支付", "改签完成"};
    private static final String[] REFUND_NODES = {"提交申请", "退票处理", "退款完成"};
    private static final int DONE_COLOR = Color.parseColor("#2D8CF0");
    private static final int TODO_COLOR = Color.parseColor("#CCCCCC");
    private static final int FAIL_COLOR = Color.parseColor("#FF5656");

    public FlightProcessDetail(Context context) {
        this(context, null);
    }

    public FlightProcessDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param nodeNums   number of nodes shown
     * @param currentPos index of the node reached (0-based)
     * @param success    false marks the reached node as failed
     * @param type       0 change order, 1 refund order
     */
    public void setData(int nodeNums, int currentPos, boolean success, int type) {
        removeAllViews();
        String[] names = type == 0 ? CHANGE_NODES : REFUND_NODES;
        for (int i = 0; i < nodeNums; i++) {
            TextView node = new TextView(getContext());
            node.setGravity(Gravity.CENTER);
            node.setTextSize(12);
            String name = i < names.length ? names[i] : "";
            if (i == currentPos && !success) {
                node.setText("● " + name + "失败");
                node.setTextColor(FAIL_COLOR);
            } else {
                node.setText("● " + name);
                node.setTextColor(i <= currentPos ? DONE_COLOR : TODO_COLOR);
            }
            addView(node, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
