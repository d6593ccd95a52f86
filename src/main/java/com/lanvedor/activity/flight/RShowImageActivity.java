/*
 * Displays one local image file full screen and offers a title-bar delete button. entryShowImg
 * starts the screen for a result with DELETE_IMAGE_REQUEST and passes the file path; pressing the
 * delete button returns RESULT_OK, which is the caller's cue to remove that image.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

/**
 * 查看大图activity
 */
@Instrumented
public class RShowImageActivity extends BaseActivity {

    /** 返回可以删除图片 */
    public static final int DELETE_IMAGE_REQUEST = 5001;

    /** 大图路径 */
    private static final String IMAGE_PATH_PARAM = "imagePathParam";

    /**
     * Full-screen view that the image is loaded into.
     */
    private Na517ImageView mShowImgIv;

    @Override
    protected void onCreate(Bundle bundle) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_rshow_image); // 注册Layout
        mShowImgIv = (Na517ImageView) findViewById(R.id.iv_show_img);
        setRightButtonDrawable(R.drawable.icon_title_delete_img);
        Uri uri = Uri.parse(getIntent().getStringExtra(IMAGE_PATH_PARAM));
        Na517ImageLoader.loadNoDefaultImage(mShowImgIv, "file://" + uri.toString());
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 进入查看图片
     */
    public static void entryShowImg(Activity activity, String imagePath) {

        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH_PARAM, imagePath);
        // The request code returned with the result lets the caller tell this screen's answer
        // apart from other results.
        IntentUtils.startActivityForResult(activity, RShowImageActivity.class, bundle, DELETE_IMAGE_REQUEST);
    }

    @Override
    public void rightBtnClick() {

        // Only a success code is returned, with no data, so the caller must remember which image
        // it opened.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
