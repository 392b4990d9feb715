/*
 * Runs one payment. pay stores the activity and callback, asks the cloud API to create an order
 * for the chosen channel and, on success, hands the returned fields to the WeChat or Alipay SDK.
 * For WeChat nothing here reports the outcome. For Alipay the result is mapped and posted back on
 * the UI thread. The public onPay* methods hide the loading view and show a toast; success and
 * failure also notify the stored callback. A second pay before the first finishes sends the first
 * payment's results to the newer activity and callback.
 */
package com.example.zhidekan.smartlife.api;

import com.alipay.sdk.app.PayTask;
import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.config.AppState;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.util.Map;

/**
 * 支付业务接口
 */
public class PayHelper {
    /**
     * Sent as the request tag to createOrder and also used as the log tag.
     */
    public static final String TAG = "com.example.zhidekan.smartlife.h.p";
    private static PayHelper instance;
    /**
     * Set by pay and read by every onPay* method, so pay must have run before any of them is
     * called.
     */
    private BaseMvpActivity activity;
    private AppState.ResultCallback payCallback;

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        if (instance == null) instance = new PayHelper();
        return instance;
    }

    /**
     * 支付方式
     * ALI WECHAT
     */
    public enum PayChannel {
        WECHAT("wechat"), ALI("alipay");
        public String type;

        PayChannel(String paytype) {
            this.type = paytype;
        }
    }

    /**
     * 发起支付
     */
    public void pay(BaseMvpActivity activity, String action, String data, PayChannel payType,
                    AppState.ResultCallback payCallback) {
        // Checked first because every later step, including the result toasts, goes through this
        // activity.
        if (activity == null) throw new NullPointerException("activity can not be null");
        this.activity = activity;
        this.payCallback = payCallback;

        // The order event goes through dispatchResult to get a status. FAIL reports failure at
        // once, SUCCESS moves on to the SDK call, and any other status does nothing.
        CloudApi.getInstance().createOrder(TAG, action, data, payType, event -> CloudApi.getInstance().dispatchResult(event,
                status -> {
                    switch (status) {
                        case FAIL:
                            onPayFail();
                            break;
                        case SUCCESS:
                            handlePayResult(payType, event);
                            break;
                    }
                }));
    }

    private void handlePayResult(PayChannel payType, TaskEvent event) {
        Map<String, Object> result = event.getResultMap();

        // A successful order with no result map stops here, with no callback and the loading view
        // left showing.
        if (result != null) {
            switch (payType) {
                case WECHAT:
                    payWechat(activity, result);
                    break;
                case ALI:
                    payAlipay(activity, result);
                    break;
            }
        }

    }

    /**
     * 调用微信支付
     */
    private void payWechat(BaseMvpActivity activity, Map<String, Object> result) {

        String appId = "YOUR_WECHAT_APP_ID";
        // The API object is created and registered with the local app id. The request fields are
        // copied from the server result under its lowercase keys.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = ResultUtils.getStringFromResult(result, "appid");
        req.partnerId = ResultUtils.getStringFromResult(result, "partnerid");
        req.prepayId = ResultUtils.getStringFromResult(result, "prepayid");
        req.nonceStr = ResultUtils.getStringFromResult(result, "noncestr");
        req.timeStamp = ResultUtils.getStringFromResult(result, "timestamp");
        req.packageValue = ResultUtils.getStringFromResult(result, "package");
        req.sign = ResultUtils.getStringFromResult(result, "sign");
        req.extData = "app data";
        // sendReq only hands the request to WeChat; this method reports no outcome.
        api.sendReq(req);
    }

    /**
     * 调用支付宝支付
     */
    private void payAlipay(BaseMvpActivity activity, Map<String, Object> result) {
        // payV2 returns only once the payment flow ends, so it runs on its own thread, and the
        // outcome is posted back with runOnUiThread before the activity's views are touched.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                final String orderInfo = ResultUtils.getStringFromResult(result, "order_info");   // 订单信息
                Map<String, String> resultMap = alipay.payV2(orderInfo, true);
                // A null or empty result map posts nothing, so the loading view stays and the
                // callback is not called.
                if (resultMap != null) {
                    if (!resultMap.isEmpty()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // resultStatus "9000" maps to success and "8000" to the pending
                                // toast with no callback. Anything else, including a missing
                                // status, maps to failure.
                                if ("9000".equals(resultMap.get("resultStatus"))) {
                                    onPaySuccess();
                                } else if ("8000".equals(resultMap.get("resultStatus"))) {
                                    onPayResultPending();
                                } else {
                                    onPayFail();
                                }
                            }
                        });
                    }
                }
            }
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * 订单信息
     * 构造支付订单参数信息
     *
     * @param subject 商品名
     * @param body    商户订单号
     * @param price   商品价格
     */
    private static String buildOrderInfo(String subject, String body, String price) {

        // Plain concatenation: subject "Cam", body "A1" and price "9.90" give
        // {"subject":"Cam","out_trade_no":"A1","total_amount":"9.90","product_code":"QUICK_MSECURITY_PAY"},
        // so body fills out_trade_no.
        String orderInfo = "{";
        orderInfo += "\"subject\":\"" + subject + "\",";
        orderInfo += "\"out_trade_no\":\"" + body + "\",";
        orderInfo += "\"total_amount\":\"" + price + "\",";
        orderInfo += "\"product_code\":\"QUICK_MSECURITY_PAY\"";
        orderInfo += "}";

        LogUtils.logI(TAG, "orderInfo: " + orderInfo);
        return orderInfo;
    }

    /**
     * 构造订单信息
     */
    private static String buildAlipayParams(String subject, String body, String price, String partner, String seller, String appId, String callbackUrl, String out_trade_no) {
        String orderInfo = "app_id=" + "\"" + appId + "\"";
        // 签约合作者身份ID
        orderInfo = "&partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + callbackUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // The caller's values are each wrapped in double quotes and joined as &key="value" pairs,
        // ending with the fixed service, payment_type, _input_charset and it_b_pay entries.
        return orderInfo;
    }


    /**
     * Unlike cancel and pending, success and failure also tell the stored callback, with SUCCESS
     * or FAIL.
     */
    public void onPaySuccess() {
        activity.hideLoading();
        activity.showToast(ProjectContext.resources.getString(R.string.pay_success));
        if (payCallback != null) {
            payCallback.onResult(AppState.ResultStatus.SUCCESS);
        }
    }

    public void onPayFail() {
        activity.hideLoading();
        activity.showToast(ProjectContext.resources.getString(R.string.pay_fail));
        if (payCallback != null) {
            payCallback.onResult(AppState.ResultStatus.FAIL);
        }
    }

    /**
     * UI feedback only; the stored callback is not told.
     */
    public void onPayCancel() {
        activity.hideLoading();
        activity.showToast(ProjectContext.resources.getString(R.string.pay_cancel));
    }

    public void onPayResultPending() {
        activity.hideLoading();
        activity.showToast(ProjectContext.resources.getString(R.string.pay_result_lod));
    }
}
