/*
 * Adapts the Retrofit Callback to two methods: success with the call and response, and failure
 * with one text message.
 */
package com.jalnoren.market.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：成功且有数据时 onSuccess，其余情况（包括 onSuccess 抛出异常）走 onFailure
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // Non-2xx responses and empty bodies both fail with code_message text, for example
            // 404_Not Found.
            onFailure(response.code() + "_" + response.message());
            return;
        }
        try {
            onSuccess(call, response);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text null, so the message
            // passed on is never null.
            onFailure(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(String.valueOf(t.getMessage()));
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFailure(String msg);
}
