/*
 * Holds a config-center reply as a list of entries, each read only through its configValue string.
 */
package com.galrera.sudu.bean;

import java.util.List;

/**
 * 配置中心返回
 */
public class ConfigBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String configValue;

        public String getConfigValue() {
            return configValue;
        }
    }
}
