/*
 * Shows a hotel's pictures full screen, one per swipeable page, with a "current/total" counter.
 * The caller passes a list of picture groups and a start index through entryImageDetails. onCreate
 * first runs initView, which attaches the pager, its page listener and an adapter while the data
 * list is still empty. It then runs initIntentData, which flattens every group's pictures into
 * imageData, refreshes the adapter and jumps to the start page. Tapping a photo or the large image
 * view closes the screen.
 */
package com.na517.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.MPictureInfo;
import com.na517.hotel.model.HotelImage;
import com.na517.hotel.widget.CustomViewPager;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 酒店图片详情
 */
public class HotelImageDetailsActivity extends BaseActivity {

    private Na517ImageView mNa517ImageView;
    private CustomViewPager mHotelDetailViewPager;
    /**
     * Every picture from all passed groups, in one list; each entry is one pager page, and the
     * adapter reads this list directly.
     */
    private List<MPictureInfo> imageData = new ArrayList<>();
    private TextView imageNumber;
    /**
     * Start page read from the intent; reset to 0 when it is not below the flattened picture
     * count.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.hotel_activity_image_details);
        // initView must come first: initIntentData writes to imageNumber and calls the adapter
        // that initView creates.
        initView();
        initIntentData();
    }

    private void initView() {
        mNa517ImageView = (Na517ImageView) findViewById(R.id.niv_big_picture);
        imageNumber = (TextView) findViewById(R.id.imv_number_tv);
        mHotelDetailViewPager = (CustomViewPager) findViewById(R.id.hotel_detail_scroll_image);
        mNa517ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelImageDetailsActivity.class);
                finish();
            }
        });
        mHotelDetailViewPager.setCanScroll(true);
        mHotelDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                CrashTrail.getInstance().onPageSelectedEnter(i, HotelImageDetailsActivity.class);
                // Page indexes start at 0, so selecting page 0 of 4 pictures shows "1/4".
                imageNumber.setText((i + 1) + "/" + imageData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mHotelDetailViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageData == null ? 0 : imageData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so a page
                // matches its key only when they are the same view.
                return view.equals(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new zoomable view is built for each page that is created, and destroyItem
                // removes it from the container again.
                PhotoDraweeView mPhotoDraweeView = new PhotoDraweeView(getApplicationContext());
                mPhotoDraweeView.setPhotoUri(Uri.parse(imageData.get(position).picUrl));
                mPhotoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                container.addView(mPhotoDraweeView);
                return mPhotoDraweeView;
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelImageDetailsActivity.class);
                onBackPressed();
            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Pictures arrive grouped as HotelImage entries; the nested loop appends every group's
            // pictureInfos in order, so the start index counts across all groups.
            ArrayList<HotelImage> imageDataTmp = (ArrayList<HotelImage>) intent.getExtras().getSerializable("pic_url");
            position = intent.getExtras().getInt("pic_position");
            for (HotelImage hotelImage : imageDataTmp) {
                for (MPictureInfo mPictureInfo : hotelImage.pictureInfos) {
                    imageData.add(mPictureInfo);
                }
            }
        }
        // An out-of-range start index falls back to the first picture, e.g. index 5 with 3
        // pictures gives page 0 and "1/3".
        if (position >= imageData.size()) position = 0;
        imageNumber.setText((position + 1) + "/" + imageData.size());
        // The adapter was attached while imageData was empty, so the pager has to be told the
        // count changed before it can show pages.
        mHotelDetailViewPager.getAdapter().notifyDataSetChanged();
        // Skips the jump when the adapter has no pages, such as when no pictures were passed.
        if (position < mHotelDetailViewPager.getAdapter().getCount()) mHotelDetailViewPager.setCurrentItem(position);
    }

    /**
     * Opens this screen with the picture groups under "pic_url" and the start index under
     * "pic_position", the keys initIntentData reads.
     */
    public static void entryImageDetails(Context context, ArrayList<HotelImage> picRUrl, int position) {
        Intent intent = new Intent(context, HotelImageDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pic_url", picRUrl);
        bundle.putInt("pic_position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
