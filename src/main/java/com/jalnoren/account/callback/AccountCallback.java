package com.jalnoren.account.callback;

/**
 * 账号回调接口
 * 定义账号登录相关的回调方法
 */
public interface AccountCallback {
    
    /**
     * 登录成功回调
     */
    void onSignInSuccess();
    
    /**
     * 登录失败回调
     * @param error 错误信息
     */
    void onSignInFailure(String error);
    
    /**
     * 登出回调
     */
    void onSignOut();
    
    /**
     * 用户ID获取成功回调
     * @param userId 用户ID
     */
    void onUserIdReceived(String userId);
    
    /**
     * 取消登录回调
     */
    void onCancel();
    
    /**
     * 错误回调
     * @param error 错误信息
     */
    void onError(String error);
    
    /**
     * Token获取成功回调
     * @param token Token
     */
    void onTokenReceived(String token);
}
