/*
 * Builds the parameter maps for the app's cloud requests and hands each one, with a caller tag and
 * result listeners, to the get, post or postFile methods inherited from BaseNetCtrl. Most public
 * methods follow one pattern. newRequest gives a fresh empty map, the method puts its arguments
 * under fixed keys, often leaving out optional ones that are empty, and then it picks a path
 * constant and a request method. The build*Params-style methods and getFieldValue stop once the
 * map is filled and return it, so the caller sends it. fillCommonParams copies a map and adds
 * app-wide keys. The only field is the lazily created shared instance, and each call works on a
 * map it creates itself.
 */
package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import com.example.zhidekan.smartlife.file.DataFetchTask.OnDataReturnListener;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.ImageUploadFile;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.galsania.net.NetResultType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.control.PairingCommand;

/**
 * Callers reach it only through getInstance. Each request method reads only its arguments and
 * inherited path constants, and writes only a map it creates, so repeated calls on the one
 * instance do not change each other's parameters.
 */
public class CloudApi extends BaseNetCtrl {

    /**
     * Stays null until the first getInstance call; nothing in this class sets it back to null
     * afterwards.
     */
    private static CloudApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CloudApi getInstance() {
        if (instance == null) {
            instance = new CloudApi();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CloudApi() {
    }

    /**
     * Sends the user name and code with post. The log line after the call records only the key set
     * and the path, so the code value itself is not written to the log.
     */
    public void verifySmsKf(String tag, String userName, String code
            , OnDataReturnListener returnListener) {
        Map<String, Object> map1 = newRequest();
        map1.put("username", userName);
        map1.put("code", code);
        post(tag, VERIFY_SMS_KF_PATH, map1, returnListener);
        LogUtils2.log("===smsKFVerify====", "map" + map1.keySet() + "SMSVERFIYCODE---" +VERIFY_SMS_KF_PATH);
    }

    /**
     * Same two-field shape as verifySmsKf, but keyed by tel instead of username and sent with get
     * rather than post.
     */
    public void verifyTelCode(String tag, String tel, String code, OnDataReturnListener returnListener) {
        Map<String, Object> map1 = newRequest();

        map1.put("tel", tel);
        map1.put("code", code);
        get(tag, VERIFY_TEL_CODE_PATH, map1, returnListener);
    }

    /**
     * 改变登录密码
     */
    public void changePassword(String tag, String pass, OnDataReturnListener listener) {
        // Only the new password is sent. Unlike changeLoginPassword there is no old-password or
        // confirmation field, so this request carries nothing that proves the old password.
        Map<String, Object> map = newRequest();
        map.put("password", pass);
        post(tag, CHANGE_PASSWORD_PATH, map, listener);
    }

    /**
     * 获取验证码
     */
    public void requestTelCode(String tag, String tel, OnDataReturnListener listener) {
        // The phone number is the only parameter. Because it is put without a check, a null tel
        // becomes a key with a null value.
        Map<String, Object> map = newRequest();
        map.put("tel", tel);
        get(tag, REQUEST_TEL_CODE_PATH, map, listener);
    }

    /**
     * 验证验证码
     */
    public void verifyCode(String tag, String code, OnDataReturnListener listener) {
        // Only the code is sent. Unlike verifyTelCode, no phone number or user name goes with it.
        Map<String, Object> map = newRequest();
        map.put("code", code);
        get(tag, VERIFY_CODE_PATH, map, listener);
    }

    public void getDeviceDetail(String tag, String deviceId, OnDataReturnListener listener) {
        // One of several device lookups that send just device_id with get. They differ only in the
        // path constant; compare getDeviceStatus, getDeviceInfo, getDeviceSettings and
        // getDeviceAlarms.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_DETAIL_PATH, map, listener);
    }

    public void checkAppVersion(String tag, String version, OnDataReturnListener listener) {
        // The version string is sent as given, and this method makes no comparison of its own.
        Map<String, Object> map = newRequest();
        map.put("version", version);
        get(tag, CHECK_APP_VERSION_PATH, map, listener);
    }

    /**
     * 上传头像
     * @param filePath 图片的路径 图片手机本地存放地址
     * @param listener 返回的监听器
     */
    public void uploadAvatar(String tag, String filePath, OnDataReturnListener listener) {
        // The file is opened before anything is sent. If it cannot be found, the stack trace is
        // printed, no upload happens, and the listener receives a NET_CONNECT_FAIL event.
        try {
            // The upload part is named file and typed image/jpeg whatever the real format of the
            // local file. The map from newRequest carries no other fields.
            ImageUploadFile file = new ImageUploadFile(filePath, "file", "image/jpeg");
            postFile(tag, UPLOAD_AVATAR_PATH, newRequest(), file, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                // This callback is made directly rather than by the send path, which is why the
                // listener is null-checked first.
                TaskEvent taskEvent = new TaskEvent();
                taskEvent.setNetResultType(NetResultType.NET_CONNECT_FAIL);
                listener.onDateReturn(taskEvent);
            }
        }
    }

    /**
     * 获取设备状态
     * @param deviceId 设备 ID
     */
    public void getDeviceStatus(String tag, String deviceId, OnDataReturnListener listener) {

        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, DEVICE_STATUS_PATH, map1, listener);
    }

    /**
     * Every request starts from a new, empty HashMap, so parameters from one call never carry over
     * into another. HashMap accepts null values, so an argument put without a check reaches get or
     * post as a key with a null value. No common keys are added here; fillCommonParams is the
     * method that adds them.
     */
    public Map<String, Object> newRequest(){
        return new HashMap<>();
    }

    /**
     * 发送与设备交互的数据
     *
     * @param deviceId       要操作的设备 id
     * @param data           发送的数据
     * @param returnListener 返回的监听器
     */
    public void sendDeviceData(String tag, String deviceId, String data, OnDataReturnListener... returnListener) {

        // data is sent as an opaque string with get. postDeviceData sends the same two keys with
        // post to another path, and setDeviceData sends them with get to a third path. The method
        // and the path are the only differences among the three.
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        map1.put("data", data);
        get(tag, SEND_DEVICE_DATA_PATH, map1, returnListener);

    }

    /**
     * 发送与设备交互的数据
     *
     * @param deviceId       要操作的设备 id
     * @param data           发送的数据
     * @param returnListener 返回的监听器
     */
    public void postDeviceData(String tag, String deviceId, String data, OnDataReturnListener... returnListener) {
        // Same device_id and data pair as sendDeviceData, but sent with post, and any number of
        // listeners may be passed.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("data", data);
        post(tag, POST_DEVICE_DATA_PATH, map, returnListener);
    }

    /**
     * 请求短信验证码
     * @param sms_type "reg"-注册
     * @param zone     国际区号 国内 + 86，国外+去 '+' 的国家区号,数字字符串类型
     */
    public void requestSmsCode(String tag, String tel, String sms_type, String zone, OnDataReturnListener listener) {
        // All three values go in unchecked. Per the javadoc, zone is a digit string without the
        // plus sign, for example 86 rather than +86, and nothing here strips a leading plus if one
        // is passed.
        Map<String, Object> map1 = newRequest();
        map1.put("tel", tel);
        map1.put("sms_type", sms_type);
        map1.put("zone", zone);
        get(tag, REQUEST_SMS_CODE_PATH, map1, listener);
    }

    /**
     * 注册
     * @param regid 应用程序在键控设备(安卓版的 RegistrationID，iOS 版的 Token)
     */
    public void registerAccount(String tag, String username, String password, String regid, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("username", username);
        map1.put("password", password);
        // TextUtils.isEmpty is true for null and for zero-length strings. A registration without a
        // push id is therefore sent with no regid key at all.
        if (!TextUtils.isEmpty(regid)) {
            map1.put("regid", regid);
        }
        post(tag, REGISTER_ACCOUNT_PATH, map1, listener);
    }

    /**
     * 登录
     * @param regid 应用程序在键控设备(安卓版的 RegistrationID，iOS 版的 Token)
     */
    public void loginAccount(String tag, String username, String password, String regid, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("username", username);
        map1.put("password", password);
        // Unlike registerAccount, regid is put even when it is null or empty, so the login map
        // always contains the key.
        map1.put("regid", regid);
        post(tag, LOGIN_ACCOUNT_PATH, map1, listener);

    }

    /**
     * 通过验证码登录
     */
    public void loginByCode(String tag, String username, String password, String code, OnDataReturnListener listener) {
        // Password and code are both put without empty checks, so a missing value is sent as null.
        Map<String, Object> map1 = newRequest();
        map1.put("username", username);
        map1.put("password", password);
        map1.put("code", code);
        post(tag, LOGIN_BY_CODE_PATH, map1, listener);
    }

    /**
     * 根据设备标识查询结果
     */
    public void queryItemById(String tag, String id, OnDataReturnListener listener) {
        // Uses post with the single key id. deleteItem and renameItem send the same single key to
        // their own paths.
        Map<String, Object> map1 = newRequest();
        map1.put("id", id);
        post(tag, QUERY_ITEM_PATH, map1, listener);
    }

    /**
     * 根据设备 ID 获取设备信息
     */
    public void getDeviceInfo(String tag, String device_id, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", device_id);
        get(tag, DEVICE_INFO_PATH, map1, listener);
    }

    /**
     * 用户修改新密码
     */
    public void changeLoginPassword(String tag, String old, String pass, String repass, OnDataReturnListener listener) {
        // old, pass and repass are sent as given; this method does not check that pass and repass
        // match.
        Map<String, Object> map = newRequest();
        map.put("old", old);
        map.put("pass", pass);
        map.put("repass", repass);
        post(tag, CHANGE_LOGIN_PASSWORD_PATH, map, listener);
    }

    /**
     * 用户修改头像,昵称,消息推送id号
     */
    public void updateUserInfo(String tag, String profile, String nickname, String regid, OnDataReturnListener listener) {
        // Each field is sent only when it is non-empty. A caller can change just the nickname by
        // passing null for the other two, and an all-empty call posts an empty map. updateProfile
        // builds exactly the same map for the same path.
        Map<String, Object> map1 = newRequest();
        if (!TextUtils.isEmpty(profile)) {
            map1.put("profile", profile);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map1.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(regid)) {
            map1.put("regid", regid);
        }
        post(tag, UPDATE_PROFILE_PATH, map1, listener);
    }

    /**
     * 根据设备 ID 删除已配设备
     */
    public void deleteDevice(String tag, String deviceId, OnDataReturnListener listener) {

        // The deletion goes out with get and carries only device_id.
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, DELETE_DEVICE_PATH, map1, listener);
    }

    /**
     * 获取家庭列表
     */
    public void getHomeList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        // Posts an empty map, so the path alone selects the home list.
        post(tag, HOME_LIST_PATH, map1, listener);
    }

    /**
     * 调取场景预设
     *
     * @param device_id 摄像头设备 ID
     * @param preset_id 预设部位 ID
     */
    public void recallPreset(String tag, String device_id, String preset_id, OnDataReturnListener listener) {
        // preset_id is a String here. setPresetInfo and setPresetName take an int and convert it
        // with String.valueOf, so the value arrives as text either way.
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", device_id);
        map1.put("preset_id", preset_id);
        post(tag, RECALL_PRESET_PATH, map1, listener);
    }

    /**
     * 获取区域列表接口
     */
    public void getAreaList(String tag, OnDataReturnListener listener) {
        get(tag, AREA_LIST_PATH, null, listener);
    }

    /**
     * 获取房间列表接口
     */
    public void getRoomList(String tag, int homeId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        // home_id is put as an Integer here, whereas getHomeRooms, getHomeDetail and getHomeStatus
        // put it as a String.
        map1.put("home_id", homeId);
        post(tag, ROOM_LIST_PATH, map1, listener);
    }

    /**
     * 获取门锁记录列表接口
     */
    public void getLockRecords(String tag, String deviceId, OnDataReturnListener listener) {
        // Lock records are fetched per device with get, using device_id as the only key.
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, LOCK_RECORDS_PATH, map1, listener);
    }

    /**
     * 获取摇头机状态信息
     */
    public void getCameraInfo(String tag, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, CAMERA_INFO_PATH, map1, listener);
    }

    /**
     * 获取产品详情信息
     */
    public void getProductInfo(String tag, String productId, OnDataReturnListener listener) {
        // getProductDetail sends the same product_id key with get to a separate path constant.
        Map<String, Object> map1 = newRequest();
        map1.put("product_id", productId);
        get(tag, PRODUCT_INFO_PATH, map1, listener);
    }

    /**
     * 获取房间内产品信息
     */
    public void getRoomDevices(String tag, String roomid, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("room_id", roomid);
        get(tag, ROOM_DEVICES_PATH, map1, listener);
        // Runs after get has been called and logs the path together with the full map, including
        // room_id.
        LogUtils2.log("lyyyy  ", ROOM_DEVICES_PATH + "url map " + map1.toString());
    }

    /**
     * 获取 CC 服务器信息
     */
    public void getCcInfo(String tag, String ccNo, OnDataReturnListener listener) {
        // The key is cc_no, the same key verifyCcNo and verifyCcAccount use for this number.
        Map<String, Object> map1 = newRequest();
        map1.put("cc_no", ccNo);
        get(tag, CC_INFO_PATH, map1, listener);
    }

    public void getHomeRooms(String tag, String homeId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        // home_id travels as the String given, unlike getRoomList's int, and the request is sent
        // with post.
        map1.put("home_id", homeId);
        post(tag, HOME_ROOMS_PATH, map1, listener);
    }

    /**
     * 获取设备设置数据
     */
    public void getDeviceSettings(String tag, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, DEVICE_SETTINGS_PATH, map1, listener);
    }

    /**
     * 获取设备告警数据
     */
    public void getDeviceAlarms(String tag, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        get(tag, DEVICE_ALARMS_PATH, map1, listener);
    }

    /**
     * 添加公共参数
     *
     * @param map 参数列表
     */
    public Map<String, Object> fillCommonParams(Map<String, Object> map, OnDataReturnListener... moreListener) {
        // A null input map is replaced by an empty one so putAll below never receives null. The
        // caller's map is not changed, because everything is copied into map1.
        if (map == null) {
            map = new HashMap<>();
        }
        // map1 is a separate object from the argument. The keys added below overwrite caller
        // entries with the same names; for example, a caller lang of en becomes cn in the returned
        // map.
        Map<String, Object> map1 = newRequest();
        try {
            map1.putAll(map);
            map1.put("appid", "YOUR_APP_ID");
            map1.put("lang", "cn");
            // token is added only while UserSession reports a logged-in user. When no user is
            // logged in, the key is absent altogether.
            if (UserSession.getInstance().isLoggedIn()) {
                map1.put("token", "");
            }
        } catch (Exception e) {
            // Any exception while building the map is reported to each listener as
            // NET_CONNECT_FAIL. The method still returns map1 with whatever keys were added before
            // the failure.
            TaskEvent taskEvent = new TaskEvent();
            taskEvent.setNetResultType(NetResultType.NET_CONNECT_FAIL);
            // A call with no listener arguments passes an empty array, so the loop runs zero
            // times; this check handles an explicitly passed null array.
            if (moreListener != null) {
                for (OnDataReturnListener listener : moreListener) {
                    listener.onDateReturn(taskEvent);
                }
            }
            // Only the exception text is logged, with no stack trace.
            LogUtils2.log("参数转换异常" + e);
        }
        return map1;
    }

    /**
     * 设置设备权重
     */
    public void setDeviceWeight(String tag, String deviceId, String weight, OnDataReturnListener listener) {
        // weight is sent as a String. setWeightTrigger sends the same key together with
        // trigger_time and a fixed type.
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceId);
        map1.put("weight", weight);
        post(tag, SET_DEVICE_WEIGHT_PATH, map1, listener);
    }

    /**
     * 获取分组内设备
     */
    public void getClassDevices(String tag, String classId, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("class_id", classId);
        get(tag, CLASS_DEVICES_PATH, map1, listener);
    }

    /**
     * 空请求
     */
    public void postEmptyRequest(String tag, OnDataReturnListener... listener) {
        // Despite the name, the empty map goes out with get, not post.
        Map<String, Object> map1 = newRequest();
        get(tag, EMPTY_REQUEST_PATH, map1, listener);
    }


    public void bindDeviceKey(String tag, String deviceid, String bindKey, String id, OnDataReturnListener listener) {
        Map<String, Object> map1 = newRequest();
        map1.put("device_id", deviceid);
        // bindKey chooses the parameter name at run time. Because it is put after device_id, a
        // bindKey of device_id replaces deviceid: bindKey device_id with id 42 leaves the map as
        // {device_id=42}.
        map1.put(bindKey, id);
        post(tag, BIND_DEVICE_KEY_PATH, map1, listener);
    }

    public void updateProfile(String tag, String profile, String nickname, String regid, OnDataReturnListener listener) {
        // Same optional-field rules and the same path as updateUserInfo. updateProfileFull adds
        // lang and posts to another path.
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(profile)) {
            map.put("profile", profile);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        post(tag, UPDATE_PROFILE_PATH, map, listener);
    }

    /**
     * 绑定成员
     */
    public void bindMember(String tag, String username, String code, OnDataReturnListener listener) {
        // username and code are posted together without checks.
        Map<String, Object> map = newRequest();
        map.put("username", username);
        map.put("code", code);
        post(tag, BIND_MEMBER_PATH, map, listener);
    }


    /**
     * Returns the map without sending it. Either key is left out when empty, so passing null for
     * both yields an empty map. getRoomHomeList applies the same rules and sends the result.
     */
    public Map<String, Object> buildHomeRoomParams(String homeId, String roomId) {
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(homeId)) {
            map.put("home_id", homeId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        return map;
    }

    public Map<String, Object> buildSensorParams(String deviceId, String sensorId) {
        // device_id is always present. sensor_id is dropped whenever StringUtils.isEmpty reports
        // it empty. Nothing is sent.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        if (!StringUtils.isEmpty(sensorId)) {
            map.put("sensor_id", sensorId);
        }
        return map;
    }

    /**
     * 修改密码通过手机号（通过验证码修改密码）
     */
    public void changePasswordByCode(String tag, String userName, String code, String pass, OnDataReturnListener listener) {

        // The user name and code take the place of the old password. The new password uses the key
        // password, as changePassword does, and not pass as in changeLoginPassword.
        Map<String, Object> map = newRequest();
        map.put("username", userName);
        map.put("code", code);
        map.put("password", pass);
        post(tag, CHANGE_PASSWORD_BY_CODE_PATH, map, listener);
    }

    /**
     * 获取产品详细信息
     */
    public void getProductDetail(String tag, String productId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("product_id", productId);
        get(tag, PRODUCT_DETAIL_PATH, map, listener);
    }

    /**
     * 提交短信表单数据
     */
    public void submitFormToken(String tag, String formToken, String verifyToken, OnDataReturnListener listener) {
        // The verifyToken argument is sent under verify_code, the same key submitFormSmsVerify
        // uses for its code.
        Map<String, Object> map = newRequest();
        map.put("form_token", formToken);
        map.put("verify_code", verifyToken);
        post(tag, SUBMIT_FORM_TOKEN_PATH, map, listener);
    }

    /**
     * 获取家庭详情信息
     */
    public void getHomeDetail(String tag, String homeId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        get(tag, HOME_DETAIL_PATH, map, listener);
    }



    /**
     * 根据设备 ID 更新城市
     */
    public void updateDeviceCity(String tag, String deviceId, String city, OnDataReturnListener... listener) {

        // city goes as given, null included, and several listeners may be passed through varargs.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("city", city);
        post(tag, UPDATE_DEVICE_CITY_PATH, map, listener);
    }

    /**
     * 根据设备 ID 删除在线标识
     */
    public void updateDeviceFlags(String tag, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // When deviceId is empty the post still goes out, with an empty map, so no device is named
        // in the request.
        if (!StringUtils.isEmpty(deviceId)) {
            map.put("device_id", deviceId);
        }
        post(tag, UPDATE_DEVICE_FLAGS_PATH, map, listener);
    }

    /**
     * 更新设备 ID
     */
    public void updateDeviceId(String tag, String deviceId, String id, OnDataReturnListener listener) {
        // device_id is always sent. id is optional and is dropped when StringUtils.isEmpty reports
        // it empty.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        if (!StringUtils.isEmpty(id)) {
            map.put("id", id);
        }
        post(tag, UPDATE_DEVICE_ID_PATH, map, listener);
    }

    /**
     * 根据用户查询设备告警记录
     */

    public void getDeviceAlarmLog(String tag, String username, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // Queries by user name rather than by device, and uses post.
        map.put("username", username);
        post(tag, DEVICE_ALARM_LOG_PATH, map, listener);
    }

    public void getDeviceCount(String tag, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_COUNT_PATH, map, listener);
    }

    /**
     * 用户注册
     *
     * @param username           用户名
     * @param password           密码
     * @param password_confirm   和密码一样
     * @param smscode            短信验证码
     */
    public void registerWithSms(String tag, String username, String password, String password_confirm, String smscode, OnDataReturnListener listener) {
        // password and password_confirm are both sent and are not compared here. The SMS code uses
        // the key smscode, while most other methods use code.
        Map<String, Object> map = newRequest();
        map.put("username", username);
        map.put("password", password);
        map.put("password_confirm", password_confirm);
        map.put("smscode", smscode);
        post(tag, REGISTER_WITH_SMS_PATH, map, listener);
    }

    public Map<String, Object> buildFilterParams(String deviceId, String type, String startTime, String endTime) {
        // All four fields are optional. The time bounds go under start and end, unlike
        // buildDeviceFilter and buildTimeFilter, which use start_time and end_time and also drop
        // the value 0. For example, (d1, null, 100, null) gives {device_id=d1, start=100}.
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(startTime)) {
            map.put("start", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("end", endTime);
        }
        return map;
    }

    public void getPagedList(String tag, int page, OnDataReturnListener listener) {
        // page is sent as an Integer. getPageList sends page as a String to another path.
        Map<String, Object> map = newRequest();
        map.put("page", page);
        get(tag, PAGED_LIST_PATH, map, listener);
    }

    /**
     * 获取分组列表接口
     */
    public void getGroupList(String tag, OnDataReturnListener listener) {
        get(tag, GROUP_LIST_PATH, null, listener);
    }

    /**
     * 获取场景列表接口
     */
    public void getSceneList(String tag, OnDataReturnListener listener) {
        // Sends an empty map from newRequest, whereas getAreaList and getGroupList pass null for
        // the parameters.
        Map<String, Object> map = newRequest();
        get(tag, SCENE_LIST_PATH, map, listener);
    }

    /**
     * 获取家庭状态信息
     */
    public void getHomeStatus(String tag, String homeId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        get(tag, HOME_STATUS_PATH, map, listener);
    }

    public Map<String, Object> buildGroupParams(String id) {
        // Returns a map holding group_id only when id is non-empty, and an empty map otherwise.
        // Nothing is sent.
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(id)) {
            map.put("group_id", id);
        }
        return map;
    }

    public void getDeviceLogs(String tag, OnDataReturnListener listener) {
        // An empty map is sent, so the path alone selects the logs returned.
        Map<String, Object> map = newRequest();
        get(tag, DEVICE_LOGS_PATH, map, listener);
    }

    /**
     * 获取设备名称数据
     */
    public void getDeviceNames(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, DEVICE_NAMES_PATH, map, listener);
    }

    public Map<String, Object> buildDeviceParams(String deviceId) {
        // device_id is put without a check, so a null id yields {device_id=null} rather than an
        // empty map.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        return map;
    }

    /**
     * 根据设备标识删除结果
     */
    public void deleteItem(String tag, String id, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("id", id);
        post(tag, ITEM_PATH, map, listener);
    }

    /**
     * 根据设备标识绑定当前设备
     */
    public void bindDeviceItem(String tag, String id, String deviceId, OnDataReturnListener listener) {
        // deleteItem and bindDeviceItem post to the same ITEM_PATH. The only difference between
        // the two requests is whether device_id is present.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("id", id);
        post(tag, ITEM_PATH, map, listener);
    }

    public void getTaskList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, TASK_LIST_PATH, map, listener);
    }

    public void getTimerList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, TIMER_LIST_PATH, map, listener);
    }

    /**
     * 设置条件触发器状态
     *
     * @param conditionId  条件 ID
     */
    public void setConditionId(String tag, int conditionId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // condition_id is an Integer here. setConditionEnabled sends the same key to a different
        // path.
        map.put("condition_id", conditionId);
        post(tag, SET_CONDITION_ID_PATH, map, listener);
    }

    /**
     * 根据房间获取设备数据
     *
     * @param homeId home_id 和 room_id 二选一，不填获取用户产品
     */
    public void getRoomHomeList(String tag, String homeId, String roomId, OnDataReturnListener listener) {
        // The javadoc calls home_id and room_id alternatives, but this code does not enforce that.
        // Passing both sends both, and passing neither sends an empty map.
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(homeId)) {
            map.put("home_id", homeId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        get(tag, ROOM_DEVICES_PATH, map, listener);
    }

    /**
     * 查询设备实时告警信息接口
     *
     * @param deviceId 设备ID
     */
    public void getDeviceNotifications(String tag, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_NOTIFICATIONS_PATH, map, listener);
    }

    /**
     * 审核家庭成员
     */
    public void updateHomeMember(String tag, String homeId, String userName, OnDataReturnListener listener) {

        // The member review goes out with get and carries home_id and username.
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        map.put("username", userName);
        get(tag, UPDATE_HOME_MEMBER_PATH, map, listener);
    }

    /**
     * 获取设备开关接口
     *
     * @param deviceId 设备ID
     */
    public void getDeviceSwitches(String tag, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_SWITCHES_PATH, map, listener);
    }

    /**
     * 提交短信表单数据
     */
    public void submitFormSmsVerify(String tag, String formToken, String verifyCode, String pass, String repass, OnDataReturnListener listener) {

        // The second password is sent as password_confirm, and the two passwords are not compared
        // here.
        Map<String, Object> map = newRequest();
        map.put("form_token", formToken);
        map.put("verify_code", verifyCode);
        map.put("password", pass);
        map.put("password_confirm", repass);
        post(tag, SUBMIT_FORM_SMS_VERIFY_PATH, map, listener);
    }

    /**
     * 云录像转发设备接口
     *
     * @param uid      分享账号
     * @param deviceId 设备ID
     */
    public void shareDevice(String tag, String uid, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // share_uid is always present, null included. shareDeviceWithUid drops it when it is
        // empty.
        map.put("device_id", deviceId);
        map.put("share_uid", uid);

        post(tag, SHARE_DEVICE_PATH, map, listener);
    }

    /**
     * 设置房间信息接口
     */
    public void updateRoom(String tag, String roomId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // Only room_id is sent, so the request names a room but carries no new values for it.
        map.put("room_id", roomId);
        post(tag, UPDATE_ROOM_PATH, map, listener);
    }

    public void updateDeviceName(String tag, String deviceId, String deviceName, OnDataReturnListener listener) {
        // Both the device id and the new name are put without checks.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("device_name", deviceName);
        post(tag, UPDATE_DEVICE_NAME_PATH, map, listener);
    }

    /**
     * 绑定第三方账号接口
     */
    public void updateOpenAccount(String tag, String openId, String nickName, String profile, String openType,
                                  String userName, String code, String password, String regid, OnDataReturnListener listener) {
        // The four third-party fields are always sent. The user name, code, password and regid are
        // each added only when non-empty, so the same call can link an account with or without
        // local credentials.
        Map<String, Object> map = newRequest();
        map.put("open_id", openId);
        map.put("nickname", nickName);
        map.put("profile", profile);
        map.put("open_type", openType);
        if (!TextUtils.isEmpty(userName)) {
            map.put("username", userName);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        post(tag, OPEN_ACCOUNT_PATH, map, listener);
    }

    public void setRingtone(String tag, String deviceId, String content, String playUrl, String playId, OnDataReturnListener listener) {

        Map<String, Object> map = newRequest();
        // device_id is always present. content, play_url and play_id are independent optionals, so
        // any subset of them may be sent.
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(playUrl)) {
            map.put("play_url", playUrl);
        }
        if (!TextUtils.isEmpty(playId)) {
            map.put("play_id", playId);
        }
        post(tag, RINGTONE_PATH, map, listener);
    }

    public void setDeviceData(String tag, String deviceId, String data, OnDataReturnListener listener) {
        // Same keys as sendDeviceData, sent with get to SET_DEVICE_DATA_PATH.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("data", data);

        get(tag, SET_DEVICE_DATA_PATH, map, listener);
    }

    /**
     * 获取申请加组列表接口
     */
    public void getGroupRequest(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();

        get(tag, GROUP_REQUEST_PATH, map, listener);
    }

    public void getPushSettings(String tag, OnDataReturnListener listener) {
        // An empty map is sent, so the path alone selects the push settings.
        Map<String, Object> map = newRequest();

        get(tag, PUSH_SETTINGS_PATH, map, listener);
    }

    public void getDeviceSnap(String tag, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_SNAP_PATH, map, listener);
    }

    public void queryUser(String tag, String username, OnDataReturnListener... listener) {
        // The user name is the only key and is sent unchecked; several listeners may be passed.
        Map<String, Object> map = newRequest();
        map.put("username", username);
        get(tag, QUERY_USER_PATH, map, listener);
    }

    /**
     * 设置场景状态接口接口
     *
     * @param scenaId 场景ID
     */
    public void setSceneId(String tag, int scenaId, OnDataReturnListener listener) {
        // Although it sets a scene state, the request goes out with get, and the scene id is sent
        // as an Integer.
        Map<String, Object> map = newRequest();
        map.put("scene_id", scenaId);
        get(tag, SET_SCENE_ID_PATH, map, listener);
    }

    /**
     * 获取场景详情接口
     */
    public void getSceneDetail(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, SCENE_DETAIL_PATH, map, listener);
    }

    /**
     * 云录像获取分享的设备接口
     *
     * @param deviceId 分享的设备id
     * @param shareUid 设备分享账号
     */
    public void shareDeviceWithUid(String tag, String deviceId, String shareUid, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // Unlike shareDevice, share_uid is dropped when StringUtils.isEmpty reports it empty.
        if (!StringUtils.isEmpty(shareUid)) {
            map.put("share_uid", shareUid);
        }
        post(tag, SHARE_DEVICE_WITH_UID_PATH, map, listener);
    }

    public void setPushLevel(String tag, String deviceId, int priPush, OnDataReturnListener listener) {
        // pri_push is an int sent as given; no range is checked here.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("pri_push", priPush);
        post(tag, SET_PUSH_LEVEL_PATH, map, listener);
    }

    // 只构造参数，不发送请求
    public void setMsgRead(String tag, String msgId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("msgid", msgId);
    }

    public void getDeviceNotice(String tag, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        get(tag, DEVICE_NOTICE_PATH, map, listener);
    }

    public void setConditionEnabled(String tag, int prekId, OnDataReturnListener listener) {
        // The int argument is sent under condition_id, the same key setConditionId uses.
        Map<String, Object> map = newRequest();
        map.put("condition_id", prekId);
        post(tag, SET_CONDITION_ENABLED_PATH, map, listener);
    }

    public void changePasswordConfirm(String tag, String pass, String repass, OnDataReturnListener listener) {
        // Same password and password_confirm pair as submitFormSmsVerify, without a form token or
        // code.
        Map<String, Object> map = newRequest();
        map.put("password", pass);
        map.put("password_confirm", repass);
        post(tag, CHANGE_PASSWORD_CONFIRM_PATH, map, listener);
    }

    public void requestUptoken(String tag, String fileType, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("type", fileType);
        // Unlike every other request method here, the target is a literal absolute address rather
        // than an inherited path constant.
        post(tag, "http://upload.example/qiniu/uptoken", map, listener);
    }

    public void getDeviceRecords(String tag, String deviceId, OnDataReturnListener... listeners) {
        // Uses post even though it reads records, and accepts several listeners.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        post(tag, DEVICE_RECORDS_PATH, map, listeners);
    }



    public void setPresetPosition(String tag, String deviceId, String preserId, OnDataReturnListener listener) {
        // preset_id arrives as a String here, as in recallPreset.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("preset_id", preserId);
        post(tag, SET_PRESET_POSITION_PATH, map, listener);
    }

    public void verifyCcAccount(String tag, String ccno, String ccuser, String ccPsd, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("cc_no", ccno);
        map.put("cc_user", ccuser);
        map.put("cc_pwd", ccPsd);
        post(tag, VERIFY_CC_ACCOUNT_PATH, map, listener);
        // The log after the post records only the path, not the account or password values.
        LogUtils2.log("LoginActivity", "===url===" + VERIFY_CC_ACCOUNT_PATH);
    }

    public void putParamsKV(String tag, String deviceId, String key, String timezone, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // key is chosen by the caller and is put after device_id, so a key of device_id overwrites
        // deviceId. The argument named timezone is simply the value stored under whatever key is
        // given.
        map.put(key, timezone);
        post(tag, PARAMS_KV_PATH, map, listener);
    }

    public void getCurrentInfo(String tag, OnDataReturnListener listener) {
        // getDeviceAlarmsByTag sends this identical empty request to the same CURRENT_INFO_PATH.
        Map<String, Object> map = newRequest();
        get(tag, CURRENT_INFO_PATH, map, listener);
    }

    public void runScene(String tag, int sceneId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("scene_id", sceneId);
        post(tag, RUN_SCENE_PATH, map, listener);
    }

    public void getHomeSetting(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, HOME_SETTING_PATH, map, listener);
    }

    public void setSceneEnabled(String tag, int sceneId, OnDataReturnListener listener) {
        // runScene, setSceneEnabled and setSceneOp each post only scene_id as an Integer; they
        // differ only in the path.
        Map<String, Object> map = newRequest();
        map.put("scene_id", sceneId);
        post(tag, SET_SCENE_ENABLED_PATH, map, listener);
    }

    public void renameItem(String tag, String id, OnDataReturnListener listener) {
        // Only id is sent, so the request carries no new name.
        Map<String, Object> map = newRequest();
        map.put("id", id);
        post(tag, RENAME_ITEM_PATH, map, listener);
    }

    public void setHomeId(String tag, int uid, OnDataReturnListener listener) {
        // The int named uid is sent under home_id with get.
        Map<String, Object> map = newRequest();
        map.put("home_id", uid);
        get(tag, SET_HOME_ID_PATH, map, listener);
    }

    public Map<String, Object> buildMacParams(String macId) {
        // Returns a one-key map; nothing is sent.
        Map<String, Object> map = newRequest();
        map.put("mac_id", macId);
        return map;
    }

    public void setPowerSwitch(String tag, String deviceId, int powerSwitch, OnDataReturnListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The switch value is wrapped as JSON and sent as a string under data. For example,
            // powerSwitch 1 yields data {"power_switch_1":1}.
            jsonObject.put("power_switch_1", powerSwitch);
            Map<String, Object> map = newRequest();
            map.put("device_id", deviceId);
            map.put("data", jsonObject.toString());
            post(tag, SET_POWER_SWITCH_PATH, map, listener);
        } catch (JSONException e) {
            // On a JSONException only the stack trace is printed; no request is sent and the
            // listener is never called.
            e.printStackTrace();
        }
    }

    public void verifyCcNo(String tag, String ccNo, String sceneName, OnDataReturnListener listener) {
        // Posts cc_no and scene_name to SCENE_OP_PATH, the same path setSceneOp uses with
        // scene_id.
        Map<String, Object> map = newRequest();
        map.put("cc_no", ccNo);
        map.put("scene_name", sceneName);
        post(tag, SCENE_OP_PATH, map, listener);
    }

    /**
     * 根据服务标识绑定设备
     */
    public void bindServiceDevice(String tag, String servId, String deviceId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("serv_id", servId);
        map.put("device_id", deviceId);
        post(tag, BIND_SERVICE_DEVICE_PATH, map, listener);
    }

    /**
     * 获取设备列表
     */
    public void getDevicesList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, DEVICES_LIST_PATH, map, listener);
        // Both log lines run after get has been called. They record the empty map and the path.
        LogUtils2.log("DevicesListActivity", "=MAP====" + map.toString());
        LogUtils2.log("DevicesListActivity", "=URL====" + DEVICES_LIST_PATH);
    }

    public Map<String, Object> buildTypedParams(String macId, int type, String token) {
        Map<String, Object> map = newRequest();
        // The token argument is stored under sensor_id and dropped when it is empty. type is
        // always included, even when it is 0. Nothing is sent.
        map.put("device_id", macId);
        map.put("type", type);
        if (!StringUtils.isEmpty(token)) {
            map.put("sensor_id", token);
        }
        return map;
    }

    public void getCameraList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, CAMERA_LIST_PATH, map, listener);
    }

    /**
     * 根据家庭 ID 获取产品列表
     */
    public void getHomeDevices(String tag, String homeId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        post(tag, HOME_DEVICES_PATH, map, listener);
    }

    public void setLockPassword(String tag, String deviceId, String password, String begin, String username, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // device_id, password and begin are always sent. username is added only when it is
        // non-empty.
        map.put("device_id", deviceId);
        map.put("password", password);
        map.put("begin", begin);
        if (!StringUtils.isEmpty(username)) {
            map.put("username", username);
        }
        post(tag, LOCK_PASSWORD_PATH, map, listener);
    }

    public void setChannel(String tag, int channelId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // channelId goes under the generic id key.
        map.put("id", channelId);
        post(tag, SET_CHANNEL_PATH, map, listener);
    }

    public void setActionId(String tag, int actionId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("action_id", actionId);
        post(tag, SET_ACTION_ID_PATH, map, listener);
    }

    public void setDeviceField(String tag, String uid, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // The argument named uid is sent as device_id.
        map.put("device_id", uid);
        post(tag, DEVICE_FIELD_PATH, map, listener);
    }

    /**
     * 设备共享账号接口
     *
     * @param deviceId   要共享到的设备 ID
     * @param remark     备注，长度在 30 以内
     * @param permission 可选值为 read/write/admin/main
     *                   read-读权限，write-写权限，admin-管理权限，main-主共享帐户
     */
    public void shareDeviceAccess(String tag, String deviceId, String share, String permission, String remark, OnDataReturnListener listener) {
        // All four fields are put without checks. The javadoc's limits, a remark within 30
        // characters and a permission of read, write, admin or main, are not enforced here.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("share", share);
        map.put("permission", permission);
        map.put("remark", remark);
        post(tag, SHARE_DEVICE_ACCESS_PATH, map, listener);
    }

    public void getPageList(String tag, String page, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // page is a String here, unlike getPagedList's Integer.
        map.put("page", page);
        get(tag, PAGE_LIST_PATH, map, listener);
    }

    public void setClearFlag(String tag, String deviceId, boolean clear, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // The boolean is sent as 1 or 0 rather than true or false; clear true gives clear=1.
        map.put("clear", clear ? 1 : 0);
        post(tag, CLEAR_FLAG_PATH, map, listener);
    }


    public void createGroup(String tag, String groupName, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("group_name", groupName);
        post(tag, CREATE_GROUP_PATH, map, listener);
    }

    public void queryRecords(String tag, String deviceId, String type, String start, String end, OnDataReturnListener listener) {
        // device_id is always sent. type, start and end are optional and use the same start and
        // end keys as buildFilterParams, but this method sends the map directly with get.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(start)) {
            map.put("start", start);
        }
        if (!TextUtils.isEmpty(end)) {
            map.put("end", end);
        }
        get(tag, QUERY_RECORDS_PATH, map, listener);
    }

    public void setStationMac(String tag, String id, String token, boolean clear, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("station_id", id);
        // token is sent as mac_id, and clear uses the same 1 or 0 encoding as setClearFlag.
        map.put("mac_id", token);
        map.put("clear", clear ? 1 : 0);
        post(tag, SET_STATION_MAC_PATH, map, listener);
    }

    public void setCruise(String tag, String deviceId, int cruise, OnDataReturnListener listener) {
        // cruise is an int sent unchanged next to device_id.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("cruise", cruise);
        post(tag, SET_CRUISE_PATH, map, listener);
    }

    public void updateLockCycle(String tag, String id, int lockUser, String begin, String end, List<String> cycles, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("id", id);

        // A lockUser of 0 is treated as absent and left out. Any other value, negatives included,
        // is sent.
        if (lockUser != 0) {
            map.put("lock_user_id", lockUser);
        }
        if (!StringUtils.isEmpty(begin)) {
            map.put("begin", begin);
        }
        if (!StringUtils.isEmpty(end)) {
            map.put("end", end);
        }
        // Only a null list is skipped; an empty list is still sent. updateLockTimer and
        // setLockUser also skip empty lists.
        if (cycles != null) {
            map.put("cycle", cycles);
        }
        post(tag, LOCK_CYCLE_PATH, map, listener);
    }

    public void updateGroupDeviceSettings(String tag, String deviceId, String username, String nickname, String permission, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // The user name and nickname go under share_username and share_nickname, and permission is
        // optional.
        map.put("device_id", deviceId);
        map.put("share_username", username);
        map.put("share_nickname", nickname);
        if (!StringUtils.isEmpty(permission)) {
            map.put("permission", permission);
        }
        post(tag, DEVICE_LOGS_PATH, map, listener);
    }

    public void shareBell(String tag, String deviceId, int shareUid, int open, OnDataReturnListener... listener) {
        // shareUid is an int here, while shareDevice sends share_uid as a String. open is sent
        // unchanged as bell_push.
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("share_uid", shareUid);
        map.put("bell_push", open);
        post(tag, SHARE_BELL_PATH, map, listener);
    }

    public void createRoom(String tag, String homeName, String roomName, OnDataReturnListener listener) {
        // Creates the room by home name and room name, not by id, with both values unchecked.
        Map<String, Object> map = newRequest();
        map.put("home_name", homeName);
        map.put("room_name", roomName);
        post(tag, CREATE_ROOM_PATH, map, listener);
    }

    public void updateStatus(String tag, String id, String status, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // id and status are both Strings sent without checks, and several listeners may be passed.
        map.put("id", id);
        map.put("status", status);
        post(tag, UPDATE_STATUS_PATH, map, listener);
    }

    public void updateHomeRoom(String tag, String homeId, String roomName, String remark, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        map.put("room_name", roomName);
        map.put("remark", remark);
        post(tag, UPDATE_HOME_ROOM_PATH, map, listener);
    }

    public Map<String, Object> buildTimeRangeParams(String macId, long startTime, long endTime, int type) {
        Map<String, Object> map = newRequest();
        map.put("mac_id", macId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // A type of 0 means no callback_type key. For example, (m1, 100, 200, 2) gives {mac_id=m1,
        // startTime=100, endTime=200, callback_type=2}. The time keys are camelCase here, unlike
        // start_time elsewhere.
        if (type != 0) {
            map.put("callback_type", type);
        }
        return map;
    }

    public void updateRoomDevice(String tag, int roomId, String deviceId, String deviceName, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // room_id is an Integer while the device fields are Strings, and all three are put without
        // checks.
        map.put("room_id", roomId);
        map.put("device_id", deviceId);
        map.put("device_name", deviceName);
        post(tag, UPDATE_ROOM_DEVICE_PATH, map, listener);
    }

    public Map<String, Object> buildVideoParams(String macId, String token) {
        Map<String, Object> map = newRequest();
        // token is stored as video_id; nothing is sent.
        map.put("mac_id", macId);
        map.put("video_id", token);
        return map;
    }

    public void uploadFile(String tag, File files, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // The File object itself is placed in the map and sent with post to the avatar path.
        // uploadAvatar reaches the same path through postFile with an ImageUploadFile.
        map.put("file", files);
        post(tag, UPLOAD_AVATAR_PATH, map, listener);
        // Logs the File after the post has been handed off.
        LogUtils2.log("==MyCenter==" + files);
    }

    public void startPlayback(String tag, String deviceId, Long startTime, String format, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // startTime is a boxed Long, so null is accepted and stored. The value named format is
        // sent under timezone.
        map.put("start_time", startTime);
        map.put("timezone", format);
        get(tag, PLAYBACK_PATH, map, listener);
    }

    public void submitFeedback(String tag, String classifyId, String productId, String feedbackClassify, String intro, String images, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(classifyId)) {
            map.put("classify_id", classifyId);
        }
        if (!TextUtils.isEmpty(productId)) {
            map.put("product_id", productId);
        }
        if (!TextUtils.isEmpty(feedbackClassify)) {
            map.put("feedback_classify", feedbackClassify);
        }
        // intro is the only field sent unconditionally; the other four are dropped when empty.
        map.put("intro", intro);
        if (!TextUtils.isEmpty(images)) {
            map.put("images", images);
        }
        post(tag, SUBMIT_FEEDBACK_PATH, map, listener);
    }

    public void getDefaultList(String tag, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        get(tag, DEFAULT_LIST_PATH, map, listener);
    }

    public void addDevice(String tag, String deviceId, String deviceName, String groupName, String deviceType, int cateType, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("device_name", deviceName);
        if (!TextUtils.isEmpty(groupName)) {
            map.put("group_name", groupName);
        }
        if (!TextUtils.isEmpty(deviceType)) {
            map.put("device_type", deviceType);
        }
        // cate_type is always included, so 0 is sent as a real value. addDeviceFull posts to the
        // same ADD_DEVICE_PATH with a different key set.
        map.put("cate_type", cateType);
        post(tag, ADD_DEVICE_PATH, map, listener);
    }

    public void sendInvite(String tag, String memberName, int homeId, String call, String permission, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("member_name", memberName);
        // home_id is an Integer, and call and permission are optional. addHomeMember sends call
        // and permission unconditionally, together with zone.
        map.put("home_id", homeId);
        if (!TextUtils.isEmpty(call)) {
            map.put("call", call);
        }
        if (!TextUtils.isEmpty(permission)) {
            map.put("permission", permission);
        }
        post(tag, SEND_INVITE_PATH, map, listener);
    }

    public void addScene(String tag, PairingCommand command, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // The PairingCommand object is put as it is under sceneInfo; turning it into request data
        // is left to the inherited post. updateScene does the same for its own path.
        map.put("sceneInfo", command);
        post(tag, ADD_SCENE_PATH, map, listener);

    }

    /**
     * @param deviceId   设备ID
     * @param deviceName 设备名称
     * @param roomId     房间ID
     * @param productId  产品ID
     * @param classifyId 分类ID
     */
    public void addDeviceFull(String tag, String deviceId, String deviceName, int roomId, int productId, int classifyId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("device_name", deviceName);
        map.put("room_id", roomId);
        map.put("product_id", productId);
        // All five values are sent unconditionally, the three ids as Integers.
        map.put("classify_id", classifyId);
        post(tag, ADD_DEVICE_PATH, map, listener);
    }

    public void setActionOff(String tag, int actionId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // Sends action_id with get, while setActionId sends the same key with post.
        map.put("action_id", actionId);
        get(tag, SET_ACTION_OFF_PATH, map, listener);
    }

    public void sendCommand(String tag, String deviceId, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        // Only device_id is sent, with no command content, unlike sendDeviceCmd.
        map.put("device_id", deviceId);
        get(tag, SEND_COMMAND_PATH, map, listener);
    }

    public void setDeviceSwitch(String tag, String deviceId, String key, Object value, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // For move_push the value is also copied to cry_push and voice_push before move_push
        // itself is put. Value 1 for device d1 yields {device_id=d1, cry_push=1, voice_push=1,
        // move_push=1}. Any other key adds just that key.
        if ("move_push".equals(key)) {//监护与移动侦测合二为一了
            map.put("cry_push", value);
            map.put("voice_push", value);
        }
        // Put last, so a key of device_id replaces deviceId with the value.
        map.put(key, value);
        post(tag, SWITCH_PATH, map, listener);
    }

    public void sendDeviceCmd(String tag, String deviceId, String command, String response, OnDataReturnListener... listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // command and response are both sent as given with get.
        map.put("command", command);
        map.put("response", response);
        get(tag, SEND_DEVICE_CMD_PATH, map, listener);
    }

    /**
     * 根据设备 ID 获取定组字段
     */
    public Map<String, Object> getFieldValue(String deviceId) {
        // Only builds and returns a map holding the id under mac_id; despite the get prefix, no
        // request is sent.
        Map<String, Object> map = newRequest();
        map.put("mac_id", deviceId);
        return map;
    }

    public Map<String, Object> buildDeviceTypeParams(String macId, int token) {
        Map<String, Object> map = newRequest();
        // The int named token is stored under type; nothing is sent.
        map.put("device_id", macId);
        map.put("type", token);
        return map;
    }

    public void updateLockTimer(String tag, String deviceId, String lockUserId, List<String> cycle, String title,
                                String content, String triggerTime, String playUrl, int type, int msgType, String duration, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // trigger_time, play_url, type and msg_type are always sent, even when null or 0.
        // lock_user_id, content, title and duration are dropped when empty, and cycle is dropped
        // when it is null or empty.
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(lockUserId)) {
            map.put("lock_user_id", lockUserId);
        }
        if (cycle != null && !cycle.isEmpty()) {
            map.put("cycle", cycle);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        map.put("trigger_time", triggerTime);
        map.put("play_url", playUrl);
        map.put("type", type);
        map.put("msg_type", msgType);
        if (!TextUtils.isEmpty(duration)) {
            map.put("duration", duration);
        }
        post(tag, UPDATE_LOCK_TIMER_PATH, map, listener);
    }

    public void updateScheduleFull(String tag, int id, String deviceId, String lockUserId, List<String> cycles,
                                   String title, String content, String triggerTime, String playUrl, int switchState,
                                   int msgType, String duration, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // switch and msg_type are always sent. trigger_time and play_url are optional here, and
        // cycles is skipped only when it is null, so an empty list is still sent.
        map.put("id", id);
        map.put("device_id", deviceId);
        if (!TextUtils.isEmpty(lockUserId)) {
            map.put("lock_user_id", lockUserId);
        }
        if (cycles != null) {
            map.put("cycle", cycles);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(triggerTime)) {
            map.put("trigger_time", triggerTime);
        }
        if (!TextUtils.isEmpty(playUrl)) {
            map.put("play_url", playUrl);
        }
        map.put("switch", switchState);
        map.put("msg_type", msgType);
        if (!TextUtils.isEmpty(duration)) {
            map.put("duration", duration);
        }
        post(tag, UPDATE_SCHEDULE_PATH, map, listener);
    }

    public void updateGroupDevices(String tag, String groupId, String nickName, List newDeviceId, List delDeviceId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("id", groupId);
        if (!TextUtils.isEmpty(nickName)) {
            map.put("group_name", nickName);
        }
        // The raw List parameters accept any element type. Each list is sent only when it has at
        // least one entry, so an empty deletion list leaves del_device_ids out.
        if (newDeviceId != null && !newDeviceId.isEmpty()) {
            map.put("new_device_ids", newDeviceId);
        }
        if (delDeviceId != null && !delDeviceId.isEmpty()) {
            map.put("del_device_ids", delDeviceId);
        }
        post(tag, UPDATE_GROUP_DEVICES_PATH, map, listener);
    }

    public void setGroupIds(String tag, List<String> groupIds, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // The list is put even when it is null or empty.
        map.put("group_ids", groupIds);
        post(tag, SET_GROUP_IDS_PATH, map, listener);
    }

    /**
     * 修改预设部位信息接口
     */
    public void setPresetInfo(String tag, String deviceId, int preserId, String name, String pic, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // String.valueOf turns the int into text, so 3 becomes "3", matching the String preset_id
        // that recallPreset sends. setPresetName below does the same without pic.
        map.put("preset_id", String.valueOf(preserId));
        map.put("name", name);
        map.put("pic", pic);
        post(tag, SET_PRESET_INFO_PATH, map, listener);

    }

    public void setPresetName(String tag, String deviceId, int preserId, String name, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("preset_id", String.valueOf(preserId));
        map.put("name", name);
        post(tag, SET_PRESET_NAME_PATH, map, listener);
    }

    public void setWeightTrigger(String tag, String deviceId, String triggerTime, String weight, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("trigger_time", triggerTime);
        map.put("weight", weight);
        // type is fixed at 1 for every request from this method.
        map.put("type", 1);
        post(tag, SET_WEIGHT_TRIGGER_PATH, map, listener);
    }

    public void updateSceneTrigger(String tag, int id, String deviceId, String triggerTime, String weight, String switchState, String playUrl, OnDataReturnListener listener) {
        // Posts to UPDATE_SCHEDULE_PATH like updateScheduleFull, but with weight and without
        // msg_type. switch is a String here and is optional.
        Map<String, Object> map = newRequest();
        map.put("id", id);
        map.put("device_id", deviceId);
        map.put("weight", weight);
        map.put("trigger_time", triggerTime);
        if (!StringUtils.isEmpty(switchState)) {
            map.put("switch", switchState);
        }
        if (!StringUtils.isEmpty(playUrl)) {
            map.put("play_url", playUrl);
        }
        post(tag, UPDATE_SCHEDULE_PATH, map, listener);
    }

    public void setPage(String tag, String deviceId, Object page, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // page is an Object, so whatever type the caller passes is stored unchanged.
        map.put("page", page);
        get(tag, SET_PAGE_PATH, map, listener);
    }

    /**
     * 更新成员信息
     */
    public void updateMemberNick(String tag, int memberId, String nickname, String tel, String profile, String fingerName, int openPush, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("id", memberId);
        if (!StringUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!StringUtils.isEmpty(tel)) {
            map.put("tel", tel);
        }
        if (!StringUtils.isEmpty(profile)) {
            map.put("profile", profile);
        }
        if (!StringUtils.isEmpty(fingerName)) {
            map.put("finger_name", fingerName);
        }
        // open_push is always sent, so a call made only to change the nickname still sends the
        // openPush value given. The four text fields are dropped when empty.
        map.put("open_push", openPush);
        post(tag, UPDATE_MEMBER_NICK_PATH, map, listener);
    }

    public void setLockUser(String tag, String deviceId, int lockUserId, String begin, String end, List<String> cycle, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();

        map.put("device_id", deviceId);
        // lock_user_id is always sent here, 0 included, whereas updateLockCycle drops 0. begin and
        // end are unconditional too.
        map.put("lock_user_id", lockUserId);
        map.put("begin", begin);
        map.put("end", end);
        if (cycle != null && !cycle.isEmpty()) {
            map.put("cycle", cycle);
        }
        post(tag, SET_LOCK_USER_PATH, map, listener);
    }

    /**
     * 设置定时开启或关闭
     */
    public void setSwitchState(String tag, String id, int switchState, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("id", id);
        map.put("switch", switchState);
        // Posts to LOCK_CYCLE_PATH, the same path as updateLockCycle, with only id and switch.
        post(tag, LOCK_CYCLE_PATH, map, listener);
    }

    /**
     * 开启和关闭场景触发器
     */
    public void updateSceneSwitch(String tag, int sceneId, int type, int sceneSwitch, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // The scene id goes under the generic id key rather than scene_id.
        map.put("id", sceneId);
        map.put("type", type);
        map.put("switch", sceneSwitch);
        post(tag, UPDATE_SCENE_SWITCH_PATH, map, listener);
    }

    public Map<String, Object> buildDeviceFilter(String deviceId, String type, String startTime, String endTime) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        if (!StringUtils.isEmpty(type)) {
            map.put("type", type);
        }
        // A start of "0" is treated like an empty value and left out. For example, (d1, null, "0",
        // "500") gives {device_id=d1, end_time=500}.
        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
            map.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime) && !endTime.equals("0")) {
            map.put("end_time", endTime);
        }
        return map;
    }

    public Map<String, Object> buildTimeFilter(String deviceId, String startTime, String endTime) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        // Same time rules as buildDeviceFilter, without the type key.
        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
            map.put("start_time", startTime);
        }
        if (!StringUtils.isEmpty(endTime) && !endTime.equals("0")) {
            map.put("end_time", endTime);
        }
        return map;
    }

    public void setSceneOp(String tag, int sceneId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("scene_id", sceneId);
        post(tag, SCENE_OP_PATH, map, listener);
    }

    public void createDevice(String tag, String deviceId, String deviceName, String deviceType, String groupName, String sceneId, String productId, String classifyId, String homeId, String roomId, String serialNumber, String authKey, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("device_id", deviceId);
        map.put("device_name", deviceName);
        map.put("device_type", deviceType);
        map.put("group_name", groupName);
        map.put("scene_id", sceneId);
        map.put("product_id", productId);
        map.put("classify_id", classifyId);
        // room_id and auth_key are the only optional fields. The other nine keys, home_id
        // included, are put even when null.
        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        map.put("home_id", homeId);
        map.put("serial_number", serialNumber);
        if (!TextUtils.isEmpty(authKey)) {
            map.put("auth_key", authKey);
        }
        post(tag, CREATE_DEVICE_PATH, map, listener);

    }

    public void updateProfileFull(String tag, String profile, String nickname, String regid, String lang, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        if (!TextUtils.isEmpty(profile)) {
            map.put("profile", profile);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(regid)) {
            map.put("regid", regid);
        }
        // lang is the extra optional field compared with updateProfile, and this map goes to its
        // own path.
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", lang);
        }
        post(tag, UPDATE_PROFILE_FULL_PATH, map, listener);
    }

    public void uploadMemberFile(String tag, File files, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // Same File-in-map approach as uploadFile, sent to the member-file path.
        map.put("file", files);
        post(tag, UPLOAD_MEMBER_FILE_PATH, map, listener);
    }

    public void addHomeMember(String tag, String homeId, String memberName, String account, String zone, String
            permission, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("home_id", homeId);
        map.put("member_name", memberName);
        // account is sent under call, and all five fields are put without checks.
        map.put("call", account);
        map.put("zone", zone);
        map.put("permission", permission);
        post(tag, ADD_HOME_MEMBER_PATH, map, listener);
    }

    public void createHome(String tag, int homeId, String homeName, String address, String coordinate, String
            remark, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // home_id is an int sent with the name, address, coordinate and remark, all unconditional.
        map.put("home_id", homeId);
        map.put("home_name", homeName);
        map.put("address", address);
        map.put("coordinate", coordinate);
        map.put("remark", remark);
        post(tag, CREATE_HOME_PATH, map, listener);
    }

    public void getDeviceAlarmsByTag(String tag, OnDataReturnListener listener) {
        // Identical request to getCurrentInfo: an empty map sent with get to CURRENT_INFO_PATH.
        Map<String, Object> map = newRequest();
        get(tag, CURRENT_INFO_PATH, map, listener);
    }

    public void updateScene(String tag, PairingCommand pairingCommand, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // Same sceneInfo object field as addScene, posted to the update path.
        map.put("sceneInfo", pairingCommand);
        post(tag, UPDATE_SCENE_PATH, map, listener);
    }

    /**
     * @param sceneId  场景ID
     * @param action   指令
     */
    public void setSceneAction(String tag, int sceneId, String deviceId, String action, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // scene_id is an Integer, and action is free text sent unchanged.
        map.put("scene_id", sceneId);
        map.put("device_id", deviceId);
        map.put("action", action);
        post(tag, SET_SCENE_ACTION_PATH, map, listener);
    }

    /**
     * 设定区域ID
     */
    public void setAreaId(String tag, String areaId, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        map.put("area_id", areaId);
        post(tag, SET_AREA_ID_PATH, map, listener);
    }

    public void setWifiCredentials(String tag, String accountName, String accountPassword, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // The parameters named account are sent as wifi_name and wifi_password, both without
        // checks.
        map.put("wifi_name", accountName);
        map.put("wifi_password", accountPassword);
        post(tag, SET_WIFI_CREDENTIALS_PATH, map, listener);
    }

    public void setCloudType(String tag, Object cloudType, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        // cloud_type is an Object stored unchanged and sent with get.
        map.put("cloud_type", cloudType);
        get(tag, SET_CLOUD_TYPE_PATH, map, listener);
    }

    public void createOrder(String tag, String orderId, String subject, PayHelper.PayChannel channel, OnDataReturnListener... listeners) {
        Map<String, Object> map = newRequest();
        map.put("order_no", orderId);
        // The channel selects the path. WECHAT uses WECHAT_ORDER_PATH, and any other value, null
        // included, uses ALIPAY_ORDER_PATH, because the test compares against that one enum
        // constant.
        map.put("subject", subject);
        get(tag, channel == PayHelper.PayChannel.WECHAT ? WECHAT_ORDER_PATH : ALIPAY_ORDER_PATH, map, listeners);
    }

    /**
     * 获取别人分享给我的设备列表（按分享人分组）
     */
    public void getAcceptList(String tag, OnDataReturnListener listener) {
        Map<String, Object> map = newRequest();
        get(tag, ACCEPT_LIST_PATH, map, listener);
    }

    /**
     * 获取系统消息（设备分享邀请）列表
     */
    public void queryStatus(String tag, OnDataReturnListener listener) {
        // Despite its name, it fetches SYSTEM_NEWS_PATH with an empty map.
        Map<String, Object> map = newRequest();
        get(tag, SYSTEM_NEWS_PATH, map, listener);
    }

}
