/*
 * Sends a GET to the given URL and hands the reply body, or the error, to the callback.
 */
package com.galrera.sudu.http.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 请求数独题目
 */
public class RequestGameData {

    public static void getData(String url, StringCallback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }
}
