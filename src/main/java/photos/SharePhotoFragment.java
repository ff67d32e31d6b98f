/*
 * Gallery fragment for the pictures attached to conversations. onCreate reads userId and groupId
 * from the arguments; they select the storage folder used to load pictures, check whether one is
 * downloaded and build share intents, so those need onCreate to have run. getPictures makes one
 * page per conversation with an image file name and points currentSelection at the selected one.
 */
package photos;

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

public class SharePhotoFragment extends ImageGalleryFragment {

    public int userId, groupId;// make picture hierarchy details available here

    @Override
    public final void loadPicture(PageItem pageItem) {
        ImageLoader.loadFromUrl(pageItem.key, pageItem.label, StoragePaths.getInstance(getContext()).picturePath(userId, groupId), photoView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = GuideUtilsKt.getIntArgument(getArguments(), "userId");
        groupId = GuideUtilsKt.getIntArgument(getArguments(), "groupId");
    }

    @Override
    public final List getPictures() {
        final ArrayList<PageItem> allPics = new ArrayList<>();
        //find the pictures
        final List<Conversation> chats = GuideUtilsKt.getParcelableArrayListOrNull(getArguments(), "KY_DATA");

        if (chats != null) {
            String selected = getArguments().getString("current_selection");
            boolean noSel = AppUtils.isBlank(selected);
            // c counts only conversations with images, so currentSelection indexes allPics while
            // each PageItem keeps the conversation index i: for [A without image, B, C keyed "x"]
            // with "x" selected, allPics is [(1,B),(2,C)] and currentSelection is 1.
            int c = 0;
            for (int i = 0; i < chats.size(); i++) {
                Conversation cc = chats.get(i);

                if (!AppUtils.isBlank(cc.getImageFileName())) {
                    allPics.add(new PageItem(i, cc.getImageFileName()));
                    // Matching ignores case; with no match currentSelection is left as it was.
                    if (!noSel && selected.equalsIgnoreCase(cc.key))
                        currentSelection = c;
                    c++;
                }
            }
        }

        return allPics;
    }

    @Override
    public final Intent createShareIntent(String fileName) {
        final Context ctx = getContext();
        final String picPath = StoragePaths.getInstance(ctx).picturePath(userId, groupId);

        if (new File(picPath + "/" + fileName).exists())
            return com.bumptech.glide.d_2.buildShareImageIntent(ctx, picPath + "/" + fileName, null);

        // Without the file on disk the intent carries only the image type.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        return intent;
    }

    @Override
    public final boolean isPictureDownloaded(String pic) {
        final String picPath = StoragePaths.getInstance(getContext()).picturePath(userId, groupId);
        return new File(picPath + "/" + pic).exists();
    }
}
