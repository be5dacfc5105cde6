/*
 * Stand-in for the HyAdX ad server (not a real service): the ad request /hyadx/ad that HyAdXRequest sends, the
 * impression and click tracking /hyadx/track, the ad image /hyadx/img.png and the landing page /hyadx/landing.
 * The ad reply follows the request's adslotId: empty or "nofill..." no ad, "third..." a third-party SDK ad,
 * "badjson..." a reply that is not JSON, any other an own image ad whose urls point back at this server.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class HyAdXRoutes {
    private static final AtomicInteger SEQ = new AtomicInteger();

    public static void install(StandInServer s) {
        s.route("/hyadx/ad", (path, q) -> ad(q.getOrDefault("adslotId", "")));
        s.route("/hyadx/track", (path, q) -> StandInServer.Reply.status(200));
        s.route("/hyadx/img.png", (path, q) -> new StandInServer.Reply(200, "image/png", png()));
        s.route("/hyadx/landing", (path, q) -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>HyAdX landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    private static StandInServer.Reply ad(String slot) {
        String sid = "sid-" + SEQ.incrementAndGet();
        String track = StandInServer.url() + "/hyadx/track?sid=" + sid + "&ev=";
        if (slot.startsWith("badjson")) {
            return StandInServer.Reply.json("<html>not json</html>");
        }
        if (slot.isEmpty() || slot.startsWith("nofill")) {
            return StandInServer.Reply.json("{\"searchId\":\"" + sid + "\",\"ads\":[]}");
        }
        boolean third = slot.startsWith("third");
        String material = third ? "" : "\"material\":{\"title\":{\"title\":\"HyAdX ad " + sid + "\"},"
                + "\"imgs\":[{\"url\":\"" + StandInServer.url() + "/hyadx/img.png\"}],"
                + "\"curl\":\"" + StandInServer.url() + "/hyadx/landing\",\"dpUrl\":\"\",\"interactionType\":1},";
        return StandInServer.Reply.json("{\"searchId\":\"" + sid + "\",\"ads\":[{\"isThirdSdk\":" + third + ","
                + "\"thirdSdk\":{\"sdkId\":\"" + (third ? "csj" : "") + "\",\"adslotId\":\"" + (third ? "887001" : "")
                + "\",\"mediaId\":\"" + (third ? "5001" : "") + "\"}," + material
                + "\"impUrls\":[\"" + track + "imp\"],\"clkUrls\":[\"" + track + "clk\"],"
                + "\"dpClksUrls\":[\"" + track + "dpclk\"],\"downloadStartUrls\":[],\"downloadEndUrls\":[],"
                + "\"installStartUrls\":[],\"installEndUrls\":[]}]}");
    }

    private static byte[] png() throws Exception {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3366cc));
        g.fillRect(0, 0, 64, 32);
        g.setColor(Color.WHITE);
        g.fillRect(8, 8, 48, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
