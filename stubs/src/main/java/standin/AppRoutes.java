/*
 * Stand-in for the app's own servers (not a real service): the force-update config that AutoUpdateAPK reads,
 * and the files the app downloads (APKs). What it serves is kept here and can be changed by a run.
 */
package standin;

import java.nio.charset.StandardCharsets;

public class AppRoutes {
    /** The versionCode the force-update config announces; above the app's own one means "update". */
    public static volatile int latestVersionCode = 1;

    public static void install(StandInServer s) {
        s.route("/force/*", (path, q) -> StandInServer.Reply.json(
                "{\"versionCode\":" + latestVersionCode + ",\"url\":\"" + StandInServer.url() + "/files/app-" + latestVersionCode + ".apk\"}"));
        // 下载文件: 内容由文件名生成, 以 .apk 结尾的都能下载, 其余 404
        s.route("/files/*", (path, q) -> path.endsWith(".apk")
                ? new StandInServer.Reply(200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8))
                : StandInServer.Reply.status(404));
    }
}
