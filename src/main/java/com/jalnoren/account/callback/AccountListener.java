package com.jalnoren.account.callback;

/**
 * 账号监听器
 * 用于处理基本的登录回调
 */
public interface AccountListener {
    /**
     * 登录成功
     */
    void onSignInSuccess();
    
    /**
     * 登录失败
     * @param errorCode 错误码
     */
    void onSignInFailure(String errorCode);
    
    /**
     * 退出登录
     */
    void onSignOut();
    
    /**
     * 取消登录
     */
    void onCancel();
    
    /**
     * 错误回调
     * @param error 错误描述
     */
    void onError(String error);
}
