/*
 * Stand-in for the offline map SDK's SKPackage: an installed map package, by name.
 */
package com.zentatec.ngx.packages;

public class SKPackage {

    public final String name;
    public final String rootDir;

    public SKPackage(String name, String rootDir) {
        this.name = name;
        this.rootDir = rootDir;
    }
}
