package demo.adchannel.qm.interfaces;

public interface QMNativeExpressADListener {

    //广告加载成功
    void onADLoaded();
    //模版广告渲染失败
    void onRenderFail();
    //模版广告渲染成功
    void onRenderSuccess();
    //广告曝光
    void onADExposure();
    //广告点击
    void onADClicked();
    //广告被关闭
    void onADClosed();
    //广告点击离开应用
    void onADLeftApplication();
    //点击浮层打开
    void onADOpenOverlay();
    //点击浮层关闭
    void onADCloseOverlay();
    //没有广告
    void onNoAD();

}
