// Stand-in for a banner display (AdMob, GDT, Baidu, Dex and media banners): keeps show/remove.
package com.jalnoren.stub.ad;

import com.jalnoren.plugin.api.BannerApi;

public class BannerAd implements BannerApi {
    public boolean showing;
    /** 最近一次展示的位置，未展示过为 -1 */
    public int position = -1;
    public int removes;

    @Override
    public void show(int position) {
        this.position = position;
        showing = true;
    }

    @Override
    public void remove() {
        showing = false;
        removes++;
    }
}
