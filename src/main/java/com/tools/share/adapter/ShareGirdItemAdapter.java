package com.tools.share.adapter;

public class ShareGirdItemAdapter extends android.widget.BaseAdapter {
    public ShareGirdItemAdapter(android.content.Context context) {
        super(context);
    }

    public ShareGirdItemAdapter(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
