/*
 * Screen side of ModifyAndAddUserIdPresent: supplies the identity list and receives the server's
 * version of it.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.IdentityCardInfoListBo;

public interface ModifyAndAddUserIdDao {

    IdentityCardInfoListBo modifyAndAddUserParam();

    void notifyAndUserIdResult(IdentityCardInfoListBo result);

    void notifyError(String errorMsg);
}
