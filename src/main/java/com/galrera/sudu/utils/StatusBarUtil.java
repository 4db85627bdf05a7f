/*
 * Adjusts the window's system bars: the navigation bar goes black, and the status bar is tinted
 * from a color resource while page content is laid out underneath it. Because of that layout, a
 * page's own top bar is drawn under the status bar unless setMyBarHeight pads it down by the
 * status bar's height.
 */
package com.galrera.sudu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏、导航栏工具类
 */
public class StatusBarUtil {

    /**
     * 导航栏设为黑色
     */
    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }

    /**
     * 页面内容延伸到状态栏下，状态栏取颜色资源 colorRes
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 页面自己的顶栏加上状态栏的高度，让出状态栏
     */
    public static void setMyBarHeight(View topBar, Activity activity) {
        // Looks up the platform's status_bar_height dimen by name; when none is found the id is 0
        // and no padding is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding rather than replacing it, so each call pushes the
        // content down again: a 24px status bar applied twice adds 48px.
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + height,
                topBar.getPaddingRight(), topBar.getPaddingBottom());
    }
}
