/*
 * Carries the login request fields as private strings, with no constructor or accessors of its
 * own.
 */
package com.galrera.sudu.entity;

/**
 * 登陆接口请求
 */
public class UserInfo {

    private String accountType;
    private String appId;
    private String platform;
    private String loginAccount;
    private String sex;
    private String avatar;
    private String email;
    private String phone;
    private String nickName;
    private String password;
}
