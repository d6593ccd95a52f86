/*
 * Contract for reading outer-contact labels: it supplies a JSON request and receives the labels as
 * an ArrayList of OutContacterLabelListResponse items.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;

import java.util.ArrayList;

public interface IBuinessQueryOuterContacterLabelList {

    JSONObject queryOuterContacterLabelrequestParam();

    void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos);
}
