/*
 * Callback contract for binding an account: the implementer supplies the request parameters, shows
 * and hides a loading dialog, and receives the login result.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IBindAccountNumber {

    UnionLoginRelationRequestParam iBindAccountNumberRequest();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void notifyIBindAccountNumber(LoginResultTo unionLoginResponse);
}
