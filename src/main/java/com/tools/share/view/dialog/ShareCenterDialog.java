/*
 * Dialog that fetches the share channels over the network and shows them in a paged panel of eight
 * channels per page, with a cancel text that dismisses it. It repeats the bottom dialog's flow. It
 * starts the channel query with the template id, shows the loading area on onLoading and hides it
 * on success or error. On success it parses the JSON into a ChannelResponse and adds the built
 * panel. Unlike the bottom dialog, it leaves the window placement to the theme and sends the query
 * without the PID and secret arguments.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.SharePanel;

/**
 * <p>
 * 功能描述：可展示全部的分享渠道的面板
 */
public class ShareCenterDialog extends Dialog {

    private LinearLayout mLyPanelContainer;

    /**
     * 加载的container
     */
    private LinearLayout mLyLoadingContainer;
    /**
     * 加载的动画
     */
    private ImageView mIvLoadingAnimation;

    public ShareCenterDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_center);
        mLyPanelContainer = (LinearLayout) findViewById(R.id.ly_panel_container);
        final TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to CrashTrail before the dialog closes.
                CrashTrail.getInstance().onClickEventEnter(v,ShareCenterDialog.class);
                ShareCenterDialog.this.dismiss();
            }
        });
        // Looked up before the request starts so the callbacks find these fields assigned.
        mLyLoadingContainer = (LinearLayout) findViewById(R.id.ly_load);
        mIvLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_animation);
        //获取分享的渠道
        final ChannelRequest request = new ChannelRequest();
        request.tempId = Na517SharePlatformConfig.getShareTemplateKeyId(getContext());
        NetWorkUtils.start(getContext(), UrlSharePath.SHARE_ROOT_PATH, UrlSharePath.SHARE_CHANNEL_QUERY,
                request, new ResponseCallback() {
                    @Override
                    public void onSuccess(String content) {
                        dismissLoadingDialog();

                        final ChannelResponse response = JSON.parseObject(content, ChannelResponse.class);

                        // Eight channels per page, rounded up: 12 channels give 1.5, so 2 pages
                        // holding 8 and 4.
                        double actualPageNum = response.scList.size() / (double) 8;
                        // The 8 passed as columnCount must match the divisor above, so the slices
                        // exactly fill the computed pages.
                        View contentView = SharePanel.getSharePanel(getContext(), response, (int) Math.ceil(actualPageNum), 8);
                        mLyPanelContainer.addView(contentView);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // An error only hides the loading area; the panel container stays empty.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }


    /**
     * 显示加载的Dialog
     * 1.显示加载
     * 2.开始动画
     */
    private void showLoadingDialog() {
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
        // Stops the frame animation as well as hiding its view, so it is not left running while
        // hidden.
        mLyLoadingContainer.setVisibility(View.GONE);
        final AnimationDrawable drawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        drawable.stop();
    }

}
