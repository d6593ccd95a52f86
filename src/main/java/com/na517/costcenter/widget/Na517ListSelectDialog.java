/*
 * A bottom-anchored dialog that lists strings and reports the tapped row. The three-argument
 * constructor stores the list, context and listener. onCreate builds the window and the list
 * adapter from them. A tap calls the listener with the row's position and then closes the dialog.
 */
package com.na517.costcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

/**
 * 列表选择器
 */

@Instrumented
public class Na517ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener{
	
	private InScrollListView mSelectListView;
	/**
	 * Rows shown in order; the three-argument constructor replaces this empty list with the
	 * caller's.
	 */
	private ArrayList<String> mListInfo = new ArrayList<String>();
	private Context mContext;
	/**
	 * Set only by the three-argument constructor; onItemClick calls it on every tap.
	 */
	private OnListSelectDialogListener mOnListSelectDialogListener;
	public Na517ListSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public Na517ListSelectDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	//监听事件
	public interface OnListSelectDialogListener{
		void select(int position);
	}

	public Na517ListSelectDialog(Context context) {
		super(context);
	}
	
	/** 
	 * <p>Title: ListSelectDialog</p> 
	 
	 * <p>Description: 自定义三个参数的构造方法</p> 
	 * @param context 上下文对象
	 * @param listInfo 列表信息实体对象
	 * @param listener 自定义单击监听器
	 * */
	public Na517ListSelectDialog(Context context,ArrayList<String> listInfo,
			OnListSelectDialogListener listener) {
		this(context);
		this.mContext = context;
		this.mListInfo = listInfo;
		this.mOnListSelectDialogListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_list_select_ccost);

		Window window = getWindow();
		// The window sits at the bottom, spans the full width and is only as tall as its content.
		window.setBackgroundDrawable(null);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomDisplayStyle);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mSelectListView = (InScrollListView)findViewById(R.id.lv_dialog_listselect);
		
		BaseListAdapter<String> mListAdapter = new BaseListAdapter<String>(mContext,mListInfo, R.layout.dialog_listselect_item) {
			@Override
			public void getView(BaseViewHolder holder, String item) {
				// Each row shows its string unchanged.
				holder.setText(R.id.tv_selectlist, item);
			}
		};
		mSelectListView.setAdapter(mListAdapter);
		mSelectListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		CrashTrail.getInstance().onItemClickEnter(arg1, position, Na517ListSelectDialog.class);
		// position indexes mListInfo, so the listener maps it back to the chosen string; the
		// dialog closes after the callback returns.
		this.mOnListSelectDialogListener.select(position);
		dismiss();
	}
}
