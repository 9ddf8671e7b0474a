/*
 * Singleton key-value store kept as a properties file in the app's external files directory. The
 * constructor loads the file once, on first use. Every put changes the in-memory Properties and
 * then rewrites the whole file. Reads and writes synchronize on the one instance, so puts from
 * several threads run one after another.
 */
package com.jalnoren.market;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 外部存储中的键值文件
 */
public class ExternalStore {
    private final Properties properties = new Properties();
    private final File file;

    private ExternalStore() {
        // The file is read only if it exists; a read failure is printed and leaves the store
        // empty.
        file = new File(App.get().getExternalFilesDir(null), "store.properties");
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(in);
            }
        }
    }

    public static synchronized ExternalStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized String getString(String key) {
        // A missing key gives an empty string, never null.
        return properties.getProperty(key, "");
    }

    /** value 为 null 时删除这个 key */
    public synchronized void putString(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        FileOutputStream out = null;
        try {
            // mkdirs creates the directory when it is missing before the file is opened for
            // writing.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Holder idiom: the instance, and so the file read, is created on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final ExternalStore INSTANCE = new ExternalStore();
    }
}
