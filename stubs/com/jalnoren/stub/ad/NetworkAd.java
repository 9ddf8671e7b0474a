// Stand-in for an ad network SDK (OppoAd, QihooAd, Skydex): keeps the types asked and the shows.
package com.jalnoren.stub.ad;

import com.jalnoren.plugin.api.AdApi;

import java.util.ArrayList;
import java.util.List;

public class NetworkAd implements AdApi {
    /** 没有加载广告，一律未就绪；只有测试自己可以改 */
    public boolean ready;
    public final List<Integer> askedTypes = new ArrayList<>();
    public int shows;

    @Override
    public boolean isAdReady(int type) {
        askedTypes.add(type);
        return ready;
    }

    @Override
    public void showAd() {
        shows++;
    }
}
