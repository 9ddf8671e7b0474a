/*
 * The switch response: a status string and a list of SwitchBean entries, which is null when
 * absent.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 功能开关接口返回
 */
public class RequestSwitchBean {
    private String status;
    private List<SwitchBean> data;

    public String getStatus() {
        return status;
    }

    public List<SwitchBean> getData() {
        return data;
    }
}
