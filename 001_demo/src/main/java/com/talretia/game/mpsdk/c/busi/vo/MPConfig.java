/*
 * Holds a set of string configuration values and a JSON object in one plain, mutable bean. Every
 * field starts as null and changes only through its setter. No setter checks, copies or converts
 * its argument, so each getter returns exactly what was last set. toString puts all nine fields on
 * one line for logging.
 */
package com.talretia.game.mpsdk.c.busi.vo;

import org.json.JSONObject;

public class MPConfig {
    private String gameId;
    private String gamePath;
    private String wxAppId;
    private String alipayAppId;
    private String forceConfigUrl;
    private String buglyAppId;
    private String actReportPFType;
    private String actReportPF;
    /**
     * The setter stores this reference itself, so changes made to the JSON object through any
     * holder show up in this instance.
     */
    private JSONObject mpConfigJsonObj;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public String getForceConfigUrl() {
        return forceConfigUrl;
    }

    public void setForceConfigUrl(String forceConfigUrl) {
        this.forceConfigUrl = forceConfigUrl;
    }

    public String getBuglyAppId() {
        return buglyAppId;
    }

    public void setBuglyAppId(String buglyAppId) {
        this.buglyAppId = buglyAppId;
    }

    public String getActReportPFType() {
        return actReportPFType;
    }

    public void setActReportPFType(String actReportPFType) {
        this.actReportPFType = actReportPFType;
    }

    public String getActReportPF() {
        return actReportPF;
    }

    public void setActReportPF(String actReportPF) {
        this.actReportPF = actReportPF;
    }

    public JSONObject getMpConfigJsonObj() {
        return mpConfigJsonObj;
    }

    /**
     * Passing null clears the stored object.
     */
    public void setMpConfigJsonObj(JSONObject mpConfigJsonObj) {
        this.mpConfigJsonObj = mpConfigJsonObj;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset gameId prints as
        // gameId='null'. The JSON object is left unquoted and prints through its own toString.
        return "MPConfig{" +
                "gameId='" + gameId + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", alipayAppId='" + alipayAppId + '\'' +
                ", forceConfigUrl='" + forceConfigUrl + '\'' +
                ", buglyAppId='" + buglyAppId + '\'' +
                ", actReportPFType='" + actReportPFType + '\'' +
                ", actReportPF='" + actReportPF + '\'' +
                ", mpConfigJsonObj=" + mpConfigJsonObj +
                '}';
    }
}
