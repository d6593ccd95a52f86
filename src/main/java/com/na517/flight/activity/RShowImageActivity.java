/*
 * Shows a local image file full screen and lets the user ask for its deletion. Callers start it
 * through entryShowImg, which passes the path and uses request code DELETE_IMAGE_REQUEST. Tapping
 * the title bar's delete icon returns RESULT_OK and closes the screen, leaving the caller to act
 * on it.
 */
package com.na517.flight.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

public class RShowImageActivity extends BaseActivity {
    private Na517ImageView mShowImgIv;
    /**
     * Callers compare this code in onActivityResult to recognize a delete request.
     */
    public static final int DELETE_IMAGE_REQUEST = 5001;
    /**
     * The same key is used by entryShowImg to write the path and by onCreate to read it.
     */
    private static final String IMAGE_PATH_PARAM = "imagePathParam";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rshow_image);
        mShowImgIv = (Na517ImageView) findViewById(R.id.iv_show_img);
        setRightButtonDrawable(R.drawable.icon_title_delete_img);
        Uri imageUri = Uri.parse(getIntent().getStringExtra(IMAGE_PATH_PARAM));
        Na517ImageLoader.loadNoDefaultImage(mShowImgIv, "file://" + imageUri.toString());
    }

    public static void entryShowImg(Activity pActivity, String pImagePath){
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH_PARAM, pImagePath);
        IntentUtils.startActivityForResult(pActivity, RShowImageActivity.class, bundle, DELETE_IMAGE_REQUEST);
    }

    @Override
    public void rightBtnClick() {
        // Only the result code is returned, with no data intent, so the caller must know which
        // image it opened.
        setResult(RESULT_OK);
        finish();
    }
}
