/*
 * A read-only set of key strings that Gson fills from each element of RequestKeyBean's data list.
 * It has only getters, so it is filled through its fields, and their names must stay equal to the
 * JSON keys. Every field is a string with no default, so a key missing from the response makes its
 * getter return null.
 */
package com.jalnoren.bean;

/**
 * 分享 key 与广告 key
 */
public class KeyInfoBean {
    private String wxAppId;
    private String wxAppSecret;
    private String sinaAppId;
    private String sinaAppSecret;
    private String baiduAppId;
    private String baiduAdAppId;
    private String gdtAppId;
    private String gdtBannerSecret;
    private String gdtNativeSecret;
    private String gdtBootAppId;
    private String gdtBannerAppId;
    private String oppoAppId;
    private String oppoBannerAppId;
    private String oppoNativeAppId;
    private String wxTemplateId;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBaiduAdAppId() {
        return baiduAdAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtBannerSecret() {
        return gdtBannerSecret;
    }

    public String getGdtNativeSecret() {
        return gdtNativeSecret;
    }

    public String getGdtBootAppId() {
        return gdtBootAppId;
    }

    public String getGdtBannerAppId() {
        return gdtBannerAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getOppoBannerAppId() {
        return oppoBannerAppId;
    }

    public String getOppoNativeAppId() {
        return oppoNativeAppId;
    }

    public String getWxTemplateId() {
        return wxTemplateId;
    }
}
