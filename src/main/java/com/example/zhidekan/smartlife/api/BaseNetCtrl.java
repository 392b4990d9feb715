/*
 * Builds HTTP request events for the cloud API and turns their JSON replies into result statuses.
 * newEvent fills each TaskEvent with the tag, a full URL, the method, the parameters and a fresh
 * header map. The inherited execute then runs the event and hands it to the given listeners.
 * getWithCache puts an in-memory cache in front of this by placing its own listener ahead of the
 * caller's. dispatchResult, and the methods that simply forward to it, read the finished event and
 * pick SUCCESS, FAIL or FAIL_HAS_CACHE from the connection result and checkStatus.
 */
package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DataFetchTask.OnDataReturnListener;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.ImageUploadFile;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.galsania.net.HttpUtils;
import com.galsania.net.NetResultType;
import com.galsania.net.ResultUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 云端 REST 请求的基类（CloudApi 继承它）。地址为 getBaseUrl() 加相对路径（*_PATH）；参数按
 * application/x-www-form-urlencoded 发送（GET 在查询串，POST 在请求体），登录后请求头带
 * Authorization: token。返回 JSON {"code":..., "message":..., "data":...}，由 dispatchResult 等
 * 判定为 AppState.ResultStatus：code 为 "0" 或 "true"，或 status 为 "true" 时成功；"4005" 为 token 无效。
 */
public class BaseNetCtrl extends TaskExecutor {

    /**
     * checkStatus tests this code before the success codes, so a reply carrying it fails even when
     * its status field says true.
     */
    public static final String STATUS_NO_TOKEN = "4005";
    public static final String STATUS_SUCCESS = "0";
    /**
     * Reply map keys: INFO supplies the message in dispatchResult, and STATUS supplies the code in
     * checkStatus.
     */
    public static final String INFO = "message";
    public static final String STATUS = "code";

    /**
     * The paths have no leading slash because newEvent appends them straight to getBaseUrl(),
     * which already ends in "/"; a leading slash would produce "//".
     */
    public static final String ADD_DEVICE_PATH = "add/device";
    public static final String ADD_HOME_MEMBER_PATH = "add/home/member";
    public static final String ADD_SCENE_PATH = "add/scene";
    public static final String ALIPAY_ORDER_PATH = "alipay/order";
    public static final String AREA_LIST_PATH = "area/list";
    public static final String BIND_DEVICE_KEY_PATH = "bind/device/key";
    public static final String BIND_MEMBER_PATH = "bind/member";
    public static final String BIND_SERVICE_DEVICE_PATH = "bind/service/device";
    public static final String CAMERA_INFO_PATH = "camera/info";
    public static final String CAMERA_LIST_PATH = "camera/list";
    public static final String CC_INFO_PATH = "cc/info";
    public static final String CHANGE_LOGIN_PASSWORD_PATH = "change/login/password";
    public static final String CHANGE_PASSWORD_BY_CODE_PATH = "change/password/by/code";
    public static final String CHANGE_PASSWORD_CONFIRM_PATH = "change/password/confirm";
    public static final String CHANGE_PASSWORD_PATH = "change/password";
    public static final String CHECK_APP_VERSION_PATH = "check/app/version";
    public static final String CLASS_DEVICES_PATH = "class/devices";
    public static final String CLEAR_FLAG_PATH = "clear/flag";
    public static final String CREATE_DEVICE_PATH = "create/device";
    public static final String CREATE_GROUP_PATH = "create/group";
    public static final String CREATE_HOME_PATH = "create/home";
    public static final String CREATE_ROOM_PATH = "create/room";
    public static final String CURRENT_INFO_PATH = "current/info";
    public static final String DEFAULT_LIST_PATH = "default/list";
    public static final String DELETE_DEVICE_PATH = "delete/device";
    public static final String DEVICES_LIST_PATH = "devices/list";
    public static final String DEVICE_ALARMS_PATH = "device/alarms";
    public static final String DEVICE_ALARM_LOG_PATH = "device/alarm/log";
    public static final String DEVICE_COUNT_PATH = "device/count";
    public static final String DEVICE_DETAIL_PATH = "device/detail";
    public static final String DEVICE_FIELD_PATH = "device/field";
    public static final String DEVICE_INFO_PATH = "device/info";
    public static final String DEVICE_LOGS_PATH = "device/logs";
    public static final String DEVICE_NAMES_PATH = "device/names";
    public static final String DEVICE_NOTICE_PATH = "device/notice";
    public static final String DEVICE_NOTIFICATIONS_PATH = "device/notifications";
    public static final String DEVICE_RECORDS_PATH = "device/records";
    public static final String DEVICE_SETTINGS_PATH = "device/settings";
    public static final String DEVICE_SNAP_PATH = "device/snap";
    public static final String DEVICE_STATUS_PATH = "device/status";
    public static final String DEVICE_SWITCHES_PATH = "device/switches";
    public static final String EMPTY_REQUEST_PATH = "empty/request";
    public static final String GROUP_LIST_PATH = "group/list";
    public static final String GROUP_REQUEST_PATH = "group/request";
    public static final String HOME_DETAIL_PATH = "home/detail";
    public static final String HOME_DEVICES_PATH = "home/devices";
    public static final String HOME_LIST_PATH = "home/list";
    public static final String HOME_ROOMS_PATH = "home/rooms";
    public static final String HOME_SETTING_PATH = "home/setting";
    public static final String HOME_STATUS_PATH = "home/status";
    public static final String ITEM_PATH = "item";
    public static final String LOCK_CYCLE_PATH = "lock/cycle";
    public static final String LOCK_PASSWORD_PATH = "lock/password";
    public static final String LOCK_RECORDS_PATH = "lock/records";
    public static final String LOGIN_ACCOUNT_PATH = "login/account";
    public static final String LOGIN_BY_CODE_PATH = "login/by/code";
    public static final String OPEN_ACCOUNT_PATH = "open/account";
    public static final String PAGED_LIST_PATH = "paged/list";
    public static final String PAGE_LIST_PATH = "page/list";
    public static final String PARAMS_KV_PATH = "params/kv";
    public static final String PLAYBACK_PATH = "playback";
    public static final String POST_DEVICE_DATA_PATH = "post/device/data";
    public static final String PRODUCT_DETAIL_PATH = "product/detail";
    public static final String PRODUCT_INFO_PATH = "product/info";
    public static final String PUSH_SETTINGS_PATH = "push/settings";
    public static final String QUERY_ITEM_PATH = "query/item";
    public static final String QUERY_RECORDS_PATH = "query/records";
    public static final String QUERY_USER_PATH = "query/user";
    public static final String RECALL_PRESET_PATH = "recall/preset";
    public static final String REGISTER_ACCOUNT_PATH = "register/account";
    public static final String REGISTER_WITH_SMS_PATH = "register/with/sms";
    public static final String RENAME_ITEM_PATH = "rename/item";
    public static final String REQUEST_SMS_CODE_PATH = "request/sms/code";
    public static final String REQUEST_TEL_CODE_PATH = "request/tel/code";
    public static final String RINGTONE_PATH = "ringtone";
    public static final String ROOM_DEVICES_PATH = "room/devices";
    public static final String ROOM_LIST_PATH = "room/list";
    public static final String RUN_SCENE_PATH = "run/scene";
    public static final String SCENE_DETAIL_PATH = "scene/detail";
    public static final String SCENE_LIST_PATH = "scene/list";
    public static final String SCENE_OP_PATH = "scene/op";
    public static final String SEND_COMMAND_PATH = "send/command";
    public static final String SEND_DEVICE_CMD_PATH = "send/device/cmd";
    public static final String SEND_DEVICE_DATA_PATH = "send/device/data";
    public static final String SEND_INVITE_PATH = "send/invite";
    public static final String SET_ACTION_ID_PATH = "set/action/id";
    public static final String SET_ACTION_OFF_PATH = "set/action/off";
    public static final String SET_AREA_ID_PATH = "set/area/id";
    public static final String SET_CHANNEL_PATH = "set/channel";
    public static final String SET_CLOUD_TYPE_PATH = "set/cloud/type";
    public static final String SET_CONDITION_ENABLED_PATH = "set/condition/enabled";
    public static final String SET_CONDITION_ID_PATH = "set/condition/id";
    public static final String SET_CRUISE_PATH = "set/cruise";
    public static final String SET_DEVICE_DATA_PATH = "set/device/data";
    public static final String SET_DEVICE_WEIGHT_PATH = "set/device/weight";
    public static final String SET_GROUP_IDS_PATH = "set/group/ids";
    public static final String SET_HOME_ID_PATH = "set/home/id";
    public static final String SET_LOCK_USER_PATH = "set/lock/user";
    public static final String SET_PAGE_PATH = "set/page";
    public static final String SET_POWER_SWITCH_PATH = "set/power/switch";
    public static final String SET_PRESET_INFO_PATH = "set/preset/info";
    public static final String SET_PRESET_NAME_PATH = "set/preset/name";
    public static final String SET_PRESET_POSITION_PATH = "set/preset/position";
    public static final String SET_PUSH_LEVEL_PATH = "set/push/level";
    public static final String SET_SCENE_ACTION_PATH = "set/scene/action";
    public static final String SET_SCENE_ENABLED_PATH = "set/scene/enabled";
    public static final String SET_SCENE_ID_PATH = "set/scene/id";
    public static final String SET_STATION_MAC_PATH = "set/station/mac";
    public static final String SET_WEIGHT_TRIGGER_PATH = "set/weight/trigger";
    public static final String SET_WIFI_CREDENTIALS_PATH = "set/wifi/credentials";
    public static final String SHARE_BELL_PATH = "share/bell";
    public static final String SHARE_DEVICE_ACCESS_PATH = "share/device/access";
    public static final String SHARE_DEVICE_PATH = "share/device";
    public static final String SHARE_DEVICE_WITH_UID_PATH = "share/device/with/uid";
    public static final String SUBMIT_FEEDBACK_PATH = "submit/feedback";
    public static final String SUBMIT_FORM_SMS_VERIFY_PATH = "submit/form/sms/verify";
    public static final String SUBMIT_FORM_TOKEN_PATH = "submit/form/token";
    public static final String SWITCH_PATH = "switch";
    public static final String TASK_LIST_PATH = "task/list";
    public static final String TIMER_LIST_PATH = "timer/list";
    public static final String UPDATE_DEVICE_CITY_PATH = "update/device/city";
    public static final String UPDATE_DEVICE_FLAGS_PATH = "update/device/flags";
    public static final String UPDATE_DEVICE_ID_PATH = "update/device/id";
    public static final String UPDATE_DEVICE_NAME_PATH = "update/device/name";
    public static final String UPDATE_GROUP_DEVICES_PATH = "update/group/devices";
    public static final String UPDATE_HOME_MEMBER_PATH = "update/home/member";
    public static final String UPDATE_HOME_ROOM_PATH = "update/home/room";
    public static final String UPDATE_LOCK_TIMER_PATH = "update/lock/timer";
    public static final String UPDATE_MEMBER_NICK_PATH = "update/member/nick";
    public static final String UPDATE_PROFILE_FULL_PATH = "update/profile/full";
    public static final String UPDATE_PROFILE_PATH = "update/profile";
    public static final String UPDATE_ROOM_DEVICE_PATH = "update/room/device";
    public static final String UPDATE_ROOM_PATH = "update/room";
    public static final String UPDATE_SCENE_PATH = "update/scene";
    public static final String UPDATE_SCENE_SWITCH_PATH = "update/scene/switch";
    public static final String UPDATE_SCHEDULE_PATH = "update/schedule";
    public static final String UPDATE_STATUS_PATH = "update/status";
    public static final String UPLOAD_AVATAR_PATH = "upload/avatar";
    public static final String UPLOAD_MEMBER_FILE_PATH = "upload/member/file";
    public static final String VERIFY_CC_ACCOUNT_PATH = "verify/cc/account";
    public static final String VERIFY_CODE_PATH = "verify/code";
    public static final String VERIFY_SMS_KF_PATH = "verify/sms/kf";
    public static final String VERIFY_TEL_CODE_PATH = "verify/tel/code";
    public static final String WECHAT_ORDER_PATH = "wechat/order";
    public static final String ACCEPT_LIST_PATH = "accept/list";
    public static final String SYSTEM_NEWS_PATH = "system/news";

    /**
     * 设备列表（按 home_id / room_id 取设备）的路径，与 getRoomHomeList 相同。
     */
    public String deviceListUrl = ROOM_DEVICES_PATH;

    /**
     * getWithCache 存下的成功返回，键为路径加参数。只在主线程读写。
     */
    private final Map<String, Map<String, Object>> cache = new HashMap<>();

    /**
     * Receives only the status, which already carries its message; checkResult adapts this to a
     * ResultCallback.
     */
    public interface OnResultMsgListener {
        void onResultMsg(AppState.ResultStatus status);
    }

    /**
     * Returns the shared CloudApi instance, exactly as of() does; nothing is built here.
     */
    public static CloudApi buildHeaders() {
        return CloudApi.getInstance();
    }

    public static CloudApi of() {
        return CloudApi.getInstance();
    }

    /**
     * 云端接口根地址，以 "/" 结尾：系统属性 cloud.url 设了就用它（指向本机的替身服务器），
     * 否则为 BuildType 当前环境的 saasUrl。
     */
    public String getBaseUrl() {
        // newEvent reads this for every request it builds, so a changed base takes effect from the
        // next request on.
        return HttpUtils.cloudUrl();
    }

    /**
     * Returns nothing; the outcome reaches the caller only through the listeners, once execute has
     * run the event.
     */
    public void get(String tag, String path, Map<String, Object> params, OnDataReturnListener... listeners) {
        execute(newEvent(tag, path, HttpUtils.HttpRequestMethod.GET, params), listeners);
    }

    public void post(String tag, String path, Map<String, Object> params, OnDataReturnListener... listeners) {
        execute(newEvent(tag, path, HttpUtils.HttpRequestMethod.POST, params), listeners);
    }

    /**
     * multipart/form-data 上传：参数各为一段，文件段名为 "file"。
     */
    public void postFile(String tag, String path, Map<String, Object> params, ImageUploadFile file, OnDataReturnListener... listeners) {
        // Builds the same POST event as post(), so the URL and headers follow the same rules, then
        // attaches the file before running it.
        TaskEvent event = newEvent(tag, path, HttpUtils.HttpRequestMethod.POST, params);
        event.setUploadFile(file);
        execute(event, listeners);
    }

    /**
     * 可用缓存的请求。useCache 时成功的返回按路径和参数（cacheKeys 给出时只取这些参数）存下：
     * refresh 为 false 且已有缓存时直接交出缓存（isCacheData 为 true）不再请求；请求失败而有缓存时，
     * 事件带上缓存的 resultMap 并标 isCacheData，dispatchResult 给出 FAIL_HAS_CACHE。post 为 true 时用 POST。
     */
    public void getWithCache(String tag, String path, Map<String, Object> params, String[] cacheKeys, boolean useCache,
                             boolean refresh, boolean post, OnDataReturnListener... listeners) {
        // The key is worked out even when useCache is false, because the listener below needs it
        // in both branches.
        String key = cacheKey(path, params, cacheKeys);
        // A cache hit needs all three conditions; refresh forces a real request even when an entry
        // exists.
        if (useCache && !refresh && cache.containsKey(key)) {
            // This event only carries the cached map to the listeners. It is never executed, so no
            // request is sent and no header takes effect.
            TaskEvent event = newEvent(tag, path, post ? HttpUtils.HttpRequestMethod.POST : HttpUtils.HttpRequestMethod.GET, params);
            event.setResultMap(cache.get(key));
            event.setNetResultType(NetResultType.NET_CONNECT_SUCCESS);
            event.setCacheData(true);
            // Listeners are called right here, before getWithCache returns, on the calling thread;
            // null entries are skipped.
            for (OnDataReturnListener listener : listeners) {
                if (listener != null) {
                    listener.onDateReturn(event);
                }
            }
            return;
        }
        // The array is one slot longer so the cache listener can sit at index 0, ahead of the
        // caller's listeners.
        OnDataReturnListener[] all = new OnDataReturnListener[listeners.length + 1];
        all[0] = event -> {
            // With useCache false this listener does nothing, though it still occupies slot 0.
            if (!useCache) {
                return;
            }
            // Only a reply that connected and also passes checkStatus is stored. A reply that
            // connects but fails, for example one with code 4005, is neither cached nor replaced
            // by a cached entry.
            if (event.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS && checkStatus(event.getResultMap())) {
                cache.put(key, event.getResultMap());
            } else if (event.getNetResultType() != NetResultType.NET_CONNECT_SUCCESS && cache.containsKey(key)) {
                event.setResultMap(cache.get(key));
                event.setCacheData(true);
            }
        };
        // The caller's listeners follow in their original order at indices 1 to n.
        System.arraycopy(listeners, 0, all, 1, listeners.length);
        // A fresh event is built for the real request; the cache-hit event above is used only on
        // that path.
        execute(newEvent(tag, path, post ? HttpUtils.HttpRequestMethod.POST : HttpUtils.HttpRequestMethod.GET, params), all);
    }

    /**
     * 把返回判定为 ResultStatus，消息取返回的 message；连接失败时为 FAIL（有缓存时 FAIL_HAS_CACHE），
     * 消息为连接失败的说明。
     */
    public void dispatchResult(TaskEvent event, AppState.ResultCallback callback) {
        Map<String, Object> map = event.getResultMap();
        // The connection result is checked first, and the reply code is consulted only when the
        // request connected.
        if (event.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
            String message = ResultUtils.getStringFromResult(map, INFO);
            if (checkStatus(map)) {
                callback.onResult(AppState.ResultStatus.SUCCESS.setMessage(message));
            } else {
                callback.onResult(AppState.ResultStatus.FAIL.setMessage(message));
            }
        } else {
            // A missing result type is reported with the message of a general connection failure.
            String message = event.getNetResultType() != null ? event.getNetResultType().getMessage()
                    : NetResultType.NET_CONNECT_FAIL.getMessage();
            // In this class only getWithCache's fallback sets this flag on a failed connection. A
            // direct cache hit is marked as a successful connection and so reports SUCCESS
            // instead.
            if (event.isCacheData()) {
                callback.onResult(AppState.ResultStatus.FAIL_HAS_CACHE.setMessage(message));
            } else {
                callback.onResult(AppState.ResultStatus.FAIL.setMessage(message));
            }
        }
    }

    /**
     * handleResult, handleResponse, queryStatus, parseResult and commonNetResult all forward
     * unchanged to dispatchResult.
     */
    public void handleResult(TaskEvent event, AppState.ResultCallback callback) {
        dispatchResult(event, callback);
    }

    public void handleResponse(TaskEvent event, AppState.ResultCallback callback) {
        dispatchResult(event, callback);
    }

    public void queryStatus(TaskEvent event, AppState.ResultCallback callback) {
        dispatchResult(event, callback);
    }

    public void parseResult(TaskEvent event, AppState.ResultCallback callback) {
        dispatchResult(event, callback);
    }

    public void commonNetResult(TaskEvent event, AppState.ResultCallback callback) {
        dispatchResult(event, callback);
    }

    public void checkResult(TaskEvent event, OnResultMsgListener listener) {
        // The method reference turns the single-method listener into a ResultCallback, so the
        // listener gets the same status and message.
        dispatchResult(event, listener::onResultMsg);
    }

    /**
     * code 为 "0" 或 "true"，或 status 为 "true" 时成功；code 为 "4005" 时 token 无效。
     */
    private boolean checkStatus(Map<String, Object> map) {
        String code = ResultUtils.getStringFromResult(map, STATUS);
        // The token case is logged and always counts as a failure.
        if (STATUS_NO_TOKEN.equals(code)) {
            LogUtils2.log("无效的 token");
            return false;
        }
        // equals is called on the constants, so a missing field simply fails the test. Examples:
        // {"code":"0"} succeeds, {"code":"1","status":"true"} succeeds,
        // {"code":"4005","status":"true"} fails, and a map with neither field fails.
        return STATUS_SUCCESS.equals(code) || "true".equals(code)
                || "true".equals(ResultUtils.getStringFromResult(map, "status"));
    }

    private TaskEvent newEvent(String tag, String path, HttpUtils.HttpRequestMethod method, Map<String, Object> params) {
        TaskEvent event = new TaskEvent();
        event.setTaskId(tag);
        // Absolute URLs pass through unchanged. A relative path such as "home/list" becomes
        // getBaseUrl() + "home/list".
        event.setUrl(path.startsWith("http://") || path.startsWith("https://") ? path : getBaseUrl() + path);
        event.setRequestMethod(method);
        event.setRequestParameter(params);
        // Headers are built once per event, when it is created.
        event.setRequestHead(headParameter());
        return event;
    }

    /**
     * 登录后（有 token）带 Authorization: token。
     */
    private Map<String, Object> headParameter() {
        Map<String, Object> head = new HashMap<>();
        // The token is read when the event is built, so an event built before login carries no
        // Authorization header.
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            head.put("Authorization", token);
        }
        return head;
    }

    private String cacheKey(String path, Map<String, Object> params, String[] cacheKeys) {
        // TreeMap orders the keys, so the same parameters in any insertion order give the same
        // key.
        Map<String, Object> keyParams = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null or empty cacheKeys array keeps every parameter.
                if (cacheKeys == null || cacheKeys.length == 0 || Arrays.asList(cacheKeys).contains(entry.getKey())) {
                    keyParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Example: path "home/list" with params {page=2, home_id=5} and cacheKeys {"home_id"}
        // gives "home/list{home_id=5}". A null params map gives "home/list{}".
        return path + keyParams;
    }
}
