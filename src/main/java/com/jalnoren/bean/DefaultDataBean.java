/*
 * One built-in ad entry, as Gson reads it from the assets file for DefaultDataManager, so field
 * names must match the JSON keys. Only the two image paths can be changed after parsing.
 */
package com.jalnoren.bean;

/**
 * 自带的兜底广告；图片为 assets 里的路径，updateTime 固定为 "-1"
 */
public class DefaultDataBean {
    private String ident;
    private String appKey;
    private String appName;
    private String image;
    private String verticalImage;
    private String updateTime;
    private String showNum;

    public String getIdent() {
        return ident;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }
}
