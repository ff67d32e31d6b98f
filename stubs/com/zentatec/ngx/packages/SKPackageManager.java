/*
 * Stand-in for the offline map SDK's package manager: keeps the list of installed map packages.
 * A package is added when its files are in the given folder, and deleting one removes its files.
 */
package com.zentatec.ngx.packages;

import com.zentatec.ngx.SKFileManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SKPackageManager {

    public static final int ADD_SUCCESS = 0;
    public static final int ADD_MISSING_FILES = 1;

    public static final SKPackageManager instance = new SKPackageManager();

    private final Map<String, SKPackage> installed = new LinkedHashMap<>();

    private SKPackageManager() {
    }

    public static boolean isSuccess(int result) {
        return result == ADD_SUCCESS;
    }

    public synchronized int addOfflinePackage(String name, String rootDir) {
        for (String suffix : SKFileManager.mapFileSuffixes) {
            if (!new File(rootDir, name + suffix).isFile()) {
                return ADD_MISSING_FILES;
            }
        }
        installed.put(name, new SKPackage(name, rootDir));
        return ADD_SUCCESS;
    }

    public synchronized boolean isInstalledPackages(String name) {
        return installed.containsKey(name);
    }

    public synchronized SKPackage[] getInstalledPackages() {
        return installed.values().toArray(new SKPackage[0]);
    }

    public synchronized boolean deleteOfflinePackage(String name) {
        SKPackage removed = installed.remove(name);
        if (removed == null) {
            return false;
        }
        for (String suffix : SKFileManager.mapFileSuffixes) {
            new File(removed.rootDir, name + suffix).delete();
        }
        return true;
    }
}
