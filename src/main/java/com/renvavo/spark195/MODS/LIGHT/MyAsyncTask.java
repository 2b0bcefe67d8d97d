/*
 * Runs one HTTP GET off the UI thread and hands the response body, decoded as UTF-8, to a listener
 * on the UI thread. Calling execute(url) starts it. doInBackground reads only urls[0], and
 * onPostExecute passes on its result, which is null after any IOException, including the one
 * getInputStream throws for an error status of 400 or above.
 */
package com.renvavo.spark195.MODS.LIGHT;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs the URL given to execute and hands the body, or null when the request fails, to the
 * listener on the UI thread.
 */
public class MyAsyncTask extends AsyncTask<String, Void, String> {

    public interface OnFinishListener {
        void onFinish(String result);
    }

    private final OnFinishListener listener;

    public MyAsyncTask(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at end of stream, so a body of any
                // length is collected whole.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The whole body is decoded at once, so a multi-byte character split across two
                // reads still decodes correctly.
                return body.toString(StandardCharsets.UTF_8.name());
            } finally {
                // Runs after try-with-resources has closed the stream, on success and on failure
                // alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Null stands for any I/O failure, so the listener must check for it.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // This runs on the UI thread, so the listener may touch views.
        listener.onFinish(result);
    }
}
