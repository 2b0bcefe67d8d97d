package com.renvavo.smar4.Config;

public class mConfig {
    /**
     * Panel base for the smar4 controls. No trailing slash: they append "/api/...".
     */
    public static String mApiUrl = "https://panel.example";
}
