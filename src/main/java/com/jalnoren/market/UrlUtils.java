/*
 * String helpers that derive file names and extensions from download addresses.
 */
package com.jalnoren.market;

/**
 * 地址与文件名
 */
public class UrlUtils {
    /**
     * 地址最后一段（带扩展名，不含参数）
     */
    public static String getFileName(String url) {
        if (url == null) return "";
        // The query is cut first, so slashes inside parameters do not matter; for example,
        // a/b/c.png?x=1/2 gives c.png.
        int query = url.indexOf('?');
        if (query != -1) url = url.substring(0, query);
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 图片保存的文件名，与下载器按地址保存的文件名一致
     */
    public static String getImageFileName(String url) {
        return getFileName(url);
    }

    /**
     * 去掉扩展名
     */
    public static String toFileName(String name) {
        // Only the last dot counts: a.b.png becomes a.b, and a name with no dot is returned
        // unchanged.
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * 扩展名（带点），没有时为空字符串
     */
    public static String getImageSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot == -1 ? "" : fileName.substring(dot);
    }
}
