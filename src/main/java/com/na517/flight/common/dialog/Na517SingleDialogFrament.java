/*
 * Shows a dialog with a title, content text and a single button. onCreate copies the tag, title,
 * button text, content and gravity from the dialog model in the arguments, and onCreateView writes
 * them into the layout. A button press first runs mSingleClickCallBack, then tells the activity
 * through Na517SingleDialogFragmentCallBack, then closes the dialog; the cancel image only closes
 * it.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SelectorButton;

/***
 * 提供单个按钮的dialog fragment
 * 
 * 
 */
public class Na517SingleDialogFrament extends Na517BaseDialogFragment {

	private SelectorButton mSingleBtn;
	private TextView mTvTitle, mTvContent;
	private ImageView mCancelBtn;
	private View.OnClickListener mSingleListener;

	/**
	 * 获取dialog实例
	 * @param bundle 数据容器
	 * @return  Na517SingleDialogFrament
	 */
	public static Na517SingleDialogFrament getInstance(Bundle bundle) {
		Na517SingleDialogFrament singleDialogFrament = new Na517SingleDialogFrament();
		singleDialogFrament.setArguments(bundle);

		return singleDialogFrament;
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
				mSingleBtnTxt = model.getSingleText();
				mContentTxt = model.getDialogContext();
				mGravity = model.getGravity();
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(
				R.layout.common_dialog_single_layout, container, false);
		// Clicks on the whole content view go to mSpaceClickListener from the base class.
		contentView.setOnClickListener(mSpaceClickListener);
		mTvTitle = (TextView) contentView.findViewById(R.id.titel_text);
		mTvContent = (TextView) contentView.findViewById(R.id.content_text);
		mSingleBtn = (SelectorButton) contentView.findViewById(R.id.single_btn);

		
		mCancelBtn = (ImageView) contentView.findViewById(R.id.cancel);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
				dismissSelf();
			}
		});
		// An empty field leaves the layout's own text in place; each field is read with
		// toString(), so all three must be non-null here.
		if (!StringUtils.isEmpty(mContentTxt.toString())) {
			mTvContent.setText(mContentTxt);
			// A gravity of -1 keeps the layout's own gravity for the content.
			if(mGravity!=-1){
				mTvContent.setGravity(mGravity);
			}

		}

		if (!StringUtils.isEmpty(mTitleTxt.toString())) {
			mTvTitle.setText(mTitleTxt);
		}

		if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
			mSingleBtn.setText(mSingleBtnTxt.toString());
		}

		mSingleListener = new View.OnClickListener() {
		
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
				FragmentActivity localFragmentActivity = Na517SingleDialogFrament.this
						.getActivity();
				try {
					// The local callback runs before the activity callback, and both run before
					// the dialog closes.
					if (mSingleClickCallBack != null) {
						mSingleClickCallBack.callBack();
						
					}
					// Receives mDialogTag so an activity hosting several of these dialogs can tell
					// them apart.
					if ((localFragmentActivity != null)&&(localFragmentActivity instanceof Na517SingleDialogFragmentCallBack)) {
							((Na517SingleDialogFragmentCallBack) localFragmentActivity)
									.onSingleBtnClick(mDialogTag);
						}

					dismissSelf();
				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf();
				}

			}
		};

		mSingleBtn.setOnClickListener(mSingleListener);
		return contentView;

	}


}
