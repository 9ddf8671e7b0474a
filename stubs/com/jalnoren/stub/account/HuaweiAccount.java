// Stand-in for Huawei account sign-in (HuaweiAccount): signIn gives a user id, signOut clears it.
package com.jalnoren.stub.account;

import com.jalnoren.plugin.api.HuaweiAccountApi;

public class HuaweiAccount implements HuaweiAccountApi {
    public static final String USER_ID = "huawei_user_1";
    private String userId = "";

    @Override
    public void signIn() {
        userId = USER_ID;
    }

    @Override
    public void signOut() {
        userId = "";
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
