/*
 * Drives the car-order form: it loads the platforms and car types for the start city, fetches each
 * platform's price, restores cost-center and travel-standard choices from SharedPreferences, and
 * walks a submit through its checks to the create-order request. State lives in the shared data
 * pool from Na517CarFactory, which CarDataWrapper also reads to build requests, while the view is
 * only told what to render. onCreate() must run first, since it sets up mSpUtils, dataPoolManage
 * and dataStrategy, which the other instance methods use. A submit runs startCreateOrder, then an
 * optional record-grant query, validateCreateOrder, an optional standard validation and finally
 * onCreateOrderEnable, and several network callbacks re-enter that chain. Most persisted choices
 * are keyed by the account's staff ID for pay, so each staff member keeps separate cached cost
 * centers, standards and form values.
 */
package com.na517.car.persenter.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.CarRecordGrantActivity;
import com.na517.car.activity.CarRuleChooseOverReasonActivity;
import com.na517.car.activity.CarRuleDetailActivity;
import com.na517.car.activity.CarRuleSelectActivity;
import com.na517.car.activity.SelectPeopleActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.interfaces.IValidateResponse;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.PublicCarStrategy;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.StandardOverReason;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.response.CallOrderDetailRes;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.utils.CarContactInfoFinalUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.ConfigUtils;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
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
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 包含以下几个配置：出发地、目的地、申请单、平台选择、费用中心选择、差旅标准选择、标准申请
 */
public class CreateOrderPresenter extends AbstractPresenter<CreateOrderContract.IView> implements CreateOrderContract.IPresenter, IValidateResponse {
    /**
     * Shared pool holding addresses, passenger, platforms, prices, approvals and selections.
     * CarDataWrapper is initialised with this same pool in onCreate, so whatever is written here
     * is what the request builders later send.
     */
    private IDataPoolManage dataPoolManage;
    private SPUtils mSpUtils;
    /**
     * Taken from the pool. Many methods cast it to PublicCarStrategy to read its dataOption flags,
     * so the pool must hand back that type or those casts throw ClassCastException.
     */
    private IDataStrategy dataStrategy;
    /**
     * Reset to false at the start of every querySignedPlatformFee call. Within a response, the
     * first matching car level sets the org price; later levels only replace it while
     * isCarTypeChanged is set. queryPlatformsFee(-1) can start several queries back to back, and
     * all of them share this one flag.
     */
    private boolean showCarPrice;
    /**
     * Starts as true. validateCreateOrder overwrites it from the cost-center component's default
     * settings, and setBusinessCostcenter overwrites it from the result intent.
     */
    private boolean isCostcenterMustFill = true;

    /**
     * Set by setCarType only when a non-empty earlier name differs (ignoring case) from the new
     * one. While it is set, queryPlatformsFee may promote the highest discount price to the org
     * price, and a price response clears it once it has applied a price.
     */
    boolean isCarTypeChanged = false;


    /**
     * Sets up the helpers in the order they depend on each other: the wrapper needs the pool and
     * the strategy before any request is built. The duration query runs only here and returns at
     * once if no start address is set yet.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mSpUtils = new SPUtils(BaseApplication.getContext());
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        dataStrategy = dataPoolManage.getDataStrategy();
        CarDataWrapper.getInstance().init(dataPoolManage, dataStrategy);
        queryCarDurastionTime();
    }

    @Override
    public void start() {
        // Clearing the passenger and zeroing the org price means selectCostcenter refuses to open
        // until a fresh price response sets a non-zero org price.
        dataPoolManage.setPassenger(null);
        dataPoolManage.setOrgPrice(0);
        queryCarTypePlatforms();

        // The manager-order tip appears only for accounts whose isAttnRole is 1 and only when the
        // pool counts at least one managed order.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null && CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1 && dataPoolManage.getManageOderCount() > 0) {
            view.showManageOrderTip(CarViewRender.getManageOrderTip(dataPoolManage.getManageOderCount(), view.getActivityContext().getResources().getColor(R.color.primary_auxiliary_color)));
        }
        view.showPublicContentView(dataPoolManage.getTripType());
        dataStrategy.showTimeView(view);
        // travelTypes is indexed by the pool's travel type, so that value must be a valid index. A
        // trip type of 1 gets the public suffix and any other value gets the private one.
        view.showCreateOrderView(ConstantCarConfig.travelTypes[dataPoolManage.getTravelType()] + (dataPoolManage.getTripType() == 1 ? "（因公）" : "（因私）"));
        // If the cost-center config has already been answered, the local settings are applied at
        // once. Otherwise it is queried, and the query's success callback calls
        // initCoscenterSetting itself. Standards follow the same pattern just below.
        if (((PublicCarStrategy) dataStrategy).dataOption.isCostcenterResponsed()) {
            initCoscenterSetting();
        } else {
            queryCoscenterConfig();
        }
        if (((PublicCarStrategy) dataStrategy).dataOption.isStandardResponsed()) {
            initStandardSetting();
        } else {
            queryStandard();
        }
        // The approval list is dropped and fetched again on every start, so an approval matched
        // under earlier addresses or times is not kept.
        refreshApprovalData();
    }

    @Override
    public void selectPassenger() {
        // The picker gets the trip type and the current passenger, which may be null, so it can
        // show the existing choice.
        Bundle bundle = new Bundle();
        bundle.putInt("business_type", dataPoolManage.getTripType());
        bundle.putSerializable("passengerInfo", dataPoolManage.getPassenger());
        IntentUtils.startActivity(view.getActivityContext(), SelectPeopleActivity.class, bundle);
        // The listener is registered through a static setter right after the activity is started.
        // Each call replaces the earlier listener, so only the most recent screen gets the result.
        SelectPeopleActivity.setOnISelectPeopleActivity(new SelectPeopleActivity.ISelectPeopleActivity() {
            @Override
            public void onSelectPeople(ContractInfo contractInfo) {
                if (contractInfo != null) {
                    if (StringUtils.isNotEmpty(contractInfo.commonContactPhone)) {
                        // Spaces are removed before the phone is stored, so the later equality
                        // check against the account phone and the substring check against
                        // recordGrantPhones both see the bare number.
                        contractInfo.commonContactPhone = contractInfo.commonContactPhone.replace(" ", "");
                    }
                    dataPoolManage.setPassenger(contractInfo);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phone", contractInfo.commonContactPhone);
                    jsonObject.put("staffNo", contractInfo.staffNo);
                    jsonObject.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
                    // Called with isPrepareCreateOrder false, the query only adds the phone to the
                    // recordGrantPhones cache when both grants are on. It never opens the grant
                    // page.
                    queryRecordGrantSetting(jsonObject, contractInfo.commonContactPhone, false);
                    // When the passenger's phone differs from the account telephone, the contact
                    // is saved and the grant URL is fetched again for that phone. For the
                    // account's own phone, the URL is fetched only if none is cached. Both paths
                    // read the start address, so it must be set.
                    if (!contractInfo.commonContactPhone.equals(CarAccountInfo.getAccountInfo().getmInfoTo().telephone)) {
                        CarContactInfoFinalUtil.saveContract(contractInfo);
                        queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), false);
                    } else {
                        if (StringUtils.isEmpty(dataPoolManage.getGrantUrl())) {
                            queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), false);
                        }
                    }
                    view.refreshPassengerView(contractInfo.commonContactName);
                }
            }

            @Override
            public int getPrivateAndPublic() {
                return dataPoolManage.getTripType();
            }
        });
    }

    @Override
    public void addMapMarkerInBounds(int heightOffset) {
        // Posts event code 17 carrying the height offset and the wrapper singleton; drawing the
        // markers is left to whoever subscribes to that event.
        EventBusUtils.post(new EventMessage(17,
                new MapRequestEvent(heightOffset, CarDataWrapper.getInstance())));
    }

    @Override
    public void setCarType(String carType) {
        // Example: a stored name "经济型" and a new type "舒适型" set the flag to true. An empty stored
        // name, or the same name in different letter case, leaves it false.
        if (StringUtils.isNotEmpty(dataPoolManage.getCarTypeName()) && !dataPoolManage.getCarTypeName().equalsIgnoreCase(carType)) {
            isCarTypeChanged = true;
        } else {
            isCarTypeChanged = false;
        }

        dataPoolManage.setCarTypeName(carType);
        view.setCarTypeView(carType);

        // The shown platforms are read again after the new name is stored. The signed subset then
        // becomes the business list, the view is re-rendered, and every price is queried again
        // with -1.
        dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
        view.showPlatforms(dataPoolManage.getShowPlatforms());
        queryPlatformsFee(-1);
    }

    @Override
    public void selectCostcenter() {
        // An org price of 0 means no price has arrived since start reset it. Otherwise the
        // cost-center component opens with mode 1 and a model built from the current org price.
        if (dataPoolManage.getOrgPrice() == 0) {
            view.showErrorMsg("价格正在获取中，请稍后！");
        } else {
            new CostCenterCompont((FragmentActivity) view.getActivityContext()).entryCostCenter(view.getActivityContext(), 1, CarDataWrapper.getInstance().getCostcenterModel(dataPoolManage.getOrgPrice()));
        }
    }

    @Override
    public void selectStandard(String standardName) {
        Bundle bundle = new Bundle();
        // The current name, and the loaded StandardVo if there is one, are passed so the picker
        // can preselect and list the available standards.
        bundle.putString("standardName", standardName);
        if (dataPoolManage.getStandardVo() != null) {
            bundle.putSerializable("standardVo", dataPoolManage.getStandardVo());
        }
        IntentUtils.startActivity(view.getActivityContext(), CarRuleSelectActivity.class, bundle);
        CarRuleSelectActivity.setOnSelectRuleListener(new CarRuleSelectActivity.ISelectRuleListener() {
            @Override
            public void onSelect(StandardInfoVo data) {
                // The chosen standard is saved as JSON under standardInfos plus the staff ID.
                // restoreLatestStandard reads this key back on the next start.
                mSpUtils.setValue("standardInfos" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(data));
                dataPoolManage.setStandardInfoVo(data);
                view.setTravelStandardView(data.travelscenenickname);
            }

            @Override
            public void onSelectConfigt(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails, List<EntFormConfigVo> entFormConfigVos) {
                // Both the filled form values and their config are kept in the pool and persisted
                // under separate keys. After a successful order, onCreateOrderEnable and clear()
                // blank these values and write them back.
                dataPoolManage.setRenderPage(orderUserExtraInfoDetails);
                dataPoolManage.setRenderPageStore(entFormConfigVos);
                mSpUtils.setValue("orderUserExtraInfoDetail" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(orderUserExtraInfoDetails));
                mSpUtils.setValue("EntFormConfig" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(entFormConfigVos));

            }

            @Override
            public List<EntFormConfigVo> getSelectConfig() {
                // Hands back the stored config so the picker can show the entries filled in
                // earlier.
                return dataPoolManage.getRenderPageStore();
            }
        });
    }

    /**
     * 当前选择的车型下，重新查询各个平台的费用
     */
    @Override
    public void queryPlatformsFee(int currentPlatform) {
        // Does nothing while the shown list is null or empty. A concrete platform ID queries only
        // that platform, and -1 walks every shown platform.
        if (dataPoolManage.getShowPlatforms() != null && !dataPoolManage.getShowPlatforms().isEmpty()) {
            if (currentPlatform != -1) {
                querySignedPlatformFee(currentPlatform);
            } else {
                double maxPrice = 0;
                for (PlatformInfoModel platformModel : dataPoolManage.getShowPlatforms()) {
                    // The strategy decides which platforms need a price query. Replies arrive
                    // asynchronously, so the max-price scan in the same loop reads the prices
                    // already stored on the models, not the results of the queries just sent.
                    if (dataStrategy.isQueryPriceAble(platformModel)) {
                        querySignedPlatformFee(platformModel.platformID);
                    }
                    // Only platforms with an ID other than -1, a non-negative orgprice and a
                    // non-empty discountprice count. Example: discount prices "23.5" and "31" give
                    // maxPrice 31. A discountprice that is not numeric makes Double.valueOf throw
                    // NumberFormatException.
                    if (platformModel.platformID != -1 && platformModel.orgprice >= 0 && StringUtils.isNotEmpty(platformModel.discountprice)) {
                        if (Double.valueOf(platformModel.discountprice) > maxPrice) {
                            maxPrice = Double.valueOf(platformModel.discountprice);
                        }
                    }
                }
                // If no platform has a price, maxPrice stays 0 and the org price is left alone.
                // Even a non-zero maximum is applied only after a car type change.
                if (maxPrice != 0) {
                    if (isCarTypeChanged) {
                        dataPoolManage.setOrgPrice(maxPrice);
                    }
                }
            }
        }
    }


    @Override
    public void querySignedPlatformFee(final int currentPlatform) {
        // Every single-platform query clears this flag, so the first matching level in its
        // response sets the org price again.
        showCarPrice = false;
        CarFeeReq req = CarDataWrapper.getInstance().getQueryPriceReq(currentPlatform);
        // A request that could not be filled is not sent; the view is told as for a failed query.
        if (req == null) {
            view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), currentPlatform, true);
            return;
        }
        InCarDataRepository.getInstance().getPlatfromPrice(view.getActivityContext(), req, new BaseResponseCallback<String>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String s) {
                // A body that does not parse to an object goes down the error path, which
                // re-renders the signed platforms with hasCarLevel set to true.
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject == null) {
                    onError(new ErrorInfo(""));
                    return;
                }
                boolean hasCarLevel = false;
                //true-Carlevel没有数据
                String currentSelectPlatforms = mSpUtils.getValue("selectedPlatform", "");
                int selectedCarType = mSpUtils.getValue("selectedCarType", 0);
                boolean containCurrentCarType = false;
                // Every car-type group in the pool's platform source is scanned, not only the
                // shown list. In each group only the first model whose platformID equals the
                // response's "ptid" is updated, and then the inner loop breaks.
                List<ArrayList<PlatformInfoModel>> platformTypes = dataPoolManage.getCarTypePlatforms().platformList;
                for (int j = 0; j < platformTypes.size(); j++) {
                    ArrayList<PlatformInfoModel> platformModels = platformTypes.get(j);
                    for (PlatformInfoModel platformModel : platformModels) {
                        if (platformModel.platformID != jsonObject.getIntValue("ptid")) {
                            continue;
                        }
                        // The logo is copied from the response before the car levels are looked
                        // at, so it is updated even when the level list is empty.
                        platformModel.platformLogo = jsonObject.getString("PlatformPictureAddress");
                        JSONArray carLevelConfigList = jsonObject.getJSONArray("carlevels");
                        // A missing or empty "carlevels" array sets hasCarLevel and notifies the
                        // view right away, once for each group where this platform is found.
                        if (carLevelConfigList == null || carLevelConfigList.isEmpty()) {
                            hasCarLevel = true;
                            view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), currentPlatform, hasCarLevel);
                            break;
                        }

                        for (int k = 0; k < carLevelConfigList.size(); k++) {
                            JSONObject levelConfigObj = carLevelConfigList.getJSONObject(k);
                            // A level matches on levelid equal to the model's innerCarLevelID.
                            // containCurrentCarType turns true only if that level's trimmed name
                            // equals the pool's current car type name.
                            if (levelConfigObj.getIntValue("levelid") == platformModel.innerCarLevelID) {
                                if (StringUtils.isNotEmpty(levelConfigObj.getString("levelname")) && levelConfigObj.getString("levelname").trim().equals(dataPoolManage.getCarTypeName())) {
                                    containCurrentCarType = true;
                                }
                                platformModel.discount = levelConfigObj.getString("discount");
                                // orgprice is parsed with Double.valueOf, so a missing or
                                // non-numeric value throws here and the remaining groups are not
                                // updated.
                                platformModel.orgprice = Double.valueOf(levelConfigObj.getString("orgprice"));
                                platformModel.discountprice = levelConfigObj.getString("discountprice");
                                // The log reads platformServiceTip by platformID, so the platform
                                // ID must lie within that array.
                                LogUtils.e("平台" + ConstantCarConfig.platformServiceTip[platformModel.platformID] + "car shuttle:" + "车型：" + platformModel.innerCarLevelName + "levelid:" + levelConfigObj.getIntValue("levelid") + "价格：" + platformModel.orgprice);
                                // Example after a car type change that updates two groups: the
                                // first group sets showCarPrice and the org price. The second
                                // still sees isCarTypeChanged, replaces the org price with its own
                                // discount price and clears the flag.
                                if (!showCarPrice) {
                                    if (StringUtils.isNotEmpty(platformModel.discountprice)) {
                                        dataPoolManage.setOrgPrice(Double.valueOf(platformModel.discountprice));
                                    }
                                    showCarPrice = true;
                                } else {
                                    if (isCarTypeChanged) {
                                        if (StringUtils.isNotEmpty(platformModel.discountprice)) {
                                            dataPoolManage.setOrgPrice(Double.valueOf(platformModel.discountprice));
                                        }
                                        isCarTypeChanged = false;
                                    }
                                }
                                // While a create-order request is running, each updated model is
                                // unchecked. Otherwise a model is checked when its level ID equals
                                // the saved car type and its ID occurs in the saved platform
                                // string, and IDs 5, 1, 4 and 6 are always checked. indexOf is a
                                // substring test, so platform 1 also matches a saved "11".
                                if (!isOrderCreating) {
                                    if (selectedCarType == platformModel.innerCarLevelID && currentSelectPlatforms.indexOf(String.valueOf(platformModel.platformID)) != -1) {
                                        platformModel.isCheck = true;
                                    }
                                    if (platformModel.platformID == 5 || platformModel.platformID == 1 || platformModel.platformID == 4 || platformModel.platformID == 6) {
                                        platformModel.isCheck = true;
                                    }
                                } else {
                                    platformModel.isCheck = false;
                                }
                                platformModel.dynamicmd5 = levelConfigObj.getString("dynamicmd5");
                                break;
                            }
                        }

                        break;
                    }
                }

                // If no group had a level matching the current car type, the error path runs and
                // the platforms are re-rendered with hasCarLevel set to true.
                if (!containCurrentCarType) {
                    onError(new ErrorInfo(""));
                } else if (!hasCarLevel) {
                    // Prices count as missing when no shown platform has an orgprice above 1. In
                    // that case the current name is stored again, the business list is rebuilt
                    // from the shown platforms, and they are re-rendered before the final notify.
                    boolean isEmpty = true;
                    for (PlatformInfoModel platformInfoModel : dataPoolManage.getShowPlatforms()) {
                        if (platformInfoModel.orgprice > 1) {
                            isEmpty = false;
                            break;
                        }
                    }
                    if (isEmpty) {
                        LogUtils.e("平台显示异常，刷新时平台数据源不对应");
                        dataPoolManage.setCarTypeName(dataPoolManage.getCarTypeName());
                        dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
                        view.showPlatforms(dataPoolManage.getShowPlatforms());
                    }
                    view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), currentPlatform, hasCarLevel);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Any failure is reported the same way as an empty level list, so the view is
                // always given the signed platforms again.
                view.notifySignPlatformPrice(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()), currentPlatform, true);
            }
        });

    }

    /**
     * 查询平台车型
     */
    @Override
    public void queryCarTypePlatforms() {
        // Without a start city there is nothing to look up, so no request is sent and the loading
        // view is not shown.
        if (dataPoolManage.getStartAddress() == null || StringUtils.isEmpty(dataPoolManage.getStartAddress().getCityname())) {
            return;
        }
        InCarDataRepository.getInstance().getCarTypePlatforms(view.getActivityContext(), dataPoolManage.getStartAddress().getCityname(), 1, new BaseResponseCallback<CarTypePlatformSource>() {
            @Override
            public void onLoading() {
                view.showLoadingCarTypePlatforms();
            }

            @Override
            public void onSuccess(CarTypePlatformSource carTypePlatformSource) {
                if (carTypePlatformSource == null) {
                    // A null body is routed to onError, which logs it, schedules the hide and
                    // shows its message.
                    onError(new ErrorInfo("数据异常"));
                } else {
                    // The loading view is hidden three seconds later on the main looper, on
                    // success and on error alike.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoadingCarTypePlatforms();
                        }
                    }, 3000);
                    // The source must be stored before onPlatformStart, since that method returns
                    // false while the pool has none.
                    dataPoolManage.setCarTypePlatforms(carTypePlatformSource);
                    onPlatformStart();
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("网络查询平台车型异常：" + errorInfo.getMessage());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoadingCarTypePlatforms();
                    }
                }, 3000);
                view.showErrorMsg(errorInfo.getMessage());
            }
        });
    }


    /**
     * 查询用车时长
     */
    @Override
    public void queryCarDurastionTime() {
        // Needs a start address for its latitude and longitude. A null duration and any error are
        // ignored, so the duration view keeps its earlier text.
        if (dataPoolManage.getStartAddress() == null) {
            return;
        }
        CarMindurationReq carMindurationReq = new CarMindurationReq();
        carMindurationReq.setFlat(dataPoolManage.getStartAddress().getPoilat());
        carMindurationReq.setFlng(dataPoolManage.getStartAddress().getPoilng());
        InCarDataRepository.getInstance().queryCarDurastionTime(view.getActivityContext(), carMindurationReq, new BaseResponseCallback<Integer>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(Integer minduration) {
                if (minduration != null) {
                    view.setCarDurationTimeView(CarViewRender.getDurationText(view.getActivityContext(), minduration));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                //do nothing;
            }
        });
    }

    /**
     * 初始化成本中心配置api
     */
    @Override
    public void initCoscenterSetting() {
        // The cost-center row shows only for public trips (trip type 1) when the feature is
        // enabled.
        view.showCostCenter(dataPoolManage.getTripType() == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable());
        // The selection is cleared and the cache marked unusable before anything is decided, so
        // only the checks below can turn the cache back on.
        dataPoolManage.setCostCenterInfos(null);
        dataPoolManage.setBusinessCostCenterModels(null);
        dataStrategy.setCostcenterSpCacheEnable(false);
        // Each cached detail must match one known cost center by ID and number (ignoring case) and
        // by an exact, non-empty name. Example: with 3 cached entries, 3 matches enable the cache,
        // 2 matches disable it and wipe the cached details, and an empty cache just disables it.
        if (dataPoolManage.getAllCostcenters() != null && !dataPoolManage.getAllCostcenters().isEmpty()) {
            String s = mSpUtils.getValue("costCenterDetails" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), "");
            ArrayList<CCCostInfoModel> costInfoDetails = (ArrayList<CCCostInfoModel>) JSON.parseArray(s, CCCostInfoModel.class);
            if (costInfoDetails != null && !costInfoDetails.isEmpty()) {
                int totalSize = 0;
                List<CCCostCenterModel> allCostcenters = dataPoolManage.getAllCostcenters();
                for (CCCostInfoModel costInfoDetail : costInfoDetails) {
                    for (CCCostCenterModel allCostcenter : allCostcenters) {
                        if (allCostcenter.costCenterID.equalsIgnoreCase(costInfoDetail.costCenterId) && allCostcenter.costCenterNo.equalsIgnoreCase(costInfoDetail.costCenterNum) && !TextUtils.isEmpty(allCostcenter.costCenterName) && allCostcenter.costCenterName.equals(costInfoDetail.costCenterName)) {
                            totalSize++;
                            break;
                        }
                    }
                }
                if (totalSize != 0 && totalSize == costInfoDetails.size()) {
                    dataStrategy.setCostcenterSpCacheEnable(true);
                } else {
                    dataStrategy.setCostcenterSpCacheEnable(false);
                    mSpUtils.setValue("costCenterDetails" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), "");
                }
            } else {
                dataStrategy.setCostcenterSpCacheEnable(false);
            }
        }
        // When cost centers are enabled and the cache is usable, the last saved business cost
        // centers are put back into the pool and their names shown. A missing or empty saved list
        // leaves the selection empty.
        if (((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable() && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterCacheEnable()) {
            //有缓存
            String costCenterSP = mSpUtils.getValue("costCenterInfos" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), "");
            if (StringUtils.isNotEmpty(costCenterSP)) {
                ArrayList<CCBusinessCostCenter> mCostCenterInfos = (ArrayList<CCBusinessCostCenter>) JSON.parseArray(costCenterSP, CCBusinessCostCenter.class);
                if (mCostCenterInfos != null && mCostCenterInfos.size() > 0) {
                    dataPoolManage.setCostCenterInfos(mCostCenterInfos);
                    view.setCostcenterView(dataStrategy.getSelectCostcenterName(mCostCenterInfos));
                }
            }
        }

    }

    @Override
    public void initStandardSetting() {
        // The standard row shows only for public trips, but the last standard is restored whenever
        // standards are enabled, whatever the trip type.
        view.showTravelStandard(dataPoolManage.getTripType() == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable());
        if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
            restoreLatestStandard();
        }
    }

    /**
     * Puts the last chosen standard back only if it is still valid. It returns early when nothing
     * is saved, when the saved entry has no nickname, when no StandardVo or standard list is
     * loaded, or when none of the current standards has the same nickname.
     */
    private void restoreLatestStandard() {
        String s = mSpUtils.getValue("standardInfos" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), "");
        if (s == null || s.trim().isEmpty()) {
            return;
        }
        StandardInfoVo standardInfoVo = JSON.parseObject(s, StandardInfoVo.class);
        if (standardInfoVo == null || standardInfoVo.travelscenenickname == null || standardInfoVo.travelscenenickname.trim().isEmpty()) {
            return;
        }
        StandardVo standardVo = dataPoolManage.getStandardVo();
        if (standardVo == null) {
            return;
        }
        List<StandardInfoVo> standardinfos = standardVo.getStandardinfos();
        if (standardinfos == null || standardinfos.isEmpty()) {
            return;
        }
        boolean res = false;
        for (StandardInfoVo s1 : standardinfos) {
            if (standardInfoVo.travelscenenickname.equals(s1.travelscenenickname)) {
                res = true;
                break;
            }
        }
        if (res) {
            view.setTravelStandardView(standardInfoVo.travelscenenickname);
            dataPoolManage.setStandardInfoVo(standardInfoVo);
            // The form config is fetched fresh (arguments 3 and "Order_Fill"). The values saved
            // under orderUserExtraInfoDetail are not read back here.
            InitialDataManager.getPageConfig2(CarAccountInfo.getAccountInfo().getmTMCNo(), CarAccountInfo.getAccountInfo().getCompanyID(), 3, "Order_Fill", new InitialDataManager.GetConfigInfoListener() {
                @Override
                public void onGetConfigInfo(List<EntFormConfigVo> entFormConfigVo) {
                    dataPoolManage.setRenderPage(RenderPageFragment.convertEntFormCOnfigTOrderUser(entFormConfigVo));
                    dataPoolManage.setRenderPageStore(entFormConfigVo);
                }
            });
        }
    }

    @Override
    public void startCreateOrder() {
        // For accounts whose isAttnRole is 1, a managed order count at or above
        // CAR_MANAGE_ORDER_MAX stops the submit before any other check.
        if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null && CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
            if (dataPoolManage.getManageOderCount() >= ConstantCarConfig.CAR_MANAGE_ORDER_MAX) {
                view.showErrorMsg("当前进行中订单超过上限，无法继续叫车");
                return;
            }
        }
        // The checks run in order and only the first failure is shown: start address, arrive
        // address, an approval chosen when approvals exist, and a non-empty platform list.
        if (dataPoolManage.getStartAddress() == null) {
            view.showErrorMsg("请选择出发地址");
        } else if (dataPoolManage.getArriveAddress() == null) {
            view.showErrorMsg("请选择到达地址");
        } else if (dataPoolManage.getApproval() != null && dataPoolManage.getSelectApproval() == null) {
            view.showErrorMsg("请选择申请单");
        } else if (dataPoolManage.getShowPlatforms() == null || dataPoolManage.getShowPlatforms().size() == 0) {
            view.showErrorMsg("必须选择一个平台叫车");
        } else {
            // At least one platform must be checked. isDidiSelect is set when a checked platform
            // has ID 1 or 6, and only then is the record grant checked.
            boolean isPlatformHasSelect = false;
            boolean isDidiSelect = false;
            for (PlatformInfoModel platformInfoModel : dataPoolManage.getShowPlatforms()) {
                if (platformInfoModel.isCheck) {
                    isPlatformHasSelect = true;
                    if (platformInfoModel.platformID == 1 || platformInfoModel.platformID == 6) {
                        isDidiSelect = true;
                    }
                }
            }
            if (!isPlatformHasSelect) {
                view.showErrorMsg("必须选择一个平台叫车");
            } else {
                // The grant is checked for the passenger's phone when one is chosen, otherwise for
                // the account phone.
                String grantPhone = CarAccountInfo.getAccountInfo().getTelePhone();
                if (dataPoolManage.getPassenger() != null) {
                    grantPhone = dataPoolManage.getPassenger().commonContactPhone;
                }
                // After any grant query fails, isGrantException is set and nothing in this class
                // sets it back to false. From then on every submit skips the grant step.
                if (!isGrantException) {
                    // recordGrantPhones is a space-joined string and the test is a substring
                    // match. A phone not found there starts a grant query in prepare mode, which
                    // continues to validateCreateOrder only when the grant is on or the query
                    // fails.
                    if (isDidiSelect && !mSpUtils.getValue("recordGrantPhones", "").contains(grantPhone)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("phone", grantPhone);
                        if (dataPoolManage.getPassenger() != null) {
                            jsonObject.put("staffNo", dataPoolManage.getPassenger().staffNo);
                        } else {
                            jsonObject.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
                        }
                        jsonObject.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
                        queryRecordGrantSetting(jsonObject, grantPhone, true);
                    } else {
                        validateCreateOrder();
                    }
                } else {
                    validateCreateOrder();
                }
            }
        }
    }


    /**
     * 校验用户创建订单
     */
    private void validateCreateOrder() {
        // Only public trips are checked here. Any other trip type goes straight to order creation.
        if (dataPoolManage.getTripType() == 1) {
            // With standards enabled, a standard must be chosen and every form field with
            // MustInsert 1 must have a BusiValue. The first empty field shows its own
            // ValidateFailTips.
            if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
                if (dataPoolManage.getStandardInfoVo() == null) {
                    view.showFillStandardDialog("请选择差旅标准");
                    return;
                } else {
                    List<OrderUserExtraInfoDetail> details = dataPoolManage.getRenderPage();
                    if (details != null && !details.isEmpty()) {
                        for (OrderUserExtraInfoDetail extraInfoDetail : details) {
                            if (extraInfoDetail.MustInsert == 1 && TextUtils.isEmpty(extraInfoDetail.BusiValue)) {
                                view.showFillStandardDialog(extraInfoDetail.ValidateFailTips);
                                return;
                            }
                        }
                    }
                }
            }

            // This check result is the one setBusinessCostcenter last saved for this staff member.
            // It is false if nothing has been saved.
            boolean rulecheckResult = mSpUtils.getValue("costCenterCheckResult" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), false);

            // The component's default settings override the must-fill flag only when their
            // businessType string contains "6", the same business type passed to isShowCostCenter.
            // Example: businessType "1,6" with costIsMustFill 0 makes cost centers mandatory.
            if (CostCenterCompont.mDefaultCostCenterSettings != null && StringUtils.isNotEmpty(CostCenterCompont.mDefaultCostCenterSettings.businessType) && CostCenterCompont.mDefaultCostCenterSettings.businessType.contains("6")) {
                isCostcenterMustFill = CostCenterCompont.mDefaultCostCenterSettings.costIsMustFill == 0;
            }
            // A mandatory and enabled cost center needs both a true saved check result and a
            // non-empty selection. Otherwise the fill dialog is shown and the submit stops.
            if (isCostcenterMustFill && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable()) {
                if (!rulecheckResult || dataPoolManage.getCostCenterInfos() == null || dataPoolManage.getCostCenterInfos().isEmpty()) {
                    view.showFillCostcenterDialog();
                    return;
                }
            }
            // With standards enabled, creation waits for the server check in validateStandard. Its
            // result reaches the confirm dialog, not this method.
            if (((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
                validateStandard();
            } else {
                onCreateOrderEnable();
            }
        } else {
            onCreateOrderEnable();
        }
    }

    /**
     * The value picks what happens next, and the loading dialog is dismissed first in every case.
     * An unlisted value does nothing more, and a null value fails when the switch unboxes it.
     */
    @Override
    public void setStandardRuleResult(Integer value) {
        view.dismissLoadingDialog();
        switch (value) {
            case 1:
                onCreateOrderEnable();
                break;
            // Case 2 opens the reason picker only when a standard is chosen. The picked reason is
            // stored and the order is created, and iSApply hands back null.
            case 2:
                if (dataPoolManage.getStandardInfoVo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeTitle", "选择超标原因");
                    bundle.putString("noticeMessege", "您的用车订单不在贵公司差旅范围内，请选择原因");
                    bundle.putString("doneMessege", "确认叫车");
                    IntentUtils.startActivity(view.getActivityContext(), CarRuleChooseOverReasonActivity.class, bundle);
                    CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                        @Override
                        public void onReason(StandardOverReason standardOverReason) {
                            dataPoolManage.setStandardOverReason(standardOverReason);
                            onCreateOrderEnable();
                        }

                        @Override
                        public ValidateUseCarRuleRes iSApply() {
                            return null;
                        }
                    });
                }
                break;
            case 3:
                IntentUtils.startActivity(view.getActivityContext(), CarRuleDetailActivity.class);
                break;
            // Case 4 opens the same picker with submit-application texts. Picking a reason does
            // nothing here, and iSApply hands back the last validation result stored by
            // validateStandard.
            case 4:
                Bundle reasonbundle = new Bundle();
                reasonbundle.putString("noticeTitle", "选择申请原因");
                reasonbundle.putString("noticeMessege", "您正在提交超标用车申请，请选择理由");
                reasonbundle.putString("doneMessege", "提交申请");
                IntentUtils.startActivity(view.getActivityContext(), CarRuleChooseOverReasonActivity.class, reasonbundle);
                CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
                    @Override
                    public void onReason(StandardOverReason standardOverReason) {

                    }

                    @Override
                    public ValidateUseCarRuleRes iSApply() {
                        return dataPoolManage.getStandardValidateResult();
                    }
                });
                break;
            case 5:
                RoterUtils.checkApproval(view.getActivityContext());
                break;
            default:

                break;

        }
    }

    /**
     * 恢复上次选择的车型并重新查询各平台价格
     */
    @Override
    public boolean onPlatformStart() {
        // Returns false until queryCarTypePlatforms has stored a source. Otherwise it sets the car
        // type, re-renders the platforms, starts the price queries and returns true.
        if (dataPoolManage.getCarTypePlatforms() == null) {
            return false;
        }

        // Old prices are cleared first, so the max-price scan and the empty-price check only see
        // values from the new responses.
        CarDataWrapper.clearPlatformPrice(dataPoolManage.getCarTypePlatforms().platformList);
        // The car type comes from the last successful order, with "经济型" on first use. It bypasses
        // setCarType, so isCarTypeChanged keeps its earlier value.
        String carType = mSpUtils.getValue("carType", "经济型");
        dataPoolManage.setCarTypeName(carType);

        dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
        view.setCarTypeView(carType);
        view.showPlatforms(dataPoolManage.getShowPlatforms());
        queryPlatformsFee(-1);
        return true;
    }

    /**
     * 初始化是否显示费用中心
     */
    @Override
    public void queryCoscenterConfig() {
        // Business type 6 is queried. Only the exact string "true" enables cost centers, and any
        // other answer disables them before the settings are applied. An error is only logged.
        new CostCenterCompont()
                .isShowCostCenter(CarAccountInfo.getAccountInfo().getCompanyID(), 6, new CCDataResponse<String>() {
                    @Override
                    public void onSuccess(String isShowCostcenter) {
                        dataStrategy.setCostcenterEnable("true".equals(isShowCostcenter));
                        initCoscenterSetting();
                    }

                    @Override
                    public void onError(String paramString) {
                        LogUtils.e("查询成本中心配置异常：" + paramString);
                    }
                });
    }

    /**
     * 初始化是否显示差旅标准
     */
    @Override
    public void queryStandard() {
        InCarDataRepository.getInstance().queryStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardInfoReq(), new BaseResponseCallback<StandardVo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(StandardVo standardVo) {
                // The StandardVo must be stored before initStandardSetting, because
                // restoreLatestStandard looks up the saved nickname in it. Errors leave standards
                // as they were.
                dataPoolManage.setStandardVo(standardVo);
                dataStrategy.setStandardEnable(standardVo);
                initStandardSetting();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    @Override
    public void setFlightWaitTime(int waitTime) {
        //仅仅刷新价格和申请单
        if (dataPoolManage.getFlightWaitTime() != waitTime) {
            dataPoolManage.setFlightWaitTime(waitTime);
            refreshPlatformsPrice();
            refreshApprovalData();
        }
    }

    @Override
    public void refreshApprovalData() {
        // The old approval is dropped and its view hidden before the query. If the query fails, no
        // approval list is left to require a choice in startCreateOrder.
        dataPoolManage.setApproval(null);
        view.showApprovalText(null);
        view.showApprovalView(false);
        InCarDataRepository.getInstance().queryApprovalInfo(view.getActivityContext(), CarDataWrapper.getInstance().getApprovalReq(), new BaseResponseCallback<List<CarApprovalRes>>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(List<CarApprovalRes> carApprovalRes) {
                // A non-empty list is stored for any trip type, but the approval view is shown
                // only for public trips.
                if (carApprovalRes != null && !carApprovalRes.isEmpty()) {
                    if (dataPoolManage.getTripType() == 1) {
                        //且是因公的申请单样式
                        view.showApprovalView(true);
                    }
                    dataPoolManage.setApproval(carApprovalRes);
                    // With exactly one approval, its first apply info is selected at once and
                    // shown with its begin and end dates. Any exception while converting is
                    // swallowed, leaving no automatic selection.
                    if (carApprovalRes.size() == 1) {
                        try {
                            ApplicationFormRes applicationFormRes = CarDataWrapper.getInstance().convertApprovalRes().get(0);
                            List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
                            if (applyInfoVos != null && !applyInfoVos.isEmpty()) {
                                ApplyInfoVo applyInfoVo = applyInfoVos.get(0);
                                dataPoolManage.setSelectApproval(applyInfoVo);
                                SpannableStringBuilder approvalText = new SpannableStringBuilder("已关联申请单：");
                                approvalText.append(DateUtil.dateFormat(applyInfoVo.beginDate, "yyyy.MM.dd"));
                                approvalText.append(" - ");
                                approvalText.append(DateUtil.dateFormat(applyInfoVo.endData, "yyyy.MM.dd"));
                                view.showApprovalText(approvalText);
                            }

                        } catch (Exception e) {

                        }
                    }
                }
                // The loading dialog is dismissed on both success and error.
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();

            }
        });
    }

    @Override
    public void refreshPlatformsPrice() {
        // Works like onPlatformStart but keeps the current car type name. Without a loaded
        // platform source it does nothing.
        if (dataPoolManage.getCarTypePlatforms() != null) {
            CarDataWrapper.clearPlatformPrice(dataPoolManage.getCarTypePlatforms().platformList);
            dataPoolManage.setCarTypeName(dataPoolManage.getCarTypeName());
            dataStrategy.setBusinessPlatformList(dataStrategy.getSignPlatform(dataPoolManage.getShowPlatforms()));
            view.showPlatforms(dataPoolManage.getShowPlatforms());
            queryPlatformsFee(-1);
        }
    }

    @Override
    public void setDepatureTime(long departureTime) {
        // Prices and approvals are refreshed only on the first time set or when the millisecond
        // value changes.
        if (dataPoolManage.getDepTime() == null || dataPoolManage.getDepTime().getTime() != departureTime) {
            dataPoolManage.setDepTime(new Date(departureTime));
            refreshPlatformsPrice();
            refreshApprovalData();
        }
    }

    @Override
    public void setBusinessCostcenter(Intent data) {
        // The three values saved here are the ones initCoscenterSetting and validateCreateOrder
        // read later. A missing isCostcenterMustFill extra counts as true.
        boolean checkResult = data.getBooleanExtra("checkResult", false);
        ArrayList<CCBusinessCostCenter> cosstcenterList = (ArrayList<CCBusinessCostCenter>) (data.getSerializableExtra("costLists"));
        ArrayList<CCCostInfoModel> costcenterModelList = (ArrayList<CCCostInfoModel>) (data.getSerializableExtra("costModelLists"));
        isCostcenterMustFill = data.getBooleanExtra("isCostcenterMustFill", true);
        mSpUtils.setValue("costCenterInfos" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(cosstcenterList));
        mSpUtils.setValue("costCenterCheckResult" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), checkResult);
        mSpUtils.setValue("costCenterDetails" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(costcenterModelList));
        dataPoolManage.setCostCenterInfos(cosstcenterList);
        dataPoolManage.setBusinessCostCenterModels(costcenterModelList);
        view.setCostcenterView(dataStrategy.getSelectCostcenterName(cosstcenterList));
    }

    @Override
    public void validateStandard() {
        InCarDataRepository.getInstance().validateStandardInfo(view.getActivityContext(), CarDataWrapper.getInstance().getStandardValidateParams(), new BaseResponseCallback<ValidateUseCarRuleRes>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(ValidateUseCarRuleRes validateUseCarRuleRes) {
                view.dismissLoadingDialog();
                // The result is stored even when it is null. The rule dialog shows only for a
                // non-null result, and it gets the controltype and messages.
                dataPoolManage.setStandardValidateResult(validateUseCarRuleRes);
                if (validateUseCarRuleRes != null) {
                    view.showConfirmRuleDialog(validateUseCarRuleRes.controltype, validateUseCarRuleRes.messages);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorInfo.getMessage());
                // After an error the stored result is null, so a later case 4 hands the reason
                // picker nothing.
                dataPoolManage.setStandardValidateResult(null);
            }
        });
    }

    /**
     * Switching to a public trip shows the approval view if approvals are already loaded, and
     * otherwise queries them. Switching to a private trip hides it.
     */
    public void setTripTypeStatus(int tripType) {
        dataPoolManage.setTripType(tripType);
        view.showPublicContentView(tripType);

        view.showCostCenter(tripType == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable());
        view.showTravelStandard(tripType == 1 && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable());

        if (tripType == 1) {
            if (dataPoolManage.getApproval() != null && !dataPoolManage.getApproval().isEmpty()) {
                view.showApprovalView(true);
            } else {
                refreshApprovalData();
            }
        } else {
            view.showApprovalView(false);
        }
        view.showCreateOrderView(ConstantCarConfig.travelTypes[dataPoolManage.getTravelType()] + (tripType == 1 ? "（因公）" : "（因私）"));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the arrive address is cleared from the shared pool. Other pool fields stay in place
        // for the next screen.
        dataPoolManage.setArriveAddress(null);
    }

    /**
     * Time of the last accepted click; -1 means there has been none yet.
     */
    long lastClickTime = -1;

    /**
     * Returns true and records the time when more than the interval has passed, or when the
     * difference is zero or negative. Example with 5000: clicks at t and t+3000 give true then
     * false, and t+6000 gives true. The first call always passes, since the time minus -1 is far
     * above any interval.
     */
    private boolean confirmReClick(long interval) {
        long currentClickTime = System.currentTimeMillis();
        long timeDes = currentClickTime - lastClickTime;
        if (0 < timeDes && timeDes < interval) {
            return false;
        } else {
            lastClickTime = currentClickTime;
            return true;
        }

    }

    /**
     * Set in the create request's onLoading and cleared on its success or error, as well as by the
     * grant callbacks. While set, price responses uncheck every platform they update.
     */
    private boolean isOrderCreating = false;

    @Override
    public void onCreateOrderEnable() {
        // Both conditions are evaluated, so the click time is recorded whenever confirmReClick
        // passes. A submit is refused only when it comes within 5 s of the last accepted click and
        // a create request is still in flight.
        if (confirmReClick(5000) || !isOrderCreating) {
            final CallOrderDetailGatewayReq callOrderDetailGatewayReq = Na517CarFactory.getInstance().getCreateOrderParam();
            InCarDataRepository.getInstance().createOrder(view.getActivityContext(), callOrderDetailGatewayReq, new BaseResponseCallback<CallOrderDetailRes>() {
                @Override
                public void onLoading() {
                    isOrderCreating = true;
                }

                @Override
                public void onSuccess(CallOrderDetailRes callOrderDetailRes) {
                    // A null response is sent to onError, which clears the flag again, dismisses
                    // the dialog and shows the message.
                    isOrderCreating = false;
                    if (callOrderDetailRes == null) {
                        onError(new ErrorInfo("创单异常"));
                    } else {
                        view.dismissLoadingDialog();
                        ConfigUtils.setDefaultCity(view.getActivityContext(), callOrderDetailGatewayReq.getCityName());
                        // After success the form values are blanked and persisted, so the next
                        // order starts with an empty form.
                        if (dataPoolManage.getRenderPage() != null && !dataPoolManage.getRenderPage().isEmpty()) {
                            for (OrderUserExtraInfoDetail extraInfoDetail : dataPoolManage.getRenderPage()) {
                                extraInfoDetail.BusiValue = "";
                            }
                            mSpUtils.setValue("orderUserExtraInfoDetail" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPage()));
                            if (dataPoolManage.getRenderPageStore() != null && !dataPoolManage.getRenderPageStore().isEmpty()) {
                                for (EntFormConfigVo store : dataPoolManage.getRenderPageStore()) {
                                    store.setDataValue("");
                                }
                                mSpUtils.setValue("EntFormConfig" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPageStore()));
                            }
                        }

                        // These three values feed the next visit: onPlatformStart restores the car
                        // type, and price responses use the platform string and level ID to
                        // pre-check platforms.
                        mSpUtils.setValue("carType", callOrderDetailGatewayReq.getCarLevelName());
                        mSpUtils.setValue("selectedPlatform", callOrderDetailGatewayReq.getUserSelectPlatID());
                        mSpUtils.setValue("selectedCarType", callOrderDetailGatewayReq.getCarLevelId().intValue());
                        HistoryRouteGatewayModel.insertHistoryAddressModel(dataPoolManage.getStartAddress(), dataPoolManage.getArriveAddress());
                        // The wait-driver screen gets its parameters from both the request
                        // (addresses, type, time, platforms) and the response (order key, ID,
                        // creation time).
                        EntryWaitDriverParamModel entryWaitDriverParamModel = new EntryWaitDriverParamModel();
                        entryWaitDriverParamModel.setArriveAddress(dataPoolManage.getArriveAddress());
                        entryWaitDriverParamModel.setStartAddress(dataPoolManage.getStartAddress());
                        entryWaitDriverParamModel.setOrdertype(callOrderDetailGatewayReq.getOrderType());
                        entryWaitDriverParamModel.setDeparturetime(DateUtil.getDate(callOrderDetailGatewayReq.getDepartureTime()));
                        entryWaitDriverParamModel.setSaleorderkeyid(callOrderDetailRes.getSaleorderkeyid());
                        entryWaitDriverParamModel.setSaleordercreatetime(callOrderDetailRes.getSaleordercreatetime());
                        entryWaitDriverParamModel.setSaleorderid(callOrderDetailRes.getSaleorderid());
                        entryWaitDriverParamModel.setUserselectplatid(callOrderDetailGatewayReq.getUserSelectPlatID());
                        view.onCreateOrderDone(entryWaitDriverParamModel);
                    }

                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    isOrderCreating = false;
                    view.dismissLoadingDialog();
                    view.showErrorMsg(errorInfo.getMessage());
                }
            });
        } else {
            view.showErrorMsg("您的操作太频繁，请稍后再试");
        }
    }

    @Override
    public void checkManageOrders() {
        // With exactly one managed order, status 1 or 12 sets nextNode to 2 and status 2, 6 or 7
        // sets nextNode to 3 before opening the traveling view. Any other status does nothing.
        if (dataPoolManage.getManageOrders() != null) {
            if (dataPoolManage.getManageOrders().size() == 1) {
                OrderInfoReturnVo orderInfoReturnVo = dataPoolManage.getManageOrders().get(0);
                EntryWaitDriverParamModel entryWaitDriverParamModel = CarDataWrapper.getInstance().convertOrderReturnVo(orderInfoReturnVo);
                switch (orderInfoReturnVo.getSaleorderstatus()) {
                    case 1:
                    case 12:
                        InCarNode.lastNode = -1;
                        InCarNode.node = 0;
                        InCarNode.nextNode = 2;
                        view.onManageOrderTraveling(entryWaitDriverParamModel);
                        break;
                    case 2:
                    case 6:
                    case 7:
                        InCarNode.lastNode = -1;
                        InCarNode.node = 0;
                        InCarNode.nextNode = 3;
                        view.onManageOrderTraveling(entryWaitDriverParamModel);
                        break;
                    default:
                        break;
                }
            } else {
                // With zero or several orders, the order tab opens with orderType 1. officeType is
                // 1 if any order has officetype 1, otherwise 2, so an empty list opens it with 2.
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", 1);
                boolean isPrivate = true;
                for (OrderInfoReturnVo orderInfoReturnVo : dataPoolManage.getManageOrders()) {
                    if (orderInfoReturnVo.getOfficetype() == 1) {
                        isPrivate = false;
                        break;
                    }
                }
                bundle.putInt("officeType", isPrivate ? 2 : 1);
                IntentUtils.startActivity(view.getActivityContext(), CarOrderTabActivity.class, bundle);
            }
        }

    }

    @Override
    public void entryApprovalList() {
        // With no approval list, a toast is shown. Otherwise the first apply info the user picks
        // becomes the selection, and cancelling keeps the earlier one.
        if (dataPoolManage.getApproval() == null) {
            ToastUtils.showMessage("未匹配到当前合适的出差申请单");
        } else {
            ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
            builder.setSelectedContacts(CarDataWrapper.getInstance().convertApprovalRes());
            builder.setCallback(new ISelectApplyCallback() {
                @Override
                public void selectApply(List<ApplyInfoVo> list) {
                    if (list != null && !list.isEmpty()) {
                        ApplyInfoVo applyInfoVo = list.get(0);
                        dataPoolManage.setSelectApproval(applyInfoVo);
                        SpannableStringBuilder approvalText = new SpannableStringBuilder("已关联申请单：");
                        approvalText.append(DateUtil.dateFormat(applyInfoVo.beginDate, "yyyy.MM.dd"));
                        approvalText.append(" - ");
                        approvalText.append(DateUtil.dateFormat(applyInfoVo.endData, "yyyy.MM.dd"));
                        view.showApprovalText(approvalText);
                    }
                }

                @Override
                public void cancelSelect() {

                }
            });
            builder.setContext(view.getActivityContext());
            builder.setBizType(BizType.CAR);
            // Both addresses are read here, so they must be set before the approval list is
            // opened.
            builder.setDepartCity(dataPoolManage.getStartAddress().getCityname());
            builder.setArriveCity(dataPoolManage.getArriveAddress().getCityname());
            builder.setDepartCityLists(null);
            builder.setArriveCityLists(null);
            builder.setFirstCheck(false);
            ApprovalMatchRuleCompont approvalMatchRuleCompont = new ApprovalMatchRuleCompont(builder);
            approvalMatchRuleCompont.start();
        }
    }

    public void queryRecordGrantSetting(JSONObject jsonObject, final String recordGrantPhone, final boolean isPrepareCreateOrder) {
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/securityCenter/getRecordAuthorize", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                if (isPrepareCreateOrder) {

                }
            }

            @Override
            public void onSuccess(String s) {
                if (isPrepareCreateOrder) {
                    view.dismissLoadingDialog();
                }

                // The grant status sits as a JSON string under the "1" field of the body. Both
                // recordOpenStatus and videoOpenStatus must be 1. Example:
                // {"1":"{\"recordOpenStatus\":1,\"videoOpenStatus\":0}"} counts as not granted.
                JSONObject shuttleModel = JSON.parseObject(s);
                shuttleModel = shuttleModel == null ? null : JSON.parseObject(shuttleModel.getString("1"));
                Integer recordOpenStatus = 0;
                Integer videoOpenStatus = 0;
                if (shuttleModel != null) {
                    recordOpenStatus = shuttleModel.getIntValue("recordOpenStatus");
                    videoOpenStatus = shuttleModel.getIntValue("videoOpenStatus");
                }
                // If the grant is off, only prepare mode acts: it opens the grant page with the
                // cached URL, or fetches the URL, whose callback opens it. The submit stops here,
                // so the user must submit again after granting.
                if (shuttleModel == null || recordOpenStatus != 1 || videoOpenStatus != 1) {
                    if (isPrepareCreateOrder) {
                        if (StringUtils.isEmpty(dataPoolManage.getGrantUrl())) {
                            queryRecordGrantUrl(dataPoolManage.getStartAddress().getCityname(), isPrepareCreateOrder);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", dataPoolManage.getGrantUrl());
                            bundle.putString("title", "录音录像授权");
                            IntentUtils.startActivity(view.getActivityContext(), CarRecordGrantActivity.class, bundle);
                        }
                    }
                } else {
                    // A granted phone is appended with a space separator, unless the string
                    // already contains it. In prepare mode the submit then continues with
                    // validateCreateOrder.
                    String recordGrantPhones = mSpUtils.getValue("recordGrantPhones", "");
                    if (!recordGrantPhones.contains(recordGrantPhone)) {
                        recordGrantPhones += " " + recordGrantPhone;
                    }
                    mSpUtils.setValue("recordGrantPhones", recordGrantPhones);
                    if (isPrepareCreateOrder) {
                        isOrderCreating = false;
                        validateCreateOrder();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("查询是否授权异常 " + errorInfo.getMessage());
                // In prepare mode a failed query sets isGrantException, so this submit and every
                // later one go on without the grant check.
                if (isPrepareCreateOrder) {
                    view.dismissLoadingDialog();
                    isOrderCreating = false;
                    isGrantException = true;
                    validateCreateOrder();
                }
            }
        });
    }

    /**
     * Once set, startCreateOrder skips the record-grant query for the rest of this presenter's
     * life.
     */
    private boolean isGrantException = false;

    /**
     * staffNo and phone default to the account's values and are replaced by the passenger's when
     * one is chosen. The city comes from the caller.
     */
    private void queryRecordGrantUrl(String cityname, final boolean isPrepareCreateOrder) {
        JSONObject jsonObject = new JSONObject();
        String grantPhone = CarAccountInfo.getAccountInfo().getTelePhone();
        jsonObject.put("staffNo", CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        if (dataPoolManage.getPassenger() != null) {
            grantPhone = dataPoolManage.getPassenger().commonContactPhone;
            jsonObject.put("staffNo", dataPoolManage.getPassenger().staffNo);
        }
        jsonObject.put("phone", grantPhone);
        jsonObject.put("cityName", cityname);
        jsonObject.put("companyNo", CarAccountInfo.getAccountInfo().getCompanyID());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/securityCenter/getAuthorizationUrl", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
                if (isPrepareCreateOrder) {

                }
            }

            @Override
            public void onSuccess(String s) {
                // The raw response string is kept as the grant URL. In prepare mode the grant page
                // opens with it at once.
                dataPoolManage.setGrantUrl(s);
                if (isPrepareCreateOrder) {
                    view.dismissLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", s);
                    bundle.putString("title", "录音录像授权");
                    IntentUtils.startActivity(view.getActivityContext(), CarRecordGrantActivity.class, bundle);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("获取授权地址异常 " + errorInfo.getMessage());
                // A failed fetch in prepare mode sets isGrantException, so the next submit skips
                // the grant step. No page is opened.
                if (isPrepareCreateOrder) {
                    view.dismissLoadingDialog();
                    isOrderCreating = false;
                    isGrantException = true;
                }
            }
        });
    }

    /**
     * Static, so it looks up its own SPUtils and pool. It loads a fresh form config, blanks every
     * value and persists both lists, the same reset onCreateOrderEnable performs after an order.
     */
    public static void clear() {
        InitialDataManager.getPageConfig2(CarAccountInfo.getAccountInfo().getmTMCNo(), CarAccountInfo.getAccountInfo().getCompanyID(), 3, "Order_Fill", new InitialDataManager.GetConfigInfoListener() {
            @Override
            public void onGetConfigInfo(List<EntFormConfigVo> entFormConfigVo) {
                SPUtils mSpUtils = new SPUtils(BaseApplication.getContext());
                IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                dataPoolManage.setRenderPage(RenderPageFragment.convertEntFormCOnfigTOrderUser(entFormConfigVo));
                dataPoolManage.setRenderPageStore(entFormConfigVo);
                if (dataPoolManage.getRenderPage() != null && !dataPoolManage.getRenderPage().isEmpty()) {
                    for (OrderUserExtraInfoDetail extraInfoDetail : dataPoolManage.getRenderPage()) {
                        extraInfoDetail.BusiValue = "";
                    }

                    mSpUtils.setValue("orderUserExtraInfoDetail" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPage()));
                    if (dataPoolManage.getRenderPageStore() != null && !dataPoolManage.getRenderPageStore().isEmpty()) {
                        for (EntFormConfigVo store : dataPoolManage.getRenderPageStore()) {
                            store.setDataValue("");
                        }
                        mSpUtils.setValue("EntFormConfig" + CarAccountInfo.getAccountInfo().getmStaffIDForPay(), JSON.toJSONString(dataPoolManage.getRenderPageStore()));
                    }
                }
            }
        });
    }


}
