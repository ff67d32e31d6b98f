/*
 * Stand-in for the offline map SDK's SKPackage: an installed map package, by name (a).
 */
package com.zentatec.ngx.packages;

public class SKPackage {

    public final String a;
    public final String rootDir;

    public SKPackage(String name, String rootDir) {
        this.a = name;
        this.rootDir = rootDir;
    }
}
