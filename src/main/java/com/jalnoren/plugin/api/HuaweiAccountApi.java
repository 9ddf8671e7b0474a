/*
 * Contract for an account service offering sign-in, sign-out and a user id.
 */
package com.jalnoren.plugin.api;

/**
 * 华为账号服务接口
 */
public interface HuaweiAccountApi {
    void signIn();

    void signOut();

    String getUserId();
}
