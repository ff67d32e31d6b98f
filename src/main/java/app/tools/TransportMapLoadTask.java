/*
 * Decodes the transport map image from the graphics folder on a background thread and shows it in
 * the activity's zoomable image view. A missing file, a failed decode or an out-of-memory error
 * while displaying closes the activity instead.
 */
package app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.cosmos.util.AppUtils2;
import app.guide.utils.StoragePaths;
import app.poi3.PictureRecord;
import app.ui.BaseTask;
import app.util2.DeviceInfo;

import com.globus.cosmos.guides.R;
import com.velbevik.view.settings.TransportMapActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

/** Loads transport map bitmap on a background thread. */
public final class TransportMapLoadTask extends BaseTask
{
    public final TransportMapActivity activity;

    public TransportMapLoadTask(TransportMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground()
    {
        final TransportMapActivity a = activity;
        Context appContext = a.getApplicationContext();
        StoragePaths storagePaths = StoragePaths.getInstance(appContext);
        String mapName = PictureRecord.findTransportMapName(a.getDb());
        // The file name comes from the database, and the path is the graphics directory joined
        // with it.
        String mapFileValue = storagePaths.graphicsDir() + "/" + mapName;
        File mapFile = new File(mapFileValue);
        if (!mapFile.exists())
        {
            a.finish();
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mapFileValue, options);
        // The target size is half the screen width, but never below 240: a 1080-pixel screen gives
        // 540, and a 400-pixel one gives 240.
        int maxZoom = Math.max(240, DeviceInfo.getInstance(appContext).screenWidth / 2);
        int sampleSize = AppUtils2.calculateInSampleSize(options, maxZoom);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        decodeOptions.inTempStorage = new byte[16 * 1024];
        decodeOptions.inInputShareable = true;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inDither = true;
        // RGB_565 stores two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(mapFileValue, decodeOptions);
    }

    @Override
    public final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap) result;
        final TransportMapActivity a = activity;
        // Skips all UI work if the activity is already closing.
        if (a.isFinishing()) return;
        if (bitmap == null)
        {
            a.finish();
            return;
        }

        // Only an OutOfMemoryError from showing the bitmap is caught, and it finishes the activity
        // rather than crashing.
        try
        {
            a.mapImage = a.findViewById(R.id.image);
            a.mapImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            a.mapImage.setImageBitmap(bitmap);
        }
        catch (OutOfMemoryError error)
        {
            a.finish();
        }
    }
}
