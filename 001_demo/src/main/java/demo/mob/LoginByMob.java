/*
 * Runs WeChat login for the web page and reports each outcome. loginPlatform sends an auth request
 * through the IWXAPI. getAccessToken exchanges an authorization code with the configured server
 * for an access token and openid. getUserInfo may run a ReportUtil check before requestUserInfo
 * fetches the profile from the WeChat userinfo endpoint. Each result reaches the page through a
 * SysMgr.runJS call to an hw_jsbridge_* function, paired with a report event. The profile is also
 * kept in the static userInfo, which ShareByMob reads when drawing share posters.
 */
package demo.mob;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.UserInfoBean;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: <pre>
 * 微信登陆
 * </pre>
 */
public class LoginByMob {
    private static String TAG = "LoginByMob" ;

    private IWXAPI _api ;
    /**
     * Set in getUserInfo before the profile request, so getOpenId returns it even when that
     * request fails.
     */
    private String _openId ;
    /**
     * Static, so every instance and ShareByMob see the last fetched profile; it stays null until a
     * requestUserInfo callback runs.
     */
    public static UserInfoBean userInfo ;

    // 构造器
    public LoginByMob(IWXAPI api){
        this._api = api ;
    }

    public String getOpenId(){
        return _openId;
    }

    /**
     * 判断是否授权登录
     * @param token accesstoken
     * @return
     */
    public boolean isAuthValid(String token) {
        return false;
    }

    /**
     * 获取微信授权,进行微信登录
     * @param platform
     */
    public void loginPlatform( String platform) {
        // The error reason codes sent with REPORT_LOGINPLATFORM_ERROR in this class are "3" for no
        // api, "0" for WeChat not installed, "1" for cancel and "2" for denied.
        if(_api == null ){
            SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","3");
            return ;
        }

        // In this branch no auth request is sent; both branches go on to setNoSplashStamp.
        if(_api.isWXAppInstalled() == false){
            Toast.makeText(MainActivity.Inst, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","0");
        }else{
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_test_state";
            req.transaction = "TYPE_LOGIN";
            _api.sendReq(req);

            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_START, "wx");
        }

        // 设置不是闪屏地址的标记
        MpsdkMgr.getInst().setNoSplashStamp();
    }

    /**
     * 根据授权code来获取微信的accessToken和openid
     * @param code
     */
    public void getAccessToken(String code) {
        Log.i(TAG, "getAccessToken->"+code);
        // The server reply must be JSON with an integer "error"; 0 means "access_token" and
        // "openid" are present. A missing key makes getString throw JSONException, which is
        // reported as "error_response_json".
        OkHttpUtils.get().url(PackageConfig.getWXOpenId)
                .addParams("gameId", PackageConfig.gameId)
                .addParams("code", code)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "getAccessToken::onError->" + e.getMessage());
                SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                // A network failure is reported as "error_open_" plus the request id.
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","error_open_" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "getAccessToken::onResponse"+id);
                try {
                    JSONObject obj = new JSONObject(response);
                    int err = obj.getInt("error");
                    if (err == 0) {
                        String atoken = obj.getString("access_token");
                        String uopenid = obj.getString("openid");

                        // 获取用户详细信息
                        getUserInfo(atoken, uopenid);
                    } else {
                        SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","error_response_"+err);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","error_response_json");
                }
            }
        });
    }

    public void getUserInfo(String access_token, final String openid){
        Log.d(TAG, "getUserInfo->openid:"+openid);
        _openId = openid ;
        try {
            // The check runs only when the UMS config has "check_cheating" equal to exactly "1".
            // If the listener reports false, or the config lookup throws JSONException, the flow
            // ends here with no JS call and no report.
            if( MpsdkMgr.getInst().getUMSConfig() != null
                    && MpsdkMgr.getInst().getUMSConfig().has("check_cheating")
                    && MpsdkMgr.getInst().getUMSConfig().getString("check_cheating").equals("1")
                    ){
                Log.d(TAG, "getUserInfo->check_cheating!!!!!!!!!:"+MpsdkMgr.getInst().getUMSConfig().has("check_cheating") );
                ReportUtil.checkShuzilm(openid, new ReportUtil.ShuzilmCheckListener() {
                    @Override
                    public void checkResult(boolean ok) {
                        if(ok){
                            requestUserInfo(access_token, openid);
                        }
                    }
                });
            }else{
                requestUserInfo(access_token, openid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestUserInfo(String access_token, final String openid) {
        // 请求用户信息
        String infoUrl = "https://api.weixin.qq.com/sns/userinfo";
        OkHttpUtils
                .get()
                .url(infoUrl)
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getUserInfo::onError->" +e.getMessage() );

                        // On a network error a placeholder profile is built with only the openid
                        // set, so the page still gets logincomplete and userInfo is not null. For
                        // example, openid "abc" gives
                        // {"openid":"abc","nickname":"",...,"country":"CN",...}.
                        String str = String.format("{\"openid\":\"%s\",\"nickname\":\"\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"\","
                                + "\"province\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"\"}", openid);
                        userInfo = new Gson().fromJson(str, UserInfoBean.class);
                        onComplete(str);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo::onResponse"+id+", response"+response);
                        // Gson maps the body onto UserInfoBean, and the same raw string is sent to
                        // the page.
                        userInfo = new Gson().fromJson(response, UserInfoBean.class);
                        onComplete(response);
                    }
                });
    }

    public void onComplete(String cmd) {
        // 转义后放入 JS 单引号字符串
        String escaped = cmd == null ? null : Utils.escapeJsString(cmd);
        // A null cmd is formatted by %s as the text "null", which gives
        // hw_jsbridge_logincomplete('null').
        String script = String.format("hw_jsbridge_logincomplete('%s')",escaped);
        SysMgr.getInst().runJS(script);

        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_END, "wx");
    }

    /**
     * Unlike onDenied, this calls the page's logincancel function, not loginerror.
     */
    public void onCancel() {
        Log.d(TAG, "login onCancel: platform: wx" );
        SysMgr.getInst().runJS("hw_jsbridge_logincancel('')");
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","1");
    }

    public void onDenied() {
        Log.d(TAG, "login onDenied: platform: wx" );
        SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,"wx","2");
    }
}
