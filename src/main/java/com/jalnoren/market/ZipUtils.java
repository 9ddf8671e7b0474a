/*
 * Extracts a zip file entry by entry into a destination directory, streaming each file through one
 * shared 8 KB buffer.
 */
package com.jalnoren.market;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * 解压到目标目录；不是 zip 文件（一个条目也没有）时抛出异常
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            // ZipInputStream treats non-zip data as having no entries, so a null first entry is
            // the only sign of a bad file; an empty archive is rejected the same way.
            ZipEntry entry = zin.getNextEntry();
            if (entry == null) {
                throw new ZipException("not a zip: " + zipPath);
            }
            byte[] buffer = new byte[8192];
            for (; entry != null; entry = zin.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created for file entries because an archive may list a file without
                // a directory entry before it.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // On ZipInputStream, read returns -1 at the end of the current entry, not at
                    // the end of the archive.
                    while ((len = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Each output file is closed before the next entry, and the input stream is
                    // closed even when extraction fails.
                    out.close();
                }
            }
        } finally {
            zin.close();
        }
    }
}
