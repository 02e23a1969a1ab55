/*
 * Shows a web page whose address arrives in the url intent extra, in a WebView with JavaScript and
 * file access on and caching off. The page title reported to WebChromeClient becomes the activity
 * title. Back and the toolbar home button first step back through the WebView history, and leave
 * the screen only when there is none. The WebView follows the activity's pause, resume and
 * destroy.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import com.dratetia.wheeldatepicker.R;

public class WebViewActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.web)
    public WebView web;

    /**
     * Shared by onBackPressed and onOptionsItemSelected; returns true when a history step was
     * taken and false when there is no earlier page.
     */
    public final boolean goBackIfPossible() {
        if (web.canGoBack()) {
            web.goBack();
            return true;
        }

        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        WebSettings webSettings = web.getSettings();
        // LOAD_NO_CACHE makes each load come from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        web.loadUrl(url);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Sets the activity title from the page; the bound toolbarTitle view is not
                // changed here.
                setTitle(title);
            }
        });

    }

    @Override
    public void updateViews(boolean isBusy) {

    }

    @Override
    public void onBackPressed() {
        if (!goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; the WebView must not be used once destroyed.
        web.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and returns true when there is no history, but returns false
        // after stepping back a page.
        if (item.getItemId() == android.R.id.home) {
            if (!goBackIfPossible()) {
                finish();
                return true;
            }
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing and resuming the WebView along with the activity holds its page processing while
        // the screen is hidden.
        web.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        web.onResume();
    }

}
