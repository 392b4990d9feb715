/*
 * Shows the privacy agreement page in a CustomWebView with a progress bar. Each onResume registers
 * this activity as the web view's listener and loads the page. The URL gets a lang query of "zh"
 * when LocaleUtils reports Chinese for BaseContext.instance2 and "en" otherwise, so returning to
 * the screen reloads it. The listener callbacks drive the bar and the loading indicator: a page
 * start shows both at zero, progress updates move the bar, and load completion or error hides
 * both.
 */
package com.example.zhidekan.smartlife.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.widget.CustomWebView;

/**
 * describe: 隐私协议
 */
public class AgreeActivity extends BaseMvpActivity
        implements View.OnClickListener, CustomWebView.WebViewListener {
    /**
     * onResume appends "?lang=" plus a code to this base address, so it must not already carry a
     * query.
     */
    private String url = "https://api.vendor.example/app/secrecyPact.html";
    @BindView(R.id.progress_question)
    ProgressBar progressBar;
    @BindView(R.id.custom_web_question)
    CustomWebView customWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
    private void loadPage(String url){
        LogUtils2.debug(tag, "=url==" + url);
        // An empty URL only raises a toast, and nothing is loaded.
        if (TextUtils.isEmpty(url)){
            ViewUtils.showToast("url is empty");
            return;
        }
        customWebView.loadUrl(url);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        customWebView.setOnWebViewListener(this, this);
        loadPage(url+ "?lang="+(LocaleUtils.isChinese(BaseContext.instance2)?"zh":"en"));
    }

    @Override
    public void onPageLoading(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        showLoading();
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void onPageError(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        hideLoading();

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onProgressChanged2(WebView view,int progress) {
        // Reaching 100 hides the bar on its own, independent of onPageLoaded.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
    }

    @Override
    public void onFileChooserRequested() {

    }
}
