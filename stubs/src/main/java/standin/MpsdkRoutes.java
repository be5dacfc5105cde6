// Stand-in for the MP SDK's servers (not the real services): the game config per gameId, the shield status, the ad tag
// and ad-user check, the device info, the transform reports, the event and report paths, the ad list.
package standin;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths of the MP SDK (com.talretia.game.mpsdk) on the stand-in server. Per gameId it keeps the game config
 * ({@code getIp.action}, {@link #setGameConfig}), the region check ({@link #setRegionRestricted}), the shield status
 * ({@link #setShieldStatus}), the devices that came through an ad ({@link #addAdUserDevice}, which also give the
 * ad tag of their users, known from the device info the SDK sends), whether its transform
 * campaign is closed and which active scene it counts ({@link #setTransform}); any of its paths can be made to fail
 * ({@link #setFailing}) or to answer cut short ({@link #setTruncated}). Transform reports keep a state per user and type: the first is accepted (2000), a repeat
 * is answered 3003. Reports and events are recorded by the server and answered with {@code {}}.
 */
public final class MpsdkRoutes {
    /** The `open` object of the default game config; its own "open" member is a JSON string. */
    private static final String DEFAULT_GAME_CONFIG = "{\"codeVer\":\"1.0\",\"status\":\"1\",\"time7-19\":\"1\","
            + "\"kaiping_control\":\"1\",\"kaiping_time\":\"15\","
            + "\"splashads\":\"{\\\"channel\\\":\\\"csj\\\",\\\"code\\\":\\\"887000001\\\"}\","
            + "\"check_cheating\":\"0\",\"typesetting\":\"[[3],[0,50,1],[50,200,2]]\","
            + "\"open\":\"{\\\"privacy_loading_switch\\\":\\\"1\\\",\\\"NoLoging\\\":\\\"1\\\",\\\"hotfix_version\\\":0}\"}";

    private static final Map<String, String> gameConfigs = new ConcurrentHashMap<>();
    /** "gameId path" of the paths that answer HTTP 500. */
    private static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** "gameId path" of the paths whose answers arrive cut short. */
    private static final Set<String> truncated = ConcurrentHashMap.newKeySet();
    private static final Set<String> restrictedGameIds = ConcurrentHashMap.newKeySet();
    /** gameId -> {totalResult, concretenessResult}. */
    private static final Map<String, String[]> shieldStatus = new ConcurrentHashMap<>();
    /** "gameId device id" of the devices that came through an ad. */
    private static final Set<String> adUserDevices = ConcurrentHashMap.newKeySet();
    /** "gameId openId" -> the device ids its last setAccount4info gave. */
    private static final Map<String, String[]> userDevices = new ConcurrentHashMap<>();
    /** gameId -> active scene counted (0: any); a gameId with a negative scene has its campaign closed. */
    private static final Map<String, Integer> transformScenes = new ConcurrentHashMap<>();
    /** "gameId openid path type" of the transform reports accepted. */
    private static final Set<String> transformsDone = ConcurrentHashMap.newKeySet();
    /** "gameId openid" -> last level reported. */
    private static final Map<String, String> levels = new ConcurrentHashMap<>();

    private MpsdkRoutes() {
    }

    public static void install(StandInServer s) {
        s.route("/MiniGame/data/getIp.action", failable(MpsdkRoutes::gameConfig));
        s.route("/MiniGameLog/log/appSenevent.action", failable(MpsdkRoutes::report));
        s.route("/MiniGameLog/log/event.action", failable(MpsdkRoutes::report));
        s.route("/MiniGameLog/log/appUserAttr.action", failable(MpsdkRoutes::report));
        s.route("/MiniGameLog/log/adContentCensus.action", failable(MpsdkRoutes::report));
        s.route("/OnlineTimeReport/data/report.action", failable(MpsdkRoutes::report));
        s.route("/ad/*", failable(MpsdkRoutes::adList));
        s.route("/MiniUserSwitchTagApp/data/requestShieldingResult/v1", failable(MpsdkRoutes::shield));
        s.route("/MiniVideoTag/data/requestTag/v1", failable(MpsdkRoutes::adTag));
        s.route("/user/check/MiniVideoTag/data/requestTag/v1", failable(MpsdkRoutes::adUser));
        s.route("/MiniFriend/data/setAccount4info.action", failable(MpsdkRoutes::deviceInfo));
        for (String p : new String[]{"/event/index", "/up/index", "/active/index", "/tx/up"}) {
            s.route(p, failable(MpsdkRoutes::transform));
        }
        s.route("/level/index", failable(MpsdkRoutes::level));
    }

    /** Replaces the `open` object (JSON text) of the game config of a gameId; null goes back to the default. */
    public static void setGameConfig(String gameId, String openJson) {
        if (openJson == null) {
            gameConfigs.remove(gameId);
        } else {
            gameConfigs.put(gameId, openJson);
        }
    }

    /** While failing, the path (e.g. "/event/index") answers the requests of the gameId with HTTP 500. */
    public static void setFailing(String gameId, String path, boolean on) {
        if (on) {
            failing.add(gameId + " " + path);
        } else {
            failing.remove(gameId + " " + path);
        }
    }

    /** While truncated, the path answers the requests of the gameId with the first half of its body (HTTP 200). */
    public static void setTruncated(String gameId, String path, boolean on) {
        if (on) {
            truncated.add(gameId + " " + path);
        } else {
            truncated.remove(gameId + " " + path);
        }
    }

    /** A restricted region answers the game config with check "0" (level 0 whatever the config says). */
    public static void setRegionRestricted(String gameId, boolean restricted) {
        if (restricted) {
            restrictedGameIds.add(gameId);
        } else {
            restrictedGameIds.remove(gameId);
        }
    }

    /** The shield status of a gameId (default "1" open, "open"); a null totalResult goes back to the default. */
    public static void setShieldStatus(String gameId, String totalResult, String concretenessResult) {
        if (totalResult == null) {
            shieldStatus.remove(gameId);
        } else {
            shieldStatus.put(gameId, new String[]{totalResult, concretenessResult});
        }
    }

    /** Marks a device (its imei, oaid, androidid or mac) as one that came to the game through an ad. */
    public static void addAdUserDevice(String gameId, String deviceId) {
        adUserDevices.add(gameId + " " + deviceId);
    }

    /**
     * The transform campaign of a gameId: closed (reports answered with state false) or open, counting as active
     * only the given scene (0: any scene).
     */
    public static void setTransform(String gameId, boolean closed, int activeScene) {
        transformScenes.put(gameId, closed ? -1 : activeScene);
    }

    /**
     * The route, answering HTTP 500 while its path fails for the request's gameId ({@link #setFailing}), and half its
     * body while it is truncated ({@link #setTruncated}).
     */
    static StandInServer.Route failable(StandInServer.Route route) {
        return (path, q) -> {
            String key = q.getOrDefault("gameId", q.getOrDefault("gameid", "")) + " " + path;
            if (failing.contains(key)) {
                return StandInServer.Reply.status(500);
            }
            StandInServer.Reply reply = route.handle(path, q);
            return truncated.contains(key)
                    ? new StandInServer.Reply(reply.status, reply.type, Arrays.copyOf(reply.body, reply.body.length / 2)) : reply;
        };
    }

    private static StandInServer.Reply gameConfig(String path, Map<String, String> q) {
        String gameId = q.get("gameId");
        if (gameId == null || gameId.isEmpty()) {
            return StandInServer.Reply.status(400);
        }
        String open = gameConfigs.getOrDefault(gameId, DEFAULT_GAME_CONFIG);
        String ip = q.getOrDefault("realIp", "127.0.0.1");
        return StandInServer.Reply.json("{\"country\":\"中国\",\"province\":\"广东\",\"city\":\"深圳\","
                + "\"ip\":" + quote(ip) + ",\"server_time\":\"" + System.currentTimeMillis() + "\","
                + "\"check\":\"" + (restrictedGameIds.contains(gameId) ? "0" : "1") + "\",\"open\":" + quote(open) + "}");
    }

    private static StandInServer.Reply shield(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameId", "");
        if (gameId.isEmpty() || q.getOrDefault("openId", "").isEmpty()) {
            return StandInServer.Reply.json("{\"error\":1,\"msg\":\"missing gameId or openId\"}");
        }
        String[] status = shieldStatus.getOrDefault(gameId, new String[]{"1", "open"});
        return StandInServer.Reply.json("{\"error\":0,\"data\":{\"totalResult\":" + quote(status[0]) + ",\"msg\":\"ok\","
                + "\"concretenessResult\":" + quote(status[1]) + "}}");
    }

    private static StandInServer.Reply adTag(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameId", "");
        if (gameId.isEmpty() || q.getOrDefault("openId", "").isEmpty()) {
            return StandInServer.Reply.status(400);
        }
        // 1: the user's device came through an ad; 6 (the SDK's default): any other user
        String tag = "6";
        for (String device : userDevices.getOrDefault(gameId + " " + q.get("openId"), new String[0])) {
            if (!device.isEmpty() && adUserDevices.contains(gameId + " " + device)) {
                tag = "1";
            }
        }
        return StandInServer.Reply.json("{\"code\":\"" + tag + "\"}");
    }

    private static StandInServer.Reply adUser(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameid", "");
        for (String k : new String[]{"imei", "oaid", "androidid", "mac"}) {
            String v = q.getOrDefault(k, "");
            if (!v.isEmpty() && adUserDevices.contains(gameId + " " + v)) {
                return StandInServer.Reply.json("{\"code\":2000,\"message\":\"ad user\"}");
            }
        }
        return StandInServer.Reply.json("{\"code\":2001,\"message\":\"not an ad user\"}");
    }

    private static StandInServer.Reply deviceInfo(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameId", "");
        String openId = q.getOrDefault("openId", "");
        if (gameId.isEmpty() || openId.isEmpty()) {
            return StandInServer.Reply.json("{\"error\":1,\"msg\":\"missing gameId or openId\"}");
        }
        userDevices.put(gameId + " " + openId, new String[]{q.getOrDefault("imei", ""), q.getOrDefault("oaId", ""),
                q.getOrDefault("androidId", ""), q.getOrDefault("mac", "")});
        return StandInServer.Reply.json("{\"error\":0,\"msg\":\"ok\"}");
    }

    /** Active (type 1-3), retention (6, 8, 9) and video (85) reports: accepted once per user, path and type. */
    private static StandInServer.Reply transform(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameid", "");
        String openId = q.getOrDefault("openid", "");
        int type;
        try {
            type = Integer.parseInt(q.getOrDefault("type", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (gameId.isEmpty() || openId.isEmpty() || type == 0) {
            return transformReply(4000, "missing gameid, openid or type", true, 0);
        }
        int scene = transformScenes.getOrDefault(gameId, 0);
        if (scene < 0) {
            return transformReply(2001, "transform closed", false, 0);
        }
        if (type <= 3 && scene != 0 && type != scene) {
            return transformReply(2001, "active scene is " + scene, true, scene);
        }
        String key = gameId + " " + openId + " " + path + " " + (type <= 3 ? "active" : String.valueOf(type));
        if (!transformsDone.add(key)) {
            return transformReply(3003, "already reported", true, type);
        }
        return transformReply(2000, "ok", true, type);
    }

    private static StandInServer.Reply transformReply(int code, String message, boolean state, int activeType) {
        return StandInServer.Reply.json("{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":{\"state\":"
                + state + ",\"active_type\":" + activeType + "}}");
    }

    private static StandInServer.Reply level(String path, Map<String, String> q) {
        String gameId = q.getOrDefault("gameid", "");
        String openId = q.getOrDefault("openid", "");
        String level = q.getOrDefault("level", "");
        if (gameId.isEmpty() || openId.isEmpty() || level.isEmpty()) {
            return transformReply(4000, "missing gameid, openid or level", true, 0);
        }
        String before = levels.put(gameId + " " + openId, level);
        return StandInServer.Reply.json("{\"code\":2000,\"message\":\"ok\",\"data\":{\"level\":" + quote(level)
                + ",\"before\":" + quote(before == null ? "" : before) + "}}");
    }

    private static StandInServer.Reply report(String path, Map<String, String> q) {
        String gameId = q.containsKey("gameid") ? q.get("gameid") : q.get("gameId");
        if (gameId == null || gameId.isEmpty()) {
            return StandInServer.Reply.status(400);
        }
        return StandInServer.Reply.json("{}");
    }

    private static StandInServer.Reply adList(String path, Map<String, String> q) {
        if (path.endsWith("/advlist.json")) {
            return StandInServer.Reply.json("[]");
        }
        return StandInServer.Reply.status(404);
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }
}
