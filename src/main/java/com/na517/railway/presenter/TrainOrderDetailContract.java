/*
 * Declares the contract for a train order's detail screen. The presenter fetches the order for a
 * traveller and staff record and answers yes/no questions about refund, payment and change
 * eligibility. It also names seat types and converts passengers, refund results and insurance into
 * display types. The view shows a loading dialog and refreshes its forward, reverse or
 * partial-refund sections from a queried order value.
 */
package com.na517.railway.presenter;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.model.CostCenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列车订单详情
 */
public interface TrainOrderDetailContract {

    /**
     * The eligibility checks each read a TrainOrder, while refreshOrderDetailView takes the
     * OutQueryOrderVo wrapper instead.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取订单详情
         *
         * @param isShowDialog true:显示dialog
         */
        public void getTrainOrderDetail(int chuXingRen, ClStaffInfoVo clStaffInfoVo,boolean isShowDialog);

        /**
         * 是否进入退款流程
         *
         * @param order
         * @return
         */
        boolean isInRefunding(TrainOrder order);

        /**
         * 是否显示去付款 逻辑
         * @param order
         * @return
         */
        boolean isShowPay(TrainOrder order);

        /**
         * 获取舱位名字
         */
        String getSeatTypeName(int seatTypeId);

        /**
         * 是否能 退票 改签
         * @param order
         * @return
         */
        public boolean canReturnOrRefund(TrainOrder order);
        /**
         * 乘客列表转换
         * @return
         */
        public List<CommonPassenger> convertPassengerList(List<Passenger> rawPassengerList);

        /**
         * 失败黑名单把退款车人转换成，乘机人集合
         * @return
         */
        public List<Passenger> convertRefaundPassenger2P(RefundTrainTicketRes ticketRes);

        /**
         * 转换车票保险
         * @return
         */
        public ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> passengerList);

        public CostCenter getCostCenterData(TrainOrder order);

        /**
         * 刷新界面
         * @param order
         */
        void refreshOrderDetailView(OutQueryOrderVo order);

        /**
         * Takes no arguments, so the returned parameters can only come from the presenter's own
         * state or fixed values.
         */
        public JSONObject getOrderDetailParamas();

        /**
         * 获取列车保险参数
         * @param passengerList 乘客信息
         * @return
         */
        String getInsurancePrice(List<Passenger> passengerList);
    }


    interface View extends BaseView {

        /**
         * dialog loading状态
         * @param  isShow
         */
        void showLoadingDialog(boolean isShow);


        /**
         * The forward, reverse and refund-part refreshes all take the same OutQueryTrainOrderVo,
         * so one query result can feed every section.
         */
        void refreshForwardOrderDetailView(OutQueryTrainOrderVo queryTrainOrderVo);

        void refreshReverseOrderDetailView(OutQueryTrainOrderVo queryTrainOrderVo);

        public void refreshRefundOrderPartInfoView(OutQueryTrainOrderVo queryTrainOrderVo);
    }
}
