/*
 * A shareable gallery of images taken from a list of Conversation items passed in the arguments.
 * The travelId argument, read in onCreate, selects the chat picture folder. That folder is the
 * download target in loadPicture, the place checked by isPictureDownloaded, and the file source
 * for share intents. getPictures also moves the initial selection onto the item whose key matches
 * "current_selection".
 */
package app.share3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chat.Conversation;
import app.events.ImageLoader;
import app.guide.gallery.ImageGalleryFragment;
import app.guide.pager2.PageItem;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TravelPhotoShareFragment extends ImageGalleryFragment {
    public int travelId;

    @Override
    public final void loadPicture(PageItem item) {
        String url = item.key;
        String filename = item.label;
        // The folder depends on travelId, which must be set by onCreate before pages load.
        String path = StoragePaths.getInstance(getContext()).chatPicPath(travelId);
        ImageLoader.loadFromUrl(url, filename, path, photoView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        travelId = GuideUtilsKt.getIntArgument(getArguments(), "travelId");
    }

    @Override
    public final boolean canShare() {
        return true;
    }

    @Override
    public final List getPictures() {
        Bundle b = getArguments();
        List<PageItem> list = new ArrayList<PageItem>();
        // When the KY_DATA list is missing, an empty picture list is returned.
        ArrayList<Conversation> data = (ArrayList<Conversation>) GuideUtilsKt.getParcelableArrayListOrNull(b, "KY_DATA");
        if (data != null) {
            String currentKey = getArguments().getString("current_selection");
            // A blank selection key disables matching, so currentSelection keeps its prior value.
            boolean isCurrentBlank = AppUtils.isBlank(currentKey);
            int count = 0;
            // Items without an image file are skipped. Each PageItem keeps the original index i,
            // while currentSelection counts only kept items. For example, with [no image, A, B]
            // and the key matching B, the pages use 1 and 2 and currentSelection becomes 1.
            for(int i = 0, k = data.size(); i < k; i++) {
                Conversation item = data.get(i);
                if ( !AppUtils.isBlank(item.getImageFileName()) ) {
                    list.add(new PageItem(i, item.getImageFileName()));
                    // Keys match case-insensitively, and if several items match, the last one
                    // wins.
                    if ( !isCurrentBlank && currentKey.equalsIgnoreCase(item.key) ) {
                        currentSelection = count;
                    }
                    count++;
                }
            }
        }
        return list;
    }

    @Override
    public final boolean isPictureDownloaded(String filename) {
        String pictureFolder = StoragePaths.getInstance(getContext())
                .chatPicPath(travelId);
        File file = new File( pictureFolder + "/" + filename );
        return file.exists();
    }

    @Override
    public final Intent createShareIntent(String pictureFileName) {
        Context ctx = getContext();
        String path = StoragePaths.getInstance(ctx).chatPicPath(travelId);
        File f = new File(path + "/" + pictureFileName);
        if (f.exists()) {
            return com.bumptech.glide.d_2.buildShareImageIntent(ctx, path + "/" + pictureFileName, null);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        return intent;
    }
}
