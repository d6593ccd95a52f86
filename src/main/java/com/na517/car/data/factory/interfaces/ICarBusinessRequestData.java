/*
 * Declares builders that turn the current car-booking state into request parameters: price queries
 * by platform, unpaid orders, history routes, standard info and checks, recommended addresses, and
 * cost-center models priced from a given amount. It also turns recommended addresses into map
 * markers.
 */
package com.na517.car.data.factory.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车业务数据封装
 */
public interface ICarBusinessRequestData {
    public CarFeeReq getQueryPriceReq(int platform);//获取 面板询价等接口的参数
    public  JSONObject getNoPayReq();//未支付订单接口参数
    public JSONObject getHistoryRouteReq();//历史行程接口
    public QueryUseCarStandardReq getStandardInfoReq();//获取标准信息接口参数
    public ValidateUseCarRuleReq getStandardValidateParams();//获取标准检查
    public HotAddressParam getRecomendAddressReq(PoiAddressModel addressObj);//获取推荐地址参数
    /**
     * There are two overloads: this one takes a list of recommended addresses and the later one
     * takes a single address. Both return a fresh ArrayList of markers that use the given icon
     * background.
     */
    public ArrayList<MarkerModel> getRecomendMarker(List<RecomendAddressModel> recomendAddressList, int iconBack);

    public CCInitCostCenterModel getCostcenterModel(double price);

    public List<CCCostCenterTrainOrCarInfoVo> getCostcenterInfoVo(double price);

    ArrayList<MarkerModel> getRecomendMarker(RecomendAddressModel recomendAddressList, int iconBack);
}
