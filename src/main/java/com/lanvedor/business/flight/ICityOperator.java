package com.lanvedor.business.flight;

public interface ICityOperator {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
