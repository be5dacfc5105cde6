/*
 * Stand-in for the login, WeChat and risk-check services (not the real services): WeChat's code -> token exchange
 * (GetWxOPlatId / GetWxOPlatId2), WeChat's /sns/userinfo, the guest login (GetOpenIdApp) and the risk check. It
 * answers from what it keeps: the codes the WeChat stand-in issued, the tokens it handed out, the accounts it made
 * (per device id for guests, per openid for WeChat users) and a risk level per openId that a run can set.
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {
    /** The WeChat user of the device: what the WeChat stand-in logs in as (a 28-char openid, like WeChat's). */
    public static final String WX_OPENID = "oWxStandInUser00000000000001";
    public static final String WX_NICKNAME = "微信玩家";
    public static final String WX_UNIONID = "uWxStandInUnion0000000000001";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Codes issued by WeChat and not yet exchanged, with the openid of the user who authorised them. */
    private static final Map<String, String> openCodes = new ConcurrentHashMap<>();
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** access_token -> openid. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device id -> guest openid. */
    private static final Map<String, String> guests = new ConcurrentHashMap<>();
    /** openid -> {createTime, lastLoginTime} (epoch ms; lastLoginTime 0 before the second login). */
    private static final Map<String, long[]> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Integer> riskLevels = new ConcurrentHashMap<>();

    private LoginRoutes() {
    }

    public static void install(StandInServer s) {
        s.route("/MiniLogin/data/GetWxOPlatId.action", (path, q) -> wxToken(q, false));
        s.route("/MiniLogin/data/GetWxOPlatId2.action", (path, q) -> wxToken(q, true));
        s.route("/sns/userinfo", (path, q) -> userInfo(q));
        s.route("/MiniLogin/data/GetOpenIdApp.action", MpsdkRoutes.failable((path, q) -> guest(q)));
        s.route("/MiniAliYunUserCheck/data/digitalAlliance/check/v1", MpsdkRoutes.failable(LoginRoutes::risk));
    }

    /** Called by the WeChat stand-in when the user authorises a login: the code becomes exchangeable once. */
    public static void issueCode(String code) {
        openCodes.put(code, WX_OPENID);
    }

    /**
     * Sets the risk level (0 safe, 1/2 risky) the check answers for an openId; a negative level answers without a
     * verdict; null goes back to 0. MpsdkRoutes.setFailing(gameId, path, true) makes the check fail.
     */
    public static void setRiskLevel(String openId, Integer level) {
        if (level == null) {
            riskLevels.remove(openId);
        } else {
            riskLevels.put(openId, level);
        }
    }

    private static StandInServer.Reply wxToken(Map<String, String> q, boolean login) {
        String code = q.getOrDefault("code", "");
        if (code.isEmpty()) {
            return StandInServer.Reply.json("{\"error\":41008,\"msg\":\"missing code\"}");
        }
        if (usedCodes.contains(code)) {
            return StandInServer.Reply.json("{\"error\":40163,\"msg\":\"code been used\"}");
        }
        String openid = openCodes.remove(code);
        if (openid == null) {
            return StandInServer.Reply.json("{\"error\":40029,\"msg\":\"invalid code\"}");
        }
        usedCodes.add(code);
        String accessToken = token("AT_");
        tokens.put(accessToken, openid);
        String reply = "\"error\":0,\"openid\":\"" + openid + "\",\"unionid\":\"" + WX_UNIONID + "\",\"access_token\":\""
                + accessToken + "\",\"refresh_token\":\"" + token("RT_") + "\",\"expires_in\":7200";
        return StandInServer.Reply.json("{" + reply + (login ? "," + account(openid, q) : "") + "}");
    }

    private static StandInServer.Reply userInfo(Map<String, String> q) {
        String openid = tokens.get(q.getOrDefault("access_token", ""));
        if (openid == null) {
            return StandInServer.Reply.json("{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid\"}");
        }
        if (!openid.equals(q.get("openid"))) {
            return StandInServer.Reply.json("{\"errcode\":40003,\"errmsg\":\"invalid openid\"}");
        }
        return StandInServer.Reply.json("{\"openid\":\"" + openid + "\",\"nickname\":\"" + WX_NICKNAME + "\",\"sex\":1,"
                + "\"language\":\"zh_CN\",\"city\":\"Shenzhen\",\"province\":\"Guangdong\",\"country\":\"CN\","
                + "\"headimgurl\":\"" + StandInServer.url() + "/hyadx/img.png\",\"privilege\":[],"
                + "\"unionid\":\"" + WX_UNIONID + "\"}");
    }

    private static StandInServer.Reply guest(Map<String, String> q) {
        if (q.getOrDefault("gameId", "").isEmpty()) {
            return StandInServer.Reply.json("{\"error\":1,\"msg\":\"missing gameId\"}");
        }
        String device = "";
        for (String k : new String[]{"androidId", "imei", "oaId", "mac"}) {
            String v = q.getOrDefault(k, "");
            if (!v.isEmpty() && !"null".equals(v)) {
                device = k + ":" + v;
                break;
            }
        }
        String openid = q.getOrDefault("openId", "");
        if (!accounts.containsKey(openid)) {
            if (device.isEmpty()) {
                return StandInServer.Reply.json("{\"error\":2,\"msg\":\"no device id\"}");
            }
            openid = guests.computeIfAbsent(device, d -> token("oGuest").substring(0, 28));
        }
        return StandInServer.Reply.json("{\"error\":0,\"openid\":\"" + openid + "\",\"unionid\":\"null\"," + account(openid, q) + "}");
    }

    /** The account fields of a login; the first login makes the account. */
    private static String account(String openid, Map<String, String> q) {
        long now = System.currentTimeMillis();
        long[] times = accounts.computeIfAbsent(openid, o -> new long[]{now, 0});
        long last;
        synchronized (times) {
            last = times[1];
            times[1] = now;
        }
        return "\"sourceOpenId\":\"null\",\"createTime\":" + times[0] + ",\"shareTime\":\"null\","
                + "\"lastLoginTime\":" + (last == 0 ? "\"null\"" : String.valueOf(last)) + ","
                + "\"sourceType\":\"" + q.getOrDefault("sourceType", "null") + "\",\"sourceId\":\""
                + q.getOrDefault("sourceId", "null") + "\",\"ip\":\"127.0.0.1\",\"userAttr\":\"0\",\"adTag\":\"null\"";
    }

    private static StandInServer.Reply risk(String path, Map<String, String> q) {
        String openId = q.getOrDefault("openId", "");
        int level = riskLevels.getOrDefault(openId, 0);
        if (q.getOrDefault("gameId", "").isEmpty() || openId.isEmpty()) {
            return StandInServer.Reply.json("{\"error\":1,\"msg\":\"missing gameId or openId\"}");
        }
        return StandInServer.Reply.json(level < 0 ? "{\"error\":0}" : "{\"error\":0,\"risk_level\":" + level + "}");
    }

    private static String token(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }
}
