/* Stand-in for the ByteDance AppLog conversion SDK (not the real SDK): the settings AppLog.init takes. */
package com.bytedance.applog;

public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private int mUriConfig;
    private ILogger mLogger;
    private boolean mEnablePlay;
    private boolean mAbEnable;
    private boolean mAutoStart;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public String getAid() {
        return mAid;
    }

    public String getChannel() {
        return mChannel;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    public void setEnablePlay(boolean enable) {
        mEnablePlay = enable;
    }

    public void setAbEnable(boolean enable) {
        mAbEnable = enable;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    @Override
    public String toString() {
        return "InitConfig{aid=" + mAid + ", channel=" + mChannel + ", uriConfig=" + mUriConfig
                + ", enablePlay=" + mEnablePlay + ", abEnable=" + mAbEnable + ", autoStart=" + mAutoStart + "}";
    }
}
