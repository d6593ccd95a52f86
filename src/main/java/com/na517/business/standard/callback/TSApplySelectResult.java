/*
 * Callback that delivers the result of choosing an application form: the hotel rule request with
 * both application lists, or an error message.
 */
package com.na517.business.standard.callback;

import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;

import java.util.ArrayList;

public interface TSApplySelectResult {

    public abstract void SelectApplay(TSHotelRuleReq req, ArrayList<ApplyInfoVo> applyInfoList, ArrayList<TSApplyInfo> applayinfos);

    public  void onError(String errorMsg);

}
