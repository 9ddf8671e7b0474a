/*
 * Answers connectivity questions from the active network that ConnectivityManager reports; with no
 * service or no active network, both checks return false.
 */
package com.jalnoren.market;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络状态
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        // Checks only the network type, not whether that network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
