/*
 * Supplies the app's config-center appId straight from a ConfigKey constant, not from the device.
 */
package com.galrera.sudu.utils;

import com.galrera.sudu.constants.ConfigKey;

/**
 * 设备与应用信息工具类
 */
public class DeviceUtils {

    /**
     * 本应用在配置中心的 appId
     */
    public static String getMyAppId() {
        return ConfigKey.MY_APP_ID;
    }
}
