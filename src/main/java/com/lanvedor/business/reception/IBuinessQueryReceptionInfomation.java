/*
 * Callback contract for a reception query: the implementer supplies the request, shows and hides a
 * loading dialog, and receives the resulting list.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;

import java.util.ArrayList;

public interface IBuinessQueryReceptionInfomation {

    OperateManageInfoRequest getQueryReceptionInfomationRequestParam();

    void showLoadingDialog();

    void dismissLoadingDialog();

    /**
     * The list is typed ArrayList<?>, so implementers cast each element themselves.
     */
    void notifyReceptionInfomationList(ArrayList<?> receptionInfomationList);
}
