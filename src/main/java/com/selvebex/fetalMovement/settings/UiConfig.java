/*
 * Static settings over the private "uiconfig" SharedPreferences, plus the use_two_pane resource
 * flag. load must run first, because every method except isUseTwoPane reads mPreferences, and
 * FetalMovementApplication calls it in onCreate. Each setter writes with commit, which blocks
 * until the value is stored. The getters return fixed defaults for keys never written: true, 0 or
 * null.
 */
package com.selvebex.fetalMovement.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvebex.fetalMovement.R;

public class UiConfig {

    private static SharedPreferences mPreferences;

    /**
     * Read from resources once at load rather than stored, so it reflects the device configuration
     * of that moment.
     */
    private static boolean mUseTwoPane;

    public static void load(Context context) {
        mPreferences = context.getSharedPreferences("uiconfig", Context.MODE_PRIVATE);
        mUseTwoPane = context.getResources().getBoolean(R.bool.use_two_pane);
    }

    public static boolean isUseTwoPane() {
        return mUseTwoPane;
    }

    public static boolean isFirstEntryApp() {
        // Defaults to true, so a fresh install counts as a first entry until WelcomeActivity
        // stores false.
        return mPreferences.getBoolean("firstEntryApp", true);
    }

    public static void setFirstEntryApp(boolean firstEntryApp) {
        mPreferences.edit().putBoolean("firstEntryApp", firstEntryApp).commit();
    }

    public static long getmLastgetConfTime() {
        // 0 means no fetch has been recorded, and MainActivityTest polls this value for exactly
        // that.
        return mPreferences.getLong("lastgetConfTime", 0);
    }

    public static void setmLastgetConfTime(long lastgetConfTime) {
        mPreferences.edit().putLong("lastgetConfTime", lastgetConfTime).commit();
    }

    public static long getmTtlTime() {
        return mPreferences.getLong("ttlTime", 0);
    }

    public static void setmTtlTime(long ttlTime) {
        mPreferences.edit().putLong("ttlTime", ttlTime).commit();
    }

    public static String getmInviteinfolink() {
        // null when unset, and TwoPaneUIControler then falls back to its fixed page.
        return mPreferences.getString("inviteinfolink", null);
    }

    public static void setmInviteinfolink(String inviteinfolink) {
        putString("inviteinfolink", inviteinfolink);
    }

    public static String getmInviteinfotitle() {
        return mPreferences.getString("inviteinfotitle", null);
    }

    public static void setmInviteinfotitle(String inviteinfotitle) {
        putString("inviteinfotitle", inviteinfotitle);
    }

    public static void setmInviteinfotext(String inviteinfotext) {
        putString("inviteinfotext", inviteinfotext);
    }

    public static void setmServerVerson(String serverVerson) {
        putString("serverVerson", serverVerson);
    }

    public static void setmAndroidUrl(String androidUrl) {
        putString("androidUrl", androidUrl);
    }

    public static void setmServerwww(String serverwww) {
        putString("serverwww", serverwww);
    }

    public static void setmServerapi(String serverapi) {
        putString("serverapi", serverapi);
    }

    private static void putString(String key, String value) {
        // A null value removes the key, so the matching getter returns null again.
        mPreferences.edit().putString(key, value).commit();
    }
}
