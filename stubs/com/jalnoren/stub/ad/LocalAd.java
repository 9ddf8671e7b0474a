// Stand-in for the local ad set of restricted mode (LocalAd): counts its starts.
package com.jalnoren.stub.ad;

import com.jalnoren.plugin.api.LocalAdApi;

public class LocalAd implements LocalAdApi {
    public int starts;

    @Override
    public void start() {
        starts++;
    }
}
