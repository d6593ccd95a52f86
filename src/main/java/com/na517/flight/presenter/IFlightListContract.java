/*
 * Contract for the flight search list screen. The presenter holds several flight lists behind
 * getters and setters: the full set, the filtered face list, the filter result, the original
 * connecting list and an over list. It sorts, filters and reloads these lists. The view receives
 * the lists, the top date strip and the button states through void callbacks, and it tells the
 * presenter whether the lowest-price column is selected.
 */
package com.na517.flight.presenter;

import android.content.Context;

import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightTopDateModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 机票列表
 */

public interface IFlightListContract {

    interface View extends BaseView {

        void setUnMatchApplyTipsVisible(boolean applyTipsVisible);

        /**
         * * 刷新底部View按钮 状态
         */
        void notifySortBtnStatusChg(int lowestPrice, int timeRule);

        /**
         * 刷新底列表
         */
        void notifyShowFlightList(List<FlightInfo> flightList);

        /**
         * 刷新头部 日期
         */
        void showTopDate(List<FlightTopDateModel> topDateModelList, int centerShowPos);

        void scrollTopDateTo(int viewPos);

        /**
         * 刷新筛选 按钮 状态
         */
        void notifyFilterBtnStatusChg(boolean whetherBottomSelected);

        /**
         * 设置页面可操作状态
         */
        void controlViewEnable (boolean enable);

        /**
         * 是否选择柱形图得最低价
         * @return
         */
        boolean whetherColumnChartIsSelected();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Takes the lowest-price flight and whether the depart leg is being chosen;
         * buildLowestPriceDialogParams builds the matching confirm dialog for the same flight.
         */
        void minFlight(FlightInfo lowestPriceInfo, boolean isSelectDepartFlight);

        /**
         * 初始化头部时间数据
         */
        void initTopDateListData(String departDate);

        /**
         *初始化头部时间数
         */
        void initRoundTopDateListData(String groSDate, String groEDate);

        /**
         * 重新选择日期
         */
        void reSelectDate();

        /**
         * 筛选视图 底部 划动
         */
        void filterTakeOffViewTime(int type);


        /**
         * The int roundType and the isForScreen flag are passed with the hosting activity that
         * shows the filter view.
         */
        void showFilterView(ParentActivity parentAct, int roundType, boolean isForScreen);

        //重置筛选规则
        void resetFilterRules();

        //清空被选中的规则
        void clearFilterViewRules();

        /**
         * sortType and sortRule are plain ints; getPriceSortRule and getTimeSortRule give the
         * current rules back to callers.
         */
        void sortFlightList(int sortType, int sortRule);

        FlightConfirmDialog.Builder buildLowestPriceDialogParams(Context context, FlightInfo lowestPriceInfo);

        void checkUnMatchApply(final int applyType, final String gNo, final String returnGNo);

        //当前全部航班列表
        List<FlightInfo> getCurrentAllFlightListData();

        //获取过滤后的航班列表
        List<FlightInfo> getFaceFlightListData();

        //获取被筛选过后得集合
        List<FlightInfo> getFaceFlightFilterListData();

        //设置被筛选过后得集合
        void setFaceFlightListData(List<FlightInfo> flightList);

        //列表价枚举
        int getPriceSortRule();

        //列表时间枚举
        int getTimeSortRule();

        //获取特殊标准
        SubStandardCondition getSubStandardCondition();

        /**
         * Void; loaded flights can reach the screen only through View callbacks such as
         * notifyShowFlightList.
         */
        void reqFlightListDataFormNet(Context context, QueryFlightParamVo paramVo, int requestType, FlightInfo flightInfo);

        boolean checkStandard(FlightInfo flightInfo);

        //不分时间段，返回时间段最低价
        List<Integer> getTimeSectionLowestPrice();

        /**
         * Raw List in and out, so element types are unchecked and callers must cast.
         */
        List deepCopy(List list);

        /**
         * Takes the chosen depart flight and a candidate list and returns a list, so on its own it
         * changes no view.
         */
        List<FlightInfo> filterRoundFlightList(FlightInfo departFlightInfo, List<FlightInfo> flightList);

        boolean getIsShowApplyTips();

        void resetData();

        //原始联程集合
        List<FlightInfo> getOrgFlightListData();

        //设置原始联程集合
        void setOrgFlightListData(List<FlightInfo> flightList);

        List<FlightInfo> getOverFlightListData();

    }

}
