/*
 * Hosts the main screen: onCreate picks a one-pane or two-pane UI controller from UiConfig, and in
 * one-pane mode locks portrait and starts a background database check whose result either ends the
 * process or may open the welcome screen. Ten seconds after creation, a worker thread refreshes
 * server settings into UiConfig, at most once per stored ttl period. Push registration starts at
 * once, and a successful registration posts the device token and IMEI to the server. onResume
 * forwards to the controller and opens WarmTimeActivity when a push click carries a url= protocol.
 */
package com.selvebex.fetalMovement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selvebex.fetalMovement.database.DataBaseUtil;
import com.selvebex.fetalMovement.database.ExtraInfo;
import com.selvebex.fetalMovement.settings.UiConfig;
import com.selvebex.fetalMovement.utils.MyHTTPHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import fvbv.ujqv.ojqsc.nsib;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    /**
     * Application context set in onCreate; the config thread and push registration use it because
     * they can outlive this activity.
     */
    private Context mContext;

    /**
     * Most recent check task; killSyncTask replaces it on every call.
     */
    private KillAsynTask myKillAsyncTask;

    /**
     * Chosen once in onCreate; onResume and onBackPressed call it without a null check, so it must
     * be assigned before either runs.
     */
    private PaneUIControler mUIControler;

    private RegistPushTask mRegistPushTask;

    /**
     * Bound to the thread that builds the activity, so the delayed runnable is posted back to that
     * thread; it is used only to schedule getConf.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nsib.s(this);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            System.err.println(savedInstanceState);
        }

        // The database check runs only in one-pane mode, so two-pane layouts never reach the
        // process kill or the welcome screen.
        if (!UiConfig.isUseTwoPane()) {
            killSyncTask();
        }

        // Must be set before initPush below and before the delayed getConf, because both pass
        // mContext on.
        mContext = getApplicationContext();
        if (UiConfig.isUseTwoPane()) {
            mUIControler = new TwoPaneUIControler(this);
        } else {
            mUIControler = new OnePaneUIControler(this);
        }

        if (!UiConfig.isUseTwoPane()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // getConf runs 10000 ms after creation, off the start-up path; getConf itself moves the
        // network call to a new thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getConf();
            }
        }, 10000);
        mUIControler.initUI();
        initPush();
    }

    /**
     * get server info From server
     */
    protected void getConf() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    MyHTTPHelper mHelper = new MyHTTPHelper();
                    long lastGetConfTime = UiConfig.getmLastgetConfTime();
                    long tllTime = UiConfig.getmTtlTime();
                    // Refetches only once the stored ttl in seconds has passed, e.g. last fetch
                    // 1,000,000 ms and ttl 3600 gives 1,000,000 + 3,600,000 = 4,600,000 ms, so
                    // earlier calls do nothing.
                    if (lastGetConfTime + tllTime * 1000 < System.currentTimeMillis()) {
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("name", "value"));
                        String resultConf = mHelper.createHttp("https://api.kickcount.example/fetalMovement/get_conf",
                                nameValuePairs, mContext);
                        Log.e("sss", resultConf);
                        if (resultConf != null) {
                            // The reply is URL-decoded as UTF-8 before parsing; inviteInfo,
                            // version and server are read as text and reparsed as nested JSON, and
                            // getString accepts embedded objects too.
                            String result = URLDecoder.decode(resultConf, "utf-8");

                            JSONObject mJsonObject = new JSONObject(result);

                            String inviteInfo = mJsonObject.getString("inviteInfo");
                            String verson = mJsonObject.getString("version");
                            String server = mJsonObject.getString("server");
                            // ttl is stored before the nested parsing, so a later failure still
                            // changes the ttl but leaves the fetch time, and the next call tries
                            // again.
                            int ttl = mJsonObject.getInt("ttl");
                            UiConfig.setmTtlTime(ttl);
                            JSONObject inviteInfoObject = new JSONObject(inviteInfo);
                            UiConfig.setmInviteinfolink(inviteInfoObject.getString("link"));
                            UiConfig.setmInviteinfotitle(inviteInfoObject.getString("title"));
                            UiConfig.setmInviteinfotext(inviteInfoObject.getString("text"));

                            JSONObject versonObject = new JSONObject(verson);
                            UiConfig.setmServerVerson(versonObject.getString("androidVersion"));
                            UiConfig.setmAndroidUrl(versonObject.getString("androidApkUrl"));

                            JSONObject serverObject = new JSONObject(server);
                            UiConfig.setmServerwww(serverObject.getString("www"));
                            UiConfig.setmServerapi(serverObject.getString("api"));

                            // update getconftime
                            UiConfig.setmLastgetConfTime(System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    // Network, decode and missing-key errors all land here and are only printed;
                    // no UiConfig field after the failing one is written.
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    /**
     * kill verify thread
     */
    private void killSyncTask() {
        // A running task is cancelled with interruption before a fresh one starts, so only the
        // newest task's result is meant to act.
        if ((myKillAsyncTask != null) && (myKillAsyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
            myKillAsyncTask.cancel(true);

            myKillAsyncTask = new KillAsynTask();
            myKillAsyncTask.execute();
        } else {
            myKillAsyncTask = new KillAsynTask();
            myKillAsyncTask.execute();
        }
    }

    /**
     * Runs dbu.isHasInter off the main thread and turns the answer into "true" or "false" for
     * onPostExecute, which acts on it on the main thread.
     */
    class KillAsynTask extends AsyncTask<String, Void, String> {

        DataBaseUtil dbu = new DataBaseUtil(getApplicationContext());

        @Override
        protected void onPreExecute() {

            if (isCancelled()) {
                return;
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // "false" ends this app's own process immediately; "true" may open WelcomeActivity
            // when UiConfig marks this as the first entry.
            if (result.equals("false")) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {

                if (UiConfig.isFirstEntryApp()) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), WelcomeActivity.class);
                    startActivity(intent);
                }

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String resultString;
            try {
                boolean flag = dbu.isHasInter();
                if (!flag) {
                    resultString = "false";
                    ExtraInfo mExtraInfo = new ExtraInfo();
                    // Before reporting failure, an ExtraInfo with key 3 and value 1 is written
                    // through addDuedate.
                    mExtraInfo.setExtra_key(3);
                    mExtraInfo.setExtra_value(1L);
                    dbu.addDuedate(mExtraInfo);

                } else {
                    resultString = "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception counts as a failed check, so it also leads to the process being
                // killed.
                resultString = "false";
            }
            return resultString;
        }

    }

    private void initPush() {

        XGIOperateCallback mXGIOperateCallback = new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                System.err.println("success");
                // The success payload's string form is used as the device token sent to the
                // server.
                registSyncTask(data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // Failures are only printed; no retry is scheduled.
                System.err.println("fail");

            }
        };

        XGPushManager.registerPush(mContext.getApplicationContext(), mXGIOperateCallback);

        // 获取token
        String token = XGPushConfig.getToken(getApplicationContext());
        System.err.println(token);

        XGPushConfig.enableDebug(getApplicationContext(), true);

    }

    /**
     * register task
     */
    private void registSyncTask(String param) {
        // Same replace-and-restart pattern as killSyncTask, keyed on the push registration task.
        if ((mRegistPushTask != null) && (mRegistPushTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mRegistPushTask.cancel(true);

            mRegistPushTask = new RegistPushTask();
            mRegistPushTask.execute(param);
        } else {
            mRegistPushTask = new RegistPushTask();
            mRegistPushTask.execute(param);
        }
    }

    class RegistPushTask extends AsyncTask<String, Void, String> {

        DataBaseUtil dbu = new DataBaseUtil(getApplicationContext());

        @Override
        protected void onPreExecute() {

            if (isCancelled()) {
                return;
            }

        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected String doInBackground(String... params) {
            // The task always returns the empty string, and onPostExecute ignores it; the server
            // reply is only printed.
            String resultString = "";
            MyHTTPHelper myHTTPHelper = new MyHTTPHelper();
            List<NameValuePair> mList = new ArrayList<NameValuePair>();
            String imei = getImei();
            mList.add(new BasicNameValuePair("cid", imei));
            mList.add(new BasicNameValuePair("device_token", params[0]));
            // Three form fields are sent: the IMEI as cid, the push token, and a fixed app
            // identifier.
            mList.add(new BasicNameValuePair("app_identifier", "YOUR_APP_IDENTIFIER"));

            String result = myHTTPHelper.createHttp("https://api.kickcount.example/push/register", mList, mContext);
            if (result != null) {
                System.err.println(result);
            }

            return resultString;

        }

        /**
         * @Description get imei
         */
        private String getImei() {
            // getDeviceId needs the phone-state permission and is called here on the background
            // thread.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            return tm.getDeviceId();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one instead of the one that
        // first created the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        mUIControler.onResume();

        // A non-null result means the push library reports this start as a notification click.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        if (click != null) {
            String customConent = click.getCustomContent();

            if ((customConent != null) && (customConent.length() != 0)) {
                JSONObject json;
                try {
                    json = new JSONObject(customConent);

                    // getString throws JSONException when type or protocol is absent; the catch
                    // below swallows it, so no screen opens.
                    if (json.getString("type").contains("protocol") && json.getString("protocol").contains("url=")) {
                        String url = json.getString("protocol");
                        String finalurl = url.substring(url.indexOf("url=") + 4, url.length());

                        Intent mIntent = new Intent();
                        mIntent.setClass(getApplicationContext(), WarmTimeActivity.class);
                        mIntent.putExtra("url", finalurl);
                        startActivity(mIntent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the activity finishes on back is left entirely to the
        // controller.
        mUIControler.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
