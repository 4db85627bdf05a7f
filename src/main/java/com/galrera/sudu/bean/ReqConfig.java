/*
 * Carries the fields of a config-center request as plain strings, each with a getter and setter
 * except token, which has only a getter, so on a new instance it stays null;
 * WebViewActivity.getData refuses an instance that lacks appId or keyword, as its test shows.
 */
package com.galrera.sudu.bean;

/**
 * 配置中心请求参数
 */
public class ReqConfig {

    private String appId;
    private String channelNumber;
    private String appCode;
    private String keyword;
    private String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getToken() {
        return token;
    }
}
