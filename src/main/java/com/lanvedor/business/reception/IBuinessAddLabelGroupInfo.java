/*
 * Screen contract for adding a label group: the screen supplies the request, and the notify method
 * carries no data.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

public interface IBuinessAddLabelGroupInfo {

    OperateLabelListRequest getAddLabelGroupInfo();

    void notifyAddLabelGroupInfo();
}
