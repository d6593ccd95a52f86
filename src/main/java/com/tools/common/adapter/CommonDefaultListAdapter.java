/*
 * Pads the supplied list with five placeholder objects before passing it to the base adapter, and
 * binds each row only by clearing its click listener.
 */
package com.tools.common.adapter;

import android.content.Context;

import java.util.List;

public class CommonDefaultListAdapter extends BaseListAdapter<Object> {


    public CommonDefaultListAdapter(Context context, List<Object> datas, int layoutId) {
        super(context, getCapacityData(datas), layoutId);
    }

    /**
     * 向传入的列表追加5个占位数据
     */
    private static List<Object> getCapacityData(List<Object> datas) {
        // Mutates the caller's list in place; a null list passes through unchanged.
        if (datas!=null){
            datas.add(new Object());
            datas.add(new Object());
            datas.add(new Object());
            datas.add(new Object());
            datas.add(new Object());
        }

        return datas;
    }

    @Override
    public void getView(BaseViewHolder holder, Object o) {
        holder.getConvertView().setOnClickListener(null);
    }
}
