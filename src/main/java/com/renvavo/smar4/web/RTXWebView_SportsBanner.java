/*
 * Loads a fixed page from the configured API base into a transparent, JavaScript-enabled WebView
 * the moment it is built, then scrolls it down on its own. Every page finish triggers
 * scrollToBottom, whose self-reposting runnable steps one pixel each 100 ms and stops itself at
 * the bottom. stopScrolling ends the loop early.
 */
package com.renvavo.smar4.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.smar4.Config.mConfig;

public class RTXWebView_SportsBanner extends WebView {

    private static final int SCROLL_DELAY = 100; // Milliseconds
    private static final String DEFAULT_URL = mConfig.mApiUrl+"/api/sport_tv_today.php";

    private Handler handler;
    private boolean isScrolling = false;

    public RTXWebView_SportsBanner(Context context) {
        super(context);
        init();
    }

    public RTXWebView_SportsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXWebView_SportsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (!isScrolling) {
            // A fresh Handler is made on the calling thread; page-finish callbacks arrive on the
            // UI thread, so the loop runs there and may touch the view.
            handler = new Handler();
            isScrolling = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the content is already shorter than the view, the first tick ends the
                    // loop without scrolling.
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
                // Clearing every callback on this handler drops the pending tick, so the runnable
                // never reposts itself.
                handler.removeCallbacksAndMessages(null);
            }
            isScrolling = false;
        }
    }
}
