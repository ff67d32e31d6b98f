/*
 * Stand-in for the AWS mobile SDK's Region (com.amazonaws.regions.Region): a region's id and the
 * name it is shown under.
 */
package com.amazonaws.regions;

public final class Region {

    public final String name;
    public final String displayName;

    public Region(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public static Region getRegion(Regions region) {
        return new Region(region.getName(), region.getName());
    }
}
