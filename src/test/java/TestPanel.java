import com.renvavo.smar4.Config.mConfig;
import com.renvavo.spark195.mPanelURL;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One stand-in panel for the whole run. The app is pointed at it when this class loads, before
 * any web view class builds its DEFAULT_URL.
 */
final class TestPanel {
    static final PanelStub STUB = start();

    private static PanelStub start() {
        try {
            PanelStub stub = new PanelStub();
            mPanelURL.mApiUrl = stub.url() + "/";
            mConfig.mApiUrl = stub.url();
            return stub;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the fetches started so far have run, then lets their results land. */
    static void finishFetch() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
