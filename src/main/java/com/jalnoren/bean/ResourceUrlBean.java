/*
 * The resource domain response: a status string and a data object with two domain strings, domain
 * and domainZip. data is null when the response leaves it out.
 */
package com.jalnoren.bean;

/**
 * 资源域名接口返回
 */
public class ResourceUrlBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 资源域名
     */
    public static class DataBean {
        private String domain;
        private String domainZip;

        public String getDomain() {
            return domain;
        }

        public String getDomainZip() {
            return domainZip;
        }
    }
}
