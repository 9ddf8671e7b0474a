/*
 * Public string constants: one YouTube API key and five app keys, available to any code in the
 * program.
 */
package com.jalnoren.plugin.youtube.config;

/**
 * Package:com.jalnoren.plugin.youtube.config
 */
public class ApiKeys {
    public static final String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";

    public static final String appKeyOne = "YOUR_APP_KEY_1";
    public static final String appKeyTwo = "YOUR_APP_KEY_2";
    public static final String appKeyThree = "YOUR_APP_KEY_3";
    public static final String appKeyFour = "YOUR_APP_KEY_4";
    public static final String appKeyFive = "YOUR_APP_KEY_5";
}
