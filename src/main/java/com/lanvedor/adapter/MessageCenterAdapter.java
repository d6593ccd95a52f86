/*
 * Fills a message list with twelve bare Object items and writes the same fixed title, time and
 * content text into each row, ignoring the item.
 */
package com.lanvedor.adapter;

import android.content.Context;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseListAdapter<Object> {

    public MessageCenterAdapter(Context context) {
        super(context, getListDatas(), R.layout.layout_msg_temp);
    }

    /**
     * Static because it is called inside the super(...) argument, before the instance exists; the
     * list size alone sets the row count.
     */
    private static List<Object> getListDatas() {
        List<Object> data = new ArrayList<>();
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        data.add(new Object());
        return data;
    }

    @Override
    public void getView(BaseViewHolder holder, Object obj) {
        // The title and content IDs come from the approval module's R class, and the time ID from
        // this module's.
        holder.setText(com.na517.approval.R.id.tv_title,"您的机票订单已取消");
        holder.setText(R.id.tv_time,"2019/06/12 12:17");
        holder.setText(com.na517.approval.R.id.tv_content,"订单取消：订单18098937493875493因超过支付时限已取消。10月19日07:40-11:00【上海浦东T2-成都双流T2】，国航CA1947您可选择在机票频道重新预定。");
    }
}
