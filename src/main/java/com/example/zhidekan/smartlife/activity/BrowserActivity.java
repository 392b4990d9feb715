/*
 * Displays a web page in a CustomWebView, with a title, a progress bar and a Wi-Fi notice. On each
 * resume it reads the "profile" URL and the "name" title from the launching intent, registers
 * itself as the page listener and loads the URL. The listener callbacks then switch the views
 * between the loading, loaded and error states. Tapping the Wi-Fi text resumes the web view, and
 * the back area acts like the back key.
 */
package com.example.zhidekan.smartlife.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.NetUtils;
import com.example.zhidekan.smartlife.widget.CustomWebView;

public class BrowserActivity extends BaseMvpActivity implements CustomWebView.WebViewListener {
  /**
   * Copied into the web view only once, in initViews, so later changes to this field do not reach
   * the web view.
   */
  public boolean isSetWiFi;
  @BindView(R.id.custom_web) CustomWebView webView;
  @BindView(R.id.txt_wifi) TextView txtWIfi;
  @BindView(R.id.txt_title) TextView txtTitle;
  @BindView(R.id.title_back) RelativeLayout rltBack;
  @BindView(R.id.bar) RelativeLayout bar;
  /**
   * This field has no binding annotation, so initViews looks it up through viewHolder.
   */
  ProgressBar progressBar;

  private String url;


  @Override protected void initViews() {
    setStatusBarColor(R.color.color_white);
    progressBar = viewHolder.getView(R.id.progress);
    txtWIfi.setOnClickListener(this);
    rltBack.setOnClickListener(this);
    progressBar.setMax(100);
    // When getNetworkType returns -1, the Wi-Fi notice is shown before any page loads.
    if (-1 == NetUtils.getNetworkType(this)) {
      txtWIfi.setVisibility(View.VISIBLE);
    }
    webView.setIsSetWiFi(isSetWiFi);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        onBackPressed();
        break;
      case R.id.txt_wifi:
        webView.onResume();
      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    if (null != webView) {
      webView.onResume();
      webView.setOnWebViewListener(this, this);
    }
    // This runs on every resume, so the page is loaded again from the intent each time the
    // activity comes back to the foreground.
    url = getIntent().getStringExtra("profile");
    txtTitle.setText(getIntent().getStringExtra("name"));

    webView.loadUrl(url);
    bar.setVisibility(View.GONE);
  }

  @Override protected MvpPresenter resetConfiguration() {
    return null;
  }

  @Override public void onPageLoading(WebView webView, String url, Bitmap favicon) {
    showLoading();
  }

  @Override public void onPageLoaded(WebView webView, String url) {
    progressBar.setVisibility(View.GONE);
    txtWIfi.setVisibility(View.GONE);
    bar.setVisibility(View.GONE);
    this.webView.setVisibility(View.VISIBLE);
    hideLoading();
  }

  @Override public void onTitleReceived(WebView webView, String title) {

  }

  @Override public void onProgressChanged2(WebView webView, int progress) {
    // Example: a progress of 40 shows the bar filled to 40 out of 100, and a progress of 100 hides
    // the bar.
    progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    progressBar.setProgress(progress);
  }

  /**
   * The error state reverses onPageLoaded: the page is hidden, and the bar and the Wi-Fi notice
   * are shown.
   */
  @Override public void onPageError(WebView webView, String url) {
    progressBar.setVisibility(View.GONE);
    bar.setVisibility(View.VISIBLE);
    txtWIfi.setVisibility(View.VISIBLE);
    hideLoading();
    this.webView.setVisibility(View.GONE);
  }

  @Override public void onFileChooserRequested() {

  }

  @Override public int getLayoutId() {
    return R.layout.activtiy_browser;
  }
}
