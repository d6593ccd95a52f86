/*
 * Builds map markers and request objects for the car-booking screens by combining a data pool
 * (addresses, platforms, approvals, cost centers) with a data strategy (departure times) and the
 * logged-in account from CarAccountInfo. A single shared instance is returned by getInstance, and
 * init must give it a pool and a strategy before any instance method that reads them runs.
 * Cost-center defaults come from JSON cached in SharedPreferences through SPUtils and are parsed
 * with fastjson, then rescaled to the trip price. The static helpers need neither the pool nor the
 * strategy and turn server models into request or page models.
 */
package com.na517.car.data.factory.convert;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.interfaces.ICarBusinessRequestData;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.interfaces.IDataWrap;
import com.na517.car.data.factory.interfaces.map.IMapRequestData;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.PublicCarStrategy;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.OrderUserExtraInfoDetailReq;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * @description 数据封装器，由该类串联数据池与数据策略，生成地图及业务请求数据
 */
public class CarDataWrapper implements IMapRequestData,ICarBusinessRequestData {
	/**
	 * Supplies departure times to the price, rule and approval requests. When a cost-center cache
	 * string exists, getCostcenterModel casts this field to PublicCarStrategy, so in that case it
	 * must hold that type.
	 */
	public IDataStrategy dataStrategy;
	/**
	 * Null until init or setDataPoolManage runs. Most instance methods dereference it without a
	 * check, so they throw NullPointerException if called first.
	 */
	private IDataPoolManage dataPoolManage;
    /**
     * Shared implementation used only by getMapCenter to turn the start address into a map center.
     */
    private static IDataWrap dataWrap=new BusinessDataWrapImpl();
	/**
	 * Eagerly created singleton. Its pool and strategy fields are shared by every caller, so a
	 * later init replaces them for all users of the instance.
	 */
	private static CarDataWrapper dataWrapper=new CarDataWrapper();
	
	/**
	 * Copies each extra-info detail field by field into a new request object and keeps the input
	 * order. An empty list gives an empty list. A null list throws NullPointerException from the
	 * for-each loop.
	 */
	public static  List<OrderUserExtraInfoDetailReq> convertOrderIserExtraInfoVo(
			List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails) {
		List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetailList = new ArrayList<OrderUserExtraInfoDetailReq>();
		for(OrderUserExtraInfoDetail mOrderExtraInfoReq:orderUserExtraInfoDetails){
			OrderUserExtraInfoDetailReq orderUserExtraInfoDetailReq= new OrderUserExtraInfoDetailReq();
			orderUserExtraInfoDetailReq.busiCode = mOrderExtraInfoReq.BusiCode;
			orderUserExtraInfoDetailReq.busiName = mOrderExtraInfoReq.BusiName;
			orderUserExtraInfoDetailReq.busiValue = mOrderExtraInfoReq.BusiValue;
			orderUserExtraInfoDetailReq.companyID = mOrderExtraInfoReq.CompanyID;
			orderUserExtraInfoDetailReq.companyName = mOrderExtraInfoReq.CompanyName;
			orderUserExtraInfoDetailReq.emptyDefaultRuleType = mOrderExtraInfoReq.EmptyDefaultRuleType;
			orderUserExtraInfoDetailReq.emptyDefaultRuleTypeName= mOrderExtraInfoReq.EmptyDefaultRuleTypeName;
			orderUserExtraInfoDetailReq.isDelete=mOrderExtraInfoReq.IsDelete;
			orderUserExtraInfoDetailReq.isEnabled=mOrderExtraInfoReq.IsEnabled;
			orderUserExtraInfoDetailReq.isNotShowBusi=mOrderExtraInfoReq.isNotShowBusi;
			orderUserExtraInfoDetailReq.isNotShowBusiName=mOrderExtraInfoReq.IsNotShowBusiName;
			orderUserExtraInfoDetailReq.isUseDefaultIfEmpty=mOrderExtraInfoReq.IsUseDefaultIfEmpty;
			orderUserExtraInfoDetailReq.isUseDefaultIfEmptyName=mOrderExtraInfoReq.IsUseDefaultIfEmptyName;
			orderUserExtraInfoDetailReq.keyID=mOrderExtraInfoReq.KeyID;
			orderUserExtraInfoDetailReq.modifyStaffID=mOrderExtraInfoReq.ModifyStaffID;
			orderUserExtraInfoDetailReq.modifyStaffName=mOrderExtraInfoReq.ModifyStaffName;
			orderUserExtraInfoDetailReq.mustInsert =mOrderExtraInfoReq.MustInsert;
			orderUserExtraInfoDetailReq.mustInsertName=mOrderExtraInfoReq.MustInsertName;
			orderUserExtraInfoDetailReq.orderType=mOrderExtraInfoReq.OrderType;
			orderUserExtraInfoDetailReq.orderTypeName=mOrderExtraInfoReq.OrderTypeName;
			orderUserExtraInfoDetailReq.relaType=mOrderExtraInfoReq.RelaType;
			orderUserExtraInfoDetailReq.relaTypeName=mOrderExtraInfoReq.RelaTypeName;
			orderUserExtraInfoDetailReq.showName=mOrderExtraInfoReq.ShowName;
			orderUserExtraInfoDetailReq.sortIndex =mOrderExtraInfoReq.SortIndex;
			orderUserExtraInfoDetailReq.validateFailTips=mOrderExtraInfoReq.ValidateFailTips;
			orderUserExtraInfoDetailReq.validateRule =mOrderExtraInfoReq.ValidateRule;
			orderUserExtraInfoDetailList.add(orderUserExtraInfoDetailReq);
		}
		return orderUserExtraInfoDetailList;
	}
	
	public IDataPoolManage getDataPoolManage() {
		return dataPoolManage;
	}
	 public static CarDataWrapper getInstance(){
		 return dataWrapper;
	 }
	 /**
	  * 
	  * @description 清空各平台的价格、折扣及选中状态
	  * @param   
	  * @return
	 */
	public static void clearPlatformPrice(List<ArrayList<PlatformInfoModel>> platformList){
		// A null or empty outer list does nothing. Otherwise every model in every inner list is
		// reset in place, so any screen holding the same model objects sees price 0, an empty
		// discount and no selection.
		if (platformList !=null&&!platformList.isEmpty())
		{
			for (int i=0;i<platformList.size();i++)
			{
				ArrayList<PlatformInfoModel> platformInfoModels=platformList.get(i);
				for (PlatformInfoModel platformInfoModel : platformInfoModels)
				{
					platformInfoModel.orgprice=0;
					platformInfoModel.discount="";
					platformInfoModel.isCheck=false;
				}
			}
		}
	}
	/**
	 * 
	 * @description 设置使用的成本中心名称
	 * @param   
	 * @return
	 */
	public static String setCostCenterName(String name)
	{	String costCenterName="";
		// Replaces every caret with a comma, so "A^B" becomes "A,B". A null or empty name gives ""
		// rather than null.
		if (!StringUtils.isEmpty(name)) {
			costCenterName = name.replace("^", ",");
		}
		return costCenterName;
	}

	public void setDataPoolManage(IDataPoolManage dataPoolManage) {
		this.dataPoolManage=dataPoolManage;
	}

	public void setDataStrategy(IDataStrategy dataStrategy) {
		this.dataStrategy=dataStrategy;
	}
	
	@Override
	public LatLngModel getMapCenter() {
		// The center is taken from the start address only; the arrive address plays no part.
		return dataWrap.getBusMapCenter(dataPoolManage.getStartAddress());
	}

	@Override
	public List<MarkerModel> getOverlayMarkers() {
		// Returns exactly two markers, start first at index 0 and arrive second, both with marker
		// type 3. Their coordinates, label and title come from the pool's start and arrive
		// addresses.
		List<MarkerModel> markerModels=new ArrayList<>();
		MarkerModel markerModel=new MarkerModel();
		LatLngModel startPoint=new LatLngModel();
		startPoint.setLatitude(dataPoolManage.getStartAddress().getPoilat());
		startPoint.setLongitude(dataPoolManage.getStartAddress().getPoilng());
		markerModel.resImg=R.drawable.car_start_point_img;
		markerModel.markerType=3;
		markerModel.latLngModel=startPoint;
		markerModel.showContent=new SpannableStringBuilder(dataPoolManage.getStartAddress().getPoiname());
		markerModel.title=dataPoolManage.getStartAddress().getPoiname();
		markerModels.add(markerModel);
		MarkerModel markerModel1=new MarkerModel();
		LatLngModel arrivePoint=new LatLngModel();
		arrivePoint.setLatitude(dataPoolManage.getArriveAddress().getPoilat());
		arrivePoint.setLongitude(dataPoolManage.getArriveAddress().getPoilng());
		markerModel1.resImg=R.drawable.car_arrive_point_img;
		markerModel1.markerType=3;
		markerModel1.showContent=new SpannableStringBuilder(dataPoolManage.getArriveAddress().getPoiname());
		markerModel1.title=dataPoolManage.getArriveAddress().getPoiname();
		markerModel1.latLngModel=arrivePoint;
		markerModels.add(markerModel1);
		return markerModels;
	}
	
	@Override
	public ValidateUseCarRuleReq getStandardValidateParams() {
		// Combines account identity, the selected approval, the route, the checked platforms and
		// the travel standard into one rule-validation request. It needs init to have run and a
		// travel standard to be present in the pool.
		ValidateUseCarRuleReq ruleReq=new ValidateUseCarRuleReq();
		ruleReq.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
		ruleReq.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
		ruleReq.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
		ruleReq.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
		// The approval ID is sent only when the user has selected an approval. Otherwise the
		// request's default is left unchanged.
		if (dataPoolManage.getSelectApproval()!=null) {
			ruleReq.setAppID(dataPoolManage.getSelectApproval().mainAppInfoID);
		}
		// Each address is encoded as "city|name|lat|lng". For example, city "Wuhan", name
		// "Station", lat 30.5 and lng 114.3 give "Wuhan|Station|30.5|114.3".
		SpannableStringBuilder startAddressBuilder=new SpannableStringBuilder("");
		startAddressBuilder.append(dataPoolManage.getStartAddress().getCityname()+"|");
		startAddressBuilder.append(dataPoolManage.getStartAddress().getPoiname()+"|");
		startAddressBuilder.append(dataPoolManage.getStartAddress().getPoilat()+"|");
		startAddressBuilder.append(String.valueOf(dataPoolManage.getStartAddress().getPoilng()));
		SpannableStringBuilder arriveAddressBuilder=new SpannableStringBuilder("");
		arriveAddressBuilder.append(dataPoolManage.getArriveAddress().getCityname()+"|");
		arriveAddressBuilder.append(dataPoolManage.getArriveAddress().getPoiname()+"|");
		arriveAddressBuilder.append(dataPoolManage.getArriveAddress().getPoilat()+"|");
		arriveAddressBuilder.append(String.valueOf(dataPoolManage.getArriveAddress().getPoilng()));
		ruleReq.setBoardingLocation(startAddressBuilder.toString());
		ruleReq.setDropoffPoint(arriveAddressBuilder.toString());
		ruleReq.setSetoffTime(DateUtil.dateFormat(dataStrategy.getDepTime().getTime(),""));
		List<PlatformInfoModel> platformInfoModels=dataPoolManage.getShowPlatforms();
		String platformIds="";
		String platformNames="";
		int carTypeId= 0;
		double maxPrice=0;
		// Only checked platforms count. IDs and names are each joined with a comma after every
		// item, carTypeId ends as the level of the last checked platform, and maxPrice keeps the
		// highest parsed discountprice. For example, checked platforms 1 at "30.5" and 3 at "42"
		// give "1,3," and 42.0. With none checked, the strings stay empty and both numbers stay 0.
		for (int i=0;i<platformInfoModels.size();i++){
			PlatformInfoModel platformInfoModel=platformInfoModels.get(i);
			if (platformInfoModel.isCheck) {
			    carTypeId=platformInfoModel.innerCarLevelID;
				platformIds=platformIds+platformInfoModel.platformID+",";
				platformNames=platformNames+platformInfoModel.platformName+",";
			    if (Double.parseDouble(platformInfoModel.discountprice)> maxPrice) {
			    	maxPrice=Double.parseDouble(platformInfoModel.discountprice);
				}
			}
		}
		// Drops the single trailing comma left by the loop, so "1,3," becomes "1,3". An empty
		// string is left as it is.
		if (platformIds.endsWith(",")) {
			platformIds=platformIds.substring(0,platformIds.length()-1);
		}
		if (platformNames.endsWith(",")) {
			platformNames=platformNames.substring(0,platformNames.length()-1);
		}
		ruleReq.setPlatforms(platformIds);
		ruleReq.setPlatformNames(platformNames);
		ruleReq.setCarLevelId(carTypeId);
		ruleReq.setCarLevelName(dataPoolManage.getCarTypeName());
		ruleReq.setTravelScene(dataPoolManage.getStandardInfoVo().travelscene);
		ruleReq.setTravelSceneName(dataPoolManage.getStandardInfoVo().travelscenename);
		
		if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo()!=null) {
			ruleReq.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
		}
		// The estimate sent is the highest discounted price among the checked platforms, not their
		// sum.
		ruleReq.setEstimatePrice(maxPrice);
		ruleReq.setOrderType(dataPoolManage.getTravelType());
		// The order type is used as an index into travelTypeNames, so the pool's travel type must
		// lie within that array's bounds.
		ruleReq.setOrderTypeName(ConstantCarConfig.travelTypeNames[ruleReq.getOrderType()]);
		return ruleReq;
	}

	@Override
	public QueryUseCarStandardReq getStandardInfoReq() {
		// Uses account data only, never the pool or strategy, so it works even before init.
		QueryUseCarStandardReq req=new QueryUseCarStandardReq();
		req.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
		req.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
		req.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
		req.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
		if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo()!=null) {
			req.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
		}
		req.setTmcNo(CarAccountInfo.getAccountInfo().getmTMCNo());
		return req;
	}

	@Override
	public JSONObject getHistoryRouteReq() {
		JSONObject  jsonObject=new JSONObject();
		// Asks for at most 20 past routes of the current user, keyed by user number.
		jsonObject.put("rowNum",20);
		jsonObject.put("bookpersonid",CarAccountInfo.getAccountInfo().getmUserNo());
		return jsonObject;
	}

	@Override
	public JSONObject getNoPayReq() {
		JSONObject jsonObject=new JSONObject();
		// The query type is fixed at 1. The user comes from the account's info object, which must
		// be non-null.
		jsonObject.put("userID",CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
		jsonObject.put("queryType", 1);
		return jsonObject;
	}

	@Override
	public CCInitCostCenterModel getCostcenterModel(double orgprice) {
		// Builds the cost-center setup for one staff member, the booker, at the given price.
		// Default cost centers are chosen in this order: the cached JSON under "costCenterDetails"
		// plus the staff ID, but only when the strategy's cache option is on; otherwise the pool's
		// business cost centers. Both are rescaled by getLastBusCostCenterInfos. If neither
		// applies, the defaults stay an empty list.
		CCInitCostCenterModel  centerModel=new CCInitCostCenterModel();
		centerModel.companyID= CarAccountInfo.getAccountInfo().getCompanyID();
		centerModel.tmcNo=CarAccountInfo.getAccountInfo().getmTMCNo();
		centerModel.businessType=6;//汽车
		centerModel.perPrice=orgprice;
		centerModel.staffInfoLists=new ArrayList<>();

		CCInitStaffModel ccInitStaffModel=new CCInitStaffModel();
		ccInitStaffModel.staffNo= CarAccountInfo.getAccountInfo().getmStaffIDForPay();
		ccInitStaffModel.staffName=CarAccountInfo.getAccountInfo().getStaffName();
		centerModel.staffInfoLists.add(ccInitStaffModel);
		centerModel.defaultCostCenterLists=new ArrayList<>();
		SPUtils spUtils=new SPUtils(BaseApplication.getContext());
		String value=spUtils.getValue("costCenterDetails"+ CarAccountInfo.getAccountInfo().getmStaffIDForPay(),"");
		// Because of the short-circuit, the PublicCarStrategy cast runs only when a cached value
		// exists.
		if (!StringUtils.isEmpty(value) && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterCacheEnable()) {
			ArrayList<CCCostInfoModel>  costInfoModels=(ArrayList<CCCostInfoModel>)JSON.parseArray(value,CCCostInfoModel.class);
			centerModel.defaultCostCenterLists.addAll(getLastBusCostCenterInfos(orgprice,costInfoModels));
		}else if(dataPoolManage!=null&&dataPoolManage.getBusinessCostCenterInfos()!=null&&!dataPoolManage.getBusinessCostCenterInfos().isEmpty()){
			centerModel.defaultCostCenterLists.addAll(getLastBusCostCenterInfos(orgprice,dataPoolManage.getBusinessCostCenterInfos())) ;
		}
		return centerModel;
	}
	/**
	 * Returns the saved cost centers fitted to orgprice. If their costPrice values already add up
	 * to orgprice, they are reused unchanged. Otherwise each costPrice is rewritten in place as
	 * costRatio percent of orgprice, rounded to two decimals, and the last entry takes the
	 * remainder. The returned list is new, but its items are the same model objects as the input.
	 * A null or empty input gives an empty list.
	 */
	private ArrayList<CCCostInfoModel> getLastBusCostCenterInfos(double orgprice,ArrayList<CCCostInfoModel> mSavedCostCenterLists){
		ArrayList<CCCostInfoModel> mSelectedCostCenterLists=new ArrayList<>();
		if(mSavedCostCenterLists!=null&&!mSavedCostCenterLists.isEmpty()){
			double mCCPriceTotal=0;
			for(CCCostInfoModel costInfoModel:mSavedCostCenterLists){
				mCCPriceTotal=mCCPriceTotal+costInfoModel.costPrice;
			}
			// The comparison is exact on doubles, so any difference, even one from rounding,
			// triggers the rescale below.
			if(mCCPriceTotal!=orgprice){//验证成本中心加起来的价格与支付金额是否相等
				double costCenterPriceAll=0;
				for(int i=0;i<mSavedCostCenterLists.size();i++){
					CCCostInfoModel costInfoModel=mSavedCostCenterLists.get(i);
					// Missing staff lists are replaced with empty ones, but only on the rescale
					// path.
					if(null == costInfoModel.staffModelList){
						costInfoModel.staffModelList = new ArrayList<>();
					}
					costInfoModel.costPrice= CCStringUtils.round2Dot(costInfoModel.costRatio*orgprice/100);
					// For example, orgprice 100 with ratios 33.33, 33.33 and 33.34 gives 33.33 and
					// 33.33, and the last gets 100 minus 66.66. If earlier shares already exceed
					// orgprice, the last keeps its own rounded ratio share.
					if(i==mSavedCostCenterLists.size()-1){//如果是最后一个，用总预支减已经分摊的价格
						if((orgprice-costCenterPriceAll)>=0){
							costInfoModel.costPrice=orgprice-costCenterPriceAll;
						}else{
							costCenterPriceAll=costCenterPriceAll+costInfoModel.costPrice;
						}
					}else{
						costCenterPriceAll=costCenterPriceAll+costInfoModel.costPrice;
					}
					mSelectedCostCenterLists.add(costInfoModel);
				}
			}else{//与支付金额相等，直接使用上次选择的成本中
				mSelectedCostCenterLists.addAll(mSavedCostCenterLists);
			}
		}
		return mSelectedCostCenterLists;
	}

	/**
	 * Returns null when any step of filling the request fails, so no partly filled request is
	 * sent.
	 */
	@Override
	public CarFeeReq getQueryPriceReq(int platformId) {
		CarFeeReq req=new CarFeeReq();
		try {
			req.city = dataPoolManage.getStartAddress().getCityname();
			req.flat = dataPoolManage.getStartAddress().getPoilat();
			req.flng = dataPoolManage.getStartAddress().getPoilng();
			req.orderType = dataPoolManage.getTravelType();
			// Departure time is sent as "yyyy-MM-dd HH:mm:ss". Any exception in this block, such
			// as a missing address, makes the whole method return null.
			req.departuretime = DateUtil.dateFormat(dataStrategy.getDepTime(), "yyyy-MM-dd HH:mm:ss");
			req.tlat = dataPoolManage.getArriveAddress().getPoilat();
		    req.tlng = dataPoolManage.getArriveAddress().getPoilng();
		    // The caller's platform ID is sent as the source type, so one request is built per
		    // platform queried.
		    req.sourceType = platformId;
		}catch (Exception e){
			return null;
		}
		return req;
	}

	@Override
	public List<CCCostCenterTrainOrCarInfoVo> getCostcenterInfoVo(double orgPrice) {
		// Turns the cached business cost centers, stored under "costCenterInfos" plus the staff
		// ID, into one info object per cached entry at the given price. For the customer, dept and
		// project groups, IDs, names, numbers and ratios are copied, and caret-separated percent
		// ratios become caret-separated prices with two decimals. If the cache is empty, the
		// result is an empty list.
		ArrayList<CCBusinessCostCenter> costCenters=new ArrayList<>();
		List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos=new ArrayList<>();
		String value=new SPUtils(BaseApplication.getContext()).getValue("costCenterInfos"+ CarAccountInfo.getAccountInfo().getmStaffIDForPay(),"");
		if (StringUtils.isNotEmpty(value)) {
			costCenters=(ArrayList<CCBusinessCostCenter>)JSON.parseArray(value, CCBusinessCostCenter.class);
		}
		if(costCenters!=null&&costCenters.size()>0){
			ccCostCenterInfoVos.clear();
			int  size=costCenters.size();
			for (int i=0;i<size;i++){
				CCCostCenterTrainOrCarInfoVo infoVo=new CCCostCenterTrainOrCarInfoVo();
				CCBusinessCostCenter businessCostCenter=costCenters.get(i);
				infoVo.setStaffNo(costCenters.get(i).staffNo);
				infoVo.setStaffName(costCenters.get(i).staffName);
				infoVo.setCustomerCostCenterIDs(businessCostCenter.customerCostCenterIDs);
				infoVo.setCustomerCostCenterNames(businessCostCenter.customerCostCenterNames);
				infoVo.setCustomerCostCenterNums(businessCostCenter.customerCostCenterNums);
				infoVo.setCustomerCostCenterRatios(businessCostCenter.customerCostCenterRatios);
				if(StringUtils.isNotEmpty(infoVo.getCustomerCostCenterRatios())){
					String customerCostCenterPrices = "";
					// The caret is escaped because split takes a regex, where a bare caret is an
					// anchor. For example, ratios "60^40" at orgPrice 50 become "30.00^20.00".
					String[] customerCostCenterRatiosSplit=infoVo.getCustomerCostCenterRatios().split("\\^");
					for (int j=0;j<customerCostCenterRatiosSplit.length;j++){
						customerCostCenterPrices += String.format("%.2f", (Double.parseDouble(customerCostCenterRatiosSplit[j])*orgPrice)/100);
						// A caret goes between prices only, never after the last one, so the price
						// string lines up item by item with the ratio string.
						customerCostCenterPrices+=(j<customerCostCenterRatiosSplit.length-1)?"^":"";
					}
					infoVo.setCustomerCostCenterPrices(customerCostCenterPrices);
				}
				infoVo.setCustomerSubjectCodes(businessCostCenter.customerSubjectCodes);
				infoVo.setCustomerSubjectNames(businessCostCenter.customerSubjectNames);
				infoVo.setDeptCostCenterIDs(businessCostCenter.deptCostCenterIDs);
				infoVo.setDeptCostCenterNames(businessCostCenter.deptCostCenterNames);
				infoVo.setDeptCostCenterNums(businessCostCenter.deptCostCenterNums);
				infoVo.setDeptCostCenterRatios(businessCostCenter.deptCostCenterRatios);
				if(StringUtils.isNotEmpty(infoVo.getDeptCostCenterRatios())){
					String deptCostCenterPrices = "";
					String[] deptCostCenterRatiosSplit=infoVo.getDeptCostCenterRatios().split("\\^");
					for (int j=0;j<deptCostCenterRatiosSplit.length;j++){
						// Same ratio-to-price conversion as for the customer group, applied to the
						// department ratios.
						deptCostCenterPrices += String.format("%.2f", (Double.parseDouble(deptCostCenterRatiosSplit[j])*orgPrice)/100);
						deptCostCenterPrices+=(j<deptCostCenterRatiosSplit.length-1)?"^":"";
					}
					infoVo.setDeptCostCenterPrices(deptCostCenterPrices);
				}
				infoVo.setDeptSubjectCodes(businessCostCenter.deptSubjectCodes);
				infoVo.setDeptSubjectNames(businessCostCenter.deptSubjectNames);
				infoVo.setProjectCostCenterIDs(businessCostCenter.projectCostCenterIDs);
				infoVo.setProjectCostCenterNames(businessCostCenter.projectCostCenterNames);
				infoVo.setProjectCostCenterNums(businessCostCenter.projectCostCenterNums);
				infoVo.setProjectCostCenterRatios(businessCostCenter.projectCostCenterRatios);
				if(StringUtils.isNotEmpty(infoVo.getProjectCostCenterRatios())){
					String projectCostCenterPrices = "";
					String[] projectCostCenterRatiosSplit=infoVo.getProjectCostCenterRatios().split("\\^");
					for (int j=0;j<projectCostCenterRatiosSplit.length;j++){
						// Same conversion again for the project ratios. A group with empty ratios
						// gets no prices set.
						projectCostCenterPrices += String.format("%.2f", (Double.parseDouble(projectCostCenterRatiosSplit[j])*orgPrice)/100);
						projectCostCenterPrices+=(j<projectCostCenterRatiosSplit.length-1)?"^":"";
					}
					infoVo.setProjectCostCenterPrices(projectCostCenterPrices);
				}
				infoVo.setProjectSubjectCodes(businessCostCenter.projectSubjectCodes);
				infoVo.setProjectSubjectNames(businessCostCenter.projectSubjectNames);

				ccCostCenterInfoVos.add(infoVo);
			}
		}
		return ccCostCenterInfoVos;
	}

	@Override
	public HotAddressParam getRecomendAddressReq( PoiAddressModel poiAddressModel) {
		// Builds the hot-address query for one point. It needs the account info object and its
		// enterprise list to be non-null.
		String    cityName=poiAddressModel.getCityname();
		double    lat=poiAddressModel.getPoilat();
		double    lng=poiAddressModel.getPoilng();
		HotAddressParam param=new HotAddressParam();
		if (StringUtils.isNotEmpty(cityName)){
			// Strips a single trailing "市", so "上海市" becomes "上海". An empty city leaves cityName
			// unset in the request.
			if (cityName.endsWith("市")) {
				cityName=cityName.substring(0,cityName.length()-1);
			}
			param.cityName=cityName;
		}
		param.userID=CarAccountInfo.getAccountInfo().getmUserNo();
		ArrayList<String> companIDs=new ArrayList<>();
		List<EntAndTmcShortInfo> entAndTmcShortInfos=CarAccountInfo.getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
		// Collects the enterprise number of every enterprise linked to the account. The current
		// company is also sent separately as companyID.
		for (EntAndTmcShortInfo entAndTmcShortInfo:entAndTmcShortInfos){
			companIDs.add(entAndTmcShortInfo.getEnterpriseNum());
		}
		param.companyIDs=companIDs;
		param.companyID=CarAccountInfo.getAccountInfo().getCompanyID();
		param.poiLat=lat;
		param.poiLng=lng;
		return param;
	}

	@Override
	public ArrayList<MarkerModel> getRecomendMarker(List<RecomendAddressModel> manulRecomendList,int type) {
		ArrayList<MarkerModel> recommendMarkerModels=new ArrayList<>();
		for (RecomendAddressModel model:manulRecomendList){
			MarkerModel markerHistoryModel=new MarkerModel();
			markerHistoryModel.resImg=R.drawable.history_location;
			if(type == 0) {
				markerHistoryModel.latLngModel = new LatLngModel(model.startRouteModel.getPoilat(), model.startRouteModel.getPoilng());
				markerHistoryModel.showContent = new SpannableStringBuilder(model.startRouteModel.getPoiname());
			}else{
				markerHistoryModel.latLngModel = new LatLngModel(model.endRouteModel.getPoilat(), model.endRouteModel.getPoilng());
				markerHistoryModel.showContent = new SpannableStringBuilder(model.endRouteModel.getPoiname());
			}
			markerHistoryModel.markerType=5;
			markerHistoryModel.title="recommendByCity";
			recommendMarkerModels.add(markerHistoryModel);
		}
		return recommendMarkerModels;
	}

	@Override
	public ArrayList<MarkerModel> getRecomendMarker(RecomendAddressModel historyRecomendList,int type) {
		ArrayList<MarkerModel> recommendMarkerModels=new ArrayList<>();
		if (historyRecomendList!=null){
			MarkerModel markerHistoryModel=new MarkerModel();
			markerHistoryModel.resImg=R.drawable.history_location;
			if(type == 0){
				markerHistoryModel.latLngModel=new LatLngModel(historyRecomendList.startRouteModel.getPoilat(), historyRecomendList.startRouteModel.getPoilng());
				markerHistoryModel.showContent=new SpannableStringBuilder(historyRecomendList.startRouteModel.getPoiname());
			}else{
				markerHistoryModel.latLngModel=new LatLngModel(historyRecomendList.endRouteModel.getPoilat(), historyRecomendList.endRouteModel.getPoilng());
				markerHistoryModel.showContent=new SpannableStringBuilder(historyRecomendList.endRouteModel.getPoiname());
			}
			markerHistoryModel.markerType=5;
			markerHistoryModel.title="recommend";
			recommendMarkerModels.add(markerHistoryModel);
		}
		return recommendMarkerModels;
	}

	/**
	 * Rebuilds the start and arrive addresses from the order's flat fields: name, address,
	 * longitude and latitude. City names are not set on these addresses. Order, platform and
	 * driver fields are copied as they are.
	 */
	public static EntryWaitDriverParamModel convertOrderReturnVo(OrderInfoReturnVo vo) {
	    PoiAddressModel startAddress=new PoiAddressModel();
	    PoiAddressModel arriveAddress=new PoiAddressModel();
	    EntryWaitDriverParamModel model=new EntryWaitDriverParamModel();
	    model.setSaleorderid(vo.getSaleorderid());
	    model.setSaleorderkeyid(vo.getSaleorderkeyid());
	    model.setSaleordercreatetime(vo.getSaleordercreatetime());
	    startAddress.setPoiname(vo.getStartname());
	    arriveAddress.setPoiname(vo.getDestname());
	    startAddress.setPoiaddress(vo.getStartaddress());
	    arriveAddress.setPoiaddress(vo.getDestaddress());
	    startAddress.setPoilng(vo.getStartlng());
	    arriveAddress.setPoilng(vo.getDestlng());
	    startAddress.setPoilat(vo.getStartlat());
	    arriveAddress.setPoilat(vo.getDestlat());
	    model.setStartAddress(startAddress);
	    model.setArriveAddress(arriveAddress);
	    model.setOrdertype(vo.getOrdertype());
	    model.setDeparturetime(vo.getDeparturetime());
	    model.setFinishtime(vo.getFinishtime());
	    model.setUserselectplatid(vo.getUserselectplatid());
	    model.setSaleorderstatus(vo.getSaleorderstatus());
	    model.setBuyorderplatformid(vo.getBuyorderplatformid());
	    model.setBuyorderplatformname(vo.getBuyorderplatformname());
	    model.setDrivername(vo.getDrivername());
	    model.setDrivercartype(vo.getDrivercartype());
	    model.setDrivercard(vo.getDrivercard());
	    model.setDriverphone(vo.getDriverphone());
	    model.setDriveravatar(vo.getDriveravatar());
		return model;
	}
	
	
	/**
	 * Keeps only orders with status 1, 2, 6, 7 or 12. Status-12 orders go last in their input
	 * order, and the rest are sorted by status from high to low. For example, statuses 1, 12, 7,
	 * 2, 12 become 7, 2, 1, 12, 12. Collections.sort is stable, so orders with equal status keep
	 * their input order.
	 */
	public static List<OrderInfoReturnVo> getRealNotPayOrder(List<OrderInfoReturnVo> data) {
		List<OrderInfoReturnVo>  properData=new ArrayList<>();
		for (OrderInfoReturnVo orderInfoReturnVo:data) {
			if (orderInfoReturnVo.getSaleorderstatus()==1
					||orderInfoReturnVo.getSaleorderstatus()==12
					||orderInfoReturnVo.getSaleorderstatus()==2
					||orderInfoReturnVo.getSaleorderstatus()==6
					||orderInfoReturnVo.getSaleorderstatus()==7) {
				properData.add(orderInfoReturnVo);
			}
		}
		
		if (!properData.isEmpty())
		{
				// 状态为12的订单排在最后，其余按状态倒序
				List<OrderInfoReturnVo> saleTwelveStatusList=new ArrayList<>();
				for (OrderInfoReturnVo orderInfoReturnVo:properData) {
					if (orderInfoReturnVo.getSaleorderstatus()==12) {
						saleTwelveStatusList.add(orderInfoReturnVo);
					}
				}
				if (!saleTwelveStatusList.isEmpty()) {
					// Status 12 is taken out before sorting because, as the highest kept status,
					// the descending sort would otherwise put it first.
					properData.removeAll(saleTwelveStatusList);
				}
				Collections.sort(properData, new Comparator<OrderInfoReturnVo>() {
					@Override
					public int compare(OrderInfoReturnVo t, OrderInfoReturnVo t2) {
						return (t2.getSaleorderstatus()-t.getSaleorderstatus());
					}
				});
				if (!saleTwelveStatusList.isEmpty()) {
					properData.addAll(saleTwelveStatusList);
				}
		}
		
		return properData;
	}

	/**
	 * Must run before the instance methods that read the pool or strategy. Because the instance is
	 * shared, this replaces both for all callers.
	 */
	public void init(IDataPoolManage dataPoolManage,IDataStrategy dataStrategy) {
		setDataPoolManage(dataPoolManage);
		setDataStrategy(dataStrategy);
	}

	public Serializable getApprovalReq() {
		JSONObject jsonObject=new JSONObject();
		// Uses the strategy's getOrgDepTime, not the getDepTime used by the price and rule
		// requests, formatted as "yyyy-MM-dd HH:mm:ss".
		jsonObject.put("takeOffTime", DateUtil.formatDate(dataStrategy.getOrgDepTime(),"yyyy-MM-dd HH:mm:ss"));
		return jsonObject;
	}

	/**
	 * Wraps all of the pool's approvals in a single form result for the current staff member and
	 * company. The returned list therefore always holds exactly one element, whose list may be
	 * empty. Both applicationInfoID and mainAppInfoID take the approval's main application ID.
	 */
	public List<ApplicationFormRes> convertApprovalRes() {
		List<ApplicationFormRes> applicationFormList=new ArrayList<>();
		List<CarApprovalRes> approval=dataPoolManage.getApproval();
		ApplicationFormRes applicationFormRes=new ApplicationFormRes();
		applicationFormRes.staffID=CarAccountInfo.getAccountInfo().getmStaffIDForPay();
		applicationFormRes.companyID=CarAccountInfo.getAccountInfo().getmCompanyID();
		applicationFormRes.applyInfoVos=new ArrayList<>();
		ApplyInfoVo selectApproval=dataPoolManage.getSelectApproval();
		for (CarApprovalRes approvalRes:approval) {
			ApplyInfoVo applyInfoVo=new ApplyInfoVo();
			applyInfoVo.thirdApplyID=approvalRes.getThirdApplyID();
			applyInfoVo.applyReason=approvalRes.getApplyReason();
			applyInfoVo.applicationTitle=approvalRes.getApplicationTitle();
			applyInfoVo.applicationInfoID=approvalRes.getMainAppInfoID();
			applyInfoVo.applicantName=approvalRes.getApplicantName();
			applyInfoVo.applicantID=approvalRes.getApplicantID();
			applyInfoVo.beginDate=DateUtil.getDate(approvalRes.getBeginDate());
			applyInfoVo.costCenterID=approvalRes.getCostCenterID();
			applyInfoVo.costCenterName=approvalRes.getCostCenterName();
			applyInfoVo.costCenterNo=approvalRes.getCostCenterNo();
			applyInfoVo.costCenterType=approvalRes.getCostCenterType() + "";
			applyInfoVo.journeySite=approvalRes.getJourneySite();
			applyInfoVo.endData=DateUtil.getDate(approvalRes.getEndDate());
			applyInfoVo.keyID=approvalRes.getKeyID();
			applyInfoVo.mainAppInfoID=approvalRes.getMainAppInfoID();
			applyInfoVo.reFlag=approvalRes.getReFlag();
			// An approval is marked checked when its ID equals the selected approval's ID,
			// ignoring case. All others are explicitly unchecked, so at most the matching IDs show
			// as selected.
			if (selectApproval!=null&&selectApproval.mainAppInfoID.equalsIgnoreCase(applyInfoVo.applicationInfoID)) {
				applyInfoVo.isCheck=true;
			}else {
				applyInfoVo.isCheck=false;
			}
			applicationFormRes.applyInfoVos.add(applyInfoVo);
		}
		applicationFormList.add(applicationFormRes);
		return applicationFormList;
	}
}
