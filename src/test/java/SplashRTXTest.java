/*
 * Drives SplashRTX under Robolectric against the TestPanel server: the splash's fetch at startup,
 * the hand-off to NewUIActivity, and SplashRTX.refresh called from another activity. Each test
 * sets the portals the server returns, starts a fetch, then calls TestPanel.finishFetch, which
 * waits for the background task and runs the main looper so the result is delivered. A reply with
 * portals fills the static SplashRTX.rtxrebrand and starts the next screen. A reply without the
 * piterparker key, or an error status, shows a toast and starts nothing.
 */
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvavo.NewUI.NewUIActivity;
import com.renvavo.spark195.MODS.activity.SplashRTX;
import com.renvavo.spark195.mPanelURL;
import com.streamnetrebrands.kodimod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, as the launcher runs it, against the stand-in panel. */
@RunWith(RobolectricTestRunner.class)
public class SplashRTXTest {

    /**
     * setup runs onCreate through onResume. Advancing the main looper's clock 3300 ms lets work
     * the splash posts with a delay run, and finishFetch then waits for the fetch itself.
     */
    private SplashRTX splashAfterFetch() throws InterruptedException {
        SplashRTX splash = Robolectric.buildActivity(SplashRTX.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        TestPanel.finishFetch();
        return splash;
    }

    @Test
    public void splashFetchesThePortalsAndOpensTheHomeScreen() throws Exception {
        TestPanel.STUB.setPortals("{\"portals\":[{\"rtxnames\":\"Home\",\"rtxurls\":\"http://home/\"},"
                + "{\"rtxnames\":\"Sport\",\"rtxurls\":\"http://sport/\"}]}");
        SplashRTX splash = splashAfterFetch();

        // The list is static and outlives the splash, so the home screen can read it after the
        // splash finishes.
        assertEquals("http://sport/", SplashRTX.rtxrebrand.getDNSUrlByDNSName("Sport"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewUIActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the intent the splash sent, and its adapter holds the
        // names in the panel's order.
        NewUIActivity home = Robolectric.buildActivity(NewUIActivity.class, next).setup().get();
        ListAdapter names = ((ListView) home.findViewById(R.id.portals)).getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("Home", names.getItem(0));
        assertEquals("Sport", names.getItem(1));
    }

    @Test
    public void aReplyWithoutPiterparkerLeavesTheSplashOpenAndSaysSo() throws Exception {
        // With null the server answers {}, an object without the piterparker key.
        TestPanel.STUB.setPortals(null);
        SplashRTX splash = splashAfterFetch();

        // The splash starts nothing and stays open; the toast is its only sign of the failure.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals("Could not load the portals", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshStoresTheNewListAndOpensTheGivenScreen() throws Exception {
        TestPanel.STUB.setPortals("{\"portals\":[{\"rtxnames\":\"New\",\"rtxurls\":\"http://new/\"}]}");
        // NewUIActivity serves as the host activity for the refresh.
        NewUIActivity host = Robolectric.buildActivity(NewUIActivity.class).setup().get();

        SplashRTX.refresh(host, NewUIActivity.class);
        // The progress dialog is showing while the fetch is still pending, before finishFetch lets
        // it complete.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestPanel.finishFetch();

        assertFalse(progress.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewUIActivity.class.getName(), next.getComponent().getClassName());
        // A refresh passes account=add in the intent to the screen it opens.
        assertEquals("add", next.getStringExtra("account"));
        // Exactly one entry, whatever an earlier test stored, shows that the new list replaces the
        // old one.
        assertEquals(1, SplashRTX.rtxrebrand.size());
        assertEquals("http://new/", SplashRTX.rtxrebrand.getDNSUrlByDNSName("New"));
    }

    @Test
    public void aFailedRefreshDismissesItsDialogAndOpensNothing() throws Exception {
        NewUIActivity host = Robolectric.buildActivity(NewUIActivity.class).setup().get();
        TestPanel.STUB.setPortals(null);
        // mApiUrl is static and shared by every test, so the original base is saved here and
        // restored in finally.
        String panel = mPanelURL.mApiUrl;
        // First a reply without piterparker, then no reply at all (not found).
        String[] panels = {panel, panel + "missing/"};
        try {
            for (int i = 0; i < panels.length; i++) {
                // The second base is one directory deeper, so the request lands on a path the
                // server has no handler for.
                mPanelURL.mApiUrl = panels[i];
                SplashRTX.refresh(host, NewUIActivity.class);
                Dialog progress = ShadowDialog.getLatestDialog();
                TestPanel.finishFetch();

                // The dialog must be dismissed on failure as well as on success.
                assertFalse(progress.isShowing());
                assertNull(shadowOf(host).getNextStartedActivity());
                // ShadowToast counts toasts across the whole test, so one more per pass shows that
                // each failure raised its own toast.
                assertEquals(i + 1, ShadowToast.shownToastCount());
            }
        } finally {
            mPanelURL.mApiUrl = panel;
        }
    }
}
