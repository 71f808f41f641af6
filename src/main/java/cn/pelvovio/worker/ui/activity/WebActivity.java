/*
 * Shows one web page chosen by the integer intent extra "webId": 1 and 2 each map to a fixed
 * address, and any other value leaves mUrl empty. initViews reads the extra first, then
 * initWebView sets up caching, title updates, the navigation client and JavaScript, and only then
 * loads mUrl. Page loads stay inside this WebView, a certificate error cancels the load, and the
 * back key walks the WebView history before leaving the activity.
 */
package cn.pelvovio.worker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.pelvovio.worker.R;

/**
 * 文件描述：WebView
 */

public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;

    private int webId=0;
    private String mUrl="";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Nothing has loaded yet at this point, so the real page title only arrives later through
        // onProgressChanged.
        setTitle(true,web_view.getTitle());
        // A missing extra gives 0, which matches no case below, so mUrl keeps its empty initial
        // value.
        webId=getIntent().getIntExtra("webId",0);
        switch (webId){
            case 1:
                //兼职注册协议
                mUrl="https://www.portal.example/user/xieyi.html";
                break;
            case 2:
                //隐私政策
                mUrl="https://www.portal.example/user/yinsi.html";
                break;
        }
        // Must run after mUrl is chosen, because initWebView ends by loading mUrl.
        initWebView();
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // Only on KitKat and later; a cached copy is used even if stale, and the network only when
        // nothing is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress callback first shows "Loading..."; for example, progress 40
                // leaves that text, and only 100 replaces it with the page title.
                tv_title.setText("Loading...");
                if (newProgress == 100) {
                    tv_title.setText(web_view.getTitle());
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        web_view.setWebViewClient(new InnerWebViewClient());

        // Enabled before loadUrl so that scripts on the first page already run.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl(mUrl);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while the history has an earlier page; otherwise the default
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    class InnerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same view, and returning true marks the navigation as
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts the load instead of continuing.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
