/*
 * Holds one process-wide set of storage paths. Internal ones sit under a files directory derived
 * from the database location, and user and guide data sit under a cosmos_guides tree in external
 * storage. The constructor computes the paths and calls AppUtils.ensureDirectory on the
 * directories, so building the object touches the disk. getInstance, get and of build it lazily
 * and return the cached copy. Many getters are aliases that return the same dataDir, graphicsDir
 * or mapDir path under different names.
 */
package app.guide.utils;

import android.content.Context;

import com.globus.cosmos.guides.R;

import format.MiscUtils;
import app.playback.metrics.ConversationUtils;
import app.tasks.SqlBuilder;
import util.AppUtils;
import app.util2.DeviceInfo;

import java.util.Locale;
import java.util.regex.Pattern;

public final class StoragePaths {

    /**
     * Set by getInstance from the first context it receives and reused afterwards, whatever
     * context later callers pass.
     */
    public static StoragePaths instance;

    public final String filesDir;
    public final String weatherCacheDir;
    public final String cosmosGuidesDir;
    public final String tempDir;
    public final String dataParentDir;
    public final String dbFileName;
    public final String userJournalPicDir;
    public final String userReceiptPicDir;
    public final String userChatPicDir;
    public final String userAChatPicDir;
    public final String cameraTestPath;
    public final String tempPdfDir;
    public final String headerImageSuffix;
    public final String arPictureSuffix;
    /** Where the guide product fetched for a download is kept (TaskUtils.fetchProduct). */
    public final String productFile;
    // The same directories under the names other callers give them.
    public final String databaseDir;
    public final String basePath;
    public final String imagesDir;
    public final String imageDirectory;

    public StoragePaths(Context context) {
        // Files directories
        filesDir = context.getDatabasePath("test.db").getParentFile().getParent() + "/files";
        // The returned value is ignored here; the call is made only for its directory work.
        AppUtils.ensureDirectory(filesDir);
        weatherCacheDir = AppUtils.ensureDirectory(filesDir + "/weather/weather_cache_");
        var picDir = AppUtils.ensureDirectory(filesDir + "/picture");
        tempDir = AppUtils.ensureDirectory(filesDir + "/temp");
        // cosmosGuidesDir is under the external data directory, so every user picture folder and
        // every dataDir-based path lives there rather than under filesDir.
        cosmosGuidesDir = AppUtils.ensureDirectory(GuideUtilsKt.getExternalDataDir(context).getAbsolutePath() + "/cosmos_guides");
        dataParentDir = AppUtils.ensureDirectory(context.getDatabasePath("test.db").getParent());
        cameraTestPath = AppUtils.ensureDirectory(picDir + "/log_cam_test_14907783");
        // dbFileName and productFile are bare names or paths; no directory is ensured for either.
        dbFileName = "mtrip.binV3";
        userJournalPicDir = AppUtils.ensureDirectory(cosmosGuidesDir + "/data/user_journal_pic");
        userReceiptPicDir = AppUtils.ensureDirectory(cosmosGuidesDir + "/data/user_receipt_pic");
        userChatPicDir = AppUtils.ensureDirectory(cosmosGuidesDir + "/data/user_chat_pic");
        userAChatPicDir = AppUtils.ensureDirectory(cosmosGuidesDir + "/data/user_a_chat_pic");
        tempPdfDir = AppUtils.ensureDirectory(GuideUtilsKt.getExternalDataDir(context) + "/temp/pdf");
        // Tablets get the @2x flavor inside the header image suffix; other devices get an empty
        // flavor.
        var flavor = DeviceInfo.getInstance(context).isTablet ? "@2x" : "";
        headerImageSuffix = SqlBuilder.concat(new StringBuilder("_header_img"), flavor, ".jpg");
        arPictureSuffix = "_ar_picture_1";
        productFile = filesDir + "/product.json";
        databaseDir = dataParentDir;
        // These must follow the cosmosGuidesDir assignment, because dataDir and graphicsDir read
        // that field; called earlier, they would see it unset.
        basePath = dataDir();
        imagesDir = graphicsDir();
        imageDirectory = imagesDir;
        // Do file tree initialization
        AppUtils.ensureDirectory(mapDir());
        AppUtils.ensureDirectory(dataDir() + "/camera");
        AppUtils.ensureDirectory(graphicsDir());
        AppUtils.ensureDirectory(epubDir());
    }

    public static StoragePaths getInstance(Context context) {
        if (instance == null) {
            instance = new StoragePaths(context);
        }
        return instance;
    }

    /**
     * The name carries the schemaVersion string resource, so a new schema version points to a
     * different database name.
     */
    public static String getPoiDbName(Context context) {
        return "poi_db_main_" + context.getString(R.string.schemaVersion);
    }

    /**
     * Rejects blank names, any name containing "..", the characters \ / : * ? " < > |, and names
     * over 255 characters; for example "a/b.jpg" and "trip..pdf" both give false.
     */
    public static boolean isValidFileName(String fileName) {
        if (AppUtils.isBlank(fileName)) {
            return false;
        } else if (fileName.contains("..")) {
            return false;
        } else {
            if (Pattern.compile("[\\\\/:*?\"<>|]").matcher(fileName).find()) {
                return false;
            } else {
                return fileName.length() <= 255;
            }
        }
    }

    public String picturePath(int receiptId, int pageNumber) {
        // Builds the path under userAChatPicDir, with the file name taken from
        // ConversationUtils.userGroupKey of both numbers.
        return userAChatPicDir + "/" + ConversationUtils.userGroupKey(receiptId, pageNumber);
    }

    public String arPictureName(String arName) {
        return MiscUtils.newBuilderOf(arName).append(arPictureSuffix).toString();
    }

    public String mapFilePath(String mapFileId) {
        // Only the "/id.map" part is lowercased and mapDir keeps its case; for example, id AB12
        // gives <data>/map/ab12.map.
        return mapDir() + ("/" + mapFileId + ".map").toLowerCase();
    }

    public String mapDir() {
        return dataDir() + "/map";
    }

    public String dataDir() {
        return SqlBuilder.concat(new StringBuilder(), cosmosGuidesDir, "/data");
    }

    public String chatPicPath(int pictureId) {
        return userChatPicDir + "/" + pictureId;
    }

    public String mapFileDirFor(String localeId) {
        // A null or empty locale id gives the data root itself, not a folder under mapDir.
        if (localeId != null && localeId.length() > 0) {
            var dir = mapDir() + "/" + localeId.toLowerCase(Locale.getDefault());
            return dir;
        } else {
            return dataDir();
        }
    }

    public String routeFilePath(String routeId) {
        return MiscUtils.appendAll(filesDir, "/route_", routeId, new StringBuilder());
    }

    public String epubDir() {
        return dataDir() + "/epub";
    }

    public String kmlPath(int n1, int n2, String prefix) {
        // Starts from tempDir/suggested/<prefix>/kml_<prefix>_<n1> and passes n2 to
        // appendWithSeparator with "_".
        return MiscUtils.appendWithSeparator(n2, "_",
                new StringBuilder().append(tempDir + "/suggested/" + prefix).append("/kml_").append(prefix).append("_").append(n1));
    }

    public String graphicsDir() {
        return dataDir() + "/graphics";
    }

    public String journalPicPathFor(String picFile) {
        return MiscUtils.appendAll(userJournalPicDir, "/", picFile, new StringBuilder());
    }

    public String picturesDir() {
        return dataDir() + "/pictures";
    }

    public String headerImagePath(String fileName) {
        return MiscUtils.newBuilderOf(fileName).append(headerImageSuffix).toString();
    }

    public String impDir() {
        return SqlBuilder.concat(new StringBuilder(), tempDir, "/imp");
    }

    public String maplibreDir() {
        return dataDir() + "/maplibre";
    }

    /** The folder of the map tiles (.mbtiles), next to the shared world tiles. */
    public String getTilesPath() {
        // Returns the same folder as maplibreDir.
        return maplibreDir();
    }

    public String receiptPicPath(int relation, int receipt) {
        return userReceiptPicDir + "/" + relation + "/" + receipt;
    }

    public static StoragePaths get(Context context) {
        return getInstance(context);
    }

    public static StoragePaths of(Context context) {
        return getInstance(context);
    }

    /** Whether the file name is that of a picture. */
    public static boolean isPicture(String fileName) {
        // Case-insensitive check of the last extension, and null gives false; for example
        // "photo.JPEG" is true and "photo.jpg.txt" is false.
        return fileName != null && fileName.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp)$");
    }

    /** The data tree that articles and documents are read from and that their links resolve in. */
    public String getRootPath() {
        // getRootPath, rootPath, getBasePath and getContentDir all return the same dataDir path.
        return dataDir();
    }

    public String rootPath() {
        return dataDir();
    }

    public String getBasePath() {
        return dataDir();
    }

    public String getContentDir() {
        return dataDir();
    }

    /** The app's own directory, which holds filesDir. */
    public String getBaseDir() {
        // Since filesDir is the database folder's parent plus /files, this gives that same parent
        // folder.
        return new java.io.File(filesDir).getParent();
    }

    public String baseDir() {
        // Returns mapDir, unlike getBaseDir, which returns the parent of filesDir.
        return mapDir();
    }

    public String getPicturesDir() {
        return picturesDir();
    }

    public String getGraphicsDir() {
        return graphicsDir();
    }

    public String getImagesPath() {
        // getPicturesDir returns picturesDir, while getGraphicsDir, getImagesPath and imageDir all
        // return graphicsDir.
        return graphicsDir();
    }

    public String imageDir() {
        return graphicsDir();
    }

}
