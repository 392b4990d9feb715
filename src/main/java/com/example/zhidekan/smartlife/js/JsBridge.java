/*
 * Holds values the screen sets for an H5 page and exposes them to page script through
 * @JavascriptInterface getters, and turns page calls into app-wide TaskEvents. Calls toward the
 * page go through callPage, which evaluates a script on the WebView's thread. setActivity must run
 * before pay or the back call can act on a screen; until then pay returns at once and back only
 * navigates page history.
 */
package com.example.zhidekan.smartlife.js;

import android.webkit.JavascriptInterface;

import com.example.zhidekan.smartlife.api.PayHelper;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.CustomWebView;

import org.json.JSONObject;

/**
 * H5 页面与 App 之间的桥，CustomWebView 以 "JSInterface" 注入页面。
 * App → 页面：set* 保存的值由页面通过 get* 读取；图片和设备通知通过调用页面的同名 JS 函数送过去。
 * 页面 → App：以 TaskEvent 广播给当前界面（taskId：sendMessageToTopic、chooseImg、closeActivity、
 * startActivity，支付成功后 pay_succ），由各 Activity 的 onTaskEvent 处理。
 */
public class JsBridge {

    private final CustomWebView webView;
    /**
     * Null until setActivity; pay and jsCallOCFunction check it before use.
     */
    private BaseMvpActivity activity;
    private String deviceId;
    private String homeId;
    private String productId;
    private String alarmCount;
    private int reqType;
    private boolean showPurchased;
    private boolean isSetWiFi;

    public JsBridge(CustomWebView webView) {
        this.webView = webView;
    }

    public void setActivity(BaseMvpActivity activity) {
        this.activity = activity;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setInfoMsg(boolean showPurchased) {
        this.showPurchased = showPurchased;
    }

    public void setIsSetWiFi(boolean isSetWiFi) {
        this.isSetWiFi = isSetWiFi;
    }

    /**
     * 把 App 选好的图片（JSON，如 {"base64":"data:image/jpeg;base64,..."}）交给页面的 setImgFromApp
     */
    public void setImgFromApp(String imageJson) {
        // imageJson is spliced into the script as it is, so it must already be a valid JS literal;
        // {"a":1} becomes setImgFromApp({"a":1}).
        callPage("setImgFromApp(" + imageJson + ")");
    }

    /**
     * 把设备消息（原样作为字符串）交给页面的 deviceNotify
     */
    public void deviceNotify(String msg) {
        // JSONObject.quote escapes msg into a quoted string literal, so even JSON text reaches the
        // page as a string it must parse itself.
        callPage("deviceNotify(" + JSONObject.quote(msg) + ")");
    }

    private void callPage(String script) {
        // WebView methods must run on its UI thread, so the script is posted there; the null
        // callback discards the script's return value.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    private void sendEvent(String taskId, String resultString, Object resultBean) {
        TaskEvent<Object> event = new TaskEvent<>();
        event.setTaskId(taskId);
        event.setResultString(resultString);
        event.setResultBean(resultBean);
        // Sent through ProjectContext.instance to the listening screens; resultString and
        // resultBean carry the call's arguments, such as topic and message for sendMessageToTopic.
        ProjectContext.instance.sendTaskEvent(event);
    }

    /**
     * 返回：页面有历史先后退，否则关闭当前界面
     */
    @JavascriptInterface
    public void jsCallOCFunction() {
        // Interface methods are called on a WebView background thread, so the history check and
        // finish are posted to the UI thread.
        webView.post(() -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (activity != null) {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public String getDeviceId() {
        // Returns null until setDeviceId has run.
        return deviceId;
    }

    @JavascriptInterface
    public String getHomeId() {
        return homeId;
    }

    @JavascriptInterface
    public String getProductId() {
        return productId;
    }

    @JavascriptInterface
    public String getAlarmCount() {
        return alarmCount;
    }

    @JavascriptInterface
    public int getReqType() {
        return reqType;
    }

    @JavascriptInterface
    public boolean getInfoMsg() {
        return showPurchased;
    }

    @JavascriptInterface
    public boolean getIsSetWiFi() {
        return isSetWiFi;
    }

    /**
     * 页面发给设备的消息，由当前界面经 MediaControl 发到 topic
     */
    @JavascriptInterface
    public void sendMessageToTopic(String topic, String message) {
        sendEvent("sendMessageToTopic", topic, message);
    }

    /**
     * 页面要选图片
     */
    @JavascriptInterface
    public void chooseImg() {
        sendEvent("chooseImg", null, null);
    }

    /**
     * 页面要关闭（如设备已删除），界面回到设备列表
     */
    @JavascriptInterface
    public void closeActivity() {
        sendEvent("closeActivity", null, null);
    }

    /**
     * 页面要打开 App 的某个界面（ALBUM、REPLAY、ALARM）
     */
    @JavascriptInterface
    public void startActivity(String pageName) {
        sendEvent("startActivity", pageName, null);
    }

    /**
     * 购买页发起支付；payType 为 "wechat" 或 "alipay"。支付成功后广播 pay_succ，界面据此刷新购买状态。
     */
    @JavascriptInterface
    public void pay(String action, String data, String payType) {
        if (activity == null) {
            return;
        }
        // Only an exact match of WECHAT's type picks WeChat; any other value, null included, falls
        // back to Alipay.
        PayHelper.PayChannel channel = PayHelper.PayChannel.WECHAT.type.equals(payType)
                ? PayHelper.PayChannel.WECHAT : PayHelper.PayChannel.ALI;
        // PayHelper.pay is moved to the UI thread because this method runs off it; only SUCCESS
        // sends pay_succ, other results send nothing.
        activity.runOnUiThread(() -> PayHelper.getInstance().pay(activity, action, data, channel, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                sendEvent("pay_succ", null, null);
            }
        }));
    }
}
