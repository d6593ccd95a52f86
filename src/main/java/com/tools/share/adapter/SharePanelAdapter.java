package com.tools.share.adapter;

public class SharePanelAdapter extends android.support.v4.view.PagerAdapter {
}
