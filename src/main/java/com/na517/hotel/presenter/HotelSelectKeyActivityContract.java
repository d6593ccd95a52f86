/*
 * Declares the contract for a hotel keyword selection screen: Presenter loads key groups for an
 * adcode and searches a typed key within a city code, and View shows grouped keys, search results,
 * loading state or an empty-result notice.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HotelSelectKeyActivityContract {
    interface View extends BaseView  {
        void StartActivity(boolean isContinue);
         void searchKeyNoResult();
        void showLoadingDialog(boolean show);
        void showSearchKeyList(List<HSearchOutKeyRes> hSearchOutKeyRes,  boolean isShowExpand);
        void showKeyList(List<SearchKeyGroup> keyList);

    }

    interface Presenter extends BasePresenter<View> {
        void reqKeysData(String adcode);
        void reqSearchKeyFromNet(String key,String mCityCode);
    }
}
