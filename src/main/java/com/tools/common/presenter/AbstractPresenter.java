/*
 * Keeps the view given to setView in a protected field for subclasses; the four lifecycle hooks do
 * nothing unless overridden.
 */
package com.tools.common.presenter;

/**
 * Presenter 基类: holds the attached view.
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    @Override
    public void setView(V view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
