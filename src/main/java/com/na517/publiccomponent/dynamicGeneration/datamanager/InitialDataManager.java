/*
 * Fetches a company's form configuration through the "Query_Ent_Form_Config" request and caches
 * the whole parsed response in the static allPageConfig. It then hands out the enabled entries
 * that match a form ID and business type. getPageConfig and getPageConfig2 filter the cache first
 * and only go to the network when nothing matches. The first returns the cached result at once,
 * possibly empty, and later pushes server data to a RenderPagePresenter. The second answers
 * through a GetConfigInfoListener, either from the cache or after a successful request. Each
 * successful response replaces the cache, and its null dataValue fields become empty strings
 * before filtering.
 */
package com.na517.publiccomponent.dynamicGeneration.datamanager;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OutEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPagePresenter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InitialDataManager {
    /**
     * Shared by every caller and replaced wholesale on each successful request; it holds every
     * form's entries, not just the last one asked for.
     */
    public static OutEntFormConfigParam allPageConfig = new OutEntFormConfigParam();
    /**
     * Double-brace initialization, which creates an anonymous HashMap subclass filled when the
     * class loads.
     */
    public static HashMap<String, String> PageConfigMap = new HashMap<String, String>() {
        {
            put("1", "订单填写");
        }
    };

    /**
     * 获取整个企业的配置信息
     */
    public static void getConfigInfo(String tmcNumber, String companyId, Integer bussType, String formId, final RenderPagePresenter presenter) {
        InQueryEntFormConfigParam req = new InQueryEntFormConfigParam(tmcNumber, companyId, bussType, formId);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.ACCOUNT_ROOT_PATH, "Query_Ent_Form_Config", req, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                // Any earlier cache contents are discarded here, including entries for other form
                // IDs.
                allPageConfig = JSON.parseObject(response, OutEntFormConfigParam.class);

                // 这里针对allPageConfig的数据进行一下逻辑判断
                setNullDataCompatibility(allPageConfig);

                if (presenter != null) {
                    // Filtering uses the formId and bussType captured from the original call, so
                    // the presenter receives only the entries it asked for.
                    presenter.refreshPage(filterData(allPageConfig.entFormConfigVos, formId, bussType));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A page waiting for its fields is told why none came.
                if (presenter != null) {
                    ToastUtils.showMessage(error.getMessage());
                }
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /**
     * 从公司配置信息里面获取一部分，没有时从服务端获取
     *
     * @return
     * @param tmcNumber
     * @param companyId   公司标志
     */
    public static List<EntFormConfigVo> getPageConfig(String tmcNumber, String companyId, int bussType, String formId, RenderPagePresenter present) {
        // Keeps filterData from reading through a null cache.
        if (allPageConfig == null) {
            allPageConfig = new OutEntFormConfigParam();
        }
        List<EntFormConfigVo> result = new ArrayList<>(filterData(allPageConfig.entFormConfigVos, formId, bussType));
        // On a cache miss, the caller gets an empty list now and the presenter is refreshed only
        // when the request succeeds. A form with no enabled entries on the server triggers a new
        // request on every call.
        if (result.size() == 0) {
            getConfigInfo(tmcNumber, companyId, bussType, formId, present);
        }
        return result;
    }


    /**
     * Keeps entries whose formID matches ignoring case, whose bussType matches exactly and whose
     * isEnabled is 1. For example, an entry for "A1" with isEnabled 0 is left out. Always returns
     * a new list, empty when nothing matches.
     */
    private static List<EntFormConfigVo> filterData(List<EntFormConfigVo> entFormConfigVo, String formId, int bussType) {
        List<EntFormConfigVo> result = new ArrayList<>();
        if (entFormConfigVo == null || entFormConfigVo.isEmpty()) {
            return result;
        }
        for (EntFormConfigVo vo : entFormConfigVo) {
            if (vo.getFormID() != null && vo.getFormID().equalsIgnoreCase(formId) && vo.getBussType() == bussType) {
                if (vo.getIsEnabled() == 1) {
                    result.add(vo);
                }
            }
        }
        return result;
    }


    /**
     *  获取企业的配置信息，结果通过listener返回
     * @param tmcNumber
     * @param companyId
     * @param bussType
     * @param formId
     * @param listener
     */
    public static void getConfigInfo2(String tmcNumber, String companyId, Integer bussType, String formId, final GetConfigInfoListener listener) {
        InQueryEntFormConfigParam req = new InQueryEntFormConfigParam(tmcNumber, companyId, bussType, formId);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.ACCOUNT_ROOT_PATH, "Query_Ent_Form_Config", req, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                allPageConfig = JSON.parseObject(response, OutEntFormConfigParam.class);

                // 这里针对allPageConfig的数据进行一下逻辑判断
                setNullDataCompatibility(allPageConfig);

                if (listener != null) {
                    listener.onGetConfigInfo(filterData(allPageConfig.entFormConfigVos, formId, bussType));
                }
            }

            // Failures produce no listener call, so the listener hears nothing in that case.
            @Override
            public void onError(ErrorInfo error) {
            }

            @Override
            public void onLoading() {
            }
        });
    }

    public static void getPageConfig2(String tmcNumber, String companyId, int bussType, String formId, GetConfigInfoListener listener) {
        if (allPageConfig == null) {
            allPageConfig = new OutEntFormConfigParam();
        }
        List<EntFormConfigVo> result = new ArrayList<>(filterData(allPageConfig.entFormConfigVos, formId, bussType));
        if (result.size() == 0) {
            getConfigInfo2(tmcNumber, companyId, bussType, formId, listener);
        }else {
            // On a cache hit the listener is called synchronously, before this method returns.
            listener.onGetConfigInfo(result);
        }
    }


    // 将dataValue为空的进行一批兼容处理
    private static void setNullDataCompatibility(OutEntFormConfigParam allPageConfig){
       // Works in place on the cached entries, so every later filterData result already sees empty
       // strings instead of nulls.
       if (allPageConfig==null||allPageConfig.entFormConfigVos==null||allPageConfig.entFormConfigVos.isEmpty()){
           return;
       }
        for(EntFormConfigVo entFormConfigVo:allPageConfig.entFormConfigVos){
           if(entFormConfigVo.getDataValue()==null){
               entFormConfigVo.setDataValue("");
           }
        }
    }



    /**
     * Receives the filtered, enabled entries for the requested form and business type.
     */
    public interface GetConfigInfoListener {
        void onGetConfigInfo(List<EntFormConfigVo> configList);
    }
}
