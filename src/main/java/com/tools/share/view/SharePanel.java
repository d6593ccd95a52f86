/*
 * Builds a swipeable share panel by splitting the channel list of a ChannelResponse into
 * consecutive slices of columnCount. Each slice becomes one single-row GridView page inside a
 * WrapContentHeightViewPager, with one indicator dot per page below it. The two public methods run
 * the same steps and differ only in inflated layout, grid item adapter, dot drawables and dot
 * spacing. The page-change listener captures the dots array so the highlighted dot follows the
 * selected page. A missing or empty channel list returns the inflated view hidden, with no pages.
 */
package com.tools.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.tools.R;
import com.tools.share.adapter.ShareGirdItemAdapter;
import com.tools.share.adapter.ShareNewGirdItemAdapter;
import com.tools.share.adapter.SharePanelAdapter;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：分享面板的View
 */
public class SharePanel {

    /**
     * 获取分享面板的View
     *
     * @param context
     * @param response    分享渠道的数据
     * @param rowNum      页数
     * @param columnCount 每页的渠道数(列数)
     * @return
     */
    public static View getSharePanel(Context context, ChannelResponse response, int rowNum, int columnCount) {
        // Inflated without a parent, so the caller must add the returned view to a container, as
        // the dialogs do.
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_panel, null, false);
        final WrapContentHeightViewPager vpShare = (WrapContentHeightViewPager) contentView.findViewById(R.id.vp_share_panel);
        // A null response, null list and empty list all land here; the view is still returned,
        // only hidden, with no adapter or listener attached.
        if (response == null || (response.scList == null || response.scList.size() == 0)) {
            contentView.setVisibility(View.GONE);
        } else {
            //设置分享的页数
            List<GridView> mViews = new ArrayList<GridView>();
            // Start index of the next slice; it advances by columnCount after each full slice.
            int currNum = 0;
            // rowNum is the page count, not grid rows. Example: with 10 channels, columnCount 4
            // and rowNum 3, page 0 gets indices 0 to 3 and page 1 gets 4 to 7. Page 2 takes the
            // remaining 8 and 9 through the first branch below.
            for (int i = 0; i < rowNum; i++) {
                GridView panel = new GridView(context);
                panel.setNumColumns(columnCount);
                // A transparent selector removes the highlight GridView draws behind a pressed
                // cell.
                panel.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ShareGirdItemAdapter adapter = new ShareGirdItemAdapter(context);
                List<ShareChannel> currentChannel;
                if (currNum + columnCount > response.scList.size()) {
                    // Takes the remaining tail when fewer than columnCount channels are left.
                    currentChannel = response.scList.subList(currNum, response.scList.size());
                } else {
                    // subList returns a view backed by scList rather than a copy.
                    currentChannel = response.scList.subList(currNum, currNum + columnCount);
                    currNum += columnCount;
                }
                adapter.setList(currentChannel);
                panel.setAdapter(adapter);
                mViews.add(panel);
            }
            //分享页数的点
            LinearLayout lyBottomDotList = (LinearLayout) contentView.findViewById(R.id.ly_dot_container);
            // One dot per page, held in a final array so the anonymous listener below can reach
            // it.
            final ImageView[] dots = new ImageView[mViews.size()];
            for (int i = 0; i < mViews.size(); i++) {
                ImageView ivDot = new ImageView(context);
                // Sizes are raw pixels: each dot is 20 by 20, with a 10-pixel gap to its right.
                LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(20, 20);
                dotLayoutParams.setMargins(0, 0, 10, 0);
                ivDot.setLayoutParams(dotLayoutParams);
                ivDot.setPadding(20, 0, 20, 0);
                dots[i] = ivDot;
                // The first dot starts highlighted because the pager opens on page 0.
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.na517_share_follow_on);
                } else {
                    dots[i].setBackgroundResource(R.drawable.na517_share_follow_off);
                }
                lyBottomDotList.addView(dots[i]);
            }
            vpShare.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reports the selected position to CrashTrail before the dots are updated.
                    CrashTrail.getInstance().onPageSelectedEnter(position,SharePanel.class);
                    // Each pass re-marks the selected dot and clears the current one if it
                    // differs, so after the loop only one dot is on. Example: with 3 dots and
                    // position 1, dots 0 and 2 turn off and dot 1 ends on.
                    for (int i = 0; i < dots.length; i++) {
                        dots[position].setBackgroundResource(R.drawable.na517_share_follow_on);
                        if (position != i) {
                            dots[i].setBackgroundResource(R.drawable.na517_share_follow_off);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The adapter gets the same list the dots were counted from, so page count and dot
            // count match.
            SharePanelAdapter adapter = new SharePanelAdapter(mViews);
            vpShare.setAdapter(adapter);
        }
        return contentView;
    }


    /**
     * 获取新版分享面板的View
     *
     * @param context
     * @param response    分享渠道的数据
     * @param rowNum      页数
     * @param columnCount 每页的渠道数(列数)
     * @return
     */
    public static View getNewSharePanel(Context context, ChannelResponse response, int rowNum, int columnCount) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_new_panel, null, false);
        final WrapContentHeightViewPager vpShare = (WrapContentHeightViewPager) contentView.findViewById(R.id.vp_share_panel);
        if (response == null || (response.scList == null || response.scList.size() == 0)) {
            contentView.setVisibility(View.GONE);
        } else {
            //设置分享的页数
            List<GridView> mViews = new ArrayList<GridView>();
            int currNum = 0;
            for (int i = 0; i < rowNum; i++) {
                GridView panel = new GridView(context);
                panel.setNumColumns(columnCount);
                panel.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The slicing is the same as in getSharePanel; only this adapter differs in
                // rendering the cells.
                ShareNewGirdItemAdapter adapter = new ShareNewGirdItemAdapter(context);
                List<ShareChannel> currentChannel;
                if (currNum + columnCount > response.scList.size()) {
                    currentChannel = response.scList.subList(currNum, response.scList.size());
                } else {
                    currentChannel = response.scList.subList(currNum, currNum + columnCount);
                    currNum += columnCount;
                }
                adapter.setList(currentChannel);
                panel.setAdapter(adapter);
                mViews.add(panel);
            }
            //分享页数的点
            LinearLayout lyBottomDotList = (LinearLayout) contentView.findViewById(R.id.ly_dot_container);
            final ImageView[] dots = new ImageView[mViews.size()];
            for (int i = 0; i < mViews.size(); i++) {
                ImageView ivDot = new ImageView(context);
                LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(20, 20);
                // A 25-pixel gap and 10-pixel padding here, against 10 and 20 in the other panel.
                dotLayoutParams.setMargins(0, 0, 25, 0);
                ivDot.setLayoutParams(dotLayoutParams);
                ivDot.setPadding(10, 0, 10, 0);
                dots[i] = ivDot;
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.share_dot_focused);
                } else {
                    dots[i].setBackgroundResource(R.drawable.share_dot_normal);
                }
                lyBottomDotList.addView(dots[i]);
            }
            vpShare.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    CrashTrail.getInstance().onPageSelectedEnter(position,SharePanel.class);
                    // The same one-dot-on update as getSharePanel, using the focused and normal
                    // dot drawables.
                    for (int i = 0; i < dots.length; i++) {
                        dots[position].setBackgroundResource(R.drawable.share_dot_focused);
                        if (position != i) {
                            dots[i].setBackgroundResource(R.drawable.share_dot_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            SharePanelAdapter adapter = new SharePanelAdapter(mViews);
            vpShare.setAdapter(adapter);
        }
        return contentView;
    }

}
