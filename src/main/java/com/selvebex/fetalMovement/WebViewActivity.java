/*
 * Shows the server-configured invite page in a WebView, with the title and link that
 * MainActivity's config fetch stored in UiConfig, and a fixed page when no link is stored. Links
 * with the market scheme go to whichever app handles them; other navigation stays in the WebView.
 * The toolbar back button acts like the system back key, and resume and pause are reported to the
 * analytics agent.
 */
package com.selvebex.fetalMovement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvebex.fetalMovement.settings.UiConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * @description displays the invite info page in a web view
 * 
 */
public class WebViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry animation is set during onCreate so it applies to this activity's opening
        // transition.
        overridePendingTransition(R.anim.translate_to_left, R.anim.translate_to_left_hide);
        setContentView(R.layout.webview);
        initViews();
    }

    /**
     * @description init all ui component
     */
    private void initViews() {

        TextView titleView = findViewById(R.id.tools_title_tv);
        String title = UiConfig.getmInviteinfotitle();
        // An empty or null stored title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = findViewById(R.id.webViewwarmtime);

        /** set WebSettings **/
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript, DOM storage and database storage are turned on so that script-driven pages
        // can run.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用 javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // 启用DOM 和 database-storage APIs.
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持内容重新布局
        webSettings.setUseWideViewPort(true);
        // Wide viewport plus overview mode fits the page to the screen width, with zoom disabled
        // above.
        webSettings.setLoadWithOverviewMode(true);

        /** set WebViewClient(); **/
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market://")) {
                    // Launch the Market
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load the market link itself.
                    return true;
                }
                // Every other URL is left for the WebView to load in place.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        /** set WebChromeClient(); **/
        mWebView.setWebChromeClient(new WebChromeClient());

        String url = UiConfig.getmInviteinfolink();
        // Null or empty config falls back to a fixed page, so the view never loads an empty
        // address.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.kickcount.example/pa/toolsAd";
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
