/*
 * Looks up a company's approval rule for a given type and reports it through a ResponseCallback as
 * a JSON string. It first tries a key-value cache keyed by company id and otherwise asks the
 * network. A network call made with a null callback only fills that cache, so it serves as a
 * prefetch for later calls that pass a callback. getApprovalDialog either shows a fixed notice or
 * runs the lookup. Two further helpers save and reload a template list in the app's files
 * directory.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.util.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ApprovalUtil {

    /**
     * File name inside getFilesDir(); the save and load helpers both build their path from it, so
     * they must stay in step.
     */
    private static final String LOCAL_TEMPLATE_NAME = "local_template_name.na517";

    public static void getApprovalConfig(final String companyId, final int type, final ResponseCallback callback) {

        // A cached entry is the raw server response stored under the company id; the empty-string
        // default means nothing is cached.
        String result = new SPUtils(BaseApplication.getInstance()).getValue(companyId, "");
        // The cache is read only when a callback exists; with a null callback the code goes to the
        // network, and that is the path that fills the cache.
        if (!StringUtils.isNullOrEmpty(result)&&callback != null) {
            JSONArray array = JSON.parseObject(result).getJSONArray("value");
            ApprovalModel model = null;
            ApprovalModel tempModel;
            for(int i=0;i<array.size();i++) {
                tempModel = JSON.parseObject(array.getString(i), ApprovalModel.class);
                // Turns the two-character sequence backslash-n into an HTML line break; this runs
                // on every parse because the stored response keeps the raw text.
                tempModel.Content = tempModel.Content.replace("\\n", "<br>");
                // The first entry whose ApprovalTypeID equals type wins; later entries with the
                // same type are ignored.
                if (type == tempModel.ApprovalTypeID) {
                    model = tempModel;
                    break;
                }
            }
            if(model != null&&callback != null){
                callback.onSuccess(JSON.toJSONString(model));
            }else{
                if (callback != null) {
                    callback.onError(new ErrorInfo(""));
                }
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyID", companyId);
            jsonObject.put("skipErrorAlert", true);
            NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.JP_ROOT_PATH, UrlPublicPath.GET_LIST_APPROVAL_PATH_INFO, jsonObject, new ResponseCallback() {
                @Override
                public void onLoading() {
                    if (callback != null) {
                        callback.onLoading();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("value");
                    ApprovalModel model;
                    // A response is used only if it is non-empty and its first entry carries the
                    // requested companyID, so a reply for another company is never matched.
                    if(array.size() > 0 && companyId.equals(array.getJSONObject(0).getString("companyID"))) {
                        for (int i = 0; i < array.size(); i++) {
                            model = JSON.parseObject(array.getString(i), ApprovalModel.class);
                            model.Content = model.Content.replace("\\n", "<br>");
                            if (type == model.ApprovalTypeID) {
                                // With a callback, the first match is returned at once and nothing
                                // is cached; without one, the whole response is stored under
                                // companyId for a later call with a callback to read.
                                if (callback != null) {
                                    callback.onSuccess(JSON.toJSONString(model));
                                    return;
                                } else {
                                    SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                                    spUtils.setValue(companyId, result);
                                }
                            }
                        }
                        // Reached only when no entry matched type; the empty ErrorInfo signals "no
                        // rule" rather than a transport failure.
                        if (callback != null) {
                            callback.onError(new ErrorInfo(""));
                        }
                    }else{
                        // An empty response is stored under companyId, so a later call with a
                        // callback reads "no rule" from the cache. A response for another company
                        // is not stored.
                        if (array.size() == 0) {
                            SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                            spUtils.setValue(companyId, result);
                        }
                        if (callback != null) {
                            callback.onError(new ErrorInfo(""));
                        }
                      return;
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    /**
     * @param customize                自定义审批
     */
    public static void getApprovalDialog(final Context mContext, boolean customize, final String companyId, final int type, final ResponseCallback callback) {
        // When customize is true only a one-button notice is shown; companyId, type and callback
        // go unused and no callback fires.
        if(customize){
            final Na517ConfirmDialog dialog =new Na517ConfirmDialog(mContext,"请前往OA/报账系统提交出差申请单","","确定");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }
            });
        }else{
            getApprovalConfig(companyId,type,callback);
        }
    }

    public static void saveTemplateTypeResToFile(List<TemplateTypeRes> templateTypeRes) {
        FileUtils.saveObjectToFile(BaseApplication.getContext().getFilesDir().getPath() + "/", LOCAL_TEMPLATE_NAME, templateTypeRes);
    }

    /**
     * Returns an empty list, never null, when getObjectFromFile yields null; otherwise the stored
     * object is cast to the list type without checking its elements.
     */
    public static List<TemplateTypeRes> getTemplateTypeResFromFile() {
        String path = BaseApplication.getContext().getFilesDir().getPath() + "/"; // 模板存储路径
        Object templateTypeRes = FileUtils.getObjectFromFile(path + LOCAL_TEMPLATE_NAME);
        List<TemplateTypeRes> templateTypeRes1;
        if (templateTypeRes == null) {
            templateTypeRes1 = new ArrayList<>();
        } else {
            templateTypeRes1 = (List<TemplateTypeRes>) templateTypeRes;
        }
        return templateTypeRes1;
    }
}
