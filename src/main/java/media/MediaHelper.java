package media;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import tripentry.MediaTask;

/**
 * The trip screen's handling of picked photos and videos, and of the images it keeps.
 */
public class MediaHelper {

    /** Runs the steps of the media task on this thread: preparation, work, then its result. */
    public static void handleMedia(String path, int width, int height, int type, Object callback, FragmentActivity activity) {
        MediaTask task = new MediaTask(activity, path, width, height, type, callback, 0);
        try {
            task.onPreExecute();
            task.onPostExecute(task.doInBackground());
        } catch (Exception e) {
            task.onFailure();
        }
    }

    /** Drops the images kept in memory, so that a reload shows them afresh. */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
