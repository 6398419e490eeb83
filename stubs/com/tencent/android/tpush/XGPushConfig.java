/* Stand-in for the Tencent XG push SDK: the token that registerPush made. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static String token;

    public static String getToken(Context context) {
        return token;
    }

    public static void enableDebug(Context context, boolean enable) {
    }
}
