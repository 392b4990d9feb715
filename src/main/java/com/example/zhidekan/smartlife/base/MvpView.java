/*
 * Contract a view offers presenters: its view holder and loading indicator.
 */
package com.example.zhidekan.smartlife.base;

import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public interface MvpView {

    ViewHolder getViewHolder();

    void showLoading();

    void hideLoading();

}
