/*
 * Loads UiConfig when the process starts, so every activity finds its preferences and pane flag
 * ready.
 */
package com.selvebex.fetalMovement;

import android.app.Application;

import com.selvebex.fetalMovement.settings.UiConfig;

public class FetalMovementApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UiConfig.load(this);
    }
}
