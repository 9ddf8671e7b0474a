/*
 * Holds the storage root, which App.onCreate sets to the internal files directory.
 */
package com.jalnoren.app;

/**
 * 应用存储路径
 */
public class AppPaths {
    public static class Storage {
        /** 应用自有存储的根目录，App 启动时设置 */
        public static String ROOT_PATH;
    }
}
