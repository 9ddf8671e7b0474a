/*
 * Lazily creates one YouTubeApi from the shared Retrofit instance. It checks the field again
 * inside a class lock, so two threads racing on the first call do not both create it.
 */
package com.jalnoren.plugin.youtube.download;

import com.jalnoren.config.network.RetrofitProvider;

/**
 * Package:com.jalnoren.plugin.youtube.download
 */
public class YouTubeServiceProvider {
    private static YouTubeApi service;

    public static YouTubeApi getService() {
        if (service == null) {
            synchronized (YouTubeServiceProvider.class) {
                if (service == null) {
                    service = RetrofitProvider.getInstance().create(YouTubeApi.class);
                }
            }
        }
        return service;
    }

}
