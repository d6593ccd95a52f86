package com.lanvedor.login;

import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 登录接口
 * 
 */
public interface LoginListener {

    /**
     * 登录成功
     * 
     */
    void onLoginSuccess(LoginResultTo so);

    /**
     * 绑定手机
     * 
     */
    void onBindPhone(LoginResultTo so);

    /**
     * 登录错误
     *
     */
    void onErrorMsg(ErrorInfo errorInfo);

    /**
     * 获取登录参数
     *
     */
    public UserLoginTo userLoginParam();

    /**
     * 获取外部快捷登录参数信息
     *
     */
    public UserLoginTo userLoginThridParam();
}
