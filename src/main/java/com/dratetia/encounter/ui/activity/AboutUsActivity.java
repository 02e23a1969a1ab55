package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import app.api.ServerUrls;
import app.ui.base.ToolbarActivity;

import com.dratetia.encounter.R;

/**
 * 关于我们: the server's about page (ServerUrls.baseUrl + "/app/about_us.html") in a WebView, as
 * WebViewActivity shows the other pages. Opened from SettingsActivity (rl_about_us) and from the
 * system conversation in ConversationActivity.
 */
public class AboutUsActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.web)
    public WebView web;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("关于我们");
        WebSettings webSettings = web.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        web.loadUrl(ServerUrls.baseUrl + "/app/about_us.html");
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        web.destroy();
    }
}
