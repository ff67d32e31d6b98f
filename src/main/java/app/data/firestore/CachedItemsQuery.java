/*
 * Turns realtime Firestore snapshots of chat message documents into a published ResultPage of
 * Conversation entries. Each snapshot's document changes are applied in turn to a working list,
 * which starts from the page published last. Added and modified documents replace an equal entry
 * in its old position or are appended. Removed documents are dropped from the list, and for type 1
 * some may also have a cached image file deleted. The loop stops without publishing once the
 * loader is no longer running.
 */
package app.data.firestore;

import android.content.Context;

import app.chat.Conversation;
import app.chat2.ChatMessage;
import app.guide.utils.StoragePaths;
import app.loader.FirestoreLoader;
import app.util2.AppUtils;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import journal.model2.ResultPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Live data query loader for conversation items.
 */
public final class CachedItemsQuery extends FirestoreLoader<ResultPage>
{
    /**
     * Used only to resolve the chat picture directory when a removed conversation's cached image
     * is deleted.
     */
    public final Context context;

    public CachedItemsQuery(Query query, Context context)
    {
        super(query);
        this.context = context;
    }

    /**
     * firstTime is not consulted; every snapshot is applied on top of the list derived from the
     * current value.
     */
    @Override
    public final void onQuery(boolean firstTime, QuerySnapshot snapshot)
    {
        ResultPage result = (ResultPage) getValue();
        // Changes are applied to this list, and the page is rebuilt from it at the end.
        ArrayList<Conversation> itemList = Conversation.copyList(result);

        for (DocumentChange change : snapshot.getDocumentChanges())
        {
            // Returning here skips publish, so changes already applied from this snapshot are
            // discarded rather than published in part.
            if (!running)
            {
                //Quit loading once stopped
                return;
            }

            final QueryDocumentSnapshot doc = change.getDocument();

            if (!doc.exists())
            {
                continue;
            }

            ChatMessage message;

            try
            {
                // A document that cannot be mapped to ChatMessage is reported and skipped, so one
                // bad document does not abort the snapshot.
                message = doc.toObject(ChatMessage.class);
            }
            catch (Exception e)
            {
                AppUtils.reportCrash(e,true);
                continue;
            }

            //Create a Conversation from latest ChatMessage data
            Conversation item = new Conversation(doc.getId(), message);

            //Remember the change type
            item.changeType = change.getType();
            int startIndex;

            // indexOf and remove match the old entry through Conversation equality, not identity,
            // so the new object can take the old one's place.
            switch (item.changeType)
            {
                case ADDED:
                case MODIFIED:
                    //Get current location
                    startIndex = itemList.indexOf(item);
                    //Remove old location
                    itemList.remove(item);
                    // Example: an entry at index 3 is removed and the new one is inserted at 3, so
                    // the order is kept. An unseen entry gets -1 and goes to the end.
                    if (startIndex != -1)
                    {
                        //Add at the same location
                        itemList.add(startIndex, item);
                    } else {
                        //Add to the list
                        itemList.add(item);
                    }
                    break;

                case REMOVED:
                    // Only type 1 conversations with a positive unreadCount have a file deleted.
                    // The directory comes from chatPicPath(unreadCount) and the file name from
                    // imageFileName.
                    if (item.getType() == 1)
                    {
                        AppUtils.parseIntObject(item.creatorID);
                        int unreadCount = item.unreadCount;

                        if (unreadCount > 0)
                        {
                            //File cache of the removed conversation
                            String imageFileName = item.imageFileName;
                            String imageDir = String.valueOf(StoragePaths.getInstance(context).
                                chatPicPath(unreadCount));
                            File imageFile = new File(imageDir + "/" + imageFileName);

                            // The file is deleted only if its canonical path lies under the
                            // directory, so a name whose ".." segments resolve elsewhere is left
                            // alone.
                            if (isInsideDir(new File(imageDir), imageFile) && imageFile.exists())
                            {
                                imageFile.delete();
                            }
                        }
                    }

                    //Remove item
                    itemList.remove(item);
                    break;
            }
        }

        // The fromCache flag tells consumers whether this page came from the local cache or from
        // the server.
        publish(new ResultPage(itemList, snapshot.getMetadata().isFromCache()));
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved before the prefix test.
     */
    private static boolean isInsideDir(File dir, File file)
    {
        try
        {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/x/pics2/a.jpg" from matching the
            // directory "/x/pics".
            if (!dirPath.endsWith(File.separator))
            {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        }
        catch (IOException e)
        {
            // If either path cannot be resolved, the file is treated as outside, so nothing gets
            // deleted.
            return false;
        }
    }
}
