/*
 * Lists the user's favourite hotels with swipe-to-delete, above a row of city filter chips.
 * onCreate asks the presenter for the list, and the presenter answers through the View methods.
 * refreshFavorHotel fills the list, refreshTopData and refreshTopFilter rebuild the chips,
 * showErrorView toggles the loading dialog, and deleteHotelThroughPosition applies a removal.
 * mSelectedFilter keeps the chosen chip across rebuilds. Tapping a row opens hotel details with a
 * HotelListInfoRes copied from the favourite's fields. Delete sends a CollectionHotelReq that
 * holds the hotel, the user and the city code.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.adapter.HotelCollectListAdapter;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.HotelCollectionListInfoRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.presenter.HotelFavorContract;
import com.na517.hotel.presenter.impl.HotelFavorContractPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏酒店：按城市筛选、打开酒店详情、取消收藏
 */
public class HotelCollectionActivity extends TitleBarMVPActivity<HotelFavorContract.Presenter>
        implements HotelFavorContract.View, HotelCollectListAdapter.OnItemClickCallBackLister {

    private LinearLayout mCityFilterLayout;
    private RecyclerView mCollectionRv;
    private TextView mEmptyTv;
    private HotelCollectListAdapter mAdapter;
    /**
     * Holds the full chip text including its count, such as "X(3)". On a rebuild it is mapped to
     * the chip for the same city even if the count has changed.
     */
    private String mSelectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_collection);
        setTitle(getString(R.string.hotel_my_collection));
        mCityFilterLayout = (LinearLayout) findViewById(R.id.ll_collection_city_filter);
        mCollectionRv = (RecyclerView) findViewById(R.id.rv_hotel_collection);
        mEmptyTv = (TextView) findViewById(R.id.tv_collection_empty);
        mCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HotelCollectListAdapter(this);
        mAdapter.setNeedSwipeMenu(true);
        mAdapter.setOnItemClickCallBackLister(this);
        mCollectionRv.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so the first refresh has a list
        // to fill.
        presenter.reqFavorHotelListFromNet(new Date());
    }

    @Override
    public void initPresenter() {
        presenter = new HotelFavorContractPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // "1" marks a request going out and "2" its end.
        if ("1".equals(msg)) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void refreshFavorHotel(List<HotelCollectionListInfoRes> topHotelFavorDatas) {
        // A null or empty list shows the empty text and hides the list; the adapter still receives
        // the value as passed.
        boolean isEmpty = topHotelFavorDatas == null || topHotelFavorDatas.isEmpty();
        mEmptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mCollectionRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mAdapter.setDataList(topHotelFavorDatas);
    }

    /**
     * Builds the city filters from the whole list: "all" first, then each city with its count.
     */
    @Override
    public void refreshTopData(List<HotelCollectionListInfoRes> updatedData) {
        // LinkedHashMap keeps cities in the order they first appear. For example, hotels in cities
        // A, B, A give the chips "all", "A(2)", "B(1)".
        LinkedHashMap<String, Integer> cityCounts = new LinkedHashMap<>();
        if (updatedData != null) {
            for (HotelCollectionListInfoRes res : updatedData) {
                // Hotels without a city name are counted under no city chip.
                if (res.CityName == null) {
                    continue;
                }
                Integer count = cityCounts.get(res.CityName);
                cityCounts.put(res.CityName, count == null ? 1 : count + 1);
            }
        }
        List<String> filters = new ArrayList<>();
        filters.add(getString(R.string.favor_hotel_filter_all));
        for (Map.Entry<String, Integer> entry : cityCounts.entrySet()) {
            filters.add(entry.getKey() + "(" + entry.getValue() + ")");
        }
        refreshTopFilter(filters);
    }

    @Override
    public void refreshTopFilter(List<String> topFilterKeyDatas) {
        mCityFilterLayout.removeAllViews();
        // The selection is kept when its exact text still exists; otherwise the code looks for the
        // same city with a new count.
        if (mSelectedFilter == null || !topFilterKeyDatas.contains(mSelectedFilter)) {
            String kept = null;
            // cut is the index of the last '('. For "Beijing(3)", cut is 7 and the prefix is
            // "Beijing(". After a delete, "Beijing(2)" has its last '(' at 7 too, so it is kept.
            // If cut is 0 or less, no prefix match is tried.
            int cut = mSelectedFilter == null ? -1 : mSelectedFilter.lastIndexOf('(');
            if (cut > 0) {
                String prefix = mSelectedFilter.substring(0, cut + 1);
                for (String key : topFilterKeyDatas) {
                    // Requiring the last '(' at the same index stops a longer name that merely
                    // starts with the prefix from matching.
                    if (key.startsWith(prefix) && key.lastIndexOf('(') == cut) {
                        kept = key;
                        break;
                    }
                }
            }
            // If no city matches, the first entry ("all" when the list comes from refreshTopData)
            // is selected; an empty list leaves no selection.
            mSelectedFilter = kept != null ? kept : (topFilterKeyDatas.isEmpty() ? null : topFilterKeyDatas.get(0));
        }
        for (final String filter : topFilterKeyDatas) {
            TextView filterTv = (TextView) getLayoutInflater().inflate(R.layout.hotel_collection_city_filter_item, mCityFilterLayout, false);
            filterTv.setText(filter);
            // A rebuild only marks the chip as selected; the presenter filters only when a chip is
            // tapped.
            filterTv.setSelected(filter.equals(mSelectedFilter));
            filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedFilter = filter;
                    // Clears the highlight on every other chip by comparing view identity.
                    for (int i = 0; i < mCityFilterLayout.getChildCount(); i++) {
                        View child = mCityFilterLayout.getChildAt(i);
                        child.setSelected(child == v);
                    }
                    // The presenter receives the full chip text, count included.
                    presenter.filterFavorHotelAdd(mContext, filter);
                }
            });
            mCityFilterLayout.addView(filterTv);
        }
    }

    @Override
    public void deleteHotelThroughPosition(List<HotelCollectionListInfoRes> data, int val) {
        // The row is removed locally, then the chips are rebuilt from the presenter's remaining
        // data so that the counts drop. For example, "A(2)" becomes "A(1)", or the selection falls
        // back to "all" when city A is gone.
        mAdapter.removeItemByPosition(val);
        refreshTopData(data);
        // refreshFavorHotel is not called after a delete, so the empty state is set here.
        if (data == null || data.isEmpty()) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mCollectionRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickCallBack(HotelCollectionListInfoRes res, String position) {
        // The detail screen gets only these fields, under the key "hotel_list_item".
        HotelListInfoRes hotelListInfoRes = new HotelListInfoRes();
        hotelListInfoRes.hId = res.HotelID;
        hotelListInfoRes.hName = res.HotelName;
        hotelListInfoRes.addr = res.Address;
        hotelListInfoRes.cityName = res.CityName;
        hotelListInfoRes.code = res.CityID;
        hotelListInfoRes.star = res.Star;
        hotelListInfoRes.starN = res.StarName;
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotel_list_item", hotelListInfoRes);
        IntentUtils.startActivity(mContext, HotelProductDetailActivity.class, bundle);
    }

    @Override
    public void onItemDeleteClick(String hotelId, int position) {
        CollectionHotelReq req = new CollectionHotelReq();
        req.hId = hotelId;
        // Reads the account stored when the hotel module was entered.
        req.userId = AccountInfo.getAccountInfo(mContext).userNo;
        // If the position is out of range, code stays unset and the request goes without a city
        // code.
        if (position < mAdapter.mInfoResList.size()) {
            req.code = mAdapter.mInfoResList.get(position).CityID;
        }
        presenter.cancleFavorHotelToNet(hotelId, position, req);
    }
}
