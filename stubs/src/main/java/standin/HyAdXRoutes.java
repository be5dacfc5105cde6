/*
 * Stand-in for the HyAdX ad server (not a real service): the ad request /hyadx/ad that HyAdXRequest sends, the
 * impression and click tracking /hyadx/track, the ad image /hyadx/img.png and the landing page /hyadx/landing.
 * The ad reply follows the request's adslotId and the inventory file hyadx-inventory.json beside this class: a slot
 * it lists gets its own image ad (urls pointing back at this server), its third-party SDK ad ("thirdSdk") or its raw
 * reply ("reply"); an unknown slot gets no ad.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HyAdXRoutes {
    private static final AtomicInteger SEQ = new AtomicInteger();

    public static void install(StandInServer s) {
        s.route("/hyadx/ad", (path, q) -> ad(q.getOrDefault("adslotId", "")));
        s.route("/hyadx/track", (path, q) -> StandInServer.Reply.status(200));
        s.route("/hyadx/img.png", (path, q) -> new StandInServer.Reply(200, "image/png", png()));
        s.route("/hyadx/landing", (path, q) -> new StandInServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>HyAdX landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    private static StandInServer.Reply ad(String slot) throws Exception {
        String sid = "sid-" + SEQ.incrementAndGet();
        String track = StandInServer.url() + "/hyadx/track?sid=" + sid + "&ev=";
        JSONObject spec = inventory().optJSONObject(slot);
        if (spec == null) {
            return StandInServer.Reply.json("{\"searchId\":\"" + sid + "\",\"ads\":[]}");
        }
        if (spec.has("reply")) {
            return StandInServer.Reply.json(spec.getString("reply"));
        }
        JSONObject third = spec.optJSONObject("thirdSdk");
        JSONObject ad = new JSONObject().put("isThirdSdk", third != null)
                .put("thirdSdk", third != null ? third : new JSONObject().put("sdkId", "").put("adslotId", "").put("mediaId", ""))
                .put("impUrls", new JSONArray().put(track + "imp")).put("clkUrls", new JSONArray().put(track + "clk"))
                .put("dpClksUrls", new JSONArray().put(track + "dpclk")).put("downloadStartUrls", new JSONArray())
                .put("downloadEndUrls", new JSONArray()).put("installStartUrls", new JSONArray()).put("installEndUrls", new JSONArray());
        if (third == null) {
            ad.put("material", new JSONObject().put("title", new JSONObject().put("title", spec.getString("title")))
                    .put("imgs", new JSONArray().put(new JSONObject().put("url", StandInServer.url() + "/hyadx/img.png")))
                    .put("curl", StandInServer.url() + "/hyadx/landing").put("dpUrl", "")
                    .put("interactionType", spec.getInt("interactionType")));
        }
        return StandInServer.Reply.json(new JSONObject().put("searchId", sid).put("ads", new JSONArray().put(ad)).toString());
    }

    private static JSONObject inventory() throws Exception {
        try (InputStream in = HyAdXRoutes.class.getResourceAsStream("hyadx-inventory.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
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
