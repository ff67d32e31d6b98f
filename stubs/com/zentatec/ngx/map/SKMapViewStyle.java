/*
 * Stand-in for the offline map SDK's SKMapViewStyle: the folder and file of a map style.
 */
package com.zentatec.ngx.map;

public class SKMapViewStyle {

    public final String resourcesPath;
    public final String styleFileName;

    public SKMapViewStyle(String resourcesPath, String styleFileName) {
        this.resourcesPath = resourcesPath;
        this.styleFileName = styleFileName;
    }
}
