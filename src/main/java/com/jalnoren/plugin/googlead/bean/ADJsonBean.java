/*
 * Holds one json package's ad list, which getCommon returns and nothing here sets.
 */
package com.jalnoren.plugin.googlead.bean;

import java.util.List;

/**
 * json 包里的广告列表
 */
public class ADJsonBean {
    private List<ADDetailBean> common;

    public List<ADDetailBean> getCommon() {
        return common;
    }
}
