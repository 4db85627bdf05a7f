/*
 * Sets up process-wide state when the application starts. onCreate stores the application context
 * and the screen size in pixels in static fields, installs the Android log adapter, and saves the
 * store channel name to shared preferences. The static fields are only valid after onCreate has
 * run. exitAPP depends on the stored context.
 */
package com.galrera.sudu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galrera.sudu.constants.ConfigKey;
import com.galrera.sudu.utils.UmUtils;

import java.util.List;

public class App extends Application {
    private String TAG = "app";
    public static Context context;

    public static boolean isLogin = false;
    public static String token = "";
    public static Long adTime = 0L;
    public static int H;
    public static int W;

    @Override
    public void onCreate() {
        Log.e(TAG,"onCreate");
        super.onCreate();
        // Assigned first so that getContext and exitAPP, which read this field, have a context
        // from this point on.
        context = this;
        getScreen(this);
        // An exception from logger setup, the channel lookup or the preference write is printed
        // and swallowed, so startup continues but the channel key may stay unset.
        try {
            Logger.addLogAdapter(new AndroidLogAdapter());
            String channelName = UmUtils.getChannelName(context);
            // TextUtils.isEmpty treats null and "" alike, so both fall back to "mi" and the stored
            // channel is never empty.
            if (TextUtils.isEmpty(channelName)) {
                channelName = "mi";
            }
            SPUtils.getInstance().put(ConfigKey.APP_CHANNEL_NO, channelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得Application上下文
     * @return value
     */
    public static Context getContext(){
        return  context;
    }

    /**
     * 获取页面尺寸
     */
    public void getScreen(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Captured once at startup from the current display metrics; nothing here updates them
        // later.
        H = dm.heightPixels;
        W = dm.widthPixels;
    }

    /**
     * 退出APP
     */
    public static void exitAPP(){
        // Uses the context stored in onCreate, then finishes and removes each task the app owns.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
        for (ActivityManager.AppTask task : appTaskList) {
            task.finishAndRemoveTask();
        }
    }

}
