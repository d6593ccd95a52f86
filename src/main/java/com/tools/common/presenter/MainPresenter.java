package com.tools.common.presenter;

/**
 * Presenter of the older screens: attach(view) before use, dettach() when the screen goes.
 */
public class MainPresenter<V> {

    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    public void dettach() {
        mView = null;
    }
}
