package com.galrera.sudu.config;

/**
 * 友盟初始化
 */
public class InitUmConfig {

}
