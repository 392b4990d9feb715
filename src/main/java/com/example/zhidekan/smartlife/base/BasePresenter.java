/*
 * Holds the attached view from attachView until detachView. When that view is a LifecycleOwner, it
 * also registers the presenter as an observer of the view's lifecycle.
 */
package com.example.zhidekan.smartlife.base;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * description：P层基类
 */
public class BasePresenter<V extends MvpView>
        implements MvpPresenter<V>, LifecycleObserver {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }

    }

    @Override
    public void detachView() {
        this.view = null;
    }


}
