/*
 * Builds the home screen: it lists the DNSName of each portal held in the static
 * SplashRTX.rtxrebrand, and shows or hides three buttons by flags in mPanelURL, each opening its
 * own sport activity. The list is read once in onCreate, so portals stored later appear only when
 * the activity is created again.
 */
package com.renvavo.NewUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvavo.spark195.MODS.activity.SplashRTX;
import com.renvavo.spark195.MODS.itam.RTXModel;
import com.renvavo.spark195.MODS.web.Sports_Listing;
import com.renvavo.spark195.MODS.web.Today_all_TV_Sport;
import com.renvavo.spark195.MODS.web.Top_Sport_Today;
import com.renvavo.spark195.mPanelURL;
import com.streamnetrebrands.kodimod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the portal names from the splash's fetch, and a button for each sport screen that
 * the panel turns on.
 */
public class NewUIActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below looks in it.
        setContentView(R.layout.new_ui);

        List<String> names = new ArrayList<>();
        // Names are copied in list order, so row i of the ListView is portal i. An empty list
        // gives an empty ListView.
        for (RTXModel portal : SplashRTX.rtxrebrand) {
            names.add(portal.DNSName);
        }
        ListView portals = findViewById(R.id.portals);
        portals.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));

        showButton(R.id.sport_guide, mPanelURL.mSportguide, Sports_Listing.class);
        showButton(R.id.top_sport_today, mPanelURL.mToday_top_tv, Top_Sport_Today.class);
        showButton(R.id.all_tv_sport_today, mPanelURL.mToday_all_tv, Today_all_TV_Sport.class);
    }

    /**
     * The button is hidden with GONE rather than INVISIBLE, so it takes no space. The listener is
     * set either way, but a GONE view cannot be tapped.
     */
    private void showButton(int id, boolean shown, Class<? extends Activity> screen) {
        View button = findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Each click builds a fresh Intent for the given class, with no extras.
        button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
