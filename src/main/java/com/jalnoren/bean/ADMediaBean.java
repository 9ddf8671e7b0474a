/*
 * Holds one media banner item. adType and the image path can be read, while the link and the two
 * report lists can only be set, and the image path can be written back.
 * AdDisplayRules.isMediaAdType compares adType with "selfad".
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 自媒体 banner 广告数据
 */
public class ADMediaBean {
    private String adType;
    private String appImagePath;
    private String appLink;
    private List<String> pm;
    private List<String> cm;

    public String getAdType() {
        return adType;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }
}
