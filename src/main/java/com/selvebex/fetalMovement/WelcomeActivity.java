/*
 * Welcome screen that marks the first entry as done and closes when its button is pressed.
 */
package com.selvebex.fetalMovement;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvebex.fetalMovement.settings.UiConfig;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The flag is cleared on creation, not on the button press, so leaving with back still
        // counts the welcome as seen.
        UiConfig.setFirstEntryApp(false);

        findViewById(R.id.welcome_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
