/*
 * Sets up a WebView for app pages. init turns on JavaScript and DOM storage, exposes a JsBridge to
 * scripts as JSInterface, and installs the page and chrome clients defined here. These clients
 * report loading, progress, title, errors and file-chooser requests to a single WebViewListener,
 * which is set together with the bridge's activity in setOnWebViewListener. When a page asks for a
 * file, its callback is stored and the host opens a picker; uploadImgFromSysPhotos later delivers
 * the chosen Uri and clears the callback. The public setters pass app state such as ids and counts
 * to the JsBridge, and loadUrl first passes every URL through HttpUtils.webUrl.
 */
package com.example.zhidekan.smartlife.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zhidekan.smartlife.js.JsBridge;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.galsania.net.HttpUtils;

public class CustomWebView extends WebView {
    private static final String TAG = "CustomWebView";
    /**
     * Error flag for one load: cleared in onPageStarted, set in onReceivedError, and read in
     * onPageFinished to choose between onPageError and onPageLoaded.
     */
    private boolean hasError = false;
    /**
     * Pending file-chooser callbacks. A new request replaces the stored one, and
     * uploadImgFromSysPhotos sets each back to null once it has answered it.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> valueCallback;
    private JsBridge jsInterface;
    private boolean isShowPurchased;
    private WebViewListener listener;

    public interface WebViewListener {
        void onFileChooserRequested();

        void onPageError(WebView webView, String url);

        void onPageLoaded(WebView webView, String url);

        void onPageLoading(WebView webView, String url, Bitmap bitmap);

        void onProgressChanged2(WebView webView, int newProgress);

        void onTitleReceived(WebView webView, String title);
    }

    class LocalWebViewClient extends WebViewClient {
        LocalWebViewClient() {
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (CustomWebView.this.hasError) {
                if (CustomWebView.this.listener != null) {
                    CustomWebView.this.listener.onPageError(view, url);
                }
            } else if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onPageLoaded(view, url);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(CustomWebView.TAG, "rul: " + url);
            super.onPageStarted(view, url, favicon);
            CustomWebView.this.hasError = false;
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onPageLoading(view, url, favicon);
            }
        }

        /**
         * A failed load reports onPageError here, and again from onPageFinished because hasError
         * is now true.
         */
        public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
            super.onReceivedError(webView, errorCode, description, failUrl);
            CustomWebView.this.hasError = true;
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onPageError(webView, failUrl);
            }
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(CustomWebView.TAG, "rul: " + url);
            Uri target = Uri.parse(url);
            String current = view.getUrl();
            if (current != null && target.getHost() != null && target.getHost().equals(Uri.parse(current).getHost())) {
                view.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, target);
                // NEW_TASK lets the intent start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(CustomWebView.TAG, "no handler for: " + url);
            }
            return true;
        }
    }

    class LocalWebChromeClient extends WebChromeClient {
        LocalWebChromeClient() {
        }

        /**
         * Keeps the single-Uri callback for uploadImgFromSysPhotos and asks the host to open a
         * picker.
         */
        public void storeUploadCallback(ValueCallback<Uri> uploadMsg) {
            CustomWebView.this.uploadMessage = uploadMsg;
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onFileChooserRequested();
            }
        }

        public void handleFileChooserWithTypes(ValueCallback<Uri> filePathCallback, String mimeType, String capture) {
            storeUploadCallback(filePathCallback);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onProgressChanged2(view, newProgress);
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onTitleReceived(view, title);
            }
        }

        /**
         * Returning true tells the WebView that the app will answer the callback later, which
         * uploadImgFromSysPhotos does.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathValueCallback, FileChooserParams fileChooserParams) {
            CustomWebView.this.valueCallback = filePathValueCallback;
            if (CustomWebView.this.listener != null) {
                CustomWebView.this.listener.onFileChooserRequested();
            }
            return true;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init(Context context) {
        this.jsInterface = new JsBridge(this);
        WebSettings webSettings = getSettings();
        // Appends zdk directly to the platform user agent, with no separator.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "zdk");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Always fetches from the network and ignores the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // HTTP subresources on HTTPS pages are blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        addJavascriptInterface(this.jsInterface, "JSInterface");
        // webViewClient and webChromeClient are field initialisers. These run after super(...) and
        // before the constructor body calls init, so both are already set here.
        setWebViewClient(this.webViewClient);
        setWebChromeClient(this.webChromeClient);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void loadUrl(String url) {
        // Every load, including same-host links from shouldOverrideUrlLoading, is rewritten by
        // HttpUtils.webUrl before it reaches the WebView.
        super.loadUrl(HttpUtils.webUrl(url));
    }

    public void back() {
        this.jsInterface.jsCallOCFunction();
    }

    /**
     * Reloads the current page on every resume, so the page refreshes each time the host resumes
     * this view.
     */
    public void onResume() {
        super.onResume();
        reload();
    }

    public void setAlarmCount(String count) {
        this.jsInterface.setAlarmCount(count);
    }

    public void setDeviceId(String id) {
        this.jsInterface.setDeviceId(id);
    }

    public void setHomeId(String id) {
        this.jsInterface.setHomeId(id);
    }

    public void setImage(String path) {
        this.jsInterface.setImgFromApp(path);
    }

    /**
     * Stores the flag in the field and also passes it to the bridge.
     */
    public void setInfoMsg(boolean isShowPurchased) {
        this.isShowPurchased = isShowPurchased;
        this.jsInterface.setInfoMsg(isShowPurchased);
    }

    public void setIsSetWiFi(boolean isSetWiFi) {
        this.jsInterface.setIsSetWiFi(isSetWiFi);
    }

    public void setMsgNot(String msg) {
        this.jsInterface.deviceNotify(msg);
    }

    /**
     * Listener callbacks start only after this call; until then, each client finds the listener
     * null and skips it.
     */
    public void setOnWebViewListener(BaseMvpActivity activity, WebViewListener l) {
        this.jsInterface.setActivity(activity);
        this.listener = l;
    }

    public void setPageType(int pageType) {
        this.jsInterface.setReqType(pageType);
    }

    public void setProductId(String id) {
        this.jsInterface.setProductId(id);
    }

    private WebViewClient webViewClient = new LocalWebViewClient();
    private WebChromeClient webChromeClient = new LocalWebChromeClient();

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * resultCode is compared with -1, the value of Activity.RESULT_OK. The single-Uri callback
     * takes priority, so when both are pending only it is answered, and it gets null on cancel.
     * The array callback gets an empty array whenever no Uri came back, such as on cancel or an
     * intent without data. Each callback is cleared after one answer.
     */
    public void uploadImgFromSysPhotos(int resultCode, Intent intentData) {
        Uri result;
        if (this.uploadMessage != null) {
            if (intentData == null || resultCode != -1) {
                result = null;
            } else {
                result = intentData.getData();
            }
            this.uploadMessage.onReceiveValue(result);
            this.uploadMessage = null;
        } else if (this.valueCallback == null) {
        } else {
            Uri[] results;
            if (intentData != null && resultCode == -1) {
                results = new Uri[]{intentData.getData()};
            } else {
                results = new Uri[]{null};
            }
            if (results[0] != null) {
                this.valueCallback.onReceiveValue(results);
            } else {
                this.valueCallback.onReceiveValue(new Uri[0]);
            }
            this.valueCallback = null;
        }
    }
}
