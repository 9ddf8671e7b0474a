// Stand-in for the WeChat SDK's SubscribeMessage (served only as an AAR): the response type alone.
package com.tencent.mm.opensdk.modelbiz;

public class SubscribeMessage {
    /**
     * Resp is empty here, unlike the WeChat SDK, where it extends BaseResp and carries the
     * subscription result fields.
     */
    public static class Resp {
    }
}
