/*
 * Builds this fragment's share panel view by passing the context, the channel response, the page
 * count and COLUMN_COUNT to SharePanel.getNewSharePanel.
 */
package com.tools.share.view.fragment;

import android.content.Context;
import android.view.View;

import com.tools.share.model.ChannelResponse;
import com.tools.share.view.SharePanel;

/**
 * The share panel in the new style.
 */
public class ShareNewPanelFragment extends FragmentSharePanel {

    @Override
    protected View buildPanel(Context context, ChannelResponse response, int pages) {
        return SharePanel.getNewSharePanel(context, response, pages, COLUMN_COUNT);
    }
}
