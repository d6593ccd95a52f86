/*
 * Bottom-anchored dialog that fetches the share channels over the network while showing an inline
 * loading animation. It then builds a paged share panel with four channels per page and adds it to
 * its container. onCreate looks up the views, styles the window and starts the request. The
 * callbacks toggle the loading area and, on success, parse the JSON reply with fastjson into a
 * ChannelResponse. The request carries the platform config's template key id plus the PID and
 * secret from ShareConfig.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.ShareConfig;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.SharePanel;

/**
 * <p>
 * 功能描述：可展示分类别的分享面板(从底部弹出)
 */
public class ShareBottomDialog extends Dialog {

    private LinearLayout mLyPanelContainer;

    /**
     * 加载的container
     */
    private LinearLayout mLyLoadingContainer;
    /**
     * 加载的动画
     */
    private ImageView mIvLoadingAnimation;

    public ShareBottomDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_bottom);
        // Views are looked up before the request starts because the callbacks below use these
        // fields.
        mLyPanelContainer = (LinearLayout) findViewById(R.id.ly_panel_container);
        mLyLoadingContainer = (LinearLayout) findViewById(R.id.ly_load);
        mIvLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_animation);
        final Window window = getWindow();
        // Anchors the dialog to the screen bottom, full width and content height, with the
        // BottomDisplayStyle window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDisplayStyle);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //获取分享的渠道
        final ChannelRequest request = new ChannelRequest();
        request.tempId = Na517SharePlatformConfig.getShareTemplateKeyId(getContext());
        NetWorkUtils.start(getContext(), UrlSharePath.SHARE_ROOT_PATH, UrlSharePath.SHARE_CHANNEL_QUERY,
                request, new ResponseCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // The loading area is hidden first on both success and error, so the
                        // animation stops whatever the outcome.
                        dismissLoadingDialog();

                        final ChannelResponse response = JSON.parseObject(content, ChannelResponse.class);

                        // The page count is the channel count over four, rounded up. Example: 9
                        // channels give 2.25, so 3 pages, with the last holding one channel.
                        double actualPageNum = response.scList.size() / (double) 4;
                        View contentView = SharePanel.getSharePanel(getContext(), response, (int) Math.ceil(actualPageNum), 4);
                        // Each successful response appends one panel view to the container.
                        mLyPanelContainer.addView(contentView);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                }, ShareConfig.SHARE_REQUEST_PID, ShareConfig.SHARE_REQUESTR_SECRET);
    }


    /**
     * 显示加载的Dialog
     * 1.显示加载
     * 2.开始动画
     */
    private void showLoadingDialog() {
        // Both helpers read the drawable from the ImageView each time, so it must be an
        // AnimationDrawable for the cast to succeed.
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        final AnimationDrawable drawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        drawable.start();
    }

    /**
     * 隐藏加载的Dialog
     * 1.加载消失
     * 2.停止动画
     */
    private void dismissLoadingDialog() {
        mLyLoadingContainer.setVisibility(View.GONE);
        final AnimationDrawable drawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        drawable.stop();
    }

}
