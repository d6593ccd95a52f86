/*
 * Routes the user to an approval application after checking the company's approval path. goToApply
 * calls ApprovalUtil.getApprovalDialog with the current account's company number, parses the reply
 * as an ApprovalModel and branches on its PathID. A PathID of 0, a null model or a request error
 * opens the standard approval page, and a PathID of 1 shows a confirm dialog with the server's
 * Content. obtainStandardApprovalBundle builds the extras for that page from FlightAccountInfo and
 * starts FlightStandardApprovalActivity.
 */
package com.na517.flight.util;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.activity.FlightStandardApprovalActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class ApplicationFormUtil {

    /**
     * 申请单前往申请
     */
    public static void goToApply(final Context context) {
        ApprovalUtil.getApprovalDialog(context, false, FlightAccountInfo.getAccountInfo().companyNo, 0, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                ApprovalModel approvalModel = JSON.parseObject(result, ApprovalModel.class);
                // A reply that parses to null falls back to the standard approval page rather than
                // leaving the user with nothing.
                if (approvalModel == null) {
                    obtainStandardApprovalBundle(context);
                } else if (Integer.parseInt(approvalModel.PathID) == 0) {
                    obtainStandardApprovalBundle(context);
                } else if (Integer.parseInt(approvalModel.PathID) == 1) {
                    // PathID 1 only informs: the dialog shows the server's Content with a single
                    // confirm label, and both buttons just dismiss it without opening any page.
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(context, approvalModel.Content, "", "确定");
                    dialog.show();
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                        }
                    });
                } else if (Integer.parseInt(approvalModel.PathID) == 2) {
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // A failed request is treated like PathID 0, so the user can still apply through
                // the standard page.
                obtainStandardApprovalBundle(context);
            }
        });
    }


    /**
     * 创建普通审批打开的链接所需的参数bundle
     *
     * @param context
     */
    private static void obtainStandardApprovalBundle(Context context) {
        // The page expects a JSON array of entries; here it holds one entry built from the
        // logged-in account, with staffId used for both domainDeptID and userNO.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        FlightAccountInfo mAccountInfo = FlightAccountInfo.getAccountInfo();
        jsonObject.put("domainDeptID", mAccountInfo.staffId);
        jsonObject.put("type", 1);
        jsonObject.put("nodeDesc", mAccountInfo.staffName);
        jsonObject.put("deptNodeName", mAccountInfo.deptName);
        jsonObject.put("foreNodeCode", mAccountInfo.deptNo);
        jsonObject.put("userNO", mAccountInfo.staffId);
        jsonArray.add(jsonObject);
        Bundle bundle = new Bundle();
        //使用&作为url与其他字段之间的连接符  &url=/approve/apply
        String standardApprovalUrl = BuinessUrlConfig.getFillInApprovalUrl("&url=/approve/apply");
        // Both extras are strings stored through putSerializable; the array is serialized to JSON
        // text first.
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        // Concatenating with an empty string turns a null URL into the text "null" instead of a
        // null extra.
        bundle.putSerializable("Url", "" + standardApprovalUrl);
        IntentUtils.startActivity(context, FlightStandardApprovalActivity.class, bundle);
    }
}
