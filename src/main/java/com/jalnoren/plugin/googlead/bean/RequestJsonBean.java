/*
 * Holds the slot list reply as a status string and a list of JsonInfoBean, neither of which has a
 * setter.
 */
package com.jalnoren.plugin.googlead.bean;

import java.util.List;

/**
 * 广告位列表接口返回：status 为 "1" 时 data 带 json 包信息
 */
public class RequestJsonBean {
    private String status;
    private List<JsonInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<JsonInfoBean> getData() {
        return data;
    }
}
