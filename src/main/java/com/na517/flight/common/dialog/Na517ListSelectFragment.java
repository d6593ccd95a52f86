/*
 * Shows a list dialog built from a colon-separated title and marks the entry that matches the
 * current selection. onCreate reads the dialog model from the arguments and splits its title into
 * mDatas, and onCreateView hands that array to the inner adapter, so arguments must be present
 * before the view is built. Item taps go to the hosting activity when it implements
 * AdapterView.OnItemClickListener. The static dismissDialog methods close a dialog by its fragment
 * tag.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;

/***
 * 列表数据选择框。自定义
 * 
 * 
 */
@Instrumented
@SuppressLint("InflateParams")
public class Na517ListSelectFragment extends Na517BaseDialogFragment implements
		View.OnClickListener {

	/** 标题按冒号拆分出的数据，最后一项为当前选中值 **/
	private String mDatas[];

	/****
	 * 获取实例
	 * 
	 * @param bundle
	 *            数据容器
	 * @return Na517ListSelectFragment
	 */
	public static Na517ListSelectFragment getInstance(Bundle bundle) {
		Na517ListSelectFragment listSelectFragment = new Na517ListSelectFragment();
		listSelectFragment.setArguments(bundle);
		return listSelectFragment;
	}

	/***
	 * 关闭Dialog
	 * 
	 * @param context
	 *            fragment所在Activity的上下文对象
	 * 
	 */
	public static void dismissDialog(Context context) {

		// Uses "Na517" as the tag, so this closes only a dialog that was shown under that tag.
		dismissDialog("Na517", context);

	}

	/***
	 * 关闭Dialog
	 * 
	 * @param tag
	 *            fragment在fragmentManager中的Tag
	 * @param context
	 *            fragment所在Activity的上下文对象
	 */
	public static void dismissDialog(String tag, Context context) {
		Fragment fragment = null;
		// The context must be a FragmentActivity; any other type throws ClassCastException here.
		FragmentActivity activity = (FragmentActivity) context;
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager.findFragmentByTag(tag) != null) {
			fragment = fragmentManager.findFragmentByTag(tag);
			// 弹出回退栈中该tag及其之上的记录
			fragmentManager.popBackStack(
					tag,
					android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		// 从容器中移除fragment
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// When no fragment carries the tag, nothing is removed and the transaction is never
		// committed, so a second call does nothing.
		if (fragment != null){
			ft.remove(fragment);
			// commitAllowingStateLoss lets the removal go through even after the activity has
			// saved its state, and executePendingTransactions runs it at once so the fragment is
			// gone when this method returns.
			ft.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}			
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel model = builder.creat();
			if (model != null) {
				mTitleTxt = model.getDialogTitle();
				mDialogTag = model.getTag();
				// For example, a title "A:B:C:B" gives {"A","B","C","B"}: the first three entries
				// are the choices and the last one, "B", is the value shown as selected.
				mDatas = mTitleTxt.toString().split(":");
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contenView = inflater.inflate(R.layout.listselected, null);
		ListView mListView = (ListView) contenView
				.findViewById(R.id.listselected);

		ListSelectAdapter mAdapter = new ListSelectAdapter(mDatas);
		mListView.setAdapter(mAdapter);

		FragmentActivity mFragmentActivity = getActivity();
		// 如果外界实现了OnItemClickListener接口，那么给mListview设置监听器
		if (mFragmentActivity instanceof AdapterView.OnItemClickListener) {
			mListView
					.setOnItemClickListener((AdapterView.OnItemClickListener) mFragmentActivity);
		}

		return contenView;

	}

	class ListSelectAdapter extends BaseAdapter {

		private String[] mData;

		public ListSelectAdapter(String[] data) {
			mData = data;
		}

		@Override
		public int getCount() {
			// Leaves out the last entry, which holds the current selection rather than a choice;
			// with {"A","B","C","B"} the list shows three rows.
			return mData.length - 1;
		}

		@Override
		public Object getItem(int position) {
			return mData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_listselected, null);

			}

			TextView tv = (TextView) convertView
					.findViewById(R.id.item_listselect_tv);
			// Each row's text view carries the dialog tag, so the activity's click listener can
			// tell which dialog the row came from.
			tv.setTag(mDialogTag);

			ImageView tvImg = (ImageView) convertView
					.findViewById(R.id.item_listselect_img);

			// A row gets the check mark when its text equals the stored selection; in the example
			// only the "B" row at position 1 shows it.
			if (mData[mData.length - 1].equals(mData[position])) {
				if (position != mData.length - 1) {
					tvImg.setVisibility(View.VISIBLE);

				} else {
					tvImg.setVisibility(View.GONE);
				}

			} else {
				tvImg.setVisibility(View.GONE);
			}

			tv.setText(mData[position]);
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// Only reports the click to CrashTrail; no dialog action follows.
		CrashTrail.getInstance().onClickEventEnter(v, Na517ListSelectFragment.class);
	}
}
