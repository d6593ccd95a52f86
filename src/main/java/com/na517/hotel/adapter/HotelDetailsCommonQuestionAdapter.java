/*
 * Shows each CommonQuestion as a row with its question text and reports a tapped row's question to
 * an optional listener.
 */
package com.na517.hotel.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.CommonQuestion;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelDetailsCommonQuestionAdapter extends BaseQuickAdapter<CommonQuestion, BaseViewHolder> {


    public HotelDetailsCommonQuestionAdapter(@Nullable List<CommonQuestion> data) {
        // Every row uses one layout, and the rows start from the given list, which may be null.
        super(R.layout.hotel_item_order_details_common_question,data);
    }



    @Override
    protected void convert(BaseViewHolder holder,final CommonQuestion commonQuestion) {
        holder.setText(R.id.tv_order_details_question,commonQuestion.question);
        // Each bind sets a new listener that captures this row's item, so a reused view reports
        // the question it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelDetailsCommonQuestionAdapter.class);
                // Taps do nothing until setOnSelectQuestionListener is called. The listener is
                // read at click time.
                if (mOnSelectQuestionListener != null){
                    mOnSelectQuestionListener.questionClick(commonQuestion);
                }
            }
        });
    }
    public interface OnSelectQuestionListener{
        void questionClick(CommonQuestion commonQuestion);
    }
    private OnSelectQuestionListener mOnSelectQuestionListener;

    public void setOnSelectQuestionListener(OnSelectQuestionListener onSelectQuestionListener) {
        mOnSelectQuestionListener = onSelectQuestionListener;
    }
}
