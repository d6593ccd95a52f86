/*
 * Downloads the over-standard templates for the signed-in company and copies them into static
 * template fields of OverStandardAssembly, where other code can read them later.
 * getQueryOverStandardTemplate builds the request with getStandardTemplateParam and sends it with
 * the application context. Both the parsed list and the failure case go to initTemplate.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.model.OverStandardTemplateTable;
import com.lanvedor.model.StandardTemplateParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.List;

public class QueryOverStandardTemplate {
    public void getQueryOverStandardTemplate() {
        StandardTemplateParam param = getStandardTemplateParam();
        // Uses the application instance rather than an Activity context, so the request can be
        // sent without a screen at hand.
        NetWorkUtils.start(BaseApplication.getInstance(), "https://car-api.example/overStand/api", "queryOverStandardTemplate",
                param, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String jsonResp) {
                        List<OverStandardTemplateTable> list = JSON.parseArray(jsonResp, OverStandardTemplateTable.class);
                        initTemplate(list);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Passing null makes initTemplate do nothing, which leaves any previously
                        // stored templates in place.
                        initTemplate(null);
                    }
                });
    }

    public StandardTemplateParam getStandardTemplateParam() {
        StandardTemplateParam param = new StandardTemplateParam();
        // The company ID is taken from the account held by the application instance.
        param.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.businessTypeID = "0";
        return param;
    }

    private void initTemplate(List<OverStandardTemplateTable> data) {
        // A null or empty list changes nothing.
        if (data != null && data.size() > 0) {
            for (OverStandardTemplateTable model : data) {
                // templateTypeId picks the destination: 0 fills template, 1 fills
                // standardListTemplate and 2 fills standardDetailTemplate, while other ids are
                // ignored. Empty content never overwrites a stored template. If two entries share
                // a type, the later one in the list wins.
                switch (model.templateTypeId) {
                    case 0:
                        if (!StringUtils.isEmpty(model.contentTemplate)) {
                            OverStandardAssembly.template = model.contentTemplate;
                        }
                        break;
                    case 1:
                        if (!StringUtils.isEmpty(model.contentTemplate)) {
                            OverStandardAssembly.standardListTemplate = model.contentTemplate;
                        }
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(model.contentTemplate)) {
                            OverStandardAssembly.standardDetailTemplate = model.contentTemplate;
                        }
                        break;
                }
            }
        }
    }
}
