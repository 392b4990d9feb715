/*
 * Serves one list of items to either a RecyclerView or a ListView through the same object. The
 * adapter keeps its own list: setData and addData copy the elements in, and every change goes
 * through notifyChanged so both kinds of observer refresh together. On the RecyclerView side there
 * may be one extra row, either a footer after the items or an empty placeholder instead of them.
 * The ListView side counts only real items. Binding on both sides ends in convertWithPayloads, so
 * a subclass writes its binding once.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.camera.view.EmptyLayout;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.example.zhidekan.smartlife.widget.universallist.view.FootView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用的单布局适配器，RecyclerView 和 ListView 都能用：每个数据项用 layoutId 布局，绑定时依次调用
 * convertWithPayloads → convert → bindItem，子类覆盖其中一个即可。
 * 可在末尾加一行 FootView（setFootView + setFootEnabled，列表为空时不显示）；
 * setEmptyVisible(true) 时列表为空显示一行 EmptyLayout（默认不显示）。
 */
public class BaseUniversalAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements ListAdapter {

    /**
     * View type ids for the RecyclerView side. Only TYPE_ITEM rows are bound to data; footer and
     * empty rows are filled when they are created.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    private final Context context;
    private final int layoutId;
    /**
     * Never replaced, and the caller's list is never kept. getData hands out this live list, so
     * editing it directly skips notifyChanged.
     */
    private final List<T> data = new ArrayList<>();
    private FootView footView;
    private boolean footEnabled;
    private boolean emptyVisible;
    /**
     * ListView observers are held here because the RecyclerView.Adapter registry only reaches
     * RecyclerView observers.
     */
    private final DataSetObservable listObservers = new DataSetObservable();

    public BaseUniversalAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * This is the top of the binding chain. If an override does not call super, convert and
     * bindItem are never reached. The ListView path always passes an empty payload list.
     */
    protected void convertWithPayloads(ViewHolder holder, T item, int position, List<Object> payloads) {
        convert(holder, item, position);
    }

    protected void convert(ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, T item, int position) {

    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null list just clears the data. For example, setData(null) leaves 0 items and still
     * notifies, so an empty row appears if emptyVisible is set.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyChanged();
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyChanged();
    }

    public void addItem(T item) {
        data.add(item);
        notifyChanged();
    }

    /**
     * An out-of-range position is ignored without notifying.
     */
    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyChanged();
        }
    }

    public void clearData() {
        data.clear();
        notifyChanged();
    }

    /**
     * Does not notify on its own, so set the view before setFootEnabled or another change
     * refreshes the list.
     */
    public void setFootView(FootView footView) {
        this.footView = footView;
    }

    public void setFootEnabled(boolean footEnabled) {
        this.footEnabled = footEnabled;
        notifyChanged();
    }

    public void removeFooter() {
        setFootEnabled(false);
    }

    public void setEmptyVisible(boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
        notifyChanged();
    }

    /**
     * 通知 RecyclerView 和 ListView 两种观察者
     */
    private void notifyChanged() {
        notifyDataSetChanged();
        listObservers.notifyChanged();
    }

    /**
     * With no data the footer is hidden even when enabled, because the empty row takes that slot.
     */
    private boolean hasFooter() {
        return footEnabled && footView != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: with 0 items and emptyVisible, the count is 1 (the empty row). With 3 items and
        // a footer, the count is 4 and position 3 is the footer.
        if (data.isEmpty()) {
            return emptyVisible ? 1 : 0;
        }
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return TYPE_EMPTY;
        }
        // Any position at or past data.size() is the footer, which getItemCount only allows when
        // hasFooter() holds.
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single shared footView, so there is only ever one footer holder, wrapping
        // that same view.
        if (viewType == TYPE_FOOTER) {
            // 同一个 FootView 换到新的列表时先从旧的父布局取下
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            // Layout params are reset each time so the view carries RecyclerView params after
            // moving from any other parent.
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return ViewHolder.wrap(context, footView);
        }
        if (viewType == TYPE_EMPTY) {
            // A new EmptyLayout is built for every empty holder; nothing is reused between lists.
            EmptyLayout emptyLayout = new EmptyLayout(context);
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyLayout.setType(EmptyLayout.EmptyType.NO_LIST_DATA);
            return ViewHolder.wrap(context, emptyLayout);
        }
        // Item rows are inflated from layoutId. No convertView applies on this side, hence the
        // null.
        return ViewHolder.getOrCreate(context, null, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        // The position is stored on the holder before the subclass binds, so binding code can read
        // it back.
        holder.setPosition(position);
        convertWithPayloads(holder, data.get(position), position, payloads);
    }

    // ---- ListView (ListAdapter) ----

    @Override
    public int getCount() {
        // Footer and empty rows do not exist on the ListView side, which is why this count and a
        // single view type are enough.
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused when possible, and the bound view is returned.
        ViewHolder holder = ViewHolder.getOrCreateAt(context, convertView, parent, layoutId, position);
        convertWithPayloads(holder, data.get(position), position, Collections.emptyList());
        return holder.getItemView();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }
}
