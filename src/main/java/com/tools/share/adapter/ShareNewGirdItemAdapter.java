package com.tools.share.adapter;

public class ShareNewGirdItemAdapter extends android.widget.BaseAdapter {
    public ShareNewGirdItemAdapter(android.content.Context context) {
        super(context);
    }

    public ShareNewGirdItemAdapter(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
