/*
 * Receives the results the WeChat client sends back to the app and forwards login outcomes to
 * ThirdSDKMgr under the WX platform. Each launch or new intent goes to the WeChat SDK's
 * handleIntent, which calls onResp; onResp dispatches by response type and then closes the
 * activity. A successful login is accepted only when its state matches AdapterWX.authState, which
 * is then cleared.
 */
package com.talretia.game.mpsdk.thirdsdk.adapters.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private static final String TAG = "QMO::" + WXEntryActivity.class.getSimpleName();

	/**
	 * Static and recreated in each onCreate, so onNewIntent uses the handle from the most recent
	 * creation.
	 */
	public static IWXAPI api;

	public static final String TYPE_LOGIN = "TYPE_LOGIN";
	public static final String TYPE_SHARE = "TYPE_SHARE";
	public static final String TYPE_IMAGE = "TYPE_IMAGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, AdapterWX.THIRDID, false);
		// Exceptions while handling the incoming intent are printed and swallowed; if onResp is
		// never called, nothing here calls finish.
		try {
			Intent intent = getIntent();
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest WeChat result rather
		// than the one that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		MPSDKLog.i(TAG, "onResp into--" + resp.getType());
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH: {
			_loginResp(resp);
			break;
		}
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
		{
			_shareResp();
			break;
		}
		}
		// Runs for every response type, including ones the switch ignores, so the activity closes
		// after any callback.
		finish();
	}

	private void _loginResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The cast relies on onResp sending only COMMAND_SENDAUTH responses here.
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			String expectedState = AdapterWX.authState;
			// A missing expected state or a different returned state drops the response: no
			// callback reaches ThirdSDKMgr and authState stays set.
			if (expectedState == null || !expectedState.equals(authResp.state)) {
				MPSDKLog.e(TAG, "login response state mismatch");
				return;
			}
			// Clearing the state makes it single-use, so a second response carrying the same state
			// fails the check above.
			AdapterWX.authState = null;
			String code = authResp.code;
			//onSuccess
			ThirdSDKMgr.getInst().onSuccess(ThirdPlatformEnum.WX, code);
			return;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			//cancel
			ThirdSDKMgr.getInst().onCancel(ThirdPlatformEnum.WX);
			return;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:

			//denied
			ThirdSDKMgr.getInst().onDenied(ThirdPlatformEnum.WX);
			return;
		default:

			// Any other error code is passed on as text together with the SDK's error string, e.g.
			// an errCode of -5 becomes "-5".
			ThirdSDKMgr.getInst().onError(ThirdPlatformEnum.WX, "" + resp.errCode, resp.errStr);
		}
	}

	private void _shareResp() {
	}

	private void getUserInfo(String access_token, String openId) {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId;
	}


}
