/*
 * Keeps the user's favourite hotels in memory and filters them by city. list holds the full set
 * from the last non-empty server load. filterList holds the hotels of the currently selected city.
 * A load goes through constructNetData, which refills both lists. Adding or removing a city filter
 * rebuilds filterList from list. A successful cancel removes the matching hotel from list and
 * tells the view the position to remove.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.na517.hotel.data.bean.HotelCollectionListInfoRes;
import com.na517.hotel.presenter.HotelFavorContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotelFavorContractPresenter extends AbstractPresenter<HotelFavorContract.View> implements HotelFavorContract.Presenter {

    private List<String> moreCity = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList iterator works on a snapshot, so deleteServerSuccess can remove items
     * inside its for-each loop without a ConcurrentModificationException.
     */
    private List<HotelCollectionListInfoRes> list = new CopyOnWriteArrayList<>();
    private List<HotelCollectionListInfoRes> filterList = new CopyOnWriteArrayList<>();

    private HotelDataManager mDataManager = HotelDataManager.getInstance();

    @Override
    public void reqFavorHotelListFromNet(Date idDate) {
        FavorHotelBean favorHotelBean = new FavorHotelBean();
        // idDate must be non-null. It is sent as the check-in date formatted by DateUtil.
        favorHotelBean.CheckInDate = DateUtil.dateFormatYyyyMMDD(idDate.getTime());
        mDataManager.getHotelFavorList(favorHotelBean, new ResponseCallback() {


            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // The hotel array is nested in the response's "Obj" field, so it is parsed in two
                // steps.
                String resultObj = JSON.parseObject(result).getString("Obj");
                List<HotelCollectionListInfoRes> favorHotellst = JSON.parseArray(resultObj, HotelCollectionListInfoRes.class);
                constructNetData(favorHotellst);

            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void cancleFavorHotelToNet(final String hid, final int position, CollectionHotelReq collectionHotelReq) {
        mDataManager.cancleHotelFavor(collectionHotelReq, new ResponseCallback() {

            @Override
            public void onLoading() {
                // The view gets "1" when the cancel request starts and "2" when it ends, whether
                // it succeeds or fails.
                view.showErrorView("1");
            }

            @Override
            public void onSuccess(String result) {
                view.showErrorView("2");
                if (result != null){
                    CollectionHotelRes collectionHotelRes = JSON.parseObject(result,CollectionHotelRes.class);
                    // Only resu == 1 removes the hotel locally. Any other value leaves both lists
                    // as they were.
                    if (collectionHotelRes.resu == 1) {
                        deleteServerSuccess(hid, position);
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorView("2");
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void filterFavorHotelSub(Context context, String cityName) {
        filterRefreshView(context, cityName, false);
    }

    @Override
    public void filterFavorHotelAdd(Context context, String cityName) {
        filterRefreshView(context, cityName, true);
    }

    public void filterRefreshView(Context context, String cityName, boolean isAdd) {
        boolean isAllCity = false;
        // Strips a trailing count in brackets, so "Shanghai(12)" becomes "Shanghai".
        String s = cityName.replaceAll("\\([0-9]+\\)", "");
        // Matching ignores case. When the "all" label is chosen, the full list is shown and
        // filterList is left unchanged.
        if (s.equalsIgnoreCase(context.getString(R.string.favor_hotel_filter_all))) {
            isAllCity = true;
        } else {
            // An added city replaces the list, because the screen's filters pick one city at a
            // time. A removed city takes out only its own hotels and keeps the other cities'.
            if (isAdd) {
                filterList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                // Example: with two "Beijing" hotels and one "Shanghai" hotel, adding "Beijing(2)"
                // clears filterList and adds both Beijing hotels. Removing "Beijing(2)" afterwards
                // takes them out again and leaves filterList empty.
                if (s.equalsIgnoreCase(list.get(i).CityName)) {
                    if (isAdd) {
                        filterList.add(list.get(i));
                    } else {
                        filterList.remove(list.get(i));
                    }
                }
            }
        }

        if (isAllCity) {
            view.refreshFavorHotel(list);
        } else {
            view.refreshFavorHotel(filterList);
        }
    }

    public void constructNetData(List<HotelCollectionListInfoRes> moreData) {
        if (list == null) {
            list = new ArrayList<HotelCollectionListInfoRes>();
        }

        // A null or empty response keeps the previous lists, but the view is still refreshed with
        // them.
        if (moreData != null && moreData.size() > 0) {
            list.clear();
            filterList.clear();
            list.addAll(moreData);
            filterList.addAll(moreData);
        }

        // After a load the view shows the full list, not the filtered one.
        view.refreshTopData(list);
        view.refreshFavorHotel(list);
    }

    public void deleteServerSuccess(String hid, int position) {
        // If position is not below the list size, nothing is removed and the view is not told.
        // Otherwise only the first hotel whose HotelID matches (ignoring case) is removed, and
        // filterList is not changed.
        if (position < list.size()) {
            for (HotelCollectionListInfoRes hotelCollectionListInfoRes : list) {
                if (hotelCollectionListInfoRes.HotelID.equalsIgnoreCase(hid)) {
                    list.remove(hotelCollectionListInfoRes);
                    break;
                }
            }
            // The view gets the updated list together with the position the caller passed in.
            view.deleteHotelThroughPosition(list, position);
        }
    }

    public List<HotelCollectionListInfoRes> getList() {
        return list;
    }

    public void setList(List<HotelCollectionListInfoRes> list) {
        this.list = list;
    }
}
