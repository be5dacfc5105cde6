// Stand-in for the MP SDK's servers (not the real services): the game config per gameId, the event and report paths, the ad list.
package standin;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths of the MP SDK (com.talretia.game.mpsdk) on the stand-in server. The game config ({@code getIp.action}) is
 * kept per gameId: a test may replace it ({@link #setGameConfig}) or make it fail ({@link #setGameConfigFailing});
 * reports are recorded by the server and answered with {@code {}}.
 */
public final class MpsdkRoutes {
    /** The `open` object of the default game config; its own "open" member is a JSON string. */
    private static final String DEFAULT_GAME_CONFIG = "{\"codeVer\":\"1.0\",\"status\":\"1\",\"time7-19\":\"1\","
            + "\"kaiping_control\":\"1\",\"kaiping_time\":\"15\","
            + "\"splashads\":\"{\\\"channel\\\":\\\"csj\\\",\\\"code\\\":\\\"887000001\\\"}\","
            + "\"check_cheating\":\"0\",\"typesetting\":\"[[3],[0,50,1],[50,200,2]]\","
            + "\"open\":\"{\\\"privacy_loading_switch\\\":\\\"1\\\",\\\"NoLoging\\\":\\\"1\\\",\\\"hotfix_version\\\":0}\"}";

    private static final Map<String, String> gameConfigs = new ConcurrentHashMap<>();
    private static final Set<String> failingGameIds = ConcurrentHashMap.newKeySet();

    private MpsdkRoutes() {
    }

    public static void install(StandInServer s) {
        s.route("/MiniGame/data/getIp.action", MpsdkRoutes::gameConfig);
        s.route("/MiniGameLog/log/appSenevent.action", MpsdkRoutes::report);
        s.route("/MiniGameLog/log/event.action", MpsdkRoutes::report);
        s.route("/MiniGameLog/log/appUserAttr.action", MpsdkRoutes::report);
        s.route("/ad/*", MpsdkRoutes::adList);
    }

    /** Replaces the `open` object (JSON text) of the game config of a gameId; null goes back to the default. */
    public static void setGameConfig(String gameId, String openJson) {
        if (openJson == null) {
            gameConfigs.remove(gameId);
        } else {
            gameConfigs.put(gameId, openJson);
        }
    }

    /** While failing, the game config of the gameId is answered with HTTP 500. */
    public static void setGameConfigFailing(String gameId, boolean failing) {
        if (failing) {
            failingGameIds.add(gameId);
        } else {
            failingGameIds.remove(gameId);
        }
    }

    private static StandInServer.Reply gameConfig(String path, Map<String, String> q) {
        String gameId = q.get("gameId");
        if (gameId == null || gameId.isEmpty()) {
            return StandInServer.Reply.status(400);
        }
        if (failingGameIds.contains(gameId)) {
            return StandInServer.Reply.status(500);
        }
        String open = gameConfigs.getOrDefault(gameId, DEFAULT_GAME_CONFIG);
        String ip = q.getOrDefault("realIp", "127.0.0.1");
        return StandInServer.Reply.json("{\"country\":\"中国\",\"province\":\"广东\",\"city\":\"深圳\","
                + "\"ip\":" + quote(ip) + ",\"server_time\":\"" + System.currentTimeMillis() + "\","
                + "\"check\":\"1\",\"open\":" + quote(open) + "}");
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
