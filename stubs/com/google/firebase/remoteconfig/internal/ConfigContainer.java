/*
 * Stand-in for Firebase Remote Config's ConfigContainer: the fetched parameter values and when
 * they were fetched.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

import org.json.JSONObject;

public class ConfigContainer {

    public final JSONObject configs;
    public final Date fetchTime;

    public ConfigContainer(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
