/*
 * Base for HTTP controllers: get and post wrap the URL, parameters, task id and a fresh header map
 * in a NetEntity and run it through AsyncTaskUtils on a shared thread pool, handing the result to
 * the listeners. Headers combine the SDK token, a Lang value from the SDK language flag and any
 * subclass-provided headParams. commonNetResult then turns a finished NetEntity into an
 * OperationResultType, using checkNetResultStatus to read the response code.
 */
package com.galsania.net;

import android.text.TextUtils;

import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.galsania.base.GalsaNiaSdk;
import com.galsania.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseHttpsCtrl {
    /**
     * Extra headers a subclass may set; they are merged last, so a key here replaces the built-in
     * Authorization or Lang value.
     */
    protected Map<String, Object> headParams;
    private static ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Names threads CloudSdk_1, CloudSdk_2 and so on, because the counter starts at 1.
            return new Thread(r, "CloudSdk_" + mCount.getAndIncrement());
        }
    };

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 60;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * A ThreadPoolExecutor adds threads beyond the 10 core threads only once the 256-slot queue is
     * full, so the pool grows toward 60 threads under heavy load; with 60 busy threads and 256
     * queued tasks, the next task is refused with RejectedExecutionException under the default
     * policy.
     */
    private static Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256), sThreadFactory);

    static {
        ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
    }

    protected void getData(NetEntity netEntity, OnNetReturnListener... listener) {
        new AsyncTaskUtils(listener).executeOnExecutor(THREAD_POOL_EXECUTOR, netEntity);
    }

    /**
     * Lets a caller run the request on its own executor instead of the shared pool.
     */
    protected void getData(Executor executor, NetEntity netEntity, OnNetReturnListener... listener) {
        new AsyncTaskUtils(listener).executeOnExecutor(executor, netEntity);
    }

    public void post(String id, String url, Map<String, Object> params, OnNetReturnListener... listener) {
        NetEntity netEntity = createNetNetEntity();
        netEntity.setUrl(url);
        netEntity.setRequestMethod(HttpUtils.HttpRequestMethod.POST);
        netEntity.setRequestParameter(params);
        netEntity.setTaskId(id);
        // params must be non-null because toString() is called on it before the request is sent.
        Logger.d("params: " + params.toString());
        getData(netEntity, listener);
    }

    public void get(String id, String url, Map<String, Object> params, OnNetReturnListener... listener) {
        NetEntity netEntity = createNetNetEntity();
        netEntity.setUrl(url);
        netEntity.setRequestMethod(HttpUtils.HttpRequestMethod.GET);
        netEntity.setRequestParameter(params);
        netEntity.setTaskId(id);
        Logger.d("params: " + params.toString());
        getData(netEntity, listener);
    }

    private NetEntity createNetNetEntity() {
        NetEntity netEntity = new NetEntity();
        // Headers are rebuilt for each request, so a token obtained after an earlier call is
        // picked up by the next one.
        netEntity.setRequestHead(headParameter());
        return netEntity;
    }

    private Map<String, Object> headParameter() {
        Map<String, Object> head = new HashMap<>();
        // Authorization is added only when a token exists, so requests made before initToken
        // succeeds go out without it.
        if (!TextUtils.isEmpty(GalsaNiaSdk.getInstance().getToken())) {
            head.put("Authorization", GalsaNiaSdk.getInstance().getToken());
        }
        // Sends zh-cn when the cached language flag is true and en-us otherwise, which includes
        // the case where isZh was never called.
        head.put("Lang",GalsaNiaSdk.getInstance().getLang()? "zh-cn": "en-us");

        if (headParams != null && !headParams.isEmpty()) {
            head.putAll(headParams);
        }
        return head;
    }

    public void commonNetResult(NetEntity entity, HttpsCfg.OperationResult callback) {
        // A connected response yields SUCCESS or FAIL with the server's message field; a failed
        // connection yields FAIL, or FAIL_HAS_CACHE when the entity holds cached data, with the
        // connection type's own message.
        if (entity.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
            if (checkNetResultStatus(entity)) {
                callback.onResult(HttpsCfg.OperationResultType.SUCCESS.setMessage(ResultUtils.getStringFromResult(entity.getResultMap(), INFO)));
            } else {
                callback.onResult(HttpsCfg.OperationResultType.FAIL.setMessage(ResultUtils.getStringFromResult(entity.getResultMap(), INFO)));
            }
        } else {
            if (!entity.isCacheData()) {
                callback.onResult(HttpsCfg.OperationResultType.FAIL.setMessage(entity.getNetResultType().getMessage()));
            } else {
                callback.onResult(HttpsCfg.OperationResultType.FAIL_HAS_CACHE.setMessage(entity.getNetResultType().getMessage()));
            }
        }
    }

    public boolean checkNetResultStatus(NetEntity entity) {
        // Checks run in order: code 4005 returns false even if a status field says true; code "0"
        // or "true", or a status field of "true", returns true; anything else, including a missing
        // code, returns false. For example, {"status":"true"} gives true, while
        // {"code":"4005","status":"true"} gives false.
        boolean status = false;
        if (STATUS_NO_TOKEN.equals(ResultUtils.getStringFromResult(entity.getResultMap(), STATUS))) {
            Logger.e("无效的 token");
            status = false;
        } else if (STATUS_SUCCESS.equals(ResultUtils.getStringFromResult(entity.getResultMap(), STATUS))) {
            status = true;
        } else if ("true".equals(ResultUtils.getStringFromResult(entity.getResultMap(), STATUS))) {
            status = true;
        } else if ("true".equals(ResultUtils.getStringFromResult(entity.getResultMap(), "status"))) {
            status = true;
        }

        return status;
    }

    /**
     * Keys and code values read from the response map by checkNetResultStatus and commonNetResult.
     */
    public static final String STATUS_NO_TOKEN = "4005";
    public static final String STATUS_SUCCESS = "0";
    public static final String INFO = "message";
    public static final String STATUS = "code";
    public static final String DATA = "data";

    /**
     * 创建一个公共的HashMap参数集合对象
     *
     * @return HashMap<String, Object>
     */
    public Map<String, Object> createCommonMap() {
        // Returns a new, empty, mutable map on each call, so callers never share parameter maps.
        Map<String, Object> map = new HashMap<>();

        return map;
    }
}
