/*
 * Builds RecyclerView view holders for content, error, loading and empty states. Each state keeps
 * one layout resource in layoutIds, keyed 1 content, 2 error, 3 loading and 4 empty, where -1
 * marks the state as absent. Adapters use getLoadingViewCount, getErrorViewCount and the has*
 * checks to decide whether to reserve an extra row, then call createViewHolder with that row's
 * type. The empty-state view is kept in emptyView so the text setters can write into its
 * txt_recycler_empty TextView later. createCurrentViewHolder is a separate path that reads the
 * type field and the single error and content layout fields instead of the map.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ViewUtils;

public class RecyclerViewStateHelper {
    private String tag = RecyclerViewStateHelper.class.getSimpleName();
    private ViewGroup parent;
    /**
     * Read only by createCurrentViewHolder. The constructor and setLayoutForType overwrite it, and
     * the typed setters leave it unchanged.
     */
    private int type;

    private int errorLayoutId = -1;
    private int contentLayoutId = -1;
    private int loadingLayoutId = -1;
    private int emptyLayoutId = -1;
    private int footerLayoutId = -1;
    private int headerLayoutId = -1;
    private boolean emptyTextShown;//界面是否显示空文字加载
    // 类型对应的布局：1 内容，2 错误，3 加载，4 空
    private SparseIntArray layoutIds = new SparseIntArray();

    /**
     * Fills only the fields that createCurrentViewHolder reads, so layoutIds stays empty. Until
     * the setters run, the has* checks report false and a type 4 holder falls back to the default
     * empty layout.
     */
    public RecyclerViewStateHelper(ViewGroup parent, int type, int errLayoutId, int contentId) {
        this.parent = parent;
        this.contentLayoutId = contentId;
        this.errorLayoutId = errLayoutId;
        this.type = type;
    }

    /**
     * With this constructor parent stays null, so createCurrentViewHolder inflates without a root.
     */
    public RecyclerViewStateHelper() {
    }

    private View emptyView;

    private View getEmptyView() {
        return emptyView;
    }

    /**
     * Also makes this the current type for createCurrentViewHolder, although that method only
     * builds types 1 and 2.
     */
    public void setLayoutForType(int type, @LayoutRes int layoutRes) {
        this.type = type;
        layoutIds.put(type, layoutRes);
    }

    /**
     * Each typed setter writes both the field and the map entry, so the two creation paths see the
     * same layout.
     */
    public void setContentLayoutId(@LayoutRes int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        layoutIds.put(1, contentLayoutId);
    }

    public void setEmptyLayoutId(@LayoutRes int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
        layoutIds.put(4, emptyLayoutId);
    }

    public void setLoadingLayoutId(@LayoutRes int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
        layoutIds.put(3, loadingLayoutId);
    }

    public void setErrorLayoutId(@LayoutRes int errorLayoutId) {
        this.errorLayoutId = errorLayoutId;
        layoutIds.put(2, errorLayoutId);
    }

    public void setEmptyTextRes(@StringRes int contentRes) {
        setViewTextRes(R.id.txt_recycler_empty, contentRes);
    }

    public void clearLoadingLayout() {
        // Stores -1 instead of removing the key, so get(3, -1) and the count and has checks treat
        // loading as absent.
        layoutIds.put(3, -1);
    }

    public boolean isEmptyTextShown() {
        return emptyTextShown;
    }

    public void setEmptyTextResShown(@StringRes int contentRes) {
        setViewTextResShown(R.id.txt_recycler_empty, contentRes);
    }

    public void clearLayoutForType(int type) {
        layoutIds.put(type, -1);
    }

    /**
     * Returns 0 or 1, a value that can be added directly to an adapter's item count.
     */
    public int getLoadingViewCount() {
        return layoutIds.get(3, -1) == -1 ? 0 : 1;
    }

    public int getErrorViewCount() {
        return layoutIds.get(2, -1) == -1 ? 0 : 1;
    }

    public boolean hasEmptyLayout() {
        return layoutIds.get(4, -1) != -1;
    }

    public boolean hasLoadingLayout() {
        return layoutIds.get(3, -1) != -1;
    }

    public boolean hasErrorLayout() {
        return layoutIds.get(2, -1) != -1;
    }

    /**
     * Returns null for any type other than 1 or 2, which includes loading and empty.
     */
    public BaseViewHolder createCurrentViewHolder(final Context context) {
        switch (type) {
            case 2:
                View errView = inflateLayout(context, this.errorLayoutId);
                return createViewHolder(errView);
            case 1:
                View conView = inflateLayout(context, this.contentLayoutId);
                return createViewHolder(conView);
            default:
                return null;
        }
    }

    public BaseViewHolder createViewHolder(ViewGroup parent, int type, final Context context) {
        if (type == 4) {
            // Falls back to view_recycler_empty when no empty layout is registered. Width -1 is
            // MATCH_PARENT, so the empty view spans the list; the layout params exist because the
            // view is inflated against a non-null parent.
            emptyView = inflateLayout(context, parent, layoutIds.get(4, R.layout.view_recycler_empty));
            emptyView.getLayoutParams().width = -1;
            return createViewHolder(emptyView);
        }

        return createViewHolder(inflateLayout(context, parent, layoutIds.get(type)));
    }

    /**
     * Uses the parent field as the layout-params root, unlike the overload below, which takes the
     * caller's parent.
     */
    private View inflateLayout(final Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    private View inflateLayout(final Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    private BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    public void setEmptyText(String content) {
        setViewText(R.id.txt_recycler_empty, content);
    }

    /**
     * 设置View的text
     *
     * @param id      TextView的id
     * @param content 文字内容
     */
    public void setViewText(@IdRes int id, String content) {
        // Marks the text as shown even when no empty view exists yet to receive it.
        emptyTextShown = true;
        // The text is written only when an empty layout is registered in the map and
        // createViewHolder has already built its view. Otherwise only the flag changes.
        if (hasEmptyLayout()) {
            View view = getEmptyView();
            if (view != null) {
                View textView = view.findViewById(id);
                if (textView instanceof TextView) {
                    ((TextView) textView).setText(content);
                }
            }
        }
    }

    /**
     * 通过R.string id来设置文本
     *
     * @param id         TextView的id
     * @param contentRes 文本id
     */
    public void setViewTextRes(@IdRes int id, @StringRes int contentRes) {
        // Resolves the string through the context from ViewUtils and hands it to
        // setViewTextHidden. This path clears the shown flag, while setViewTextResShown sets it.
        setViewTextHidden(id, ViewUtils.getContext().getString(contentRes));
    }

    /**
     * 显示文字
     *
     * @param id         TextView的id
     * @param contentRes 文本id
     */
    public void setViewTextResShown(@IdRes int id, @StringRes int contentRes) {
        setViewText(id, ViewUtils.getContext().getString(contentRes));
    }

    /**
     * 设置文本，并标记空文字未显示
     *
     * @param id      TextView的id
     * @param content 文字内容
     */
    private void setViewTextHidden(@IdRes int id, String content) {
        // Performs the same lookup as setViewText but records the text as not shown.
        emptyTextShown = false;
        if (hasEmptyLayout()) {
            View view = getEmptyView();
            if (view != null) {
                View textView = view.findViewById(id);
                if (textView instanceof TextView) {
                    ((TextView) textView).setText(content);
                }
            }
        }
    }
}
