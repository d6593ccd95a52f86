/*
 * Wraps a RenderPageFragment that already sits in an activity's layout, so callers can pass it a
 * query model and read back the form data the user entered. One of the two entry methods must run
 * first. It finds the fragment by container id, stores it in renderPageFragment, and gives it the
 * error view and the request. The validation, data and page-config calls then delegate to that
 * stored fragment.
 */
package com.na517.publiccomponent.dynamicGeneration.entry;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;

import java.util.List;

/**
 * 动态配置绘制模块调用入口
 */
public class ConfigRenderCompont {

    /**
     * Null until entryConfigRender or entryConfigRenderCar runs, and shared by every delegating
     * method below.
     */
    RenderPageFragment renderPageFragment;

    public void initData(String tmcNumber , String companyId, int bussType, String formId) {

        // Only tmcNumber, companyId and formId reach the data manager, with the other two
        // arguments passed as null; bussType is not forwarded.
        InitialDataManager.getConfigInfo(tmcNumber, companyId, null, formId, null);
    }

    //添加配置页面fragment
    public void entryConfigRender(FragmentActivity mContext, int layoutId, InQueryEntFormConfigParam reqModel, View showerrorView) {
        // Looks up a fragment already attached to the container with this id instead of adding
        // one, and the cast expects that fragment to be a RenderPageFragment.
        this.renderPageFragment = (RenderPageFragment)mContext.getSupportFragmentManager().findFragmentById(layoutId);
        this.renderPageFragment.setParentView(showerrorView);
        this.renderPageFragment.setDatasFromActivity(reqModel);
    }

    //添加用车配置页面fragment
    public void entryConfigRenderCar(FragmentActivity mContext, int layoutId, InQueryEntFormConfigParam reqModel, View showerrorView, List<EntFormConfigVo> datas) {
        this.renderPageFragment = (RenderPageFragment)mContext.getSupportFragmentManager().findFragmentById(layoutId);
        this.renderPageFragment.setParentView(showerrorView);
        // Unlike entryConfigRender, this passes a caller-supplied config list along with the
        // request model.
        this.renderPageFragment.setDatasFromActivity(reqModel, datas);
    }

    public boolean checkInputValide(){
        return renderPageFragment.checkInputValide();
    }

    public boolean checkInputCharValide(){
        return renderPageFragment.checkInputCharValide();
    }

    public List<OrderUserExtraInfoDetail> getExtraInfoData(){
        // This is the only accessor that checks for a missing fragment, returning null instead of
        // dereferencing it.
        return renderPageFragment != null ? renderPageFragment.getExtraInfoData() : null;
    }

    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow(){
        return renderPageFragment.getExtraInfoDataLow();
    }

    public List<EntFormConfigVo> getCurrentData(){
        return renderPageFragment.getCurrentData();
    }

    /**
     *  判断是否配置了此业务类型的表单页面
     * @param tmcNumber  TMC编号
     * @param companyId  公司Id
     * @param bussType   业务类型
     * @param formId     表单Id
     * @return 是否有页面配置
     */
    public boolean hasPageConfig(String tmcNumber, String companyId, int bussType, String formId) {
        return renderPageFragment.hasPageConfig(tmcNumber, companyId, bussType, formId);
    }

}
