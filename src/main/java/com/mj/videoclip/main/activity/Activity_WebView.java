/*
 * Shows web content in one of two modes, chosen by the "type", "s_url" and "title" intent extras.
 * If type is "assets" or "protocol_share", the given title is shown and initWebView_assets loads
 * either a local path from WebViewPath or the passed URL. Any other type shows "在线播放", trims the
 * URL and loads it through initWebView. In that mode a WebViewClient shows an error panel on load
 * failure, and the icon depends on whether the device has a network connection. The WebView is
 * destroyed in onDestroy, and the back button closes the screen.
 */
package com.mj.videoclip.main.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.utils.AppUtil;
import com.mj.videoclip.utils.WebViewPath;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.LogK;

public class Activity_WebView extends VBaseActivity implements View.OnClickListener {
    WebView webView;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivErrorNoNewwork;
    ImageView ivError;
    RelativeLayout rlError;

    @Override
    protected int initLayout() {
        return R.layout.clip_activity_webview;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setOnClickListener(this);
        ivErrorNoNewwork = findViewById(R.id.iv_error_no_newwork);
        ivError = findViewById(R.id.iv_error);
        rlError = findViewById(R.id.rl_error);


    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("s_url");
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty handles a missing type, so a null extra falls through to online mode.
        if (!TextUtils.isEmpty(type) && ("assets".equals(type) || "protocol_share".equals(type))) {
            tvTitle.setText(title);

            initWebView_assets(url, type);
        } else {
            tvTitle.setText("在线播放");
            if (!TextUtils.isEmpty(url)) {
                // 去掉链接前的多余文字；没有 "http" 时使用整个字符串
                initWebView(url.substring(Math.max(url.indexOf("http"), 0)));
            }


        }
    }

    private void initWebView_assets(String url, String type) {
        try {
            switch (type) {

                case "assets":
                    // In "assets" mode the passed URL is ignored and replaced by the path from
                    // WebViewPath; "protocol_share" keeps the URL from the intent.
                    url = WebViewPath.getPath(this);
                    break;
                case "protocol_share":

                    break;
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // File access is turned on here, in this mode only, so the page can load from a local
            // path.
            settings.setAllowFileAccess(true);
            webView.loadUrl(url);
        } catch (Exception e) {
            // Any exception during setup or loading is only printed, so the page stays blank with
            // no error panel.
            e.printStackTrace();
        }
    }

    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With overview mode and a wide viewport, a page is first fitted to the screen width; zoom
        // stays available through the built-in controls.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // Fixes text scaling at 100 percent so the system font size does not enlarge page text.
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // This is the older callback that takes an int error code and a failing URL; it shows
            // the panel and then picks one of two icons.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogK.e("播放失败！");
                // No connection shows the no-network icon; with a connection present, the generic
                // error icon is shown instead.
                if (!AppUtil.connectStatus(MyApplication.getContext())) {
                    rlError.setVisibility(View.VISIBLE);
                    ivErrorNoNewwork.setVisibility(View.VISIBLE);
                    ivError.setVisibility(View.GONE);
                } else {
                    rlError.setVisibility(View.VISIBLE);
                    ivErrorNoNewwork.setVisibility(View.GONE);
                    ivError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                // Returning false leaves generic motion events unhandled, so the WebView still
                // processes them itself.
                return false;
            }
        });


        // A registered listener that adds no items, so a long press builds an empty context menu.
        webView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; webView must already be set by initView or this line
        // throws.
        webView.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Only ivBack is registered with this listener, so any click here closes the screen.
        finish();
    }
}
