// Stands in for an app store's download SDK (the store helper download, type 4): keeps the downloads it is asked for.
package com.jalnoren.market.helper;

import java.util.ArrayList;
import java.util.List;

public class StoreHelper {
    public static final List<String> downloads = new ArrayList<String>();

    public static void startDownload(String apkName, int type) {
        downloads.add(apkName + "|" + type);
    }
}
