/*
 * Shows the guide as a pager built in code, with one plain coloured page per entry of PAGE_COLORS
 * and an enter button on the last page only. The "type" and "outLinkInfo" extras are read once in
 * onCreate and kept in fields. The button calls enterApp, which uses those fields to decide
 * whether to reopen WelcomeAct before the guide finishes.
 */
package com.lanvedor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.na517.car.activity.base.BaseActivity;
import com.tools.common.util.IntentUtils;

/**
 * Guide pages shown after install or update (from WelcomeAct) or from About ("type" true). The
 * last page's button closes the guide; from the splash it goes back to WelcomeAct, handing on the
 * "outLinkInfo" link that started the app.
 */
public class GuideActivity extends BaseActivity {

    /**
     * One background colour per page, in page order; the length of this array is the page count
     * and fixes which page is last.
     */
    private static final int[] PAGE_COLORS = {0xFF119DEE, 0xFF2DB84D, 0xFFFF8A00};

    private boolean mFromAbout;
    private String mOutLinkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras both fields keep their defaults, so mFromAbout stays false and the guide
        // behaves as if opened from the splash.
        if (bundle != null) {
            mFromAbout = bundle.getBoolean("type", false);
            mOutLinkInfo = bundle.getString("outLinkInfo");
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GuidePagerAdapter());
        setContentView(pager);
    }

    private void enterApp() {
        // Opened from About, the guide just closes; otherwise WelcomeAct is started again, and the
        // outLinkInfo link goes into the bundle only when one was received.
        if (!mFromAbout) {
            Bundle bundle = new Bundle();
            if (mOutLinkInfo != null) {
                bundle.putString("outLinkInfo", mOutLinkInfo);
            }
            IntentUtils.startActivity(mContext, WelcomeAct.class, bundle);
        }
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_COLORS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // right test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(GuideActivity.this);
            page.setBackgroundColor(PAGE_COLORS[position]);
            // Only the last index gets the button; with three colours that is position 2.
            if (position == PAGE_COLORS.length - 1) {
                TextView enter = new TextView(GuideActivity.this);
                enter.setText("立即体验");
                enter.setTextColor(Color.WHITE);
                // setTextSize(float) takes scaled pixels, while the padding below and bottomMargin
                // are raw pixels.
                enter.setTextSize(18);
                enter.setPadding(48, 24, 48, 24);
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                lp.bottomMargin = 120;
                page.addView(enter, lp);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the FrameLayout that instantiateItem added, so removing it undoes that
            // add.
            container.removeView((View) object);
        }
    }
}
