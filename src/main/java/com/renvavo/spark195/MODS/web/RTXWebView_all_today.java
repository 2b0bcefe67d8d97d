/*
 * Loads a fixed page from the panel API into a transparent WebView with JavaScript on, and slowly
 * scrolls it after each load finishes. Construction alone starts the load, and the page-finish
 * callback calls scrollToBottom. The handler and isScrolling fields tie that loop to
 * stopScrolling, which can end it before the bottom is reached.
 */
package com.renvavo.spark195.MODS.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.spark195.mPanelURL;

public class RTXWebView_all_today extends WebView {

    private static final int SCROLL_DELAY = 100; // Milliseconds
    private static final String DEFAULT_URL = mPanelURL.mApiUrl+"api/sport_tv_today.php";

    private Handler handler;
    private boolean isScrolling = false;

    public RTXWebView_all_today(Context context) {
        super(context);
        init();
    }

    public RTXWebView_all_today(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXWebView_all_today(Context context, AttributeSet attrs, int defStyleAttr) {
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
            handler = new Handler();
            // Set before posting so a second call in the meantime does nothing; it goes false
            // again only at the bottom or in stopScrolling.
            isScrolling = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: scroll 0, view 500 px, content 800 units at scale 1.0 gives 800, so
                    // 300 ticks of one pixel, about 30 s, run until 300 + 500 reaches 800.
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
