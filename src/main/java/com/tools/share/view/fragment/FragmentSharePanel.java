/*
 * Fragment that starts a channel query as soon as its view exists. When the answer arrives, it
 * swaps in a panel of pages built from the result. The static shareOnChannel, called from the grid
 * items, runs a second request for the tapped channel's content and passes the answer to
 * ShareChannelAction. Both requests read the template key from Na517SharePlatformConfig; the
 * second also reads the request parameter and the business number there. That config must be
 * filled before the panel is shown or a channel is tapped. Otherwise the requests carry null
 * values.
 */
package com.tools.share.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.share.Na517ShareAction;
import com.tools.share.config.ShareConfig;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareChannel;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.ShareChannelAction;
import com.tools.share.view.SharePanel;

/**
 * 分享面板 embedded in a screen: loads the channels of the configured template
 * (Share_Channel_Qeury) and shows them 4 per page. A tapped channel gets the share content for
 * the configured request parameter, which the screen may first adapt to the channel
 * (ISelectShareChannel; Share_Data_Qeury: {tempId, channelType, requestParam, outBussNum} →
 * {title, content, url, imageUrl}), and shares it.
 */
public class FragmentSharePanel extends Fragment {

    /**
     * Channels per page; it sets the page count here and is passed to SharePanel as the grid's
     * column count.
     */
    protected static final int COLUMN_COUNT = 4;

    private LinearLayout mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts as an empty container and is filled only when the channel query succeeds.
        mContainer = new LinearLayout(getActivity());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        loadChannels();
        return mContainer;
    }

    /**
     * Hook so subclasses can build a differently styled panel from the same response and page
     * count.
     */
    protected View buildPanel(Context context, ChannelResponse response, int pages) {
        return SharePanel.getSharePanel(context, response, pages, COLUMN_COUNT);
    }

    private void loadChannels() {
        ChannelRequest request = new ChannelRequest();
        request.tempId = Na517SharePlatformConfig.getShareTemplateKeyId(getActivity());
        NetWorkUtils.start(getActivity(), UrlSharePath.SHARE_ROOT_PATH, UrlSharePath.SHARE_CHANNEL_QUERY, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the fragment has left its activity; then there is
                // nothing to draw into.
                if (getActivity() == null || mContainer == null) {
                    return;
                }
                ChannelResponse response = JSON.parseObject(result, ChannelResponse.class);
                // A missing response or list counts as zero channels rather than failing.
                int size = response == null || response.scList == null ? 0 : response.scList.size();
                // Rounds up so a partial last page still gets a page: 9 channels give 3 pages, and
                // 0 give 0.
                int pages = (int) Math.ceil(size / (double) COLUMN_COUNT);
                // Replaces any earlier panel, so a repeated answer never stacks two panels.
                mContainer.removeAllViews();
                mContainer.addView(buildPanel(getActivity(), response, pages));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        }, ShareConfig.SHARE_REQUEST_PID, ShareConfig.SHARE_REQUESTR_SECRET);
    }

    /**
     * Gets the share content for this channel and shares it there.
     */
    public static void shareOnChannel(final Context context, final ShareChannel channel) {
        // Static, so an adapter can call it with just a context; all config values are read at the
        // moment of the tap.
        JSONObject request = new JSONObject();
        request.put("tempId", Na517SharePlatformConfig.getShareTemplateKeyId(context));
        request.put("channelType", channel.channelType);
        String requestParam = Na517SharePlatformConfig.getShareRequestParam(context);
        // When a channel selector is registered, it may rewrite the request parameter for this
        // channel type; otherwise the configured value is sent unchanged.
        if (Na517ShareAction.mSelectShareChannel != null) {
            requestParam = Na517ShareAction.mSelectShareChannel.onSelectChannel(channel.channelType, requestParam);
        }
        request.put("requestParam", requestParam);
        request.put("outBussNum", Na517SharePlatformConfig.getShareOutBussNum(context));
        NetWorkUtils.start(context, UrlSharePath.SHARE_ROOT_PATH, UrlSharePath.QUERY_ORDER_SHARE_INFO, request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Fields missing from the answer stay null; ShareContent.toMessage skips null
                // parts when the message is built.
                JSONObject data = JSON.parseObject(result);
                if (data == null) {
                    ToastUtils.showMessage("分享内容获取失败");
                    return;
                }
                ShareContent content = new ShareContent();
                content.mTitle = data.getString("title");
                content.mText = data.getString("content");
                content.mTargetUrl = data.getString("url");
                // An image object is created only when the answer names an image address.
                if (data.getString("imageUrl") != null) {
                    content.mShareImage = new ShareImage(context, data.getString("imageUrl"));
                }
                // The captured context is used after the request finishes, so the share starts
                // from the screen that asked for it.
                ShareChannelAction.share(context, channel.channelType, content);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        }, ShareConfig.SHARE_REQUEST_PID, ShareConfig.SHARE_REQUESTR_SECRET);
    }
}
