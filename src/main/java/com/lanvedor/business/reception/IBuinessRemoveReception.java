/*
 * Callback pair: the implementer supplies the remove request and is told when the removal
 * finishes.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;

public interface IBuinessRemoveReception {

    OperateManageInfoRequest getRemoveReceptionRequestParam();

    void notifyRemoveReceptionResult();
}
