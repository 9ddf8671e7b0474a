/*
 * Read-only third-party banner data filled by Gson. The three list fields may be null or empty
 * when the response leaves them out, so callers check before indexing.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 第三方 banner 广告数据：图片、展示与点击上报地址、落地页
 */
public class ThirdPartyADBean {
    private List<String> img;
    private List<String> pm;
    private List<String> cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
