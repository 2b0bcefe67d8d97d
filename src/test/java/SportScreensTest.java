/*
 * Checks four things. Each home-screen button opens its sport activity, whose content view is a
 * specific WebView subclass loading a page under mPanelURL.mApiUrl. A false flag hides its button.
 * The smar4 views load pages under mConfig.mApiUrl. Each web view scrolls automatically. For the
 * scrolling test, RenderedPage fixes WebView's content height and scale so the scroll has a known
 * end; the test then calls each view's WebViewClient by hand and advances the main looper's clock.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.NewUI.NewUIActivity;
import com.renvavo.smar4.Config.mConfig;
import com.renvavo.smar4.web.RTXAdsView_Right;
import com.renvavo.smar4.web.RTXWebView_SportsBanner;
import com.renvavo.spark195.MODS.web.RTXWebView;
import com.renvavo.spark195.MODS.web.RTXWebView_all_today;
import com.renvavo.spark195.MODS.web.RTXWebView_top_today;
import com.renvavo.spark195.MODS.web.Sports_Listing;
import com.renvavo.spark195.MODS.web.Today_all_TV_Sport;
import com.renvavo.spark195.MODS.web.Top_Sport_Today;
import com.renvavo.spark195.mPanelURL;
import com.streamnetrebrands.kodimod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's sport buttons, the screens they open, and the web views' scrolling. */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    static {
        // Referencing STUB runs TestPanel's static initialiser, which sets both base URLs; url()
        // itself only reads the address.
        TestPanel.STUB.url(); // points the app at the panel before any web view class loads
    }

    /**
     * Clicks the button, checks that the intent names the expected activity, builds that activity
     * from the intent, and returns the URL its content WebView last loaded. Comparing getClass
     * with assertEquals demands the exact class, not a subclass.
     */
    private static String openedPage(NewUIActivity home, int button,
            Class<? extends Activity> screen, Class<? extends WebView> view) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        // android.R.id.content is the frame that setContentView fills, and child 0 is the view the
        // activity set.
        View content = ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(view, content.getClass());
        return shadowOf((WebView) content).getLastLoadedUrl();
    }

    @Test
    public void homeButtonsOpenTheSportScreensOnTheirPages() {
        NewUIActivity home = Robolectric.buildActivity(NewUIActivity.class).setup().get();

        // TestPanel gives mPanelURL.mApiUrl a trailing slash, so page paths follow it with none.
        assertEquals(mPanelURL.mApiUrl + "api/sport.php",
                openedPage(home, R.id.sport_guide, Sports_Listing.class, RTXWebView.class));
        assertEquals(mPanelURL.mApiUrl + "api/sport_top.php",
                openedPage(home, R.id.top_sport_today, Top_Sport_Today.class,
                        RTXWebView_top_today.class));
        assertEquals(mPanelURL.mApiUrl + "api/sport_tv_today.php",
                openedPage(home, R.id.all_tv_sport_today, Today_all_TV_Sport.class,
                        RTXWebView_all_today.class));
    }

    @Test
    public void aScreenTurnedOffHasNoButton() {
        // The flag is static and read in onCreate, so it is set before the activity is built and
        // restored in finally for the tests that follow.
        mPanelURL.mToday_top_tv = false;
        try {
            NewUIActivity home = Robolectric.buildActivity(NewUIActivity.class).setup().get();
            assertEquals(View.GONE, home.findViewById(R.id.top_sport_today).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.sport_guide).getVisibility());
        } finally {
            mPanelURL.mToday_top_tv = true;
        }
    }

    @Test
    public void smar4ControlsLoadTheirPages() {
        // The smar4 views start loading in their constructors, so building them with the
        // application context is enough; no activity or layout is needed.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(mConfig.mApiUrl + "/api/sport_tv_today.php",
                shadowOf(new RTXWebView_SportsBanner(context)).getLastLoadedUrl());
        assertEquals(mConfig.mApiUrl + "/api/adview.php",
                shadowOf(new RTXAdsView_Right(context)).getLastLoadedUrl());
    }

    /** Stands for a renderer: 100 units of content at scale 2, 200 px below the 0 px high view. */
    @Implements(WebView.class)
    public static class RenderedPage extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return 100;
        }

        @Implementation
        protected float getScale() {
            return 2f;
        }
    }

    @Test
    @Config(shadows = RenderedPage.class)
    public void eachWebViewScrollsOnceToTheEndOfItsContent() throws Exception {
        // A plain Activity hosts each view in turn, and setContentView attaches the view to a
        // window before its client is called.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        WebView[] views = {new RTXWebView(context), new RTXWebView_top_today(context),
                new RTXWebView_all_today(context), new RTXWebView_SportsBanner(context),
                new RTXAdsView_Right(context)};
        for (WebView view : views) {
            context.setContentView(view);
            WebViewClient client = shadowOf(view).getWebViewClient();
            // A finished page load starts the scroll loop. stopScrolling, called by reflection on
            // each class, must halt it, so the scroll is still 0 after 5 s.
            client.onPageFinished(view, null);
            view.getClass().getMethod("stopScrolling").invoke(view);
            idle(Duration.ofSeconds(5));
            assertEquals(view.getClass().getSimpleName(), 0, view.getScrollY());

            // Two finish events back to back test that a repeated load does not start a second
            // loop running alongside the first.
            client.onPageFinished(view, null);
            client.onPageFinished(view, null);
            idle(Duration.ofSeconds(5));
            // 1 px per 100 ms at the most: one loop, not two.
            assertTrue(view.getClass().getSimpleName(), view.getScrollY() > 0 && view.getScrollY() <= 50);
            // Another 60 s runs far past the end, which is about 20 s away at 1 px per 100 ms. The
            // scroll must stop at exactly 200: content height 100 times scale 2, less the view's
            // height of 0.
            idle(Duration.ofSeconds(60));
            assertEquals(view.getClass().getSimpleName(), 200, view.getScrollY());
        }
    }

    /**
     * Advances the main looper's clock by the given time, running each delayed message that comes
     * due.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
