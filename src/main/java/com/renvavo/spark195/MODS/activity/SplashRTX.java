/*
 * Shows a pulsing logo, then fetches the portal list from the panel API, decodes it and stores it
 * in the shared static list before opening the next screen. The end of the animation triggers
 * task, whose callback reads the encoded field from the JSON reply, turns it back into JSON text
 * with decodePortals and hands that to RTX.pushDNS. Only after that succeeds is the next activity
 * opened by class name and the splash finished. refresh repeats the fetch from any context behind
 * a progress dialog.
 */
package com.renvavo.spark195.MODS.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.R;
import com.renvavo.spark195.MODS.LIGHT.MyAsyncTask;
import com.renvavo.spark195.MODS.itam.RTX;
import com.renvavo.spark195.MODS.itam.RTXArray;
import com.renvavo.spark195.MODS.itam.RTXModel;
import com.renvavo.spark195.mPanelURL;

import org.json.JSONObject;

public class SplashRTX extends Activity {

    ImageView logo;
    /**
     * Shared by task and refresh; pushDNS clears it before filling, so each successful fetch
     * replaces the previous list.
     */
    public static RTXArray<RTXModel> rtxrebrand = new RTXArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtrl_calendar_months);

        logo = findViewById(R.id.match_parent);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(logo, "alpha",  1f, .3f);
        fadeOut.setDuration(1600);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(logo, "alpha", .3f, 1f);
        fadeIn.setDuration(1600);

        final AnimatorSet mAnimationSet = new AnimatorSet();

        // fadeOut plays first and fadeIn starts when it ends, so the listener below fires after
        // about 3.2 s and only then starts the fetch.
        mAnimationSet.play(fadeIn).after(fadeOut);

        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                 task();

            }
        });
        mAnimationSet.start();

    }

    public void task() {
        // The base URL ends with a slash, so the path is added without one.
        String url = mPanelURL.mApiUrl + "api/RTXRebrand.php";
        MyAsyncTask asyncTask = new MyAsyncTask(new MyAsyncTask.OnFinishListener() {
            @Override
            public void onFinish(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if the key is missing, which lands in the catch below.
                        String piterparker = jsonObject.getString("piterparker");
                        String portalsJson = decodePortals(piterparker);
                        Log.d("pamkaya***",portalsJson);
                        RTX.pushDNS(rtxrebrand,portalsJson);
                        String className = "com.renvavo.NewUI.NewUIActivity";
                        // Reached only if everything above succeeded. Any exception skips
                        // navigation: the splash stays open and says so.
                        openActivity(className);
                    }catch (Exception e){
                        Toast.makeText(SplashRTX.this, "Could not load the portals", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Handle the case where the task failed or returned null
                    Log.e("MainActivity", "Error in AsyncTask");
                    Toast.makeText(SplashRTX.this, "Could not load the portals", Toast.LENGTH_LONG).show();
                }
            }
        });
        asyncTask.execute(url);
    }


    /**
     * Same fetch as task, callable from any context. It opens activityClass with account=add once
     * the list is stored; on a failed fetch it dismisses its dialog and says so.
     */
    public static void refresh(Context context,Class activityClass) {
        // The dialog is dismissed on every outcome of the callback below: success, a bad reply or
        // a null result.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please Waite..");
        progressDialog.setMessage("Caching data....");
        progressDialog.show();
        String url = mPanelURL.mApiUrl + "api/RTXRebrand.php";
        MyAsyncTask asyncTask = new MyAsyncTask(new MyAsyncTask.OnFinishListener() {
            @Override
            public void onFinish(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String piterparker = jsonObject.getString("piterparker");
                        String portalsJson = decodePortalsStatic(piterparker);
                        RTX.pushDNS(rtxrebrand,portalsJson);
                        progressDialog.dismiss();
                        // The caller chooses the target; unlike task, the current screen is not
                        // finished.
                        Intent i = new Intent(context, activityClass);
                        i.putExtra("account", "add");
                        context.startActivity(i);
                    }catch (Exception e){
                        progressDialog.dismiss();
                        Toast.makeText(context, "Could not load the portals", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Handle the case where the task failed or returned null
                    Log.e("MainActivity", "Error in AsyncTask");
                    progressDialog.dismiss();
                    Toast.makeText(context, "Could not load the portals", Toast.LENGTH_LONG).show();
                }
            }
        });
        asyncTask.execute(url);
    }





    /**
     * Reverses the whole string, then reads it two characters at a time as a hex byte. Example:
     * "1434" reverses to "4341", which gives 0x43 and 0x41, that is "CA". An odd length makes the
     * last substring run past the end and throw, and a non-hex pair throws NumberFormatException;
     * the callers catch both. An empty input gives an empty result, which pushDNS then fails to
     * parse.
     */
    private String decodePortals(String encodedString) {
        String reversed = new StringBuilder(encodedString).reverse().toString();
        StringBuilder decoded = new StringBuilder();
        for (int i = 0; i < reversed.length(); i += 2) {
            int asciiCode = Integer.parseInt(reversed.substring(i, i + 2), 16);
            decoded.append((char) asciiCode);
        }
        return decoded.toString();
    }
    /**
     * Same decoding as decodePortals, usable from the static refresh.
     */
    private static String decodePortalsStatic(String encodedString) {
        String reversed = new StringBuilder(encodedString).reverse().toString();
        StringBuilder decoded = new StringBuilder();
        for (int i = 0; i < reversed.length(); i += 2) {
            int asciiCode = Integer.parseInt(reversed.substring(i, i + 2), 16);
            decoded.append((char) asciiCode);
        }
        return decoded.toString();
    }

    private void openActivity(String className) {
        // A missing class is only logged: no toast is shown, and the splash stays open.
        try {
            // Load the class dynamically using its full name
            Class<?> activityClass = Class.forName(className);

            // Create an Intent to start the activity
            Intent intent = new Intent(this, activityClass);

            // Start the new activity
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the new screen does
            // not return here.
            finish();
        } catch (ClassNotFoundException e) {
            // If the class is not found, print the stack trace
            e.printStackTrace();
        }
    }


}
