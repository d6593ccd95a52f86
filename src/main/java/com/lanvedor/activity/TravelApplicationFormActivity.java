/*
 * Hosts a web page for travel applications, with the native title bar hidden at first. It exposes
 * ApprovalJsInterface to page scripts under the name Approval. Script calls arrive off the main
 * thread, so isShowAppTitle only posts a message to the handler, which changes the title bar on
 * the main thread. The same call records in mTempRightClick which action the right button stands
 * for, and rightBtnClick turns that into a call to a page function. Back navigation is handed to
 * the page script while the page has history.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.R;
import com.tools.common.util.TakePhotoUtils;

/**
 * @Description：出行申请单
 */
@Instrumented
public class TravelApplicationFormActivity extends BaseWebViewActivity<TravelApplicationFormActivity.ApprovalJsInterface> {
	/**
	 * The last free-text title sent by the page. rightBtnClick checks it against "我的申请" before
	 * acting on a cancel button.
	 */
	private String mTitleStr;
	private final static int HIDE_APP_TITLE = 1002;// 隐藏title
	private final static int SHOW_APP_TITLE = 1003;// 显示title
	private final static int FLITER = 1004;// 筛选
	private final static int CANCLE_BATCH = 1005;// 取消批量
	private final static int BASTCH = 1006;// 批量
	private final static int CANCLE_FLITER = 1008;// 取消筛选
	private final static int TITLE_STR = 1007;// 动态title
	private final static int CANCLE = 10010;
	private final static int CLOSE = 10000;
	/**
	 * Held per instance, so each screen keeps its own state. It holds the last right-button action
	 * the page chose, and rightBtnClick acts on it.
	 */
	private int mTempRightClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "Approval";
	}

	@Override
	protected ApprovalJsInterface getJavaScriptInterface() {
		return new ApprovalJsInterface();
	}

	protected class ApprovalJsInterface {

		@JavascriptInterface
		public void back() {
			Activity activity = mContext;
			activity.finish();
		}

		/**
		 * Maps the page's command string to a handler message. "0" and "1" hide or show the bar,
		 * the fixed button words set both a message code and the right-button action, and any
		 * other string becomes the title. For "取消筛选" and "取消批量" the message code and the stored
		 * action are different constants, but both message codes show "取消" on the button. "0" and
		 * "1" leave the stored action as it was.
		 */
		@JavascriptInterface
		public void isShowAppTitle(String inputtitle) {
			Message message = Message.obtain();
			if (inputtitle.equals("0")) {// 隐藏
				message.what = HIDE_APP_TITLE;
			} else if (inputtitle.equals("1")) {// 显示title
				message.what = SHOW_APP_TITLE;
			} else if (inputtitle.equals("筛选")) {// 显示筛选
				message.what = FLITER;
				mTempRightClick = FLITER;
			} else if (inputtitle.equals("取消筛选")) {// 显示取消筛选
				message.what = CANCLE_BATCH;
				mTempRightClick = CANCLE_FLITER;
			} else if (inputtitle.equals("取消批量")) {// 显示取消批量
				message.what = CANCLE_FLITER;
				mTempRightClick = CANCLE_BATCH;
			} else if (inputtitle.equals("批量")) {// 显示批量
				message.what = BASTCH;
				message.obj = inputtitle;
				mTempRightClick = BASTCH;
			} else if (inputtitle.equals("取消")) {// 取消
				message.what = CANCLE;
				message.obj = inputtitle;
				mTempRightClick = CANCLE;
			}else if(inputtitle.equals("关闭")) {// 关闭
				message.what = CLOSE;
				message.obj = inputtitle;
				mTempRightClick = CLOSE;
			}else {
				message.what = TITLE_STR;
				message.obj = inputtitle;
				mTitleStr = inputtitle;
			}
			handler.sendMessage(message);
		}

		@JavascriptInterface
		public void takePhoto() {
			TakePhotoUtils.takePhone(mContext,false,new TakePhotoUtils.IComplateBitmapListener(){

				@Override
				public void onSuccess(Bitmap bm, String filepath) {
					// The Base64 text has its line breaks removed so it fits inside the
					// single-quoted argument of the page's uploadImg function.
					String img64=TakePhotoUtils.bitmap2Base64(bm);
					img64=img64.replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg(\'"+img64+"\')");
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}

		@JavascriptInterface
		public void choosePhoto() {
			TakePhotoUtils.takePicture(mContext,false,new TakePhotoUtils.IComplateBitmapListener(){

				@Override
				public void onSuccess(Bitmap bm, String filepath) {
					String img64=TakePhotoUtils.bitmap2Base64(bm);
					img64=img64.replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg(\'"+img64+"\')");
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}
	}

	/**
	 * Created with the activity, which is constructed on the main thread, so its messages run
	 * there and can touch the title bar.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HIDE_APP_TITLE:// 隐藏title
					setTitleBarInvisible();
					break;
				// Showing the bar through this message also clears and hides the right button.
				case SHOW_APP_TITLE:// 显示title
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("");
					setTitleRightButtonVivible(false);
					break;
				case CLOSE: // 关闭
					setTitleBarVisible(View.VISIBLE);// 显示标题栏
					setRightTitle("关闭");
					break;
				case CANCLE: // 取消
					setTitleBarVisible(View.VISIBLE);// 显示标题栏
					setRightTitle("取消");
					break;
				case FLITER:// 筛选
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("筛选");
					break;
				case CANCLE_BATCH:// 取消筛选
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("取消");
					break;
				case CANCLE_FLITER:// 取消批量
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("取消");
					break;
				case BASTCH: // 批量
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("批量");
					break;
				case TITLE_STR: //动态title
					setTitleBarVisible(View.VISIBLE);
					setTitle(msg.obj.toString());
					break;
				default:
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; repeats from a held key go to the superclass.
		// The event is always consumed. When the page has history and is not an error page, the
		// page's historyBack script is asked to go back. Otherwise an error page goes back through
		// webViewGoBack, and any other page closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			// 由页面脚本处理返回
			if (mWebViewDisplay.canGoBack()&&!mIsErrorPage){
				mWebViewDisplay.loadUrl("javascript:historyBack()");
			}else{
				if (mIsErrorPage)
					webViewGoBack();
				else finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void leftBtnClick() {
		// Unlike the back key, the title's left button steps back in the WebView's own history
		// without asking the page script.
		if (mWebViewDisplay.canGoBack()) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			mWebViewDisplay.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void rightBtnClick() {
		// A value of 0, as before the page has chosen any button, matches no branch, so the click
		// does nothing. Filter and cancel-filter both call screenEvent, and batch and cancel-batch
		// both call batch.
		if (mTempRightClick == FLITER) {// 筛选
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		}else if (mTempRightClick == CANCLE_FLITER) {// 取消筛选
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		}else if (mTempRightClick == CANCLE_BATCH) {// 取消批量
			mWebViewDisplay.loadUrl("javascript:batch()");
		}else if (mTempRightClick == BASTCH) {// 批量
			mWebViewDisplay.loadUrl("javascript:batch()");
		}else if(mTempRightClick == CANCLE){ //我的申请-取消
			if ("我的申请".equals(mTitleStr)) {
				mWebViewDisplay.loadUrl("javascript:screenEvent()");
			}
		}else if (mTempRightClick == CLOSE) {// 关闭
			finish();
		}
		
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
