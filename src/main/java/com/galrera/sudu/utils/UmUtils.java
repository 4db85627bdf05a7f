/*
 * Reads the UMENG_CHANNEL meta-data string from this app's own manifest entry, giving null when
 * the lookup fails or finds nothing.
 */
package com.galrera.sudu.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 友盟渠道工具类
 */
public class UmUtils {

    /**
     * 应用商店渠道名称：清单 meta-data UMENG_CHANNEL 的值，没有时返回 null
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            if (info.metaData != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is this app's own; if the lookup still fails, the trace is
            // printed and null returned.
            e.printStackTrace();
        }
        return null;
    }
}
