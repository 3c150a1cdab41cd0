/*
 * Shows the page named by the intent's "url" extra in a WebView, under a title taken from the
 * "title" extra. onCreate finishes at once for an empty or non-network URL, or with a toast when
 * NetworkUtil reports no network. Otherwise it sets up the WebView, writes language, version,
 * channel and session cookies for the URL, loads it, and adds the WebSocketFactory JavaScript
 * bridge only when the page host equals APP.configUrl's host. The back key goes back in page
 * history before leaving, and pause, resume and destroy are passed on to the WebView.
 */
package com.dorvilio.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.screen.NetworkUtil;
import com.strumsoft.websocket.phonegap.WebSocketFactory;

import java.util.List;

/**
 * 内嵌网页
 */
public class WebViewActivity extends Activity {

    private ImageView backButton;

    private TextView titleView;

    private String url;

    private WebView webView;

    private WebSettings settings;

    private WebViewClient client;
    ProgressBar progressBar;

    private Context context;

    /**
     * Clears every cookie, then writes lang from the locale country, versioncode, channel, and
     * APP's stored cookie string with APP.cookieDomain appended; sync flushes them before the page
     * loads. A country of "TW" gives "lang=zh_tc".
     */
    public static void syncCookies(Context ctx, String url) {
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removing all cookies first means the WebView carries only the cookies set below.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        // Exact, case-sensitive match; any country other than CN or TW gets en_us.
        if (APP.getInstance().getLocaleCountry().equals("CN")) {
            cookieManager.setCookie(url, "lang=zh_cn");
        } else if (APP.getInstance().getLocaleCountry().equals("TW")) {
            cookieManager.setCookie(url, "lang=zh_tc");
        } else {

            cookieManager.setCookie(url, "lang=en_us");
        }
        cookieManager.setCookie(url, "versioncode=" + APP.getInstance().getVersionCode());
        cookieManager.setCookie(url, "channel=" + APP.getInstance().getChannel());
        cookieManager.setCookie(url, APP.getInstance().getCookie() + APP.cookieDomain);

        CookieSyncManager.getInstance().sync();

    }

    /**
     * Looks only at the top activity of the most recent task and matches its class name by
     * substring.
     */
    public boolean isWebViewOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        String topActivity = null;
        if (appTask != null) {
            topActivity = appTask.get(0).topActivity.getClassName();
        }
        return topActivity != null && topActivity.contains("WebViewActivity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @SuppressLint({
        "NewApi", "JavascriptInterface"
    })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);

        // Registers this activity with the application object.
        APP.getInstance().addActivity(this);
        context = this;

        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.webView = (WebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);

        backButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        titleView.setText(title);

        // URLUtil.isNetworkUrl accepts only http and https URLs, so other schemes end the
        // activity.
        if ((null == url) || "".equals(url) || !URLUtil.isNetworkUrl(url)) {
            this.finish();
        } else if (NetworkUtil.isNetworkAvailable(context)) {
            settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);

            // 设置可以使用localStorage
            settings.setDomStorageEnabled(true);

            // 1024 * 1024 * 8 is 8,388,608 bytes.
            settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，我设的是8M
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
            settings.setAppCacheEnabled(true);
            // 只加载网络地址，不许访问文件
            settings.setAllowFileAccess(false);

            // Requests send this fixed string as the User-Agent instead of the platform default.
            settings.setUserAgentString("Radar");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setEnableSmoothTransition(true);
            }

            settings.setJavaScriptEnabled(true);
            // 设置默认启用插件
            settings.setPluginState(WebSettings.PluginState.ON);

            // cookie同步
            syncCookies(context, url);

            webView.loadUrl(url);
            // Only pages of the app's own server get the web socket bridge.
            if (Uri.parse(APP.configUrl).getHost().equals(Uri.parse(url).getHost())) {
                webView.addJavascriptInterface(new WebSocketFactory(null, webView), "WebSocketFactory");
            }
            client = new WebPageClient(this);
            webView.setWebViewClient(client);
            WebPageChromeClient chromeClient = new WebPageChromeClient(this);
            webView.setWebChromeClient(chromeClient);
        } else {
            Toast.makeText(this, getString(R.string.wlztbh), Toast.LENGTH_SHORT).show();
            this.finish();
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // The bridge is removed before the WebView is destroyed; nulling the field makes
            // onPause and onResume skip it from then on.
            this.webView.removeJavascriptInterface("WebSocketFactory");
            this.webView.destroy();
            this.webView = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only a first, non-repeated back press with page history goes back inside the WebView;
        // anything else gets the default Activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && webView.canGoBack()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            // Pauses the WebView along with the activity.
            this.webView.onPause();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();

    }

}
