package com.renvavo.spark195.MODS.itam;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RTX {
    /**
     * Clears array first. A parse failure is thrown to the caller, and leaves the array empty or
     * holding only the portals read before the error.
     */
    public static void pushDNS(RTXArray array, String response) throws JSONException {
        array.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArray = jsonObject.getJSONArray("portals");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                String rtxnames = dataObject.getString("rtxnames");
                // Both keys are required in every portal. A missing one throws and ends the loop.
                String rtxurls = dataObject.getString("rtxurls");

                // Create a model entry and add it to the list
                RTXModel portal = new RTXModel();
                portal.DNSName = rtxnames;
                Log.d("pamka**", "pushDNS: "+rtxnames);
                portal.DNSUrl = rtxurls;
                array.add(portal);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }

    }
}
