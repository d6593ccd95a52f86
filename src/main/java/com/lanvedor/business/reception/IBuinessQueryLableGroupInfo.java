/*
 * Screen contract for querying labels: the screen supplies an OperateLabelListRequest, the same
 * request type the add, delete and modify contracts use, and then receives the list of labels
 * found.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;

import java.util.ArrayList;

public interface IBuinessQueryLableGroupInfo {

    OperateLabelListRequest getQueryLabelRequestParam();

    void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> labelList);
}
