package com.tools.common.presenter;

/**
 * 视图层基础接口: what every presenter may ask of its screen.
 */
public interface BaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showErrorMsg(String msg);

    void showErrorView(String msg);
}
