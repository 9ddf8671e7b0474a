/*
 * Holds one blacklist entry as an ident and an update time. equals and hashCode both cover the
 * pair, so hash-based collections treat entries with the same pair as one.
 */
package com.jalnoren.plugin.googlead.bean;

import android.text.TextUtils;

/**
 * 黑名单条目：ident 与更新时间都相同即为同一条
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlackAppBean)) return false;
        BlackAppBean other = (BlackAppBean) o;
        // TextUtils.equals counts two nulls as equal, so entries missing the same field still
        // match.
        return TextUtils.equals(ident, other.ident) && TextUtils.equals(updateTime, other.updateTime);
    }

    @Override
    public int hashCode() {
        // For ident "a" and time "5" this hashes "a|5". Equal beans build the same string, so the
        // hash agrees with equals, and a null field appears as "null".
        return (ident + "|" + updateTime).hashCode();
    }
}
