package com.tools.share.adapter;

import android.content.Context;

import com.tools.share.model.SharePlatform;
import com.tools.share.util.PlatformInfoUtil;

/**
 * Channels of the new share panel style (new icons and labels).
 */
public class ShareNewGirdItemAdapter extends ShareGirdItemAdapter {

    public ShareNewGirdItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected SharePlatform platformInfo(String type, int position) {
        return PlatformInfoUtil.getNewPlatformInfo(mContext, type, position);
    }
}
