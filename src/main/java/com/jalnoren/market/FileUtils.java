/*
 * Small java.io.File helpers; exists and delete return false for a null path, while the other
 * absolute-path helpers expect a non-null one.
 */
package com.jalnoren.market;

import com.jalnoren.app.AppPaths;

import java.io.File;

/**
 * 文件操作；dirExists 和 hasFolder 的参数是存储根目录下的相对路径，其余为绝对路径
 */
public class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    public static void deleteDirectory(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Depth first: children are deleted before their parent, because File.delete removes only
     * empty directories.
     */
    private static void deleteRecursively(File file) {
        // listFiles is null for a plain file or an unreadable directory, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static boolean dirExists(String relativePath) {
        return new File(AppPaths.Storage.ROOT_PATH, relativePath).isDirectory();
    }

    /**
     * 目录存在且有文件
     */
    public static boolean hasFolder(String relativePath) {
        String[] names = new File(AppPaths.Storage.ROOT_PATH, relativePath).list();
        // list is null when the path is missing or not a directory, which counts as no folder; any
        // entry, file or directory, counts.
        return names != null && names.length > 0;
    }
}
