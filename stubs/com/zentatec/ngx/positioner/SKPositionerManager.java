/*
 * Stand-in for the offline map SDK's positioner: keeps the latest GPS fix that the app reports.
 */
package com.zentatec.ngx.positioner;

public final class SKPositionerManager {

    public static final SKPositionerManager instance = new SKPositionerManager();

    private volatile SKPosition current;

    private SKPositionerManager() {
    }

    public void reportNewGPSPosition(SKPosition position) {
        current = position;
    }
}
