package com.zentatec.ngx;

import app.tasks.SqlBuilder;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.android.gms.internal.firebase_auth_api.a_2;

import app.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import format.MiscUtils;

/**
 * Use this class to manage map packages. It
 * provides methods to access, copy and delete the map items.
 *
 */
public final class SKFileManager {

    /**
     * All extensions of the map file formats.
     */
    public static final String[] mapFileSuffixes = {".skm", ".ngi", ".ngi.dat"};

    /**
     * Retrieve the list of files expected in the meta folder of the map data.
     */
    public static String[] getSkMetaFiles() {
        // A new array is built on each call, so a caller may change the returned list without
        // affecting later calls. Every name must exist under the meta folder, or the map data
        // counts as missing.
        return new String[]{"attributes", "bikeAttributes", "elevations", "pois", "roads",
                "shapes"};
    }

    /**
     * Retrieve the list of files expected in the cache folder of the map data.
     */
    public static String[] getSkMiscFiles() {
        // Every name must exist under the cache folder. A single missing entry makes
        // hasMissingMetaMiscData report missing data.
        return new String[]{"1.spt", "226.spt", "227.spt", "228.spt", "19767.rng", "19768.rng",
                "19966.rng", "19967.rng", "19971.rng", "19975.rng", "19977.rng", "19978.rng", "19980.rng",
                "19982.rng", "19984.rng", "19986.rng", "19988.rng", "19993.rng", "19995.rng", "19999.rng",
                "52496.sng", "74553.sng", "75977.sng", "76459.sng", "76474.sng", "76475.sng", "76481.sng",
                "76482.sng"};
    }

    /**
     * Checks if all parts of a certain package exist
     *
     * @param path Base path to check
     * @param name The base file name of map to be checked
     * @return true if all requested files exist, false otherwise
     */
    public static boolean hasPackage(String name, String path) {
        // Each suffix is appended to the package name under path. The first suffix with no file
        // ends the check with false, so a partly present package counts as absent.
        for (int i = 0; i < mapFileSuffixes.length; i++) {
            String suffix = mapFileSuffixes[i];
            File file = new File(MiscUtils.joinStrings(path, "/", name, suffix));
            if (!file.exists()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Coppies a file from assets folder to the given path
     *
     * @param fileName name of the file
     * @param path     destination folder
     */
    private static boolean copyFromAsset(final String fileName, final String path, final AssetManager assetManager) throws IOException {
        // try-with-resources closes the asset stream even when the copy fails or throws. The
        // destination is path + fileName with no separator added, so path must already end with
        // "/".
        try (InputStream in = assetManager.open(fileName)) {
            return AppUtils.copyStreamToFile(in, path + fileName);
        }
    }

    /**
     * Deletes the map files of a package from a given path
     *
     * @param name Name of the package
     * @param path Base path to delete it from
     * @return true
     */
    public static boolean deletePackage(String name, String path) {
        // Suffixes with no file are skipped. The result of delete() is ignored, so true is
        // returned even if a file stays on disk.
        for (int i = 0; i < SKFileManager.mapFileSuffixes.length; i++) {
            String suffix = SKFileManager.mapFileSuffixes[i];
            File file = new File(MiscUtils.joinStrings(path, "/", name, suffix));
            if (file.exists()) {
                file.delete();
            }
        }
        return true;
    }

    /**
     * ask for packaged data resource files to be copied at the given path
     */
    public static boolean copyTextureFile(String texturesDirPath, Context context) {
        try {
            // Later paths such as "SKMaps.zip" and ".Routing" are appended directly, so the folder
            // path must end with "/".
            if (!texturesDirPath.endsWith("/")) {
                texturesDirPath += "/";
            }
            // This marker file must come out of the unpacked archive. Every failure below deletes
            // it, so a later call copies the data again instead of trusting a partial install.
            final File fileCheck = new File(texturesDirPath + "/PreinstalledMaps/v1/version3_android_3_1_https.txt");
            if (fileCheck.exists() && !hasMissingMetaMiscData(texturesDirPath)) {
                return !hasMissingMetaMiscData(texturesDirPath);
            }

            File rtDir = new File(texturesDirPath);
            if (!rtDir.exists()) {
                rtDir.mkdirs();
            }

            // If the asset cannot be copied, the marker is removed and nothing is unpacked.
            if (!copyFromAsset("SKMaps.zip", texturesDirPath, context.getAssets())) {
                fileCheck.delete();
                return false;
            }

            try {
                // The archive is unpacked into the same folder, and ".Routing" must appear
                // afterwards for the install to count.
                AppUtils.unzipFile(texturesDirPath + "SKMaps.zip", texturesDirPath);
                if (!new File(texturesDirPath + ".Routing").exists()) {
                    fileCheck.delete();
                    return false;
                }
            } catch (Exception e) {
                fileCheck.delete();
                return false;
            } finally {
                // The copied archive is deleted whether unpacking succeeded, failed or threw.
                new File(texturesDirPath + "SKMaps.zip").delete();
            }
            // An archive that unpacks without producing the marker is treated as a failed install.
            if (!fileCheck.exists()) {
                return false;
            }

            return !hasMissingMetaMiscData(texturesDirPath);
        } catch (Exception e) {
            // Any exception, for example an IOException from the assets, is reported as false and
            // not rethrown.
            return false;
        }
    }

    /**
     * Checks whether any of the required routing, shader, common, meta or cache data is missing.
     */
    private static boolean hasMissingMetaMiscData(String texturesDirPath) {
        if (!texturesDirPath.endsWith("/")) {
            texturesDirPath += "/";
        }
        File attributeFolder = new File(SqlBuilder.append(texturesDirPath, ".Routing"));
        File shadersFolder = new File(SqlBuilder.append(texturesDirPath, ".Shaders"));
        File commonFolder = new File(SqlBuilder.append(texturesDirPath, ".Common"));
        // All three hidden folders must exist before any file is checked. If any one is missing,
        // the data counts as missing.
        if (shadersFolder.exists() && commonFolder.exists() && attributeFolder.exists()) {
            final String mapPath = SqlBuilder.append(texturesDirPath, "/Maps/v1/20150413");
            final String[] metaList = SKFileManager.getSkMetaFiles();
            int metaLength = metaList.length;
            for (int i = 0; i < metaLength; i++) {
                String name = metaList[i];
                // The first missing meta file returns true, and the cache files are not checked.
                File fileCheck = new File(a_2.o(mapPath, "/meta/", name));
                if (!fileCheck.exists()) {
                    return true;
                }
            }
            final String[] miscFiles = SKFileManager.getSkMiscFiles();
            int miscLength = miscFiles.length;
            for (int i = 0; i < miscLength; i++) {
                String name = miscFiles[i];
                File fileCheck = new File(a_2.o(mapPath, "/cache/", name));
                if (!fileCheck.exists()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
