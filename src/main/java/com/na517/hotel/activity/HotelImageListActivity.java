/*
 * Lists a hotel's pictures, grouped by category, in a two-column grid with a single-choice
 * category filter above it. onCreate reads the groups from the intent first and builds the filter
 * labels from them, because initView hands those labels to the filter view. Choosing a label
 * either narrows the grid to one group or restores all groups. The groups currently shown are kept
 * in mHotelImagesDetail. Tapping a picture opens HotelImageDetailsActivity with that list and the
 * tapped position.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.adapter.ImageListSectionAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.model.HotelImage;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.common.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片列表
 */
public class HotelImageListActivity extends TitleBarActivity implements ImageListSectionAdapter.OnImageItemListener {

    private FilterKeyView mCategoryFKV;
    private ImageListSectionAdapter mImageListAdapter;
    /**
     * Every group received from the intent; filtering never changes this list.
     */
    private ArrayList<HotelImage> mHotelImages = new ArrayList<>();
    /**
     * The groups currently shown in the grid. onChangeSelect refills it together with the adapter,
     * and a picture tap passes it to the details screen.
     */
    private ArrayList<HotelImage> mHotelImagesDetail = new ArrayList<>();
    /**
     * Filter labels: index 0 is the "all" label, and index i stands for group i-1 of mHotelImages.
     */
    private List<FilterKeyModel> mKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding( true );
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.hotel_activity_hotel_image_list);
        initViewAndData();
        setTitleBarInvisible();
    }

    private void initViewAndData(){
        // The intent data must be read before initView, because initView passes mKeys to the
        // filter view.
        initIntentData();
        initView();
    }

    private void initView(){
        RecyclerView mPictureRV = (RecyclerView)findViewById(R.id.rv_hotel_image_list);
        mCategoryFKV = (FilterKeyView)findViewById(R.id.fkv_more_select);
        mCategoryFKV.setRadioSelect(true);
        mCategoryFKV.initKeyList(mKeys);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelImageListActivity.class);
                leftBtnClick();
            }
        });
        findViewById(R.id.iv_bakc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelImageListActivity.class);
                leftBtnClick();
            }
        });

        mImageListAdapter = new ImageListSectionAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The span lookup gets both the adapter and the grid manager, so it can size each position
        // within the two-column grid.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mImageListAdapter, gridLayoutManager));
        mPictureRV.setLayoutManager(gridLayoutManager);
        mPictureRV.setAdapter(mImageListAdapter);
        mCategoryFKV.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys, int position, boolean isCheck) {
                // Radio mode allows one selection, so only the first key is used. An empty
                // selection is ignored.
                if (selectedKeys.size()>0) {
                    onChangeSelect(selectedKeys.get(0));
                }
            }

            @Override
            public void onChangeWithId(List<NormalFilterModel> selectedKeys, int position, boolean isCheck) {
            }
        });
        mCategoryFKV.setPositionChecked(0,true);

        // The grid starts with every group.
        mImageListAdapter.setData(mHotelImages);
        mImageListAdapter.setOnImageItemListener(this);

    }

    @Override
    public void onBackPressed() {
        leftBtnClick();
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    private void onChangeSelect(String key) {

        int index = 0;
        List<HotelImage> hotelImages = new ArrayList<HotelImage>();
        // Finds the label's position and maps it to a group index. For example, "客房 5" at position
        // 2 gives group 1. "全部" at position 0 gives -1. A label that is not found leaves index at
        // -1 after the last pass. With duplicate labels, the first match wins.
        for(int i =0;i<mKeys.size();i++){
            FilterKeyModel fkm = mKeys.get(i);
            if(key.equals(fkm.keyName)){
                index = i-1;
                break;
            }
            index = -1;
        }

        // A valid group index shows that group alone. Anything else, including the "all" label,
        // falls through to show every group.
        if(index >= 0 && index < mHotelImages.size() ) {
            hotelImages.add(mHotelImages.get(index));
            mImageListAdapter.setData(hotelImages);
            mHotelImagesDetail.clear();
            mHotelImagesDetail.addAll(hotelImages);
        } else {
            //index = -1 或者 全选状态 显示全部数据
            mCategoryFKV.setPositionChecked(0,true);
            mImageListAdapter.setData(mHotelImages);
            mHotelImagesDetail.clear();
            mHotelImagesDetail.addAll(mHotelImages);
        }
    }

    private void initIntentData(){
        mHotelImages = (ArrayList<HotelImage>)getIntent().getSerializableExtra("pics_key");
        if (mHotelImages != null) {
            mKeys = getFiltermKeys();
        }
    }

    /**
     * Builds one label per group as header text plus picture count, then puts an "all" label with
     * the total first. For example, groups of 3 and 5 pictures give "全部 8", "外观 3", "客房 5".
     */
    private List<FilterKeyModel> getFiltermKeys(){
        List<FilterKeyModel> mFilterKeyModels = new ArrayList<FilterKeyModel>();
        int imgCount = 0;
        for (HotelImage hi : mHotelImages) {
            int imgC = hi.pictureInfos.size();
            FilterKeyModel filterKeyModel = new FilterKeyModel();
            filterKeyModel.keyName = hi.headerText +" "+ imgC;
            mFilterKeyModels.add(filterKeyModel);
            imgCount += imgC;
        }
        FilterKeyModel filterKeyModel = new FilterKeyModel();
        filterKeyModel.keyName = "全部 "+ imgCount;
        mFilterKeyModels.add(0, filterKeyModel);
        return mFilterKeyModels;
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter. The details screen flattens the passed groups and
        // falls back to the first picture if the position is not below their total count.
        HotelImageDetailsActivity.entryImageDetails(mContext, mHotelImagesDetail,position);
	}

}
