package com.na517.publiccomponent.dynamicGeneration.present;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;

import java.util.List;

/**
 * Gets the field configuration of a form for its RenderPageFragment: from the cache at once, or
 * later through refreshPage when it has to be fetched.
 */
public class RenderPagePresenter {

    private RenderPageFragment mView;

    public RenderPagePresenter(RenderPageFragment view) {
        mView = view;
    }

    public List<EntFormConfigVo> getPageConfig(InQueryEntFormConfigParam req) {
        int bussType = req.bussType == null ? 0 : req.bussType;
        return InitialDataManager.getPageConfig(req.tmcNumber, req.companyID, bussType, req.formID, this);
    }

    public void refreshPage(List<EntFormConfigVo> configList) {
        if (mView != null) {
            mView.renderPage(configList);
        }
    }
}
