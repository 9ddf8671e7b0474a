/*
 * Tells whether a bundled asset at the given path can be opened.
 */
package com.jalnoren.market;

import android.content.Context;

import java.io.InputStream;

public class AssetUtils {
    public static boolean assetExists(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
