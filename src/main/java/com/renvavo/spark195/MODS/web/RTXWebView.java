/*
 * Fills a transparent WebView with a fixed page from the panel API and, once each load completes,
 * scrolls it downward by itself. init wires the page-finish callback and starts the load in every
 * constructor. scrollToBottom keeps one delayed runnable alive, one pixel per tick, and clears
 * isScrolling at the bottom so a later load can start again. stopScrolling cancels the pending
 * tick.
 */
package com.renvavo.spark195.MODS.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.spark195.mPanelURL;

public class RTXWebView extends WebView {

    private static final int SCROLL_DELAY = 100; // Milliseconds
    /**
     * mPanelURL.mApiUrl ends with a slash, so the path is added without one.
     */
    private static final String DEFAULT_URL = mPanelURL.mApiUrl+"api/sport.php";

    private Handler handler;
    private boolean isScrolling = false;

    public RTXWebView(Context context) {
        super(context);
        init();
    }

    public RTXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            isScrolling = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollY = getScrollY();
                    int webViewHeight = getHeight();
                    // getContentHeight is in page units; multiplying by getScale converts it to
                    // view pixels before comparing.
                    int contentHeight = (int) (getContentHeight() * getScale());

                    if (scrollY + webViewHeight < contentHeight) {
                        // Scroll down
                        scrollBy(0, 1);
                        // Reposting the same runnable makes the loop; at 100 ms per pixel, 600
                        // hidden pixels take a minute.
                        handler.postDelayed(this, SCROLL_DELAY);
                    } else {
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
