/*
 * Two-pane PaneUIControler that shows the invite page in the activity's detail WebView and lets
 * back walk that WebView's history before finishing.
 */
package com.selvebex.fetalMovement;

import android.text.TextUtils;
import android.webkit.WebView;

import com.selvebex.fetalMovement.settings.UiConfig;

public class TwoPaneUIControler extends PaneUIControler {

    public TwoPaneUIControler(MainActivity activity) {
        super(activity);
    }

    private WebView getDetailWebView() {
        return mActivity.findViewById(R.id.detail_webview);
    }

    @Override
    protected void showInvite() {
        String url = UiConfig.getmInviteinfolink();
        // With no stored link, null or empty, the fixed tools page is loaded instead.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.kickcount.example/pa/toolsAd";
        }
        getDetailWebView().loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one page, and the activity finishes only once the history is empty.
        if (getDetailWebView().canGoBack()) {
            getDetailWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
