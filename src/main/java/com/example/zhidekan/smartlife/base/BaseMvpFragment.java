/*
 * Ties a presenter's lifetime to the fragment. initData creates the presenter through the subclass
 * hook and attaches this fragment as its view. onDestroy detaches and drops it. Loading calls go
 * to the shared DialogManager, and getViewHolder returns the holder kept by the base class.
 */
package com.example.zhidekan.smartlife.base;

import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

/**
 * description： MVP Fragment基类
 * 注意：在继承MvpFragment的时候一定要实现两个泛型，一个是交互类，一个是Presenter类
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseFragment implements MvpView {
    protected P presenter;

    @Override
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().show(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismiss();
    }

    protected abstract P createPresenter();

    @Override
    protected void initData() {
        super.initData();
        presenter = createPresenter();
        // createPresenter may return null, in which case nothing is attached and presenter stays
        // null until onDestroy skips it too.
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
