/*
 * Stand-in for the offline map SDK's SKMaps: its start-up. The SDK's engine is not rebuilt; it
 * starts when its maps folder can be made ready on this machine, and a says it has started.
 */
package com.zentatec.ngx;

import android.content.Context;

import java.io.File;

public final class SKMaps {

    public enum SKDistanceUnitType {
        DISTANCE_UNIT_KILOMETER_METERS,
        DISTANCE_UNIT_MILES_FEET
    }

    /** What the SDK is started with: the folder that holds its map data. */
    public static final class InitSettings {
        public final String mapsRootDir;

        InitSettings(String mapsRootDir) {
            this.mapsRootDir = mapsRootDir;
        }
    }

    public static final SKMaps e = new SKMaps();

    public volatile boolean a;
    public String mapsRootDir;

    private SKMaps() {
    }

    public static InitSettings getSKMapsInitSettings(String mapsRootDir) {
        return new InitSettings(mapsRootDir);
    }

    public synchronized boolean initializeSKMaps(String appCode, InitSettings settings, Context context) {
        if (appCode == null || appCode.isEmpty() || settings.mapsRootDir == null) {
            return false;
        }
        File root = new File(settings.mapsRootDir);
        if (!root.isDirectory() && !root.mkdirs()) {
            return false;
        }
        mapsRootDir = settings.mapsRootDir;
        a = true;
        return true;
    }
}
