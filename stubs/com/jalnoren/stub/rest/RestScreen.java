// Stand-in for the rest-reminder screen (Rest): counts showRest and keeps updateRest's flags.
package com.jalnoren.stub.rest;

import com.jalnoren.plugin.api.RestApi;

import java.util.HashMap;
import java.util.Map;

public class RestScreen implements RestApi {
    public int shown;
    public final Map<String, Boolean> flags = new HashMap<>();

    @Override
    public void showRest() {
        shown++;
    }

    @Override
    public void updateRest(String key, boolean value) {
        flags.put(key, value);
    }
}
