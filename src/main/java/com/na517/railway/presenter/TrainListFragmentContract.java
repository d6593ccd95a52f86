package com.na517.railway.presenter;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * One tab of the train order list (0 all, 1 ticketed, 2 waiting, 3 refund, 4 change), paged by 20.
 */
public interface TrainListFragmentContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Loads the next page of the tab's orders for the business (0) or personal (1) trips.
         */
        void reqTrainOrderListFromNet(AccountInfo accountInfo, int orderState, int businessType);

        /**
         * Starts the tab over at its first page.
         */
        void cleanReqForRefreshNewData(int orderState);
    }

    interface View extends BaseView {

        void showForwardOrderList(OutQueryOrderVo orderInfoList);

        void showReverseOrderList(List<TrainOrderList> refundTrainTicketRes);

        void showError(String msg);

        void showLoding();
    }
}
