/*
 * Contract for presenters that bind to, then release, one MVP view.
 */
package com.example.zhidekan.smartlife.base;

public interface MvpPresenter<V extends MvpView> {

    /**
     * description：绑定view
     */
    void attachView(V view);

    /**
     * description：解绑view
     */
    void detachView();
}
