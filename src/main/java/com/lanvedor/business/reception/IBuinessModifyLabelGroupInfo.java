/*
 * Screen contract for modifying a label group: the screen supplies the request, then gets a notify
 * call that carries no data.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateLabelListRequest;

public interface IBuinessModifyLabelGroupInfo {

    OperateLabelListRequest getModifyLabelGroupInfo();

    void notifyModifyGroupInfo();
}
