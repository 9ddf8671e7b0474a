/*
 * Shows a short toast with the App context, moving to the main thread first so that any thread can
 * call it.
 */
package com.jalnoren.market;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 提示
 */
public class ToastUtils {
    public static void show(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
