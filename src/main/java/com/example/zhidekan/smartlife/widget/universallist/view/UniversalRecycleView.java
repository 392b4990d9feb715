/*
 * Shows a paged list fetched through CloudApi and fills a BaseUniversalAdapter with the item maps
 * pulled out of each response. A loadData call stores the request parameters, adapter and layout
 * manager; getData then requests the current PAGE with this view as a result listener.
 * onDateReturn routes the outcome to onSuccess or to an empty, error or no-network page shown
 * through a separate RecyclerEmptyAdapter. When requestParam.isFixed() is true, reaching the
 * bottom while scrolling calls loadMore, and the shared fields PAGE, isCanLoad and scrollStatus
 * stop a second scroll-triggered request while one is pending and end paging once a later page
 * comes back empty. loadData must run before changeData, setAdapter or setEmptyAdapter, which use
 * the stored adapter.
 */
package com.example.zhidekan.smartlife.widget.universallist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.adapter.BaseUniversalAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.callback2.ValueCallback2;
import com.example.zhidekan.smartlife.camera.adapter.RecyclerEmptyAdapter;
import com.example.zhidekan.smartlife.camera.view.EmptyLayout;
import com.example.zhidekan.smartlife.file.DataFetchTask.OnDataReturnListener;
import com.example.zhidekan.smartlife.file.ToastUtils;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.universallist.model.ListParams;
import com.example.zhidekan.smartlife.widget.universallist.view.FootView.LoadState;
import com.galsania.net.NetResultType;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UniversalRecycleView extends RecyclerView implements OnDataReturnListener {
    /**
     * Map key added to each item to record which choice key it came from; it is set only when the
     * params have more than one choice.
     */
    public final static String TAG_TYPE = "TAG_TYPE";
    /**
     * Layout manager made for the empty page; once it is non-null, loadData no longer installs the
     * list layout manager itself, leaving that to setAdapter or the first-page success path.
     */
    private LinearLayoutManager emptManager;
    private Context context;
    private int page;
    /**
     * Page counter sent with each request, starting at 1; loadMore raises it and a failed later
     * page lowers it again.
     */
    private int PAGE = 1;
    private ListParams requestParam;
    private RecyclerEmptyAdapter emptyAdapter;
    private BaseUniversalAdapter<Map<String, Object>> adapter;
    private RecyclerView.LayoutManager layoutManager;
    private FootView footView;
    /**
     * Footer state: NONE allows another scroll-triggered load, LOADDING marks one in progress, and
     * NOMORE stops paging after an empty page.
     */
    private LoadState scrollStatus = LoadState.STATE_NONE;
    /**
     * Decides whether the filters run before this view's own result handling (true) or after it;
     * see getData.
     */
    private boolean mIsFirstDeal = true;
    private boolean isAutoDeal = true;//数据是否自动处理
    /**
     * When true, onSuccess still tracks paging but leaves the adapter's data untouched.
     */
    private boolean isCustomData = false;
    private boolean isShowErrorPage = true;
    /**
     * When false, scroll-state changes are not forwarded, so scrolling never triggers loadMore.
     */
    private boolean isDelScroll = true;
    private ValueCallback2<Integer> valueCallBack;
    /**
     * False from the moment getData sends a request until onDateReturn receives the response;
     * loadMore and scroll paging do nothing in between.
     */
    boolean isCanLoad = true;

    public UniversalRecycleView(Context context) {
        super(context);
        init(context);
    }

    public UniversalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UniversalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void addItemDecoration(GridSpacingItemDecoration itemDecoration) {
       super.addItemDecoration(itemDecoration);
    }

    /**
     * Re-runs a refresh with new params but with the adapter and layout manager from the last
     * loadData, so loadData must have been called first or the null-adapter check throws.
     */
    public void changeData(ListParams requestParam) {
        changeData(requestParam, true);
    }

    public void changeData(ListParams requestParam, boolean isRefresh) {
        loadData(requestParam, adapter, layoutManager, isRefresh);
    }

    public boolean getCanLoad() {
        return isCanLoad;
    }

    /**
     * For each choice key, takes the list stored directly under that key in the result, or, if
     * that is empty, the list under the same key inside the map stored under that key. For
     * example, choices {"a","b"} with a result of a → [x] and b → {b → [y]} yield [x, y], with x
     * tagged "a" and y tagged "b"; with a single choice no tag is added.
     */
    public List<Map<String, Object>> getMap(TaskEvent event) {
        List<Map<String, Object>> listTemp;
        List<Map<String, Object>> list = new ArrayList<>();
        for (CharSequence key : requestParam.getChoices()) {
            listTemp = ResultUtils.getListFromResult(event.getResultMap(), key.toString());
            if (listTemp.size() > 0) {
                if (requestParam.getChoices().length > 1) {
                    for (Map<String, Object> map : listTemp) {
                        map.put(TAG_TYPE, key);
                    }
                }
                list.addAll(listTemp);
                continue;
            }
            // Fallback for a result that wraps the list in a map stored under the same key.
            Map<String, Object> dataMap = ResultUtils.getMapFromResult(event.getResultMap(), key.toString());
            if (dataMap.size() > 0) {
                listTemp = ResultUtils.getListFromResult(dataMap, key.toString());
                if (listTemp.size() > 0) {
                    if (requestParam.getChoices().length > 1) {
                        for (Map<String, Object> map : listTemp) {
                            map.put(TAG_TYPE, key);
                        }
                    }
                    list.addAll(listTemp);
                }
            }
        }
        return list;
    }

    public int getPage() {
        return PAGE;
    }

    public ListParams getParams() {
        return requestParam;
    }

    public void isAutoDeal(boolean b) {
        isAutoDeal = b;
    }

    public void isCustomData(boolean b) {
        isCustomData = b;
    }

    public void loadData(ListParams requestParam, BaseUniversalAdapter<Map<String, Object>> adapter) {
        loadData(requestParam, adapter, true);
    }

    public void loadData(ListParams requestParam, BaseUniversalAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        loadData(requestParam, adapter, layoutManager, true);
    }

    public void loadData(ListParams requestParam, BaseUniversalAdapter<Map<String, Object>> adapter, boolean isRefresh) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        loadData(requestParam, adapter, layoutManager, isRefresh);
    }

    public void loadData(ListParams requestParam, BaseUniversalAdapter<Map<String, Object>> adapter, RecyclerView.LayoutManager layoutManager, boolean isRefresh) {
        // Params without content and a missing adapter are rejected with the same exception before
        // any state is changed.
        if (!requestParam.hasContent() || adapter == null) {
            throw new NullPointerException("requestParam or adapter can not be null.");
        }
        this.requestParam = requestParam;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        // Skipped once an empty page has been shown, since its layout manager is installed then;
        // the list layout manager comes back through setAdapter or onSuccess.
        if (emptManager == null) {
            setLayoutManager(layoutManager);
        }
        adapter.setFootView(footView);
        // The footer, and with it scroll paging, is enabled only for fixed params.
        adapter.setFootEnabled(requestParam.isFixed());
        if (isRefresh) {
            loadRefresh();
        } else {
            // Without refresh no request is sent. On the first page the adapter's existing data is
            // shown directly, or the configured empty page if that data is empty. On later pages
            // nothing changes.
            if (PAGE == 1) {
                if (adapter.getData().size() <= 0) {
                    if (requestParam.getEmptyConfig() != null) {
                        setEmptyAdapter(requestParam.getEmptyConfig());
                        return;
                    }
                }
                scrollStatus = LoadState.STATE_NONE;
                setLayoutManager(layoutManager);
                setAdapter(adapter);
            }
        }
    }

    /**
     * Skipped while a request is pending, so fast scrolling cannot advance PAGE twice for one
     * response.
     */
    public void loadMore() {
        if (isCanLoad) {
            PAGE++;
            getData(true);
        }
    }

    /**
     * Requests the current PAGE again without changing it.
     */
    public void loadNext() {
        getData(true);
    }

    public void loadRefresh() {
        PAGE = 1;
        getData(true);
    }

    @Override
    public void onDateReturn(final TaskEvent event) {
        isCanLoad = true;
        // Captured before dispatch because the FAIL branch may lower PAGE. For example, a failed
        // page 2 drops PAGE to 1, and reading PAGE afterwards would fire the refresh-complete
        // callback as if page 1 had loaded.
        final int requestedPage = PAGE;
        CloudApi.getInstance().dispatchResult(event, result -> {
            switch (result) {
                case SUCCESS:
                    onSuccess(event);
                    break;
                // A failure with cached data still fills the list from the event, after the
                // failure message is shown.
                case FAIL_HAS_CACHE:
                    ToastUtils.show(result.getMessage());
                    onSuccess(event);
                    break;
                case FAIL:
                    // First page failed: connected but empty gives the configured empty page and
                    // ends paging, connected with data gives the list-failure page, and no
                    // connection gives the no-network page.
                    if (PAGE == 1) {
                        if (event.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
                            if (getMap(event).size() == 0) {//接口返回失败，但是返回为空数据的情况
                                setEmptyAdapter(requestParam.getEmptyConfig());
                                scrollStatus = LoadState.STATE_NOMORE;
                            } else {
                                setEmptyAdapter(EmptyLayout.EmptyType.LIST_DATA_FAIL);
                            }
                        } else {
                            setEmptyAdapter(EmptyLayout.EmptyType.NO_NETWORK);
                        }
                    } else {
                        // A later page that failed with a connection but returned no data ends
                        // paging; other failures reset to NONE so the next scroll to the bottom
                        // tries again.
                        if (event.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS && getMap(event).size() == 0) {
                            scrollStatus = LoadState.STATE_NOMORE;
                        } else {
                            scrollStatus = LoadState.STATE_NONE;
                        }
                        ToastUtils.show(result.getMessage());
                    }
                    // Undoes loadMore's increment so the failed page is requested again: a failed
                    // page 3 leaves PAGE at 2, and the next loadMore asks for 3.
                    if (PAGE > 1) {
                        PAGE--;
                    }
                    break;
                default:
                    break;
            }
        });
        if (requestedPage == 1) {
            if (valueCallBack != null) {
                valueCallBack.onReceiveValue(0);
            }
        }
        // Runs after dispatch, so the footer shows whatever scrollStatus the handling above left.
        if (footView != null) {
            footView.setState(scrollStatus);
        }
    }

    /**
     * Scroll-triggered paging, reached from the listener set up in init while isDelScroll is true.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (requestParam.isFixed()) {
            if (scrollStatus == LoadState.STATE_LOADDING || scrollStatus == LoadState.STATE_NOMORE) {
                return;
            }
            if (!isCanLoad) {
                return;
            }
            // Bottom means the list cannot scroll any further down.
            boolean isBottom = !recyclerView.canScrollVertically(1);
            // No load starts while a fling is still settling. The status becomes LOADDING before
            // loadMore, so later scroll events return early until a response resets it.
            if (isCanLoad && isBottom && scrollStatus == LoadState.STATE_NONE && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                scrollStatus = LoadState.STATE_LOADDING;
                footView.setState(scrollStatus);
                loadMore();
            }
        }
    }

    /**
     * Switches back from the empty page to the stored list adapter and layout manager, and resets
     * the footer state.
     */
    public void setAdapter() {
        scrollStatus = LoadState.STATE_NONE;
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setDelScroll(boolean delScroll) {
        isDelScroll = delScroll;
    }

    /**
     * A null type falls back to NO_LIST_DATA. When isShowErrorPage is false the empty adapter gets
     * no items, so the view is blank. A new layout manager is created on each call, and the list
     * footer is removed, which needs the adapter stored by loadData.
     */
    public void setEmptyAdapter(EmptyLayout.EmptyType emptyType) {
        emptyAdapter.setEmptyVisible(false);
        Map<String, Object> map = new Hashtable<>();
        map.put("Type", emptyType == null ? EmptyLayout.EmptyType.NO_LIST_DATA : emptyType);
        List<Map<String, Object>> list = new ArrayList<>();
        if (isShowErrorPage) {
            list.add(map);
        }
        emptyAdapter.setItems(list);
        emptManager = new LinearLayoutManager(context);
        emptManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(emptManager);
        setAdapter(emptyAdapter);
        adapter.removeFooter();
    }

    public void setISFirstDeal(boolean isFirstDeal) {
        this.mIsFirstDeal = isFirstDeal;
    }

    public void setIsShowErrorPage(boolean show) {
        isShowErrorPage = show;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPullToRefreshCompleteListener(ValueCallback2<Integer> valueCallBack) {
        this.valueCallBack = valueCallBack;
    }

    /**
     * Every caller passes true for isNormal, so the pull flag sent to getWithCache is always true.
     * isCanLoad stays false until onDateReturn runs.
     */
    private void getData(boolean isNormal) {
        if (requestParam == null) {
            return;
        }
        isCanLoad = false;
        Map<String, Object> params = requestParam.getExtras();
        // When a sort field is set, its name is used as the key for the page number in the request
        // params.
        if (!TextUtils.isEmpty(requestParam.getSortField())) {
            params.put(requestParam.getSortField(), String.valueOf(PAGE));
        }
        // Logs the sort order if set (onSuccess overwrites it with the last loaded page number),
        // otherwise PAGE.
        LogUtils.info("请求页码=" + (TextUtils.isEmpty(requestParam.getSortOrder()) ? String.valueOf(PAGE): requestParam.getSortOrder()));
        if (requestParam.getFilters() != null && requestParam.getFilters().length > 0) {
            // One slot more than the filters, for this view: with mIsFirstDeal the filters come
            // first and this view last, otherwise this view comes first. If isAutoDeal is false,
            // the reserved slot stays null.
            OnDataReturnListener[] rules = new OnDataReturnListener[requestParam.getFilters().length + 1];
            if (mIsFirstDeal) {
                System.arraycopy(requestParam.getFilters(), 0, rules, 0, requestParam.getFilters().length);
                if (isAutoDeal) {
                    rules[requestParam.getFilters().length] = this;
                }
            } else {
                if (isAutoDeal) {
                    rules[0] = this;
                }
                System.arraycopy(requestParam.getFilters(), 0, rules, 1, requestParam.getFilters().length);
            }
            CloudApi.getInstance().getWithCache(requestParam.getTitle(), requestParam.getSubtitle(), params, requestParam.getLabels(), requestParam.isAutoLoad(), isNormal || requestParam.isPullEnabled(), false, rules);
        } else {
            // Without filters this view is the only listener, whatever isAutoDeal says.
            CloudApi.getInstance().getWithCache(requestParam.getTitle(), requestParam.getSubtitle(), params, requestParam.getLabels(), requestParam.isAutoLoad(), isNormal || requestParam.isPullEnabled(), false, this);
        }
    }

    private void init(Context context) {
        this.context = context;
        this.footView = new FootView(context);
        emptyAdapter = new RecyclerEmptyAdapter(context);
        // 设置滚动监听
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                UniversalRecycleView.this.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isDelScroll) {
                    UniversalRecycleView.this.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    private void onSuccess(TaskEvent event) {
        // Records the page just loaded as the sort order, which getData then logs.
        requestParam.setSortOrder(String.valueOf(PAGE));
        List<Map<String, Object>> list = getMap(event);
        // The first page replaces the data, or shows the configured empty page when nothing came
        // back. Later pages append, and an empty later page sets NOMORE to stop paging.
        if (PAGE == 1) {
            if (list.size()<=0 && requestParam.getEmptyConfig() != null) {
                    setEmptyAdapter(requestParam.getEmptyConfig());
                    return;
            }
            scrollStatus = LoadState.STATE_NONE;
            setLayoutManager(layoutManager);
            setAdapter(adapter);
            if(!isCustomData) adapter.setData(list);
        } else {
            scrollStatus = list.size() == 0 ? LoadState.STATE_NOMORE : LoadState.STATE_NONE;//返回数据为空的情况,具体逻辑依据具体业务
            if(!isCustomData) adapter.addData(list);
        }
    }

    /**
     * Empty hook called on every scroll; a subclass can override it.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
