/*
 * Result callback for requesting an SMS code: success, or failure with a message.
 */
package com.lanvedor.login;

public interface GetSmsCodeListener {

    void getSmsCodeSuccess();

    void getSmsCodeFail(String message);
}
