/*
 * The key response: a status string and a list of KeyInfoBean entries, which is null when the
 * response has no data.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 分享与广告 key 接口返回
 */
public class RequestKeyBean {
    private String status;
    private List<KeyInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<KeyInfoBean> getData() {
        return data;
    }
}
