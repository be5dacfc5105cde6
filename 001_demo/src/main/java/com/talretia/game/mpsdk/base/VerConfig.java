package com.talretia.game.mpsdk.base;

/**
 * 游戏功能限制级别配置
 */
public class VerConfig {
    private int mLevel;                 // 0高级限制保护，1中级限制保护(7~19点)，2低级保护
    private IpArea mIpArea;
    private String mIpAddr;
    private String mServerTime;
    private String mCodeVer;
    private String mStatus;
    private String mTimeLimit;
    private String mVerConfigJsonData;  // 服务端开放配置（JSON）

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setIpArea(IpArea ipArea) {
        mIpArea = ipArea;
    }

    public void setIpAddr(String ipAddr) {
        mIpAddr = ipAddr;
    }

    public void setServerTime(String serverTime) {
        mServerTime = serverTime;
    }

    public void setCodeVer(String codeVer) {
        mCodeVer = codeVer;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTimeLimit(String timeLimit) {
        mTimeLimit = timeLimit;
    }

    public void setVerConfigJsonData(String verConfigJsonData) {
        mVerConfigJsonData = verConfigJsonData;
    }

    /**
     * @return 开放配置JSON，未获取到时为 ""
     */
    public String getVerConfigJsonData() {
        return mVerConfigJsonData == null ? "" : mVerConfigJsonData;
    }

    @Override
    public String toString() {
        return "VerConfig{" +
                "level=" + mLevel +
                ", ipArea=" + mIpArea +
                ", ipAddr='" + mIpAddr + '\'' +
                ", serverTime='" + mServerTime + '\'' +
                ", codeVer='" + mCodeVer + '\'' +
                ", status='" + mStatus + '\'' +
                ", timeLimit='" + mTimeLimit + '\'' +
                ", verConfigJsonData='" + getVerConfigJsonData() + '\'' +
                '}';
    }

    /**
     * IP所属地域
     */
    public class IpArea {
        private String mCountry;
        private String mProvince;
        private String mCity;

        public void setCountry(String country) {
            mCountry = country;
        }

        public void setProvince(String province) {
            mProvince = province;
        }

        public void setCity(String city) {
            mCity = city;
        }

        @Override
        public String toString() {
            return "IpArea{" +
                    "country='" + mCountry + '\'' +
                    ", province='" + mProvince + '\'' +
                    ", city='" + mCity + '\'' +
                    '}';
        }
    }
}
