/*
 * Shows a device's web control page and relays messages in both directions between the page and
 * the device. initViews registers with BaseContext.instance2 as a notify listener, takes the URL
 * and device ids from the "intent_data" bean or the "template_url" extra, and loads the page;
 * onDestroy removes the listener. Device messages with an Integer "command" are handed to the
 * page's receiveDevice function. "sendMessageToTopic" task events from the page are published
 * through MediaControl, and "closeActivity" returns to the home device list. Page callbacks switch
 * between the progress bar, the loaded page and an error bar.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.widget.CustomWebView;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesControlWebActivity extends BaseMvpActivity implements View.OnClickListener, CustomWebView.WebViewListener, NotifyService.NotifyListener {
    private static final String TAG = "DevicesControlWebActivity";

    @BindView(R.id.Browser_PB)
    ProgressBar progressBar;
    @BindView(R.id.custom_web)
    CustomWebView customWebView;
    @BindView(R.id.txt_wifi)
    TextView txtWIfi;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.bar)
    RelativeLayout bar;

    private String url;
    private DeviceInfo2 deviceBean;

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_deviecs_control;
    }

    /**
     * An empty URL shows a toast and leaves the web view blank.
     */
    private void loadControlPage() {
        if (TextUtils.isEmpty(url)) {
            ViewUtils.showToast("url is empty");
            return;
        }
        customWebView.loadUrl(url);
    }

    @Override
    public void onProgressChanged2(WebView webView, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }

    }

    @Override
    public void onPageError(WebView webView, String errorUrl) {
        progressBar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        txtWIfi.setVisibility(View.VISIBLE);
        customWebView.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        // Registration here is undone in onDestroy, so instance2 stops delivering onMessage to a
        // finished activity.
        BaseContext.instance2.addNotifyListener(this);
        txtWIfi.setOnClickListener(this);
        rltBack.setOnClickListener(this);
        // The maximum of 100 matches the percentage that onProgressChanged2 passes in.
        progressBar.setMax(100);
        // Without an "intent_data" extra, url is the "template_url" extra and no web view listener is
        // set, so no page events arrive.
        deviceBean = (DeviceInfo2) getIntent().getSerializableExtra("intent_data");
        if (deviceBean != null) {
            url = deviceBean.getTemplate_url();
            txtTitle.setText(deviceBean.getDevice_name());
            customWebView.setDeviceId(deviceBean.getDevice_id());
            customWebView.setProductId(deviceBean.getProduct_id()+"");
            customWebView.setOnWebViewListener(this, this);
        } else {
            url = getIntent().getStringExtra("template_url");
        }
        loadControlPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.txt_wifi:
                customWebView.onResume();
                break;
        }
    }

    /**
     * Destroys the web view, then unregisters from instance2.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        customWebView.destroy();
        BaseContext.instance2.removeNotifyListener(this);
    }

    /**
     * Back first walks the web view's history. Only when the history is empty does a first press
     * (repeat count 0) finish the activity; held-key repeats fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && customWebView.canGoBack()) {
            customWebView.goBack();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPageLoading(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        txtWIfi.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        customWebView.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleReceived(WebView mWebView, String title) {

    }

    @Override
    public void onFileChooserRequested() {

    }

    /**
     * The cast and unboxing require an Integer "command". A null or non-Integer value, or JSON
     * that fails to parse, ends in one of the caught exceptions, so the message is only printed
     * and never forwarded.
     */
    @Override
    public void onMessage(String message) {
        LogUtils2.log("收到设备返回的数据： " + message);
        try {
            // 校验消息中含有command字段
            ((Integer) ResultUtils.getFromResult(JsonUtils2.parse(message), "command")).intValue();

            LogUtils2.log("将设备返回的信息传给H5：" + message);
            // Parsing and reserializing makes the payload a JSON object literal that is placed
            // directly as the JS argument, so {"command":1} becomes receiveDevice({"command":1}).
            // Text that is not a JSON object throws JSONException here.
            String payload = new JSONObject(message).toString();
            customWebView.evaluateJavascript("receiveDevice(" + payload + ")", null);


        } catch (JSONException | NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * For "sendMessageToTopic", the topic comes from the event's result string and the message
     * from its result bean, which must be a String. "closeActivity" opens the device list and
     * finishes this screen.
     */
    @Override
    public void onTaskEvent(TaskEvent event) {
        super.onTaskEvent(event);
        if ("sendMessageToTopic".equals(event.getTaskId())) {// 从H5页面传过来的数据
            String topic = event.getResultString();
            String message = (String) event.getResultBean();
            LogUtils2.log("DevicesControlWebActivity收到H5传过来的数据 :topic=" + topic + "   /  message =" + message);
            MediaControl.getInstance().sendMessageToTopic(topic, message);
        }
        else if ("closeActivity".equals(event.getTaskId())){
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fromWhere", "goDevicesList");
            startActivity(intent);
            finish();
        }
    }
}
