/*
 * Contract used by QuerySeniorExecutiveListPresent: it supplies the JSON request.
 * querySeniorExecutiveList is the result callback and is never handed null.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;

import java.util.ArrayList;

public interface IBuinessQuerySeniorExecutiveList {

    JSONObject querySeniorExecutiveistRequestParam();

    void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> responseList);
}
