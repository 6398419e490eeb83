/*
 * Base controller for MainActivity's invite button: it wires the click to the subclass's
 * showInvite, relabels the button from UiConfig and finishes the activity on back. initUI must run
 * before onResume, which uses the button that initUI looks up.
 */
package com.selvebex.fetalMovement;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.selvebex.fetalMovement.settings.UiConfig;

public abstract class PaneUIControler {

    protected MainActivity mActivity;

    private Button mInviteButton;

    public PaneUIControler(MainActivity activity) {
        mActivity = activity;
    }

    public void initUI() {
        mInviteButton = mActivity.findViewById(R.id.invite_btn);
        mInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInvite();
            }
        });
    }

    public void onResume() {
        String title = UiConfig.getmInviteinfotitle();
        // A null or empty stored title keeps the layout's own label.
        if (!TextUtils.isEmpty(title)) {
            mInviteButton.setText(title);
        }
    }

    public void onBackPressed() {
        mActivity.finish();
    }

    protected abstract void showInvite();
}
