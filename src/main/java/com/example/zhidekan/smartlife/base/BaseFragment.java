/*
 * Base for fragments that inflates the layout and binds ButterKnife views. It turns
 * setUserVisibleHint, onResume and onPause into onFragmentShown and onFragmentHidden calls. The
 * child-fragment helpers add fragments under their simple class name as tag, show one and hide the
 * rest, and set the shown fragment's visibility hint so its callbacks follow. userVisible and
 * hostActivity together decide whether a hint change fires a callback at once or waits for
 * onResume.
 */
package com.example.zhidekan.smartlife.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.example.zhidekan.smartlife.broadcast.Receiver;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Base fragment that tracks visibility through setUserVisibleHint. A fragment shown before its host
 * Activity exists gets onFragmentShown when it resumes.
 */
public abstract class BaseFragment extends Fragment implements Receiver.ReceiverListener {
    /**
     * getActivity() is null when fields are initialised. The real value is assigned in
     * onActivityCreated, and until then visibility changes are only stored in userVisible.
     */
    protected Activity hostActivity = getActivity();
    protected ViewHolder viewHolder;
    // 展示当前类的名字
    protected String tag = this.getClass().getSimpleName();
    /**
     * Last value from setUserVisibleHint, false at start. A fragment never hinted visible gets no
     * shown or hidden callbacks from onResume or onPause.
     */
    private boolean userVisible;
    // 加载布局
    protected View rootView;

    protected abstract int getLayoutId();

    protected View createLayoutView() {
        return null;
    }

    /**
     * Fragment对用户可见时调用
     */
    protected void onFragmentShown() {
    }

    protected void onFragmentHidden() {
    }

    protected void initData() {
    }

    /**
     * 显示fragment
     *
     * @param containerViewId
     * @param fragments
     */
    protected void showFragment(int containerViewId, Fragment... fragments) {
        showFragments(containerViewId, Arrays.asList(fragments));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        // initData runs before onResume delivers a visibility stored until now, so shown callbacks
        // can rely on loaded data.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Registers with ProjectContext when the view is built; removal happens in onDestroy.
        ProjectContext.instance.addReceiverListener(this);

        int layoutId = getLayoutId();
        View layoutView = createLayoutView();
        try {
            // A positive layout id takes priority over createLayoutView. A missing layout resource
            // surfaces as IllegalArgumentException naming this fragment's tag.
            viewHolder = layoutId > 0 ? ViewHolder.fromLayout(getContext(), layoutId) : ViewHolder.wrap(getContext(), layoutView);
            rootView = viewHolder.getItemView();
            ButterKnife.bind(this, rootView);
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException(tag + "初始化传入了非法的页面布局id!");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProjectContext.instance.removeReceiverListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment last hinted visible and not hidden through a transaction reports hidden
        // when paused, mirroring the check in onResume.
        if (userVisible && !isHidden()) {
            onFragmentHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && !isHidden()) {
            onFragmentShown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeated hints with the same value are ignored, so callbacks fire once per change.
        // Before onActivityCreated, hostActivity is null and the value is only stored. For
        // example, a true hint before attach returns here, and onResume later calls
        // onFragmentShown.
        if (isVisibleToUser == userVisible) {
            return;
        }
        userVisible = isVisibleToUser;
        if (null == hostActivity) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentShown();
        } else {
            onFragmentHidden();
        }
    }

    protected void showFragments(int containerViewId, List<Fragment> fragments) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The first fragment in the list is shown and hinted visible; every later one is hidden
        // without a hint change. With [A, B], only A gets onFragmentShown.
        for (int i = 0, count = fragments.size(); i < count; ++i) {
            Fragment thisFragment = fragments.get(i);
            if (!thisFragment.isAdded()) {
                // The tag is the simple class name that findChildFragment looks up, so two
                // fragments of one class share a tag.
                transaction.add(containerViewId, thisFragment, thisFragment.getClass().getSimpleName());
            }
            if (0 == i) {
                transaction.show(thisFragment);
                // The hint is set before commit, and commit applies the transaction later. The
                // shown callback can therefore run before the fragment is actually displayed.
                thisFragment.setUserVisibleHint(true);
            } else {
                transaction.hide(thisFragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onTaskEvent(TaskEvent params) {

    }

    protected void switchFragment(Fragment nextFragment, Fragment prevFragment) {
        switchFragment(nextFragment, prevFragment, null);
    }

    /**
     * 在已经添加到fragmentManager中的指定fragment与之前在fragmentManager中的fragment切换
     *
     * @param nextFragment
     * @param prevFragment
     * @param args
     */
    protected void switchFragment(Fragment nextFragment, Fragment prevFragment, Bundle args) {
        // Does nothing unless nextFragment is already added. Any args replace its arguments before
        // it is shown.
        if (null == nextFragment || !nextFragment.isAdded()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (null != args) {
            nextFragment.setArguments(args);
        }
        transaction.show(nextFragment);
        nextFragment.setUserVisibleHint(true);
        List<Fragment> allFragmentList = manager.getFragments();
        // When the child manager reports no fragments, prevFragment is left as it is.
        if (allFragmentList == null || allFragmentList.size() == 0) {
            transaction.commit();
            return;
        }
        // prevFragment is hidden and hinted invisible only if it is added.
        if (null != prevFragment && prevFragment.isAdded()) {
            transaction.hide(prevFragment);
            prevFragment.setUserVisibleHint(false);
        }
        transaction.commit();
    }

    /**
     * 显示已经添加到fragmentManager中的指定fragment，并隐藏其余的fragment
     *
     * @param nextFragment
     * @param args
     */
    protected void showChildFragment(Fragment nextFragment, Bundle args) {
        if (null == nextFragment || !nextFragment.isAdded()) {
            return;
        }
        if (null != args) {
            nextFragment.setArguments(args);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.show(nextFragment);
        nextFragment.setUserVisibleHint(true);
        List<Fragment> allFragmentList = childFragmentManager.getFragments();
        if (allFragmentList == null || allFragmentList.size() == 0) {
            transaction.commit();
        } else {
            // 将子布局隐藏
            for (Fragment f : allFragmentList) {
                // Every child whose tag differs from nextFragment's is hidden. Only nextFragment's
                // hint is changed.
                if (!f.getTag().equals(nextFragment.getTag())) {
                    transaction.hide(f);
                }
            }
            transaction.commit();
        }
    }

    /**
     * Finds fragments by the simple-class-name tag that showFragments assigns.
     */
    protected Fragment findChildFragment(Class clazz) {
        FragmentManager fragmentManager = getChildFragmentManager();
        return fragmentManager.findFragmentByTag(clazz.getSimpleName());
    }

}
