// Stand-in for the billing plugin (Pay): not paying, no status, not paid; only a test changes that.
package com.jalnoren.stub.pay;

import com.jalnoren.plugin.api.PayApi;

public class Pay implements PayApi {
    public boolean paying;
    public String status = "";
    public boolean adRemoved;
    public int restores;
    public int queries;

    @Override
    public boolean isPaying() {
        return paying;
    }

    @Override
    public String getPayStatus() {
        return status;
    }

    @Override
    public void restorePurchase() {
        restores++;
    }

    @Override
    public void queryOrder() {
        queries++;
    }

    @Override
    public boolean isAdRemoved() {
        return adRemoved;
    }
}
