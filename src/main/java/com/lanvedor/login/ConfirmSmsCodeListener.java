/*
 * Result callback for checking an SMS code: success, or failure with a message.
 */
package com.lanvedor.login;

public interface ConfirmSmsCodeListener {

    void confirmSmsCodeSuccess();

    void confirmSmsCodeFail(String message);
}
