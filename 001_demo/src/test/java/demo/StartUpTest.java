package demo;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start-up and privacy consent, from launching MainActivity. */
public class StartUpTest extends AppTestBase {

    @Test
    public void startUpReachesMpsdkInitAndUpdateCheck() throws Exception {
        launch();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> received("eventid=-2201&param1=7") || received("eventid=-2201&param1=8"));
        waitFor(() -> received("eventid=-2005"));
        waitFor(() -> received("eventid=-2201&param1=1"));
        waitFor(() -> received("eventid=-2201&param1=2"));
        assertTrue(received("/force/xgaxc6/update.json"));
    }

    @Test
    public void consentIsSavedAndAskedOnce() throws Exception {
        MainActivity first = launch().get();
        press(AlertDialog.BUTTON_POSITIVE);
        AlertDialog consent = dialog();
        assertTrue(first.getPreferences(0).getBoolean("isAgreesp", false));
        waitFor(() -> received("eventid=-2005"));

        server.clearRequests();
        launch();
        waitFor(() -> received("eventid=-2005"));
        assertTrue(dialog() == consent);
    }

    @Test
    public void disagreeLeavesTheApp() throws Exception {
        ActivityController<MainActivity> app = launch();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(app.get().isFinishing());
        assertFalse(app.get().getPreferences(0).getBoolean("isAgreesp", false));
    }
}
