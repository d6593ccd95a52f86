/*
 * Bottom popup listing frequent passengers for choosing exactly one. Tapping a row records that
 * passenger from the list passed in, and the finish label either warns that nobody is chosen or
 * hands the choice to the registered listener and closes.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.na517.car.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

/**
 * 用于选择单个乘机人
 */
@Instrumented
public class SingleChoicePassengerPopwindow extends PopupWindow implements AdapterView.OnItemClickListener{
    private IChoicePassengerListener mListener;
    private FrequentPassenger mSelectItem;
    private List<FrequentPassenger> mList;
    public SingleChoicePassengerPopwindow(Context context,final List<FrequentPassenger> list) {
        super(context);
        // The list must be stored before getContentViews runs, because the adapter is filled from
        // this field there.
        this.mList = list;
        setContentView(getContentViews(context));
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        setBackgroundDrawable(dw);
    }

    private View getContentViews(Context context) {
        View view = LayoutInflater.from(context).inflate(com.na517.lanvedor.R.layout.popwindow_single_choice_passenger_layout, null);
        InScrollListView passengerListView = (InScrollListView) view.findViewById(R.id.lv_passenger_list);
        // Single-choice mode lets the list mark one checked row at a time; the chosen passenger
        // itself is tracked separately in mSelectItem.
        passengerListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        FlightFrequentFlyerSingleChoiceAdapter adapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        adapter.setList(mList);
        passengerListView.setAdapter(adapter);
        passengerListView.setOnItemClickListener(this);
        TextView tvFinish =(TextView)view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,SingleChoicePassengerPopwindow.class);
                // With nothing tapped yet the popup stays open and only a toast is shown; tapping
                // a row and then finish goes through.
                if(mSelectItem == null){
                    ToastUtils.showMessage("至少选择一人");
                }else{
                    // The listener is optional; without one the popup still closes and the choice
                    // is dropped.
                    if(mListener != null){
                        mListener.OnItemChoice(mSelectItem);
                    }
                    dismiss();
                }
            }
        });
        return view;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, SingleChoicePassengerPopwindow.class);
        // The position indexes the same list given to the adapter, so the two must stay in step;
        // tapping another row simply replaces the earlier choice.
        mSelectItem = mList.get(i);
    }

    public void setChoiceListener(IChoicePassengerListener mListener) {
        this.mListener = mListener;
    }

    public interface IChoicePassengerListener {
        void OnItemChoice(FrequentPassenger newPassenger);
    }
}
