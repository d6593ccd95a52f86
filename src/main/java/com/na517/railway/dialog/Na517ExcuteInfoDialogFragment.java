/*
 * Shows a two-button confirmation dialog whose title, HTML content, button labels, colours,
 * gravity and tag come from a serialized builder in the fragment arguments. getInstance attaches
 * the bundle. onCreate rebuilds the model and copies its values into fields inherited from
 * Na517BaseDialogFragment, and onCreateView reads those fields to fill and colour the inflated
 * views. A button click runs the base class callback, then notifies the host activity if it
 * implements Na517ExcuteDialogFragmentCallBack (passing mDialogTag), and finally dismisses the
 * dialog.
 */
package com.na517.railway.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.tools.common.util.StringUtils;

import support.Na517SkinManager;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment{

	private TextView mTvTitle;//标题
	private TextView mTvContent;//内容
	private TextView mBtnLeft;//左按钮
	private TextView mBtnRight;//右按钮
	
	/**
	 * Built in onCreateView and attached only to a button whose label is non-empty, so a button
	 * without text has no click handler.
	 */
	private View.OnClickListener mPositiveListener = null;
	private View.OnClickListener mNagetiveListener = null;
	
	/**
	 * The bundle is expected to hold a Na517DialogExchangeModelBuilder under the key that onCreate
	 * reads.
	 */
	public static Na517ExcuteInfoDialogFragment getInstance(Bundle bundle){
		Na517ExcuteInfoDialogFragment ctripHDExcuteInfoDialogFrament  = new Na517ExcuteInfoDialogFragment();
		ctripHDExcuteInfoDialogFrament.setArguments(bundle);
		return  ctripHDExcuteInfoDialogFrament;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null) {
			Bundle bundle = getArguments();

			// The builder is what gets serialized, not a finished model. creat() produces the
			// model each time the fragment is created, including when the fragment is recreated
			// from its retained arguments.
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder)bundle.getSerializable("CtripHDBaseDialogFragment")).creat();
			if(model!=null) {
				this.mDialogTag = model.getTag();
				this.mTitleTxt = model.getDialogTitle();
				this.mPositiveBtnTxt = model.getPostiveText();
				this.mPositiveBtnTxtColorId = model.getmPositiveColorId();
				this.mNegtiveBtnTxtColorId = model.getmNegativeColorId();
				this.mTitleBtnTxtColorId = model.getmTitleTxtColor();
				this.mNegativeBtnTxt = model.getNegativeText();
				this.mContentTxt = model.getDialogContext();
				this.mGravity = model.getGravity();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.train_common_dialog_excute_layout, container ,false);
		rootView.setOnClickListener(mSpaceClickListener);
		
		mTvTitle = (TextView)rootView.findViewById(R.id.titel_text);
		mTvContent = (TextView)rootView.findViewById(R.id.content_text);
		// Content is parsed as HTML, so tags in the text render as formatting. A gravity of -1
		// keeps the layout's own gravity.
		if(this.mContentTxt != null && !StringUtils.isEmpty(this.mContentTxt.toString())){
			mTvContent.setText(Html.fromHtml(this.mContentTxt.toString()));
			if (mGravity != -1) {
				mTvContent.setGravity(mGravity);
			}
		}
		
		mBtnLeft = (TextView)rootView.findViewById(R.id.lef_btn);
		mBtnRight = (TextView)rootView.findViewById(R.id.right_btn);
		if(!StringUtils.isEmpty(this.mTitleTxt.toString())){
			mTvTitle.setText(mTitleTxt);
			// A colour id of -1 keeps the colour set in the layout. Any other id is resolved
			// through Na517SkinManager against the view's context.
			if (mTitleBtnTxtColorId != -1) {
				mTvTitle.setTextColor(Na517SkinManager.getColorArgbByContext(mTvTitle.getContext(), mTitleBtnTxtColorId));
			}
		}
		
		mPositiveListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);
				FragmentActivity activity = Na517ExcuteInfoDialogFragment.this.getActivity();
				
				// The base callback runs before the activity hears of the click, and dismissal
				// comes last. If either callback throws, the stack trace is printed and the dialog
				// is still dismissed.
				try {
					if(mPositiveClickCallBack != null){
						mPositiveClickCallBack.callBack();
					}
					
					if(activity!=null&&activity instanceof Na517ExcuteDialogFragmentCallBack){
						((Na517ExcuteDialogFragmentCallBack)activity).onPositiveBtnClick(mDialogTag);
					}
					dismissSelf();
				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf(); 
				}
			}
		};
		
		
		mNagetiveListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);
				try {
					
					if(mNegativeClickCallBack != null){
						mNegativeClickCallBack.callBack();
					}
					
					FragmentActivity activity = Na517ExcuteInfoDialogFragment.this.getActivity();
					if(activity!=null&&activity instanceof Na517ExcuteDialogFragmentCallBack){
						((Na517ExcuteDialogFragmentCallBack)activity).onNegtiveBtnClick(mDialogTag);
					}
					// Unlike the positive path, an exception from a callback here is only printed
					// and the dialog is not dismissed.
					dismissSelf(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		
		// The positive action is bound to the right button and the negative action to the left
		// one.
		if(this.mPositiveBtnTxt != null && !StringUtils.isEmpty(this.mPositiveBtnTxt.toString())){
			mBtnRight.setText(mPositiveBtnTxt);
			if (mPositiveBtnTxtColorId != -1) {
				mBtnRight.setTextColor(Na517SkinManager.getColorArgbByContext(mBtnRight.getContext(), mPositiveBtnTxtColorId));
			}
			
			mBtnRight.setOnClickListener(mPositiveListener);
		}
		if(this.mNegativeBtnTxt != null && !StringUtils.isEmpty(this.mNegativeBtnTxt.toString())){
			mBtnLeft.setText(mNegativeBtnTxt);
			if (mNegtiveBtnTxtColorId != -1) {
				mBtnLeft.setTextColor(Na517SkinManager.getColorArgbByContext(mBtnLeft.getContext(), mNegtiveBtnTxtColorId));
			}
			mBtnLeft.setOnClickListener(mNagetiveListener);
		}
		
		return rootView;
	}
}
