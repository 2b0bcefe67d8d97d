/*
 * Shows a fixed API page in a transparent, JavaScript-enabled WebView that starts loading as soon
 * as any constructor runs, then slowly scrolls it. Each finished page load calls scrollToBottom,
 * which runs one repeating task that moves the view down one pixel per tick until its bottom edge
 * meets the content. stopScrolling cancels that task through the shared handler and isScrolling
 * flag.
 */
package com.renvavo.smar4.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.smar4.Config.mConfig;

public class RTXAdsView_Right extends WebView {

    /**
     * One pixel per 100 ms is 10 pixels a second, so 1,200 pixels of hidden content take two
     * minutes.
     */
    private static final int SCROLL_DELAY = 100; // Milliseconds
    private static final String DEFAULT_URL = mConfig.mApiUrl+"/api/adview.php";

    private Handler handler;
    private boolean isScrolling = false;

    public RTXAdsView_Right(Context context) {
        super(context);
        init();
    }

    public RTXAdsView_Right(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsView_Right(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                scrollToBottom();
            }
        });
        setBackgroundColor(Color.TRANSPARENT); // Set background to transparent

        // Use a hardware layer
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Enable JavaScript
        getSettings().setJavaScriptEnabled(true);

        // Load the URL
        loadUrl(DEFAULT_URL);
    }

    public void scrollToBottom() {
        // The flag keeps a repeated page finish from starting a second loop while one is already
        // running.
        if (!isScrolling) {
            handler = new Handler();
            isScrolling = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Content height is in page units, so it is multiplied by the zoom scale to
                    // compare with view pixels; the cast truncates.
                    if (getScrollY() + getHeight() < (int) (getContentHeight() * getScale())) {
                        // Adjust the scroll by a small amount (1 pixel)
                        scrollBy(0, 1);
                        handler.postDelayed(this, SCROLL_DELAY);
                    } else {
                        // Stop scrolling when reaching the bottom
                        isScrolling = false;
                    }
                }
            }, SCROLL_DELAY);
        }
    }

    public void stopScrolling() {
        if (isScrolling) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            isScrolling = false;
        }
    }




}
