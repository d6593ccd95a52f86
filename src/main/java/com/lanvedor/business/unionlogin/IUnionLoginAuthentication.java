/*
 * Authentication contract: the implementer supplies the request parameters and manages a loading
 * dialog, then hears one of three outcomes, namely success with a login result, a successful bind,
 * or an error.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IUnionLoginAuthentication {

    UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo);

    void notifyUnionLoginBindSuccess();

    void notifyUnionLoginAuthenticationError();
}
