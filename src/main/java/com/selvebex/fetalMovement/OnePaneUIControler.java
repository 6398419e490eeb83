/*
 * Single-pane PaneUIControler whose invite button starts WebViewActivity as a separate screen.
 */
package com.selvebex.fetalMovement;

import android.content.Intent;

public class OnePaneUIControler extends PaneUIControler {

    public OnePaneUIControler(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void showInvite() {
        mActivity.startActivity(new Intent(mActivity, WebViewActivity.class));
    }
}
