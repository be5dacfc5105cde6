package com.dorlenex.hyadxsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxsdk.ad.HyAdXInteractionAd;
import com.dorlenex.hyadxsdk.ad.HyAdXSplashAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HyAdXTest {
    private StandInServer server;
    private Activity act;
    private ViewGroup content;
    private final List<String> ev = new CopyOnWriteArrayList<>();
    // records "onAdFill:200", "onAdFailed:204", ... (method name and first argument)
    private final HyAdXOpenListener rec = (HyAdXOpenListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{HyAdXOpenListener.class}, (p, m, a) -> {
                ev.add(m.getName() + ":" + a[0]);
                return null;
            });

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.clearRequests();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        content = act.findViewById(android.R.id.content);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private int count(String s) {
        return Collections.frequency(ev, s);
    }

    private int hits(String part) {
        return server.requests(part).size();
    }

    @Test
    public void interactionAd_fillShowImpressionClick() throws Exception {
        HyAdXInteractionAd ad = new HyAdXInteractionAd(act, "slot-a", 2, 600, 500, 600, 300, rec);
        ad.load();
        await(() -> count("onAdFill:200") == 1);
        View view = ad.getView();
        assertEquals("HyAdX 图文广告", ad.getTitleView().getText().toString());
        assertTrue(server.requests("/hyadx/ad").get(0).contains("adslotId=slot-a&width=600&height=500"));
        content.addView(view);
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ad.getImageView().getDrawable() != null && hits("ev=imp") == 1);
        assertEquals(1, count("onAdShow:200"));
        view.performClick();
        await(() -> hits("ev=clk") == 1);
        assertEquals(1, count("onAdClick:200"));
        assertEquals(1, hits("ev=imp"));
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(StandInServer.url() + "/hyadx/landing", open.getDataString());
        shadowOf(act.getApplication()).checkActivities(true);// no browser for the landing page
        view.performClick();
        assertEquals(2, count("onAdClick:200"));
    }

    @Test
    public void errors_noFillBadJsonThirdParty() throws Exception {
        for (String slot : new String[]{"nofill-1", "badjson-1", "third-1"}) {
            new HyAdXInteractionAd(act, slot, 1, 600, 500, 0, 0, rec).load();
        }
        await(() -> ev.size() == 3);
        assertTrue(ev.containsAll(List.of("onAdFailed:204", "onAdFailed:-2", "onAdFailed:9101")));
    }

    @Test
    public void splashAd_countdownEndClose() throws Exception {
        HyAdXSplashAd ad = new HyAdXSplashAd(act, "splash-1", 720, 1280, rec);
        ad.load();
        await(() -> count("onAdFill:200") == 1);
        ViewGroup view = (ViewGroup) ad.getView();
        content.addView(view);
        ad.show();
        await(() -> hits("ev=imp") == 1);
        TextView close = (TextView) view.getChildAt(1);
        assertEquals("关闭广告 5秒", close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("关闭广告 2秒", close.getText().toString());
        assertEquals(0, count("onVideoPlayEnd:200"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, count("onVideoPlayEnd:200"));
        assertEquals("关闭广告", close.getText().toString());
        close.performClick();
        assertEquals(1, count("onAdClose:0"));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void openAds_reloadFillsAndShowsAgain() throws Exception {
        HyAdXOpenMotivateVideoAd video = new HyAdXOpenMotivateVideoAd(act, "video-1", rec);
        for (int round = 1; round <= 2; round++) {
            video.load();
            await(video::checkFill);
            video.show();
            assertFalse(video.checkFill());
            final int n = round;
            await(() -> count("onAdShow:200") == n && hits("ev=imp") == n);
            assertEquals(n, count("onVideoPlayStart:200"));
            ViewGroup shown = (ViewGroup) content.getChildAt(0);
            shown.getChildAt(1).performClick();
            assertFalse(video.checkFill());
            assertEquals(0, content.getChildCount());
        }
        ev.clear();
        HyAdXOpenImageAd image = new HyAdXOpenImageAd(act, "express-1", 2, 600, 500, 600, 300, rec);
        View first = null;
        for (int round = 1; round <= 2; round++) {
            image.load();
            final int n = round;
            await(() -> count("onAdFill:200") == n && image.checkFill());
            assertNotSame(first, image.getView());
            first = image.getView();
            content.addView(first);
            image.show();
            assertEquals(n, count("onAdShow:200"));
            content.removeView(first);
        }
    }
}
