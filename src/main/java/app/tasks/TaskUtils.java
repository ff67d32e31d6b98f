package app.tasks;

import java.io.File;

import app.guide.utils.StoragePaths;
import app.playback.metrics.HttpCalls;

public class TaskUtils {

    public TaskUtils() {
    }

    /**
     * Fetches the product of the guide (its sku's product file) to StoragePaths.productFile, where
     * the download looks for it. A refresh drops the file fetched before, so a failed fetch leaves
     * none; otherwise a file already there is kept.
     */
    public static void fetchProduct(android.content.Context context, String sku, boolean refresh) {
        File product = new File(StoragePaths.getInstance(context).productFile);
        if (refresh) {
            product.delete();
        } else if (product.exists()) {
            return;
        }
        HttpCalls.downloadOk("https://files.example/products/" + sku + ".json", product.getPath());
    }

    public static String getConnectionErrorMessage(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
