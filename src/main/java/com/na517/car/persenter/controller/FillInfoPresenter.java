/*
 * Presenter for the ride-booking fill-in screen. It keeps start and arrival addresses, departure
 * time, travel type and pending orders in the shared IDataPoolManage, and asks the travel-type
 * IDataStrategy whether each change is allowed. onCreate picks the strategy, binds the pool and
 * CarDataWrapper, then fires the standard, history route, cost center, unpaid order and recording
 * grant queries, whose callbacks fill the pool. Location, reverse geocode and address pickers flow
 * into onStartAddressChanged and onArriveAddressChanged. Map changes go out as EventBusUtils
 * messages. Unpaid orders are held back until the screen is visible and InCarNode.node is 0.
 */
package com.na517.car.persenter.controller;

import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.HistoryAddressActivity;
import com.na517.car.activity.Na517CarNotPayDialogActivity;
import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.BusinessDataWrapImpl;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.IDataTrigger;
import com.na517.car.data.impl.CarAddressManageImpl;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.impl.CCQueryCostCenterFromNetImpl;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FillInfoPresenter extends AbstractPresenter<FillInfoContract.IView> implements FillInfoContract.IPresenter, IDataTrigger {

    /**
     * Shared data pool that holds the screen's state (addresses, times, orders, cost centers,
     * platforms); initialised in onCreate with this presenter as its trigger.
     */
    public IDataPoolManage dataPoolManage;
    /**
     * Strategy for the current travel type. Set in onCreate from shuttleType, and replaced in
     * setInCarType by the pool's strategy once the travel type changes.
     */
    private IDataStrategy dataStrategy;
    /**
     * 预约出行[M]4
       接送机[M]2
     * */
    private int shuttleType = -1;

    /**
     * Extras of the launching intent. They are read again in initIntentData for "arrivePoi" and
     * "shuttleInfo", so they must stay set after onCreate.
     */
    Bundle roterBundle;

    /**
     * True until the first start point change has been handled by onStartPointChanged. It is also
     * cleared in onCreate whenever the intent has extras, and while it is false each
     * onResumeVisible re-queries unpaid orders and restarts location.
     */
    private boolean isFirstStartPointChanged = true;

    /**
     * Set when the last location fix was type 6 or had accuracy above 100. It is passed to the
     * start address text renderer, and reset when the user picks a start address.
     */
    private boolean isLocationShift = false;

    /**
     * History route suggested for the current start point by the strategy. It is used to show the
     * history view and to decide whether manual recommendations may move the map.
     */
    private RecomendAddressModel recomendHistoryRoute;

    /**
     * Home and company addresses, taken from poitype 10 and 20 entries of the off-board
     * recommendation data. Both are cleared when the start city changes.
     */
    private PoiAddressModel mHomeAddress ;
    private PoiAddressModel mCompanyAddress;

    /**
     * Recommendation markers currently on the map, kept so onResumeVisible can post them again.
     * Cleared only in onStartPointChanged; queryRecomendAddress appends to it.
     */
    private List<RecomendAddressModel> mRecomendShowList = new ArrayList<>();

    /**
     * Location manager bound to the activity context. It is started after the first map load and
     * on each resume that re-queries, and stopped on pause.
     */
    private ILocationManage mLocationUtils;

    /**
     * Unpaid appointment orders (or all unpaid orders for the attendant role) waiting for
     * checkManageOrders. The same list object is also handed to the pool.
     */
    private List<OrderInfoReturnVo> mManageOrderInfoReturnVos;
    /**
     * Unpaid order response held until it can be handled. It is set by queryNoPayOrders and
     * consumed either at once or later by setFirstMapLoadDone.
     */
    private List<OrderInfoReturnVo> mOrderInfoReturnVos;
    /**
     * Number of managed orders last pushed to the pool and the order tip; 0 for a null or empty
     * list.
     */
    private int manageOrderCount = 0;

    /**
     * Shared preferences helper, used for the space-separated list of phones that have been
     * granted recording.
     */
    private SPUtils mSpUtil;

    /**
     * Order matters here: the pool and strategy must exist before CarDataWrapper.init, and both
     * before the queries. The queries build their requests from CarDataWrapper and write results
     * into the pool.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Resets the node globals to node 0. queryNoPayOrders and setFirstMapLoadDone only handle
        // unpaid orders while node is 0.
        InCarNode.lastNode = -1;
        InCarNode.node = 0;
        InCarNode.nextNode = -1;
        mSpUtil = new SPUtils(BaseApplication.getContext());
        mLocationUtils = MapManageFactory.getLocationManage(view.getActivityContext());
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();//策漏模式管理类

        // With any extras present the first-start-point flag is dropped. A shuttleType extra of -1
        // or missing keeps the default strategy 0.
        roterBundle = view.getActivityContext().getIntent().getExtras();
        if (roterBundle != null) {
            isFirstStartPointChanged = false;
            shuttleType = roterBundle.getInt("shuttleType", -1);
        }

        //初始化审批单的信息为空
        dataPoolManage.setApproval(null);
        // The same type value selects the strategy and initialises the pool, so the two stay
        // consistent. With no shuttle type both use 0.
        if (shuttleType != -1) {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(shuttleType);
            dataPoolManage.init(FillInfoPresenter.this, 1, shuttleType);
        } else {
            dataStrategy = Na517CarFactory.getInstance().getDataStrategy(0);
            dataPoolManage.init(FillInfoPresenter.this, 1, 0);
        }
        //策漏填写地址信息初始化
        CarDataWrapper.getInstance().init(dataPoolManage, dataStrategy);

        queryStandardInfo();

        queryHistoryRoute();

        //成本中心配置
        queryCostcenterConfig();

        new CostCenterCompont().initCostCenter(CarAccountInfo.getAccountInfo().getCompanyID());

        queryNoPayOrders();

        queryRecordGrantSetting();
    }

    /**
     * Applies a new start address only if the strategy accepts it together with the current
     * arrival. The text view is refreshed only for a non-null address, but the pool is updated
     * even for null.
     */
    @Override
    public void onStartAddressChanged(PoiAddressModel startPosition) {
        if (dataStrategy.onAddressFillEnable(startPosition, dataPoolManage.getArriveAddress(), view)) {
            if (startPosition != null) {
                view.refreshStartAddressView(CarViewRender.getStartAddressText(view.getActivityContext(), startPosition.getPoiname(),isLocationShift));
                view.refreshShuttleFromStartAddressView(null);
            }
            // isInterceptEnable is a one-shot switch. After setMapCenterMove clears it, the next
            // accepted start address goes through setOnLyStartAddress and the switch turns back
            // on. Every other change uses setStartAddress.
            if (!isInterceptEnable){
                dataPoolManage.setOnLyStartAddress(startPosition);
                isInterceptEnable = true;
            }else {
                dataPoolManage.setStartAddress(startPosition);
            }
        }
    }

    /**
     * A picked address is treated as exact, so the location-shift flag is cleared before the text
     * is rendered; null selections are ignored.
     */
    @Override
    public void onStartAddressSelected(PoiAddressModel startPosition) {
        if (startPosition != null) {
            isLocationShift = false;
            onStartAddressChanged(startPosition);
        }
    }

    /**
     * Example: a list of 3 orders gives a count of 3, while null or an empty list gives 0. The
     * view gets the list itself, including null.
     */
    @Override
    public void setManageOrderCount(List<OrderInfoReturnVo> list) {
        manageOrderCount = (list != null && !list.isEmpty()) ? list.size() : 0;
        dataPoolManage.setManageOderCount(manageOrderCount);
        view.showOrderTip(list);
    }

    /**
     * Exactly one managed order opens its status flow directly. Any other non-null list, empty
     * lists included, opens the order tab with officeType 1 if any order has officetype 1, else 2.
     * Afterwards the list, the pool copy and the count are all cleared, so the tip is shown only
     * once.
     */
    @Override
    public void checkManageOrders() {
        if (mManageOrderInfoReturnVos != null && mManageOrderInfoReturnVos.size() == 1) {
            refreshOrderStatus(mManageOrderInfoReturnVos.get(0));
        } else if (mManageOrderInfoReturnVos != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 1);
            boolean isPuber = false;
            for (OrderInfoReturnVo item : mManageOrderInfoReturnVos) {
                if (item.getOfficetype() == 1) {
                    isPuber = true;
                    break;
                }
            }
            bundle.putInt("officeType", isPuber ? 1 : 2);
            IntentUtils.startActivity(view.getActivityContext(), CarOrderTabActivity.class, bundle);
        }
        mManageOrderInfoReturnVos = null;
        dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
        setManageOrderCount(mManageOrderInfoReturnVos);
    }

    /**
     * 添加常用地址
     *
     * @param type 0 回家  1 去公司
     */
    @Override
    public void selectRecomendAdress(int type) {
        if (dataPoolManage.getStartAddress() != null) {
            initRecomendAddress(dataPoolManage.getStartAddress().getCityname());
        }
        if (type == 0 && mHomeAddress != null) {
            if (!"回家".equals(mHomeAddress.getPoiname())) {
                onArriveAddressChanged(mHomeAddress);
            } else {
                SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), 9,
                        dataPoolManage.getStartAddress(), dataPoolManage.getStartAddress() == null ? "" : dataPoolManage.getStartAddress().getCityname(), false, null, null);
            }
        }
        if (type == 1 && mCompanyAddress != null) {
            if (!"去公司".equals(mCompanyAddress.getPoiname())) {
                onArriveAddressChanged(mCompanyAddress);
            } else {
                SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), 16,
                        dataPoolManage.getStartAddress(), dataPoolManage.getStartAddress() == null ? "" : dataPoolManage.getStartAddress().getCityname(), false, null, null);
            }
        }
    }

    @Override
    public int getCarType() {
        // Returns the travel type kept in the pool, not a value cached here.
        return dataPoolManage.getTravelType();
    }
    /**
     * Reads the cached off-board recommendation JSON for the city, with a trailing "市" dropped
     * from the key. Home and company are overwritten only when both a poitype 10 and a poitype 20
     * entry are found; otherwise the old values stay.
     */
    private void initRecomendAddress(String city) {
        if (city.endsWith("市")){
            city = city.substring(0,city.length() - 1);
        }

        List<PoiAddressModel> mPoiAddress = new ArrayList<>();
        String recommendAddress = new SPUtils(BaseApplication.getContext()).getValue("gateway_offRecAddress_" + city, "");
        if (StringUtils.isNotEmpty(recommendAddress)) {
            mPoiAddress.addAll(new CarAddressManageImpl().dealOffRecomendAddress(recommendAddress));
            PoiAddressModel homeModel = null;
            PoiAddressModel companyModel = null;
            for (PoiAddressModel item : mPoiAddress) {
                if (item.getPoitype() == 10) {
                    homeModel = item;
                } else if (item.getPoitype() == 20) {
                    companyModel = item;
                }
                if (homeModel != null && companyModel != null) {
                    mHomeAddress = homeModel;
                    mCompanyAddress = companyModel;
                    break;
                }
            }
        }
    }

    /**
     * Checks the arrival against the current start through the strategy. The address is
     * dereferenced before any null test, so callers pass a non-null value.
     */
    @Override
    public void onArriveAddressChanged(PoiAddressModel arrivePosition) {
        if (dataStrategy.onAddressFillEnable(dataPoolManage.getStartAddress(), arrivePosition, view)) {
            view.refreshArriveAddressView(arrivePosition.getPoiname());
            dataPoolManage.setArriveAddress(arrivePosition);
        }
    }

    /**
     * Applies launch extras. An "arrivePoi" JSON string sets the arrival. Otherwise, for a shuttle
     * launch, the shuttle tab is checked and the airport address is applied; if it can't be
     * parsed, a toast is shown and the method returns before the event below.
     */
    @Override
    public void initIntentData() {
        if (roterBundle != null) {
            String arrivePoimodelInfo = roterBundle.getString("arrivePoi", "");
            if (StringUtils.isNotEmpty(arrivePoimodelInfo)) {
                PoiAddressModel poiAddressModel = JSON.parseObject(arrivePoimodelInfo, PoiAddressModel.class);
                onArriveAddressChanged(poiAddressModel);
            } else {
                //接送机设置位置信息
                if (shuttleType != -1) {
                    view.setShuttleChecked(shuttleType);
                    ShuttleModel mShuttleInfo = JSON.parseObject(roterBundle.getString("shuttleInfo"), ShuttleModel.class);
                    if (mShuttleInfo != null && mShuttleInfo.poiAddressModel != null) {
                        setShuttleAddress(mShuttleInfo);
                    } else {
                        ToastUtils.showMessage("获取机场位置信息失败!");
                        return;
                    }
                }
            }
        }

        // Event 1 is posted for every travel type except 2. For type 2 the start address comes
        // from setShuttleAddress.
        if (2 != getCarType()) {
            EventBusUtils.post(new EventMessage(1));
        }
    }

    @Override
    public void queryStandardInfo() {
        // Stores the returned standard in the pool and passes it to the strategy to switch
        // standard-related behaviour. Errors leave both unchanged.
        InCarDataRepository.getInstance().queryStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReq(),
                new BaseResponseCallback<StandardVo>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(StandardVo data) {
                        dataPoolManage.setStandardVo(data);
                        dataStrategy.setStandardEnable(data);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });
    }

    @Override
    public void queryHistoryRoute() {
        // Fills the pool's history routes. onStartPointChanged and selectHistoryRoute read them
        // from there later.
        InCarDataRepository.getInstance().getHistoryRoute(view.getActivityContext(), 0, CarDataWrapper.getInstance().getHistoryRouteReq(), new BaseResponseCallback<ArrayList<HistoryRouteGatewayModel>>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(ArrayList<HistoryRouteGatewayModel> data) {
                dataPoolManage.setHistoryRoutes(data);
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * Two steps. First it asks whether cost centers are shown for the company (type argument 6),
     * where only the exact string "true" enables them. Then it loads the staff member's cost
     * centers.
     */
    @Override
    public void queryCostcenterConfig() {
        new CostCenterCompont().isShowCostCenter(CarAccountInfo.getAccountInfo().getCompanyID(), 6, new CCDataResponse<String>() {
            @Override
            public void onSuccess(String data) {
                dataStrategy.setCostcenterEnable("true".equals(data));
                //查询出差人的成本中心信息
                CCCostCenterReq ccCostCenterReq = new CCCostCenterReq();
                ccCostCenterReq.costCenterType = 0;
                ccCostCenterReq.searchType = 1;
                ccCostCenterReq.staffModels = new ArrayList<>();
                CCStaffModel ccStaffModel = new CCStaffModel();
                ccStaffModel.staffNo = CarAccountInfo.getAccountInfo().getmStaffIDForPay();
                ccStaffModel.outId = "";
                ccStaffModel.staffName = CarAccountInfo.getAccountInfo().getStaffName();
                ccCostCenterReq.staffModels.add(ccStaffModel);
                ccCostCenterReq.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
                ccCostCenterReq.tmcNo = CarAccountInfo.getAccountInfo().getmTMCNo();
                ccCostCenterReq.outCostCenterType = 0;
                // Clears the pool's cost centers before the request, so until it answers nothing
                // stale from an earlier call stays in the pool.
                dataPoolManage.setAllCostcenters(null);
                new CCQueryCostCenterFromNetImpl().getCostCenter(ccCostCenterReq, new CCDataResponse<List<CCCostCenterModel>>() {
                    @Override
                    public void onSuccess(List<CCCostCenterModel> data) {
                        // Cost centers are kept only when a cached detail JSON exists for this
                        // staff ID and the response is non-empty. Otherwise the strategy's
                        // preference-cache flag is turned off and the pool keeps null.
                        String costCenterJson = new SPUtils(BaseApplication.getContext()).getValue("costCenterDetails" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), "");
                        if (StringUtils.isEmpty(costCenterJson) || data == null || data.isEmpty()) {
                            dataStrategy.setCostcenterSpCacheEnable(false);
                        } else {
                            dataPoolManage.setAllCostcenters(data);
                        }
                    }

                    @Override
                    public void onError(String status) {
                        dataStrategy.setCostcenterSpCacheEnable(false);
                        dataPoolManage.setAllCostcenters(null);
                    }
                });
            }

            @Override
            public void onError(String status) {
                LogUtils.e("查询成本中心配置异常：" + status);
            }
        });
    }

    /**
     * 未支付订单的查询
     */
    @Override
    public void queryNoPayOrders() {
        // An empty answer shows the GPS tip at most once per presenter. A non-empty one is stored
        // and handled at once only while visible at node 0; otherwise it waits for
        // setFirstMapLoadDone.
        InCarDataRepository.getInstance().queryNoPayOrderInfo(view.getActivityContext(), CarDataWrapper.getInstance().getNoPayReq(), new BaseResponseCallback<List<OrderInfoReturnVo>>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(List<OrderInfoReturnVo> orderInfoReturnVos) {
                if (orderInfoReturnVos == null || orderInfoReturnVos.size() == 0) {
                    if (!isGpsTipShowed) {
                        view.showGpsTipView();
                        isGpsTipShowed = true;
                    }
                } else {
                    mOrderInfoReturnVos = orderInfoReturnVos;
                    if (!isOnPaused && InCarNode.node == 0) {
                        dealNoPayOrderRes(mOrderInfoReturnVos);
                        mOrderInfoReturnVos = null;
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                LogUtils.e("查询待支付订单异常" + error.getMessage());
            }
        });
    }

    /**
     * 处理待支付订单
     * @param orderInfoReturnVos
     */
    private void dealNoPayOrderRes(List<OrderInfoReturnVo> orderInfoReturnVos) {
        //遍历订单
        for (OrderInfoReturnVo item : orderInfoReturnVos) {
            if (item.getSaleorderstatus() == 5 || item.getSaleorderstatus() == 8 || item.getSaleorderstatus() == 10 || item.getSaleorderstatus() == 11) {
                int tip = new SPUtils(view.getActivityContext()).getValue("not_pay_param", 0);
                if (tip == 0) {
                }
                if (!Na517CarNotPayDialogActivity.isShow) {
                    refreshOrderStatus(item);
                }
                return;
            }
        }
        // For the attendant role with unpaid orders, all of them become managed orders. In every
        // other case, order type 0 goes to current orders and any other type to appointments.
        List<OrderInfoReturnVo> noPayList = CarDataWrapper.getRealNotPayOrder(orderInfoReturnVos);
        if (!(CarAccountInfo.isAttnRole() && noPayList != null && !noPayList.isEmpty())) {
            List<OrderInfoReturnVo> currentOrderList = new ArrayList<>();
            List<OrderInfoReturnVo> appointmentOrderList = new ArrayList<>();
            if (noPayList != null && !noPayList.isEmpty()) {
                for (OrderInfoReturnVo item : noPayList) {
                    if (item.getOrdertype() == 0) {
                        currentOrderList.add(item);
                    } else {
                        appointmentOrderList.add(item);
                    }
                }
            }
            // Only the first current-type order opens a status flow; the rest are not shown here.
            if (!currentOrderList.isEmpty()) {
                refreshOrderStatus(currentOrderList.get(0));
            }
            //未支付预约订单保存数据
            if (!appointmentOrderList.isEmpty()) {
                // Reuses the managed list object and refills it, so the reference held by the pool
                // sees the same contents.
                if (mManageOrderInfoReturnVos == null) {
                    mManageOrderInfoReturnVos = new ArrayList<>();
                }
                mManageOrderInfoReturnVos.clear();
                mManageOrderInfoReturnVos.addAll(appointmentOrderList);
                dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
                setManageOrderCount(mManageOrderInfoReturnVos);
            }
        } else {
            // In this branch noPayList is known to be non-empty, so addAll is given a list.
            if (mManageOrderInfoReturnVos == null) {
                mManageOrderInfoReturnVos = new ArrayList<>();
            }
            mManageOrderInfoReturnVos.clear();
            mManageOrderInfoReturnVos.addAll(noPayList);
            dataPoolManage.setManageOrders(mManageOrderInfoReturnVos);
            setManageOrderCount(mManageOrderInfoReturnVos);
        }
    }

    /**
     * Empty city names are skipped. The pool's platforms are set to null before the request, so
     * while it runs the previous city's platforms aren't served. Errors leave the pool at null.
     */
    @Override
    public void queryCarTypePlatforms(final String cityname) {
        if (StringUtils.isEmpty(cityname)) {
            return;
        }
        dataPoolManage.setCarTypePlatforms(null);
        InCarDataRepository.getInstance().getCarTypePlatforms(view.getActivityContext(),
                cityname, 0,
        new BaseResponseCallback<CarTypePlatformSource>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(CarTypePlatformSource data) {
                dataPoolManage.setCarTypePlatforms(data);
            }

            @Override
            public void onError(ErrorInfo error) {
                LogUtils.e("查询平台车型异常：" + error.getMessage());
            }
        });
    }

    /**
     * Runs only with a start address. It sends three requests: manual recommendations for the
     * start city, a gateway on-board recommendation call with no callback, and off-board
     * recommendations that give the home and company addresses.
     */
    @Override
    public void queryRecomendAddress(final boolean isFirstQuery) {
        if (dataPoolManage.getStartAddress() != null) {
            // 请求人工推荐地址
            InCarDataRepository.getInstance().getManualRecAddressFromNet(view.getActivityContext(),
                    dataPoolManage.getStartAddress().getCityname(), new BaseResponseCallback<List<PoiAddressModel>>() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(List<PoiAddressModel> data) {
                    // The strategy filters the manual list by distance from the start coordinates
                    // and by the recommendation type (0 compares start points, anything else end
                    // points).
                    List<RecomendAddressModel> mRecomendAddressList = dataStrategy.getManulRecomend(
                            new LatLngModel(dataPoolManage.getStartAddress().getPoilat(),dataPoolManage.getStartAddress().getPoilng())
                            , dataStrategy.getRecomendAddressType(), data);
                    if (mRecomendAddressList != null && !mRecomendAddressList.isEmpty()) {
                        // Appends to the shown list; onStartPointChanged clears it before each new
                        // round.
                        mRecomendShowList.addAll(mRecomendAddressList);
                        //将动画撤销
                        EventBusUtils.post(new EventMessage(34,new MapRequestEvent(true)));
                        //设置起终点图标和路线信息
                        EventBusUtils.post(new EventMessage(25,
                                new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(mRecomendAddressList, dataStrategy.getRecomendAddressType()))));
                        // The history route's point is matched against each recommendation by
                        // exact equality of latitude and longitude. The map is moved only when
                        // there is no match and the history distance is not smaller than the first
                        // recommendation's.
                        if (recomendHistoryRoute != null) {
                            boolean isContain = false;
                            for (RecomendAddressModel addressModel : mRecomendAddressList) {
                                //起点
                                if (dataStrategy.getRecomendAddressType() == 0) {
                                    if (addressModel.startRouteModel.getPoilat() == recomendHistoryRoute.startRouteModel.getPoilat()
                                            && addressModel.startRouteModel.getPoilng() == recomendHistoryRoute.startRouteModel.getPoilng()) {
                                        isContain = true;
                                    }
                                    //终点
                                } else {
                                    if (addressModel.endRouteModel.getPoilat() == recomendHistoryRoute.endRouteModel.getPoilat()
                                            && addressModel.endRouteModel.getPoilng() == recomendHistoryRoute.endRouteModel.getPoilng()) {
                                        isContain = true;
                                    }
                                }
                            }
                            //没有包含在人工推荐地址里面
                            if (!isContain) {
                                //历史记录距离更小
                                if (recomendHistoryRoute.distance < mRecomendAddressList.get(0).distance) {
                                } else {
                                    setMapCenterMove(isFirstQuery, mRecomendAddressList);
                                }
                            }
                        }
                    } else {
                        // Event 34 is posted on every outcome of the manual request (found, empty
                        // or error), so the map state posted at the start of onStartPointChanged
                        // is always followed up.
                        EventBusUtils.post(new EventMessage(34,new MapRequestEvent(true)));
                    }
                }
                @Override
                public void onError(ErrorInfo error) {
                    EventBusUtils.post(new EventMessage(34,new MapRequestEvent(true)));
                    LogUtils.e("获取人工推荐地址异常：" + error.getMessage());
                }
            });

            HotAddressParam hotAddressParam = CarDataWrapper.getInstance().getRecomendAddressReq(dataPoolManage.getStartAddress());
            //发送一个请求到网关
            InCarDataRepository.getInstance().getOnRecAddress(view.getActivityContext(), hotAddressParam, null);
            // 请求常用地址，判断下车推荐地址
            InCarDataRepository.getInstance().getOffRecAddress(view.getActivityContext(), hotAddressParam,
                    new BaseResponseCallback<List<PoiAddressModel>>() {
                @Override
                public void onLoading() {

                }
                @Override
                public void onSuccess(List<PoiAddressModel> data) {
                    // Home and company are cleared before parsing, so an empty response leaves
                    // both null.
                    mHomeAddress = null;
                    mCompanyAddress = null;
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    // 查询是否有公司地址和家庭地址
                    for (PoiAddressModel item : data) {
                        if (item.getPoitype() == 10) {
                            mHomeAddress = item;
                        } else if (item.getPoitype() == 20) {
                            mCompanyAddress = item;
                        }
                        if (mCompanyAddress != null && mHomeAddress != null) {
                            break;
                        }
                    }
                    //判断家和公司地址是否在同一城市且为当前城市
                    if (mCompanyAddress != null && mHomeAddress != null
                            && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                            && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                            && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                            && mHomeAddress.getCityname().contains(hotAddressParam.cityName)) {
                        view.showCommonRecomendAddress(true);
                    }
                }
                @Override
                public void onError(ErrorInfo error) {
                    view.showCommonRecomendAddress(false);
                    LogUtils.e("获取下车推荐地址异常：" + error.getMessage());
                }
            });
        }
    }

    /**
     * One-shot switch read by onStartAddressChanged; see there.
     */
    private boolean isInterceptEnable = true;

    /**
     * Acts only on the first query. It centres the map (event 33) on the first recommendation's
     * start point for type 0, or end point otherwise. For type 0 it also makes that point the
     * start address through the one-shot setOnLyStartAddress path.
     */
    private void setMapCenterMove(boolean isFirstQuery, List<RecomendAddressModel> mRecomendAddressList) {
        // 首次查询时将地图中心移到第一个推荐点
        LatLngModel point;
        if (isFirstQuery) {
            if (dataStrategy.getRecomendAddressType() == 0) {
                point = new LatLngModel(mRecomendAddressList.get(0).startRouteModel.getPoilat(),mRecomendAddressList.get(0).startRouteModel.getPoilng());
            } else {
                point = new LatLngModel(mRecomendAddressList.get(0).endRouteModel.getPoilat(),mRecomendAddressList.get(0).endRouteModel.getPoilng());
            }
            EventBusUtils.post(new EventMessage(33,new MapRequestEvent(point)));
            if (dataStrategy.getRecomendAddressType() == 0) {
                isInterceptEnable = false;
                onStartAddressChanged(mRecomendAddressList.get(0).startRouteModel);
            }
        }
    }
    /**
     * Maps order status to the next screen. Statuses 1 and 12 set nextNode 2 and statuses 2, 6 and
     * 7 set nextNode 3, both from node 0, and then hand the converted order to the view. Statuses
     * 5, 8, 10 and 11 open the not-paid dialog. Any other status does nothing.
     */
    public void refreshOrderStatus(OrderInfoReturnVo item) {
        EntryWaitDriverParamModel mEntryWaitDriverParamModel = CarDataWrapper.getInstance().convertOrderReturnVo(item);
        switch (item.getSaleorderstatus()) {
            case 1:
            case 12:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 2;
                view.onFillInfoDone(mEntryWaitDriverParamModel);
                break;
            case 2:
            case 6:
            case 7:
                InCarNode.lastNode = -1;
                InCarNode.node = 0;
                InCarNode.nextNode = 3;
                view.onFillInfoDone(mEntryWaitDriverParamModel);
                break;
            case 5:
            case 8:
            case 10:
            case 11:
                Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(view.getActivityContext(), item, true);
                break;
        }
    }


    /**
     * To select PoiAddress
     * @param requestCode
     */
    @Override
    public void selectAddress(int requestCode) {
        // The picker is seeded with the current start address and its city, or an empty city when
        // no start is set. The result comes back through the activity's result path, with the
        // request code as given.
        SelectAddressActivity.getSelectAddressStr(view.getActivityContext(), requestCode, dataPoolManage.getStartAddress(),
                dataPoolManage.getStartAddress() == null ? "" : dataPoolManage.getStartAddress().getCityname(), false, null, null);
    }

    /**
     * TO select History routers
     */
    @Override
    public void selectHistoryRoute() {
        // The activity is started before the static callback is registered; the callback only runs
        // once the user picks a route. The start and end are parsed from JSON strings, and the
        // pool is updated only when both parse to non-null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("locationCity", dataPoolManage.getStartAddress());
        bundle.putSerializable("historyRoutes", dataPoolManage.getHistoryRoutes());
        IntentUtils.startActivity(view.getActivityContext(), HistoryAddressActivity.class, bundle);
        HistoryAddressActivity.setOnIHistoryAddressActivity(new HistoryAddressActivity.IHistoryAddressActivity() {
            @Override
            public void onHistoryAddressResult(HistoryRouteGatewayModel data) {
                PoiAddressModel mRouteStart = JSON.parseObject(data.getStartObj(), PoiAddressModel.class);
                PoiAddressModel mRouteArrive = JSON.parseObject(data.getEndObj(), PoiAddressModel.class);
                if (mRouteStart != null && mRouteArrive != null) {
                    dataPoolManage.setHistoryRouteModel(mRouteStart, mRouteArrive);
                }
            }
        });
    }

    /**
     * To select flight on air
     */
    @Override
    public void selectFlight() {
        // Opens the business flight selection for result with request code 2007. It passes this
        // activity's class name so the result can find its way back.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 3);
        bundle.putString("classz", view.getActivityContext().getClass().getCanonicalName());
        RoterUtils.startToBuinesssForResult(view.getActivityContext(), 3, bundle, 2007);
    }



    /**
     * Example: accuracy 150 gives a shifted fix, and so does any type 6 fix; accuracy 30 of
     * another type does not. Null results are ignored, and the converted fix then goes through the
     * normal start-address checks.
     */
    @Override
    public void onMapLocationChanged(LocationResultModel result) {
        // 根据定位数据设置出发地址
        if (result != null) {
            if (result.getLocationType() == 6 || result.getAccuracy() > 100.f) {
                isLocationShift = true;
            } else {
                isLocationShift = false;
            }
            onStartAddressChanged(BusinessDataWrapImpl.convertStartAddressModel(result));
        }
    }

    @Override
    public void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel result) {
        // Reverse geocode results don't touch isLocationShift, so the flag from the last location
        // fix still shapes the text.
        onStartAddressChanged(BusinessDataWrapImpl.convertStartAddressModel(result));
    }

    /**
     * The pool is updated first so that getDataStrategy returns the strategy for the new type; the
     * view is then adjusted by that strategy. A history route takes precedence over the common
     * address buttons.
     */
    @Override
    public void setInCarType(int item) {
        dataPoolManage.setTravelType(item);
        dataStrategy = dataPoolManage.getDataStrategy();
        dataStrategy.onTravelTypeChanged(view);
        if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null){
            view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
        }else if (dataPoolManage.getStartAddress() != null && mCompanyAddress != null && mHomeAddress != null
                && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                && (mHomeAddress.getCityname().contains(dataPoolManage.getStartAddress().getCityname())
                    || dataPoolManage.getStartAddress().getCityname().contains(mHomeAddress.getCityname()))){
            view.showCommonRecomendAddress(true);
        }
    }

    @Override
    public void setDepTime(long data) {
        // Stores the departure time given in epoch milliseconds.
        dataPoolManage.setDepTime(new Date(data));
    }

    /**
     * Types 4 and 2 are handled separately. Type 4 sets the airport as arrival with a rounded
     * departure time. Type 2 sets it as the start with the shuttle model. A null model or address
     * shows an error instead.
     */
    @Override
    public void setShuttleAddress(final ShuttleModel mShuttleModel) {
        LogUtils.e("接送机Model:\n" + JSON.toJSONString(mShuttleModel));
        if (mShuttleModel != null && mShuttleModel.poiAddressModel != null) {
            if (getCarType() == 4 && ShuttleModel.setShuttleToEnable(mShuttleModel)) {
                // Example: with 600,000 ms per ten minutes, 3,300,000 ms gives 3,300,000 / 600,000
                // = 5 (integer division), so (5 + 5) × 600,000 = 6,000,000 ms. That is 50 minutes
                // past the last ten-minute boundary, 45 minutes from now.
                long realTime = (5 + (System.currentTimeMillis() / (10 * 60 * 1000))) * 10 * 60 * 1000;//按十分钟取整后再加50分钟
                dataPoolManage.setDepTime(new Date(realTime));
                view.setShuttleToTimeTv(DateUtil.getTimeStrByDateE(realTime));
                onArriveAddressChanged(mShuttleModel.poiAddressModel);
            }
            if (getCarType() == 2 && ShuttleModel.setShuttleEnable(mShuttleModel.timeArr)) {
                dataPoolManage.setShuttlePickModel(mShuttleModel);//接送机模型数据
                onStartAddressChanged(mShuttleModel.poiAddressModel);
                view.refreshShuttleFromStartAddressView(CarViewRender.renderShuttleFromStartText(mShuttleModel));

                // A shuttle launch from the intent delays the map move by 600 ms, while a user
                // switch moves it at once. The model is final so the Runnable can read it.
                if (shuttleType != -1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusUtils.post(new EventMessage(33,
                                    new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(),mShuttleModel.poiAddressModel.getPoilng()))));
                        }
                    }, 600L);
                } else {
                    EventBusUtils.post(new EventMessage(33,
                            new MapRequestEvent(new LatLngModel(mShuttleModel.poiAddressModel.getPoilat(),mShuttleModel.poiAddressModel.getPoilng()))));
                }
            }
        } else {
            view.showErrorMsg("获取机场位置信息失败!");
        }
    }

    /**
     * Only user scrolling acts. When the strategy disallows reverse geocoding, event 5 carries the
     * CarDataWrapper; otherwise the view animates and refreshes the map.
     */
    @Override
    public void onStartMapReverseGeocode(boolean isMapScrolled) {
        if (isMapScrolled) {
            if (!dataStrategy.onMapReverseGeoEnable()) {
                EventBusUtils.post(new EventMessage(5,new MapRequestEvent(CarDataWrapper.getInstance())));
            } else {
                view.startLocationJumpAnimation();
                view.notifyMapView();
            }
        }
    }

    /**
     * Without a start address event 1 is posted; otherwise resuming is left to the strategy.
     */
    @Override
    public void onFillInfoResume() {
        if (dataPoolManage.getStartAddress() == null) {
            EventBusUtils.post(new EventMessage(1));
        } else {
            dataStrategy.onFillInfoResume(view);
        }
    }

    /**
     * Makes the GPS tip show at most once in the presenter's lifetime.
     */
    boolean isGpsTipShowed = false;
    /**
     * True between onPauseHidden and onResumeVisible. Unpaid-order handling and location markers
     * are skipped while it is set.
     */
    boolean isOnPaused = false;
    /**
     * Restores the map markers and common address buttons. Unlike the off-board callback, it hides
     * the buttons when the cities don't match.
     */
    @Override
    public void onResumeVisible() {
        isOnPaused = false;
        LogUtils.e("CarFillInfoFragment onResumeVisible " + isOnPaused);
        if (mRecomendShowList != null && !mRecomendShowList.isEmpty()) {
            EventBusUtils.post(new EventMessage(25,new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(mRecomendShowList, dataStrategy.getRecomendAddressType()))));
            if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null){
                view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
            }
        }
        if (mCompanyAddress != null && mHomeAddress != null && dataPoolManage.getStartAddress() != null
                && StringUtils.isNotEmpty(mHomeAddress.getCityname())
                && StringUtils.isNotEmpty(mCompanyAddress.getCityname())
                && mHomeAddress.getCityname().equals(mCompanyAddress.getCityname())
                && (mHomeAddress.getCityname().contains(dataPoolManage.getStartAddress().getCityname())
                || dataPoolManage.getStartAddress().getCityname().contains(mHomeAddress.getCityname()))){
            view.showCommonRecomendAddress(true);
        }else {
            view.showCommonRecomendAddress(false);
        }

        // After the first start point change, each resume re-queries unpaid orders and restarts
        // location. The listener posts one marker with the current-position icon (event 18) on
        // each fix while visible.
        if (!isFirstStartPointChanged) {
            mOrderInfoReturnVos = null;
            queryNoPayOrders();
            mLocationUtils.stopLocation();
            mLocationUtils.startLocation();
            mLocationUtils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(LocationResultModel locationResultModel) {
                    LogUtils.e("CarFillInfoFragment locationSuccess " + isOnPaused);
                    if (locationResultModel == null || isOnPaused)
                        return;
                    ArrayList<MarkerModel> list=new ArrayList<>();
                    LatLngModel latlngModel = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
                    MarkerModel marker = new MarkerModel();
                    marker.latLngModel = latlngModel;
                    marker.resImg = R.drawable.car3_current_icon;
                    marker.title = "location";
                    list.add(marker);
                    EventBusUtils.post(new EventMessage(18,new MapRequestEvent(list)));
                    LogUtils.e("fillInfo location定位成功！");
                }

                @Override
                public void locationFail() {

                }
            });
        }

    }

    /**
     * Sets the paused flag before stopping location, so a fix arriving meanwhile is dropped by the
     * listener check.
     */
    @Override
    public void onPauseHidden() {
        isOnPaused = true;
        LogUtils.e("CarFillInfoFragment onPauseHidden " + isOnPaused);
        if (mLocationUtils != null)
        mLocationUtils.stopLocation();
    }

    @Override
    public void setTripTypeStatus(int data) {
        // Stores the trip type in the pool unchanged.
        dataPoolManage.setTripType(data);
    }

    /**
     * Reset to false right after pending orders are taken up, so a later call with true handles
     * only newly stored orders.
     */
    private boolean isMapLoadDone = false;

    /**
     * A true value starts location and, if an unpaid order response is waiting, handles it only
     * while visible at node 0. When paused, the response stays stored.
     */
    @Override
    public void setFirstMapLoadDone(boolean value) {
        if (value) {
            mLocationUtils.startLocation();
        }
        isMapLoadDone = value;
        if (isMapLoadDone && mOrderInfoReturnVos != null) {
            isMapLoadDone = false;
            if (!isOnPaused && InCarNode.node == 0) {
                dealNoPayOrderRes(mOrderInfoReturnVos);
                mOrderInfoReturnVos = null;
            }
        }
    }

    /**
     * Both history setters do nothing without a history route and pass the route's point through
     * the usual strategy checks.
     */
    @Override
    public void setShuttleHistoryStartAddress() {
        if (recomendHistoryRoute != null){
            onStartAddressChanged(recomendHistoryRoute.startRouteModel);}
    }

    @Override
    public void setHistoryArriveAddress() {
        if (recomendHistoryRoute != null)
            onArriveAddressChanged(recomendHistoryRoute.endRouteModel);
    }

    /**
     * Completes the step with no order model, unlike refreshOrderStatus.
     */
    @Override
    public void onFillInfoDone() {
        view.onFillInfoDone(null);
    }

    /**
     * A new start city reloads its car platforms and grant URL, and drops the home and company
     * addresses until the off-board query refills them.
     */
    @Override
    public void onStartCityChanged(PoiAddressModel poiAddressModel) {
        //查询车型查询
        onQueryplatform(poiAddressModel.getCityname());
        queryRecordGrantUrl(poiAddressModel.getCityname());
        resetCommonRecomendState();
    }

    private void resetCommonRecomendState() {
        view.showCommonRecomendAddress(false);
        mHomeAddress = null;
        mCompanyAddress = null;
    }

    /**
     * 查询是否授权录音
     */
    public void queryRecordGrantSetting() {
        String passengerPhone = CarAccountInfo.getAccountInfo().getTelePhone();
        if (dataPoolManage.getPassenger() != null) {
            passengerPhone = dataPoolManage.getPassenger().commonContactPhone;
        }
        final String recordPhone = passengerPhone;
        if (!mSpUtil.getValue("recordGrantPhones", "").contains(recordPhone)) {
            JSONObject object = new JSONObject();
            object.put("phone", recordPhone);
            object.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
            object.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());

            NetWorkUtils.startByGateway(view.getActivityContext(), "https://api.example", "YOUR_GATEWAY_APP_ID", null, "carpubapi/securityCenter/getRecordAuthorize",
                    object, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(String data) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            // The response JSON holds the result as a string under key "1", so it
                            // is parsed a second time. The phone is appended to the stored list
                            // only when both recording and video status are 1.
                            JSONObject resultObj = JSON.parseObject(jsonObject.getString("1"));
                            Integer recordOpenStatus = resultObj.getInteger("recordOpenStatus");
                            Integer videoOpenStatus = resultObj.getInteger("videoOpenStatus");
                            // 1开启
                            if (recordOpenStatus == 1 && videoOpenStatus == 1) {
                                String recordList=mSpUtil.getValue("recordGrantPhones", "");
                                if (!recordList.contains(recordPhone))
                                    recordList += " " + recordPhone;
                                mSpUtil.setValue("recordGrantPhones", recordList);
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            LogUtils.e("查询是否授权异常 " + error.getMessage());
                        }
                    });
        }
    }

    /**
     * 获取授权地址
     *
     * @param city
     */
    private void queryRecordGrantUrl(final String city) {
        JSONObject object = new JSONObject();
        String staffPhone = CarAccountInfo.getAccountInfo().getTelePhone();
        object.put("phone", staffPhone);
        object.put("cityName", city);
        object.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        object.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());

        NetWorkUtils.startByGateway(view.getActivityContext(), "https://api.example", "YOUR_GATEWAY_APP_ID", null, "carpubapi/securityCenter/getAuthorizationUrl",
                object, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        dataPoolManage.setGrantUrl(data);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtils.e("获取授权地址异常 " + error.getMessage());
                    }
                });
    }

    /**
     * Runs only while the strategy reports the fill node as not done. It clears the shown markers,
     * finds a history route for the new start, and then asks for recommendations.
     */
    @Override
    public void onStartPointChanged() {
        if (!dataStrategy.onFillNodeDone()) {
            mRecomendShowList.clear();
            //如果推荐动画展示则先将动画撤销
            EventBusUtils.post(new EventMessage(34,new MapRequestEvent(false)));
            //历史动画
            recomendHistoryRoute = dataStrategy.getRecomendHistoryRoute(dataPoolManage.getStartAddress());
            if (recomendHistoryRoute != null && recomendHistoryRoute.endRouteModel != null) {
                //显示历史的动画
                view.showHistoryView(recomendHistoryRoute.endRouteModel.getPoiname());
                // The history route becomes the first shown marker. On the first change
                // setMapCenterMove centres on it, and for type 0 it also makes its start the start
                // address.
                mRecomendShowList.add(recomendHistoryRoute);
                EventBusUtils.post(new EventMessage(25,new MapRequestEvent(CarDataWrapper.getInstance().getRecomendMarker(recomendHistoryRoute, dataStrategy.getRecomendAddressType()))));
                setMapCenterMove(isFirstStartPointChanged,mRecomendShowList);
            } else {
                view.showHistoryView(null);
            }
            //查询并显示推荐上下车点
            queryRecomendAddress(isFirstStartPointChanged);
            // Passing the flag before clearing it lets only the first start point change move the
            // map, both here and in queryRecomendAddress.
            if (isFirstStartPointChanged) {
                isFirstStartPointChanged = false;
            }
        }
    }

    @Override
    public void onQueryplatform(String city) {
        // Delegates to queryCarTypePlatforms, so empty city names are ignored there.
        queryCarTypePlatforms(city);
    }

    /**
     * The start is set before the arrival because the arrival check reads the start from the pool.
     * If the strategy rejects the start, the arrival is checked against the old one.
     */
    @Override
    public void onSelectHistoryRoute(PoiAddressModel start, PoiAddressModel end) {
        onStartAddressChanged(start);
        onArriveAddressChanged(end);
    }
}
