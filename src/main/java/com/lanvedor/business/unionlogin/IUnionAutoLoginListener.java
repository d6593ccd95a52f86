/*
 * Callback pair through which the auto-login presenter reports its outcome.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.LoginResultTo;

/**
 * 类说明：自动登录
 */

public interface IUnionAutoLoginListener {

    /**
     * Receives the parsed login result after LoginSuccessHander has already processed it.
     */
    void notifyAutoLoginSuccess(LoginResultTo loginResultTo);

    /**
     * Receives the network error message when the login request fails.
     */
    void notifyAutoLoginFail(String msg);
}
