package com.zyl.xgaxc6.mj02.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import demo.mob.ShareSDKMgr;

/**
 * 微信回调: 应用自己的登录(state 为 wechat_test_state)交给 ShareSDKMgr, 其余交给 MP SDK
 */
public class WXEntryActivity extends com.talretia.game.mpsdk.thirdsdk.adapters.wx.WXEntryActivity {
    private static final String LOGIN_STATE = "wechat_test_state";

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || !LOGIN_STATE.equals(((SendAuth.Resp) resp).state)) {
            super.onResp(resp);
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareSDKMgr.getInst().getAccessToken(((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareSDKMgr.getInst().onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ShareSDKMgr.getInst().onDenied();
                break;
        }
        finish();
    }
}
