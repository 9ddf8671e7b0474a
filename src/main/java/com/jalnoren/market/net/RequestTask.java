/*
 * Retrofit callback base that turns transport failures into one message with code -1, for example
 * -1_timeout; subclasses still implement onResponse.
 */
package com.jalnoren.market.net;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 请求回调，失败信息的格式为 "<code>_<text>"
 */
public abstract class RequestTask<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure("-1_" + t.getMessage());
    }

    public abstract void onFailure(String errorMsg);
}
