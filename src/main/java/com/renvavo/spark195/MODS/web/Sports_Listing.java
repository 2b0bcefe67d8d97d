/*
 * An activity that only shows a layout; any content comes from that layout's views.
 */
package com.renvavo.spark195.MODS.web;

import android.app.Activity;
import android.os.Bundle;

import com.streamnetrebrands.kodimod.R;

public class Sports_Listing extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtrl_calendar_vertical);
    }
}
