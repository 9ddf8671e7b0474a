// Stand-in for the billing plugin's pay screen (PayView): keeps the tab it is asked to show.
package com.jalnoren.stub.pay;

import com.jalnoren.plugin.api.PayViewApi;

public class PayView implements PayViewApi {
    /** 正在展示的 tab，隐藏后为 null */
    public String shownTab;

    @Override
    public void showPayView(String tabType) {
        shownTab = tabType;
    }

    @Override
    public void hidePayView() {
        shownTab = null;
    }
}
