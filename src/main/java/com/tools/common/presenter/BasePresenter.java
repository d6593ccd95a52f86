/*
 * Declares how a presenter is bound to a typed view and driven through lifecycle callbacks.
 */
package com.tools.common.presenter;

public interface BasePresenter<V extends BaseView> {

    void setView(V view);

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
