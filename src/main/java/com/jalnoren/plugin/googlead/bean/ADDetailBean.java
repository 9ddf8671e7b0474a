/*
 * Describes one ad from a downloaded json package together with where its files are kept on the
 * device. Values that come with the package have getters only, so this class never assigns them.
 * The six setters cover adType, image and the local storage fields relativePath, folderPath,
 * fileName and localImagePath. Every value is held as a String, including times and counts, so
 * callers parse them and must allow for null.
 */
package com.jalnoren.plugin.googlead.bean;

/**
 * 自媒体广告：json 包里的一条广告及其本地保存信息
 */
public class ADDetailBean {
    /** 广告 id */
    private String id;
    /** 素材标识，本地文件夹名 */
    private String ident;
    /** 推广应用的 key */
    private String appKey;
    private String appName;
    private String adType;
    /** 图片地址，下载后为本地路径 */
    private String image;
    /** 竖屏图片地址 */
    private String verticalImage;
    private String openUrl;
    private String openType;
    private String mediaType;
    private String mediaAge;
    private String vertiserId;
    private String exposureUrl;
    private String clickUrl;
    /** 展示次数上限 */
    private String showNum;
    /** 投放开始时间，秒 */
    private String startTime;
    /** 投放结束时间，秒 */
    private String endTime;
    private String updateTime;
    /** logo 文件名 */
    private String logoName;
    /** logo 压缩包地址，取第一条 */
    private String logoZip;
    /** 本地目录，存储根目录下的相对路径 */
    private String relativePath;
    /** 本地目录 */
    private String folderPath;
    private String fileName;
    /** 本地图片路径 */
    private String localImagePath;

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdType() {
        return adType;
    }

    /**
     * This is the only setter among the package's own fields, so the type can be overridden after
     * parsing.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getImage() {
        return image;
    }

    /**
     * Replaces the address in place, so once a local path is written the remote address is no
     * longer held by this bean.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * The display limit is a string, so the caller has to parse it, and a missing value stays
     * null.
     */
    public String getShowNum() {
        return showNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getLogoZip() {
        return logoZip;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Set apart from relativePath, which is relative to the storage root while this is the
     * directory itself; nothing here keeps the two in step.
     */
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    /**
     * Kept apart from image, so the local file path and the image field may hold different values.
     */
    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
