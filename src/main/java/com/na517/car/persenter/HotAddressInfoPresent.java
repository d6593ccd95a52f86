/*
 * Loads recommended pick-up and drop-off addresses for a city and hands them to an IHotAddressInfo
 * callback as PoiAddressModel lists. Drop-off requests first look for a per-city JSON array in the
 * SPUtils preference store and skip the network when one is found. Otherwise both kinds go to the
 * gateway through NetWorkUtils.startByGateway. Results, failures and loading-dialog calls all come
 * back through the same callback. A preference value read once in the constructor decides whether
 * manual pick-up recommendations are fetched at all.
 */
package com.na517.car.persenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.interfaces.IHotAddressInfo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAddressInfoPresent {

    /**
     * Receives every result, including cached, empty and failed ones, and also supplies the
     * request parameters read in getData.
     */
    IHotAddressInfo mIQueryAddressInfo;
    SPUtils mSpUtils;
    /**
     * Read once at construction, defaulting to 0 when the key is absent. Only 0 lets
     * getManualStartAddress send its request, so a changed preference takes effect only on a new
     * instance.
     */
    private final  int startAddrCacheSwitch;

    public HotAddressInfoPresent(ParentActivity mContext, IHotAddressInfo queryAddressInfo) {
        this.mIQueryAddressInfo = queryAddressInfo;
        mSpUtils = new SPUtils(mContext);
        startAddrCacheSwitch = mSpUtils.getValue("car_addr_recomend_cache_switch",0);//热点城市推荐地址缓存开关
    }

    /**
     * isArrAddress picks the drop-off endpoint and enables the cache lookup; false asks for
     * pick-up recommendations and always goes to the network. isShowLoading only controls the
     * dialog in onLoading, while onSuccess and onError both dismiss it regardless.
     */
    public void getData(Context context, boolean isArrAddress,boolean isShowLoading) {
        // The parameters come from the callback at call time, and their cityName also builds the
        // cache key.
        HotAddressParam param = mIQueryAddressInfo.getHotAddressParam();
        String action = "carpubapi/transportAddress/getUpRecommendAddress";
        if (isArrAddress) {
            action = "carpubapi/transportAddress/getOffRecommendAddress";
            String offRecomendDatas = "";
            // With an empty city name no key is read, offRecomendDatas stays empty and the request
            // falls through to the network.
            if(!StringUtils.isEmpty(param.cityName)){
                // One trailing 市 is dropped, so 成都市 and 成都 both read gateway_offRecAddress_成都.
                if(param.cityName.endsWith("市")){
                    //剔除后面的一个字符,用于目的地推荐地址
                    offRecomendDatas =   mSpUtils.getValue("gateway_offRecAddress_"+param.cityName.substring(0, param.cityName.length() - 1),"");
                }else{
                    offRecomendDatas =   mSpUtils.getValue("gateway_offRecAddress_"+param.cityName,"");
                }
            }
            //热点区域推荐地址 存在缓存，直接返回
            if(!offRecomendDatas.isEmpty()){
                // A cached value that parses to null or an empty array still ends here: an empty
                // list is delivered and the method returns with no request and no loading-dialog
                // calls.
                List<HotAddressModel> data = JSON.parseArray(offRecomendDatas, HotAddressModel.class); // 缓存内容为json数组字符串
                List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (HotAddressModel item : data) {
                        // This field mapping is repeated in all three conversions in this class,
                        // so keep the three copies in step when a field changes. poiAddress
                        // becomes the POI name and poiDetailAddress the address. The Mars latitude
                        // and longitude are copied as they are, and labelID becomes the POI type.
                        PoiAddressModel model = new PoiAddressModel();
                        model.setPoiname(item.getPoiAddress());
                        model.setPoiaddress(item.getPoiDetailAddress());
                        model.setPoilat(item.getPoiLatMars());
                        model.setPoilng(item.getPoiLngMars());
                        model.setCityname(item.getCityName());
                        model.setCityid(item.getCityID());
                        model.setPoitype(item.getLabelID());
                        model.setKeyid(item.getKeyID());
                        poiAddressModels.add(model);
                    }
                }
                mIQueryAddressInfo.hotAddressList(poiAddressModels);
                return;
            }
         }
        //  网关接口 /carpubapi/transportAddress/getUpRecommendAddress & /carpubapi/transportAddress/getOffRecommendAddress
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",
                null,action, param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if(isShowLoading){
                            mIQueryAddressInfo.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("TAG","onSuccess recomend");
                        mIQueryAddressInfo.dismissLoadingDialog();
                        // A null parse result leaves the list empty, so success is always reported
                        // with a non-null list.
                        List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                        List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                        if (data != null) {
                            for (HotAddressModel item : data) {
                                PoiAddressModel model = new PoiAddressModel();
                                model.setPoiname(item.getPoiAddress());
                                model.setPoiaddress(item.getPoiDetailAddress());
                                model.setPoilat(item.getPoiLatMars());
                                model.setPoilng(item.getPoiLngMars());
                                model.setCityname(item.getCityName());
                                model.setCityid(item.getCityID());
                                model.setPoitype(item.getLabelID());
                                model.setKeyid(item.getKeyID());
                                poiAddressModels.add(model);
                            }
                        }
                        // Drop-off results go to hotAddressList. Pick-up results fill only the
                        // first argument of hotUpAddressList; getManualRecomendData uses the
                        // second.
                        if (isArrAddress) {
                            mIQueryAddressInfo.hotAddressList(poiAddressModels);
                        } else {
                            mIQueryAddressInfo.hotUpAddressList(poiAddressModels,null,false);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mIQueryAddressInfo.dismissLoadingDialog();
                        // Failures differ by side: drop-off gets an empty list, while pick-up gets
                        // null in both list arguments, so that callback must accept nulls.
                        if (isArrAddress) {
                            mIQueryAddressInfo.hotAddressList(new ArrayList<PoiAddressModel>());
                        } else {
                            mIQueryAddressInfo.hotUpAddressList(null,null,false);
                        }
                    }
                });
    }
    /***
     * 手动 地址推荐
     * @param context
     */
    public void getManualRecomendData(Context context,String cityName) {
        // Fetches manually recommended pick-up addresses and delivers them as the second argument
        // of hotUpAddressList. The request body is a JSON object holding only the city name.
        JSONObject jsonObject = new JSONObject();
        // Example: 上海市 is sent as 上海, and 上海 is sent unchanged; the same value labels every log
        // line written for this request.
        String city = StringUtils.isNotEmpty(cityName) && cityName.endsWith("市")
                ? cityName.substring(0,cityName.length()-1) : cityName; // 兼容没有正确取市 （去市）
        jsonObject.put("cityName",city);
        //  网关接口 /carpubapi/transportAddress/getOnHotAddressInfos
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",
                null,"carpubapi/transportAddress/getOnHotAddressInfos", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The start, the raw result and any failure of this request are each
                        // appended to a file through CarFileUtil, tagged with the city.
                        CarFileUtil.writeCarData("城市："+ city +"\n热门人工推荐上车地址查询开始\n");
                    }

                    @Override
                    public void onSuccess(String result) {
                        CarFileUtil.writeCarData("城市："+ city + "人工推荐上车地址结果：\n"+result+"\n");
                        List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                        List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                        if (data != null && !data.isEmpty()) {
                            for (HotAddressModel item : data) {
                                PoiAddressModel model = new PoiAddressModel();
                                model.setPoiname(item.getPoiAddress());
                                model.setPoiaddress(item.getPoiDetailAddress());
                                model.setPoilat(item.getPoiLatMars());
                                model.setPoilng(item.getPoiLngMars());
                                model.setCityname(item.getCityName());
                                model.setCityid(item.getCityID());
                                model.setPoitype(item.getLabelID());
                                model.setKeyid(item.getKeyID());
                                poiAddressModels.add(model);
                            }
                        }
                        // A null or empty parse still yields an empty list in the second argument,
                        // while failure passes null for both.
                        mIQueryAddressInfo.hotUpAddressList(null,poiAddressModels,false);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        CarFileUtil.writeCarData("城市："+ city +"\n热门人工推荐上车地址查询失败\n");
                        mIQueryAddressInfo.hotUpAddressList(null,null,false);
                    }
                });
    }

    public void getManualStartAddress(Context context,String city) {
        // Any non-zero stored value suppresses the request entirely, and the callback then gets no
        // manual pick-up call.
        if(startAddrCacheSwitch == 0){
            getManualRecomendData(context, city);
        }
    }

}
