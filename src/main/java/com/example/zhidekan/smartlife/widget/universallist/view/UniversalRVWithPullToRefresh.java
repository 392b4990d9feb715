/*
 * Pull-to-refresh frame that creates a UniversalRecycleView in code, adds it as its child and
 * forwards loading, paging, adapter and decoration calls to it. A pull starts a refresh only when
 * the list reports it can load. The reload then runs through a RefreshListener if one is set, or
 * else through the list's own loadRefresh(). When the list signals completion through its
 * pull-to-refresh listener, refreshComplete() closes the header.
 */
package com.example.zhidekan.smartlife.widget.universallist.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.adapter.BaseUniversalAdapter;
import com.example.zhidekan.smartlife.camera.view.EmptyLayout;
import com.example.zhidekan.smartlife.widget.universallist.model.ListParams;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

public class UniversalRVWithPullToRefresh extends PtrClassicFrameLayout {
    public UniversalRecycleView recyclerView;
    private RefreshListener listener;
    /**
     * Set true when a refresh starts from a pull or from setRefresh(); no code here sets it back
     * to false.
     */
    private boolean isRefresh;
    boolean isNet = true;

    public UniversalRVWithPullToRefresh(Context context) {
        super(context);
        init(context);
    }

    public UniversalRVWithPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UniversalRVWithPullToRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new UniversalRecycleView(context);
        // The Integer the list passes is ignored here; any completion closes the header.
        recyclerView.setPullToRefreshCompleteListener(integer -> refreshComplete());
        addView(recyclerView);
        // In onRefreshBegin(), a refresh runs only when the list can load. Otherwise refreshComplete() is
        // called straight away.
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                if (recyclerView.getCanLoad()) {
                    isRefresh = true;
                    // A registered listener replaces loadRefresh(), so the caller decides how data
                    // is fetched again.
                    if (listener != null) {
                        listener.onRefresh();
                    } else {
                        recyclerView.loadRefresh();
                    }
                } else {
                    refreshComplete();
                }
            }
        });
    }

    public void changeData(ListParams params) {
        recyclerView.changeData(params);
    }

    public void getLoadMore() {
        recyclerView.loadMore();
    }

    public int getPage() {
        return recyclerView.getPage();
    }

    public ListParams getParams() {
        return recyclerView.getParams();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean getRefresh() {
        return isRefresh;
    }

    /**
     * This and isCustomData only hand the flag to the list.
     */
    public void isAutoDeal(boolean autodeal) {
        recyclerView.isAutoDeal(autodeal);
    }

    public void isCustomData(boolean bool) {
        recyclerView.isCustomData(bool);
    }

    /**
     * 是否可以加载更多
     */
    public boolean isLoadMore() {
        // The same flag gates pull refresh in onRefreshBegin.
        return recyclerView.getCanLoad();
    }

    public void loadData(ListParams params, BaseUniversalAdapter adapter,
                         RecyclerView.LayoutManager layoutManager) {
        // Passes true for firstDeal; the four-argument overload lets the caller choose.
        recyclerView.loadData(params, adapter, layoutManager, true);

    }

    public void loadData(ListParams params, BaseUniversalAdapter adapter,
                         RecyclerView.LayoutManager layoutManager, boolean firstDeal) {
        recyclerView.loadData(params, adapter, layoutManager, firstDeal);
    }

    public void loadData(ListParams params, BaseUniversalAdapter<Map<String, Object>> adapter) {
        recyclerView.loadData(params, adapter);
    }

    public void loadData(ListParams params, BaseUniversalAdapter<Map<String, Object>> adapter, boolean firstDeal) {
        recyclerView.loadData(params, adapter, firstDeal);
    }

    /**
     * Takes the same path as the general overload below; only the declared parameter type differs.
     */
    public void addItemDecoration(GridSpacingItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter() {
        recyclerView.setAdapter();
    }

    public void setDelScroll(boolean delscroll) {
        recyclerView.setDelScroll(delscroll);
    }

    /**
     * Hands the empty-state type to the list's setEmptyAdapter.
     */
    public void setEmpty(EmptyLayout.EmptyType emptyConfig) {
        recyclerView.setEmptyAdapter(emptyConfig);
    }

    public void setISFirstDeal(boolean isFirst) {
        recyclerView.setISFirstDeal(isFirst);
    }

    public void setIsShowERRorPage(boolean isShowError) {
        recyclerView.setIsShowErrorPage(isShowError);
    }

    /**
     * Starts a reload directly, without the getCanLoad() check or the RefreshListener that a pull
     * uses.
     */
    public void setRefresh() {
        isRefresh = true;
        recyclerView.loadRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        // Read only when a pull begins; null falls back to the list's loadRefresh().
        listener = refreshListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

}
