package demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the stand-in server, launches demo.MainActivity as Android would, lets the main
 * looper run for a few seconds, and prints what the app did. It does the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("==== app log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.INFO && !item.tag.startsWith("Robolectric")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("==== on screen");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
                    + shadowOf((AlertDialog) dialog).getMessage());
            System.out.println("  buttons: " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + " | " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
        System.out.println("==== JS the game received");
        Cocos2dxJavascriptJavaBridge.EVALUATED.forEach(System.out::println);
        System.out.println("==== requests the server received");
        server.requests().forEach(System.out::println);
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
