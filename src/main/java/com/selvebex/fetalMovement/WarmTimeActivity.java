/*
 * Shows the page named by the launching intent's "url" extra in a WebView, with a button that acts
 * like the system back key.
 */
package com.selvebex.fetalMovement;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class WarmTimeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default Activity back handling, so a press finishes this screen.
                onBackPressed();
            }
        });

        ((WebView) findViewById(R.id.webViewwarmtime)).loadUrl(getIntent().getStringExtra("url"));
    }
}
