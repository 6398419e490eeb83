/* Stand-in for the Tencent XG push SDK: a clicked push is an intent extra. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (XGPushConfig.token == null) {
            XGPushConfig.token = UUID.randomUUID().toString();
        }
        callback.onSuccess(XGPushConfig.token, 0);
    }

    /** the click that started the activity, once */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return content == null ? null : new XGPushClickedResult(content);
    }
}
