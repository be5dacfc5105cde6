package com.dorlenex.hyadxsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorlenex.hyadxsdk.ad.HyAdXInteractionAd;
import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Example: starts the stand-in server, loads a HyAdX interaction (image) ad in an activity, shows it, clicks it,
 * and prints what happened. Run: mvn -B -q -pl 002_hyadxsdk -am test -Dtest=HyAdXExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HyAdXExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // the SDK's log too
        StandInServer server = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyAdXListener listener = (HyAdXListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HyAdXListener.class}, (p, m, a) -> {
                    System.out.println("listener." + m.getName() + Arrays.toString(a));
                    return null;
                });
        HyAdXInteractionAd ad = new HyAdXInteractionAd(activity, "example-slot", 2, 600, 500, 600, 300, listener);
        ad.load();
        HyAdXTest.await(ad::checkFill);
        View view = ad.getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        ad.show();
        HyAdXTest.await(() -> ad.getImageView().getDrawable() != null);
        System.out.println("on screen: title \"" + ad.getTitleView().getText() + "\", image "
                + ad.getImageView().getDrawable().getIntrinsicWidth() + "x" + ad.getImageView().getDrawable().getIntrinsicHeight());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("click opened: " + started.getAction() + " " + started.getDataString());
        HyAdXTest.await(() -> !server.requests("ev=clk").isEmpty());
        server.requests().forEach(r -> System.out.println("server got: " + r));
    }
}
