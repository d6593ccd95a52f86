/*
 * Lists the car-use standards a booking breaks, inside the shared Na517ConfirmDialog frame. init
 * builds a ListView with a gray subtitle header and an empty footer, adds one row per MessageVo,
 * and hands it over as the inherited mContentView. The five-argument constructor fills the
 * inherited mTitle, mContent (empty), mLeft and mRight before init runs.
 */
package com.na517.car.widgets.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.model.MessageVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

@Instrumented
public class Na517CarRuleDialog extends Na517ConfirmDialog implements View.OnClickListener {

    private OnConfirmDialogListener mListener;

    public Na517CarRuleDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517CarRuleDialog(Context context, List<MessageVo> message) {
        this(context);
        init(context, message);
    }

    public Na517CarRuleDialog(Context context, String title, List<MessageVo> message, String left, String right) {
        this(context);
        // The inherited text fields are filled before init, so they are already set when the list
        // view is built.
        mTitle = title;
        mContent = "";
        mLeft = left;
        mRight = right;
        init(context, message);
    }

    private void init(Context context, List<MessageVo> message) {
        View bottomView = LayoutInflater.from(context).inflate(R.layout.car_dialog_na517_car_rule, null);
        mContentView = bottomView;
        ListView listView = (ListView) bottomView.findViewById(R.id.lv_content);
        // The header and footer are both added as non-selectable and before setAdapter, so they
        // never act as clickable rows and are in place when the adapter is attached.
        listView.addHeaderView(getSubheadingView(), null, false);
        listView.addFooterView(new View(getContext()),null,false);
        setExceedStandardItems(listView, message);
    }

    private TextView getSubheadingView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // The subtitle reads "According to your travel policy, you broke the following car-use
        // standards".
        view.setText("根据你的差旅政策，您违反了以下用车标准");
        view.setPadding(0, (int) (5 * DisplayUtil.DENSITY), 0, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        view.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        return view;
    }

    private void setExceedStandardItems(ListView listView, List<MessageVo> message) {
        listView.setAdapter(new BaseListAdapter<MessageVo>(getContext(), message, R.layout.item_dialog_car_rule) {
            @Override
            public void getView(BaseViewHolder vh, MessageVo messageVo) {
                // The title is typename followed by a full-width colon, and the content joins
                // breakmessage and controltypename with ", ".
                vh.setText(R.id.tv_title, messageVo.typename + "：");
                vh.setText(R.id.tv_content, messageVo.breakmessage + ", " + messageVo.controltypename);
            }
        });
    }
}
