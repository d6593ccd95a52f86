/*
 * Shows a bottom-anchored dialog with an over-standard person's name, the over-standard details
 * and the reason, all passed in as three strings. newInstance stores the strings in the fragment
 * arguments. onCreateDialog inflates the layout and binds its views through initView. It then
 * builds an AlertDialog with dimming, zero padding and bottom gravity, and calls onViewCreated
 * itself so that initIntentData copies the arguments into the text views. onCreateView hands back
 * that same inflated view, and tapping the close icon dismisses the dialog.
 */
package com.na517.hotel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

@Instrumented
public class HotelViolateDetailDialog extends NDialogFragment implements
		View.OnClickListener {
	private View mView;
	private AlertDialog mAlertDialog;
	private ImageView mIvClose;
	private TextView mTvExceededPersonnelName;
	private TextView mExceededPersonnelDetailsLsitTv;
	private TextView mTvExcessiveReason;
	
	private ArrayList<TSViolationModel> mViolationLists;

	/**
	 * The three keys must match the ones read in initIntentData; a null value is stored as null
	 * and later shown as empty text, because getString with a default returns the default for a
	 * missing or null entry.
	 */
	public static HotelViolateDetailDialog newInstance(
			String excessiveDetails, String excessiveReason, String name) {

		Bundle args = new Bundle();
		args.putString("excessiveDetails", excessiveDetails);
		args.putString("excessiveReason", excessiveReason);
		args.putString("name", name);
		HotelViolateDetailDialog fragment = new HotelViolateDetailDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Reports the click to the CrashTrail agent before handling it.
		CrashTrail.getInstance().onClickEventEnter(v, HotelViolateDetailDialog.class);
		int id = v.getId();
		// Only the close icon is handled; clicks on any other view do nothing.
		if (id == R.id.iv_close) {
			this.dismiss();

		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with no parent because the AlertDialog builder attaches this view to the dialog
		// itself.
		mView = inflater.inflate(R.layout.hotel_dialog_violate_detail, null);
		// Must run before onViewCreated, because initIntentData writes into the TextViews that
		// initView looks up; otherwise they would still be null.
		initView(mView);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.HotelCommonDialog);
		builder.setView(mView);
		mAlertDialog = builder.create();
		Window window = mAlertDialog.getWindow();
		// 一些基本属性
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.7f;
		View decorView = window.getDecorView();
		// Removing the decor padding lets the content reach the window edges, so the width set
		// below is not inset.
		decorView.setPadding(0, 0, 0, 0);
		// The width from DisplayUtil.WIDTH_PI together with bottom gravity pins the sheet to the
		// bottom of the screen.
		lp.width = DisplayUtil.WIDTH_PI;
		lp.gravity = Gravity.BOTTOM;

		window.setWindowAnimations(R.style.HotelAnimateDialog);

		// Writes the edited params back so the window applies the dim, width and gravity changes.
		window.setAttributes(lp);
		// 手动调用以填充参数数据
		onViewCreated(mView, savedInstanceState);
		return mAlertDialog;
	}

	// 初始化View和控件的事件
	private void initView(View view) {
		mIvClose = (ImageView) view.findViewById(R.id.iv_close);
		mIvClose.setOnClickListener(this);
		mTvExceededPersonnelName = (TextView) view
				.findViewById(R.id.tv_exceeded_personnel_name);
		mExceededPersonnelDetailsLsitTv = (TextView) view
				.findViewById(R.id.tv_exceeded_personnel_details_list);
		mTvExcessiveReason = (TextView) view
				.findViewById(R.id.tv_excessive_reason);
	}
	/**
	 * Falls back to "" for any missing or null string; with no arguments at all, the text views
	 * keep the layout's own text.
	 */
	private void initIntentData ( ) {
		Bundle args = getArguments();
		if (args != null) {
			String excessiveDetails = args.getString("excessiveDetails", "");// 超标详情
			String excessiveReason = args.getString("excessiveReason", "");// 超标原因
			String name = args.getString("name", "");// 超标名字
			mTvExceededPersonnelName.setText(name);
			mExceededPersonnelDetailsLsitTv.setText(excessiveDetails);
			mTvExcessiveReason.setText(excessiveReason);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Returns mView, which is null unless onCreateDialog has already inflated it, so the
		// fragment and the dialog share one view tree.
		return mView;
	}

	@Override
	public void onViewCreated(@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This can run both from the manual call in onCreateDialog and from a lifecycle call; it
		// only sets text, so a repeat shows the same values.
		initIntentData();
	}
}
