/*
 * Shows a loading dialog with a running frame animation and a hint line. onCreate takes the tag
 * and title from the dialog model in the arguments, and onCreateView starts the animation and
 * picks the hint text from that title.
 */
package com.na517.flight.common.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.StringUtils;

/**
 * 自定义加载框
 * 
 * 
 */
public class Na517LoadingDialogFragment extends Na517BaseDialogFragment {

	private ImageView mLoadingImage;
	private TextView mTvTitle;

	/**
	 * 获取dialog实例
	 * 
	 * @param bundle
	 *            数据容器
	 * @return Na517LoadingDialogFragment
	 */
	public static Na517LoadingDialogFragment getInstance(Bundle bundle) {
		Na517LoadingDialogFragment loadingFragment = new Na517LoadingDialogFragment();
		loadingFragment.setArguments(bundle);
		return loadingFragment;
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

			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing the container with false applies the layout's parameters without attaching the
		// view to the container.
		View contentView = inflater.inflate(R.layout.networkloading_dialog,
				container, false);
		mTvTitle = (TextView) contentView.findViewById(R.id.hint_tv_sdk);
		mLoadingImage = (ImageView) contentView
				.findViewById(R.id.flip_view_sdk);

		// The image's drawable must be an AnimationDrawable set by the layout; start() runs its
		// frames while the dialog is shown.
		AnimationDrawable mDrawable = (AnimationDrawable) mLoadingImage
				.getDrawable();
		mDrawable.start();

		// A title that is empty or exactly "na517" or "Na517" counts as no title and gets the
		// default hint; any other title is shown unchanged.
		if (StringUtils.isNotEmpty(String.valueOf(mTitleTxt))
				&& !String.valueOf(mTitleTxt).equals("na517")
				&& !String.valueOf(mTitleTxt).equals("Na517")) {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(mTitleTxt);
		} else {
			// 未设置标题（或标题为na517/Na517）时显示默认的加载提示
			if (String.valueOf(mTitleTxt).equals("na517")) {
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			} else if (String.valueOf(mTitleTxt).equals("Na517")) {
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			} else {
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			}

		}

		return contentView;
	}

}
