/*
 * Loads either the URL given in the "profile" extra or a default feedback page carrying the user's
 * token and id, and drives a progress bar from the web view's callbacks. loadUrl registers this
 * activity as the CustomWebView listener before each load, so onProgressChanged2, onPageLoaded and
 * onPageError can update the bar. The same URL choice runs again in onResume, so the page is
 * loaded again each time the screen returns to the front.
 */
package com.example.zhidekan.smartlife.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class QuestWebViewActivity extends BaseMvpActivity implements View.OnClickListener, CustomWebView.WebViewListener {

    @BindView(R.id.custom_web_question)
    CustomWebView customWebView;
    @BindView(R.id.progress_question)
    ProgressBar progressBar;
    /**
     * The default page already has a query string, so token and appid are appended with "&".
     */
    private String defaultUrl = "https://template-pre.cloudservice.example/template/59/257/feedback.html?from=app";
    private String profileUrl;

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        progressBar.setMax(100);
        profileUrl = getIntent().getStringExtra("profile");
        if (TextUtils.isEmpty(profileUrl)) {
            loadUrl(defaultUrl + "&token=" + UserSession.getInstance().getToken() + "&appid=" + UserSession.getInstance().getUserId());
            // The logged URL leaves out the token.
            LogUtils2.info(tag, "问题反馈" + defaultUrl + "&appid=" + UserSession.getInstance().getUserId());
        } else {
            loadUrl(profileUrl);
        }
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(profileUrl)) {
            loadUrl(defaultUrl + "&token=" + UserSession.getInstance().getToken() + "&appid=" + UserSession.getInstance().getUserId());
        } else {
            loadUrl(profileUrl);
        }
    }

    private void loadUrl(String url) {
        customWebView.setOnWebViewListener(this, this);
        LogUtils2.debug(tag, "=url==" + url);
        // An empty URL is never passed to the web view; a toast is shown instead.
        if (!TextUtils.isEmpty(url)) {
            customWebView.loadUrl(url);
        } else {
            ViewUtils.showToast("url is empty");
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFileChooserRequested() {

    }

    @Override
    public void onProgressChanged2(WebView webView, int newProgress) {
        // The bar is visible only while progress is below 100, e.g. 40 shows the bar at 40 and 100
        // hides it.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onPageLoading(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        // The bar is hidden on finish as well as on error, so hiding it does not depend on
        // progress reaching 100.
        progressBar.setVisibility(View.GONE);
        customWebView.canGoBack();
    }

    @Override
    public void onPageError(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        customWebView.canGoBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

}
