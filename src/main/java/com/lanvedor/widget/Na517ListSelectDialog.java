/*
 * Shows a list of strings as a full-width dialog anchored to the bottom of the screen and reports
 * the tapped row's position to OnListSelectDialogListener. The list and the listener come from the
 * three-argument constructor, and onCreate builds an adapter that puts each string into one row's
 * text view. Selecting a row does not dismiss the dialog; that is left to the listener's owner.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

@Instrumented
public class Na517ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener  {
    private Context mContext;
    private InScrollListView mSelectListView;

    /**
     * Starts as an empty list, so the constructors that take no list still give the adapter a
     * non-null source.
     */
    private ArrayList<String> mListInfo = new ArrayList<>();
    private OnListSelectDialogListener mOnListSelectDialogListener;

    public Na517ListSelectDialog(Context context) {
        super(context);
    }

    public Na517ListSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public Na517ListSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 进入当前方法后需要通过show()方法显示出来,
     * 由于回调里面需要返回当前操作，所以将对话框抽成自定义类，
     * select返回的Position为子项Position
     *
     * @param listInfo                数据源
     * @param onListSelectDialogListener OnListSelectDialogListener监听
     */
    public Na517ListSelectDialog(Context context, ArrayList<String> listInfo, OnListSelectDialogListener onListSelectDialogListener) {
        // Only this constructor sets the context, list and listener that onCreate and onItemClick
        // use.
        this(context);
        mContext = context;
        mListInfo = listInfo;
        mOnListSelectDialogListener = onListSelectDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_select);

        Window window = this.getWindow();
        //去掉窗口背景
        window.setBackgroundDrawable(null);
        //底部位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(com.na517.car.R.style.BottomDisplayStyle);
        //指定占满整个屏幕的宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mSelectListView = (InScrollListView) findViewById(com.na517.car.R.id.lv_dialog_listselect);
        BaseListAdapter<String> carModelListAdapter = new BaseListAdapter<String>(mContext,mListInfo,com.na517.car.R.layout.dialog_listselect_item) {
            @Override
            public void getView(BaseViewHolder viewHolder, String carInfo) {
                viewHolder.setText(com.na517.car.R.id.tv_selectlist,carInfo);

            }
        };
        mSelectListView.setAdapter(carModelListAdapter);
        mSelectListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view,position, Na517ListSelectDialog.class);
        // The position is the index into the list given to the constructor, e.g. 0 for its first
        // string; the listener is called without a null check, so it must be supplied.
        mOnListSelectDialogListener.select(position);
    }

    public interface OnListSelectDialogListener{
        void select(int position);
    }
}
