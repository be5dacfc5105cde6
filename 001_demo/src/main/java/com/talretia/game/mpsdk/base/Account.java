/*
 * Serializable holder for a user's account record: identifiers, source and attribution fields,
 * client ip, ad tag and three timestamps. The timestamp setters take strings and fall back to 0
 * when a value cannot be parsed, and createTime also has a long overload. getSid derives the sid
 * from createTime and openId, stores it, and returns "0" while either input is unusable. toString
 * prints the stored sid field as it is, so it shows "0" until getSid has run with valid data.
 */
package com.talretia.game.mpsdk.base;

import java.io.Serializable;

/**
 * 用户账户
 */
public class Account implements Serializable {
    private String openId;
    private String unionId;
    private long lastLoginTime;
    private long createTime;
    private long shareTime;

    /**
     * Only getSid writes this field; it keeps its initial "0" until a sid is successfully derived.
     */
    private String sid = "0";//组装的sid，由创建时间和openId组成
    private String sourceType;//来源类型
    private String sourceId;//来源ID
    private String sourceOpenId;//来源用户openId
    private String ip;//客户端ip
    private String adTag;//广告标记
    private String userAttr; // 用户属性

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * A null, non-numeric or out-of-range string makes parsing throw, and the catch stores 0
     * instead of propagating the error; the same pattern is used by the other two time setters.
     */
    public void setLastLoginTime(String lastLoginTime){
        try {
            Long.parseLong(lastLoginTime);
            this.lastLoginTime = Long.valueOf(lastLoginTime);
        } catch (Exception e) {
            this.lastLoginTime = 0;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime){
        try {
            Long.parseLong(createTime);
            this.createTime = Long.valueOf(createTime);
        } catch (Exception e) {
            this.createTime = 0;
        }
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime){
        try {
            Long.parseLong(shareTime);
            this.shareTime = Long.valueOf(shareTime);
        } catch (Exception e) {
            this.shareTime = 0;
        }
    }

    /**
     * Drops the first two and last four digits of createTime and appends the last four characters
     * of openId; e.g. createTime 12345678901 gives "34567", openId "user9876" gives "9876", so sid
     * is "345679876". createTime needs at least six digits and openId at least four characters,
     * otherwise substring throws.
     */
    public String getSid() {
        if (openId == null || openId.isEmpty()) {
            return "0";
        } else if (createTime<=0){
            return "0";
        } else {
            String createTimeStr = String.valueOf(createTime);
            sid = createTimeStr.substring(2,createTimeStr.length()-4) + openId.substring(openId.length()-4);
        }
        return sid;
    }

    /**
     * Stores the value without checks; a zero or negative createTime makes getSid return "0".
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceOpenId() {
        return sourceOpenId;
    }

    public void setSourceOpenId(String sourceOpenId) {
        this.sourceOpenId = sourceOpenId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getUserAttr() {
        return userAttr;
    }

    public void setUserAttr(String userAttr) {
        this.userAttr = userAttr;
    }

    @Override
    public String toString() {
        return "Account{" +
                "openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", createTime=" + createTime +
                ", shareTime=" + shareTime +
                ", sid='" + sid + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceOpenId='" + sourceOpenId + '\'' +
                ", ip='" + ip + '\'' +
                ", adTag='" + adTag + '\'' +
                ", userAttr='" + userAttr + '\'' +
                '}';
    }
}
