/*
 * Shows a single-choice list dialog whose rows come from a "|"-separated content string. onCreate
 * reads the tag, title and content from the dialog model in the arguments and splits the content
 * into mStrings, which onCreateView binds to Radiobuttonlistadapter. Tapping a row passes that
 * row's text and the tag to the activity if it implements Na517RadiobuttonlistFragmentCallBack,
 * then closes the dialog; the cancel image closes it without a callback.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.lanvedor.adapter.Radiobuttonlistadapter;

/***
 * 带单选的listview弹出框
 * 
 * 
 */
@Instrumented
public class Na517RadiobuttonListFragment extends Na517BaseDialogFragment
		implements AdapterView.OnItemClickListener {

	private TextView mTvTitle;
	private ListView mListView;
	private ImageView mCancelImg;
	private Radiobuttonlistadapter mRadiobuttonlistadapter;
	private String[] mStrings;
	private String mString, mTagString;

	/**
	 * 获取dialog实例
	 * 
	 * @param bundle
	 *            数据容器
	 * @return Na517RadiobuttonListFragment
	 */
	public static Na517RadiobuttonListFragment getInstance(Bundle bundle) {
		Na517RadiobuttonListFragment na517RadiobuttonListFragment = new Na517RadiobuttonListFragment();
		na517RadiobuttonListFragment.setArguments(bundle);
		return na517RadiobuttonListFragment;

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel model = builder.creat();
			if (model != null) {
				mDialogTag = model.getTag();
				mTitleTxt = model.getDialogTitle();
				mString = model.getDialogContext().toString();
				// The tag is kept in mTagString so the row callback can report which dialog
				// produced the choice.
				mTagString = model.getTag();
			}
			// Content without "|" becomes a one-row list holding the whole string.
			if (mString.contains("|")) {
				// The bar is escaped because split takes a regular expression, in which a bare "|"
				// means alternation; "A|B|C" gives three rows.
				mStrings = mString.split("\\|");
			} else {
				mStrings = new String[1];
				mStrings[0] = mString;
			}
		}
	}

	@Override
	public void dismissSelf() {
		super.dismissSelf();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View converView = inflater.inflate(R.layout.radiobuttonlist, null);
		mTvTitle = (TextView) converView.findViewById(R.id.titel_text);
		mListView = (ListView) converView.findViewById(R.id.listview);
		mCancelImg = (ImageView) converView.findViewById(R.id.cancel);
		// The fragment handles row taps itself, so they do not reach the activity's own
		// OnItemClickListener.
		mListView.setOnItemClickListener(this);
		mTvTitle.setText(mTitleTxt);
		mRadiobuttonlistadapter = new Radiobuttonlistadapter(getActivity(),
				mStrings);
		mListView.setAdapter(mRadiobuttonlistadapter);
		mCancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517RadiobuttonListFragment.class);
				dismissSelf();
			}
		});

		return converView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position,Na517RadiobuttonListFragment.class);
		FragmentActivity localFragmentActivity = getActivity();
		// The position indexes mStrings directly, so the adapter has to show mStrings in the same
		// order.
		if ((localFragmentActivity instanceof Na517RadiobuttonlistFragmentCallBack)) {
			((Na517RadiobuttonlistFragmentCallBack) localFragmentActivity)
					.clickItem(mStrings[position], mTagString);
		}

		// The dialog closes after every row tap, whether or not the activity took the callback.
		dismissSelf();
	}

}
