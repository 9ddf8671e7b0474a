/*
 * Holds one slot's json package: the package address and update time from the server, plus
 * relativePath, folderPath and fileName for where it is kept locally. Only updatetime has no
 * setter, so it keeps the value it arrived with.
 */
package com.jalnoren.plugin.googlead.bean;

/**
 * 广告位的 json 包：file 为包地址，updatetime 为更新时间；其余为本地保存位置
 */
public class JsonInfoBean {
    private String file;
    private String updatetime;
    private String relativePath;
    private String folderPath;
    private String fileName;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUpdatetime() {
        return updatetime;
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

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
