/*
 * Rebuilds the chat screen's row list from the values of three query fields and publishes it as a
 * ListSnapshot through resultLiveData. rebuildMessages works on what Conversation.copyList returns
 * and on clones of the users and the group. In one pass over the messages it adds day header rows,
 * fills display fields, places each message in a same-sender chain and queues the user's own image
 * messages that still need uploading. After the pass it starts those uploads and deletes chat
 * pictures that no message names. It then works out the new-message flags and the other member's
 * name and adds an offline notice row when needed.
 */
package app.data.firestore;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.DocumentChange;

import app.chat.Conversation;
import app.chat.VoyageGroup;
import app.chat2.ChatUser;
import app.concurrent.AppExecutors;
import app.guide.utils.StoragePaths;
import app.model.ItemRecord;
import app.playback.metrics.ShareOrUploadTask;
import app.playback.metrics.UserUploadListener;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import chat.conversation.MessageDocumentLoader;
import dates.CursorQuery;
import journal.model2.ItemCache;
import journal.model2.ListSnapshot;
import journal.model2.ResultPage;
import network.NetworkUtils;
import timing.TimeUtils;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GuideViewModel extends AndroidViewModel {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Receives each ListSnapshot built by rebuildMessages through its l method.
     */
    public final h0_2 resultLiveData = new h0_2();
    /**
     * messagesLiveData, usersLiveData and roomLiveData must be assigned before rebuildMessages
     * runs, since it calls getValue on each of them without a null check.
     */
    public CachedItemsQuery messagesLiveData;
    public UserMapQuery usersLiveData;
    public MessageDocumentLoader roomLiveData;
    /**
     * Both formatters are created on first use inside rebuildMessages and kept in these fields for
     * later calls.
     */
    public DateTimeFormatter timeFormatter;
    public DateTimeFormatter dateFormatter;
    /**
     * Passed as the access token to every upload task and to its listener.
     */
    public String authToken;

    public boolean pendingRefresh = false;

    public GuideViewModel(Application application) {
        super(application);
    }

    /**
     * isChatWall decides which new-message flag can be set and enables uploads and picture
     * cleanup, deletePhotos turns the cleanup off, and isDeletingMessage is copied onto every kept
     * message as isDeleted.
     */
    public final void rebuildMessages(final boolean isChatWall, final boolean isDeletingMessage, final boolean deletePhotos) {

        final ResultPage messageResult = (ResultPage) messagesLiveData.getValue();
        final List<Conversation> updatedMessages = Conversation.copyList(messageResult);
        final ItemCache currentUsers = (ItemCache) usersLiveData.getValue();
        // Stays null when the users query has no value, which turns off title filling, the hidden
        // check and the member name lookup below.
        final ItemCache userMap;
        if (currentUsers == null) {
            userMap = null;
        } else {
            // copy of the users, keyed by their uid
            userMap = new ItemCache();
            for (Object entry : currentUsers.items.entrySet()) {
                ChatUser user = (ChatUser) ((Map.Entry) entry).getValue();
                // Null entries and users with a blank uid are left out of the copy.
                if (user != null && !AppUtils.isBlank(user.getUid())) {
                    userMap.items.put(user.getUid(), user.clone());
                }
            }
        }
        final VoyageGroup currentGroup = (VoyageGroup) roomLiveData.getValue();
        final VoyageGroup group = currentGroup == null ? null : currentGroup.clone();
        final ArrayList<Conversation> result = new ArrayList<>();

        final Context context = getApplication().getBaseContext();
        final int userId = UserPreferences.getShareId(context);
        final String lastMessage = group == null ? null : group.getLastReadMessageId(userId);
        final Map<String, Boolean> memberLikes = group == null ? null : group.getLikes(userId);
        // When there is no group this is -1, which blocks uploads (groupId > 0) and is passed to
        // chatPicPath unchanged.
        final int groupId = group == null ? -1 : AppUtils.parseIntObject(group.voyageID);
        final String path = StoragePaths.getInstance(context).chatPicPath(groupId);
        final List<String> imagesInDisk;
        final List<Conversation> userMessagesNeedUpload = new ArrayList<>();

        // Cleanup needs the full message list. A missing result, a page with more to load, a
        // screen that is not the chat wall or deletePhotos all leave imagesInDisk null, so nothing
        // is deleted.
        if (messageResult == null || messageResult.hasMore)
            imagesInDisk = null;
        else if (!isChatWall || deletePhotos)
            imagesInDisk = null;
        else {
            // gather the pics to delete unused
            final String[] imgs = new File(StoragePaths.getInstance(context).chatPicPath(groupId)).list();
            // A null from File.list, as when the folder does not exist, also leaves cleanup off.
            imagesInDisk = imgs != null ? new ArrayList<>(Arrays.asList(imgs)) : null;
        }

        // Position in result of the last-read message's row, with header rows counted; it stays -1
        // when lastMessage is blank or no key matches.
        int indexToBeRead = -1;
        int insertCounter = 0;
        Conversation insertTimeMessage = null;

        for (int i = 0; i < updatedMessages.size(); i++) {

            final Conversation message = updatedMessages.get(i);

            // pictures still used by a message are kept on disk
            if (imagesInDisk != null && message.getType() == 1) {
                // This removal runs before the skip below, so pictures of skipped messages are
                // kept on disk too.
                imagesInDisk.remove(message.imageFileName);
            }

            if (message.getType() == 1 && message.getUploaded() != 1L) {
                // A skipped message stays in updatedMessages, so the chain checks of the messages
                // next to it still read it as a neighbour.
                if (AppUtils.parseIntObject(message.creatorID) != userId)
                    continue;  // not uploaded and not the user's own: left out of the list
                // The user's own message is queued only on the chat wall with a real group, and
                // only while its picture file still exists in the group's folder.
                if (groupId > 0 && isChatWall) {
                    // user's failed / local
                    File fileToBeUploaded = new File(StoragePaths.getInstance(context).chatPicPath(groupId) + "/" + message.imageFileName);
                    if (fileToBeUploaded.exists())
                        userMessagesNeedUpload.add(message);
                }
            }

            message.subtitle = group == null ? "" : group.getLastCreatedMessage();

            // A blank title is filled with the creator's user name, or with "" if the creator is
            // not in userMap.
            if (userMap != null && AppUtils.isBlank(message.title)) {
                ChatUser usr = (ChatUser) userMap.items.get(message.creatorID);
                message.title = usr == null ? "" : usr.getUserName();
            }
            boolean isHiddenMsg = false;
            // isHidden is true only when the creator is known and isTourLeader passes for the key
            // that a_2.k gives for groupId.
            if (userMap != null) {
                final String groupKey = com.google.android.gms.internal.firebase_auth_api.a_2.k(groupId, "");
                if (!AppUtils.isBlank(message.creatorID)) {
                    ChatUser creator = (ChatUser) userMap.items.get(message.creatorID);
                    isHiddenMsg = creator != null && creator.isTourLeader(groupKey);
                }
            }
            message.isHidden = isHiddenMsg;

            // isRead is true when this user's likes map from the group holds true for the message
            // key.
            message.isRead = memberLikes != null
                    && AppUtils.isTrue(memberLikes.get(message.key));

            // This is set before this message's header is added. If the matching message starts a
            // new day, the index therefore points at its header row. For example, if the first
            // message matches and is from today, the Today header goes in at 0 and indexToBeRead
            // is 0.
            if (group != null && indexToBeRead == -1 && !AppUtils.isBlank(lastMessage)
                    && message.key.equalsIgnoreCase(lastMessage)) {
                indexToBeRead = insertCounter;
            }

            if (timeFormatter == null) {
                timeFormatter = AppUtils.getTimeFormatter(getApplication());
            }

            message.formattedTime = timeFormatter.format(CursorQuery.toDateTime(message.createdAt));

            final boolean userPostedMessage = userId > 0 && userId == AppUtils.parseIntObject(message.creatorID);

            // A header row is added whenever the day differs from the last header made: key -50
            // for today, -51 for yesterday, or the formatted date otherwise. Messages from the
            // same day therefore share one header.
            if (CursorQuery.toDateTime(message.createdAt).toLocalDate().isEqual(LocalDate.now())) {
                if (insertTimeMessage == null || !"-50".equalsIgnoreCase(insertTimeMessage.key)) {
                    insertTimeMessage = new Conversation("-50");
                    insertTimeMessage.photoUrl = context.getString(R.string.Today);
                    insertTimeMessage.isArchived = true;
                    result.add(insertTimeMessage);
                    insertCounter++;
                }
            } else if (CursorQuery.isYesterday(message.createdAt)) {
                if (insertTimeMessage == null || !"-51".equalsIgnoreCase(insertTimeMessage.key)) {
                    insertTimeMessage = new Conversation("-51");
                    insertTimeMessage.photoUrl = context.getString(R.string.Yesterday);
                    insertTimeMessage.isArchived = true;
                    result.add(insertTimeMessage);
                    insertCounter++;
                }
            } else {
                if (dateFormatter == null) {
                    dateFormatter = AppUtils.getLocalizedDateFormatter(getApplication());
                }
                String dayOfWeek = dateFormatter.format(CursorQuery.toDateTime(message.createdAt));
                if (insertTimeMessage == null || !Objects.equals(insertTimeMessage.photoUrl, dayOfWeek)) {
                    insertTimeMessage = new Conversation(dayOfWeek);
                    insertTimeMessage.photoUrl = dayOfWeek;
                    insertTimeMessage.isArchived = true;
                    result.add(insertTimeMessage);
                    insertCounter++;
                }

            }

            // Only the user's own messages are pinned, and userPostedMessage needs userId > 0, so
            // a missing share id pins none.
            message.isPinned = userPostedMessage;

            final Conversation messageAfterThis = (Conversation) AppUtils.getListItemOrNull(i + 1, updatedMessages);
            final Conversation messageBeforeThis = (Conversation) AppUtils.getListItemOrNull(i - 1, updatedMessages);

            // not the same user as the previous message, or more than one minute apart
            final boolean floatingMessage =
                    messageBeforeThis == null
                            || TimeUtils.between(messageBeforeThis.createdAt.getTime(), message.createdAt.getTime()).getSeconds() > 60L
                            || !messageBeforeThis.creatorID.equalsIgnoreCase(message.creatorID);

            // not the same user as the next message, or more than one minute apart
            final boolean woldingMessage =
                    messageAfterThis == null
                            || TimeUtils.between(message.createdAt.getTime(), messageAfterThis.createdAt.getTime()).getSeconds() > 60L
                            || !message.creatorID.equalsIgnoreCase(messageAfterThis.creatorID);


            // Example with other-sender messages from A at 10:00:00, 10:00:30 and 10:05:00. The
            // first has no predecessor and continues into the next, so it is first only (itemCount
            // 2, isOwner true). The second is 30 s after the first but 4.5 min before the next, so
            // it is last only (itemCount 4). The third is both first and last (itemCount 1).
            final boolean isLastBubble = messageAfterThis != null && !message.creatorID.equalsIgnoreCase(messageAfterThis.creatorID)
                    || woldingMessage;
            final boolean isFirstBubble = !userPostedMessage
                    && (messageBeforeThis == null || !message.creatorID.equalsIgnoreCase(messageBeforeThis.creatorID))
                    || floatingMessage;

            // Because isLastBubble already includes woldingMessage, isOwner ends up true exactly
            // when the message is not the last of its chain.
            message.isOwner = !woldingMessage && !isLastBubble;

            message.isSelected = true; // middle item is selected

            if(isLastBubble && isFirstBubble){
                message.isSelected = false; //single item,  show unselect
                message.itemCount = 1;
            }
            else if (isLastBubble){
                message.isOwner = false;
                message.itemCount = 4; // end of a chain
            }
            else if (isFirstBubble) {
                message.isSelected = false; //start of the a chain -> not selected
                message.itemCount = 2;
            }
            else {
                message.itemCount = 3;
            }

            if (message.getType() == 1) {
                // The attachment points at imageFileName inside the group's picture folder.
                message.attachment = new ItemRecord(message.imageFileName, null, path);
            }

            message.unreadCount = groupId;
            message.isLoaded = true;
            message.isDeleted = isDeletingMessage;

            result.add(message);
            // Every header and message row adds one to insertCounter, so it equals result.size()
            // throughout the loop.
            insertCounter++;
        }

        final int uploadSize = userMessagesNeedUpload.size();

        // Uploads start only while the device is online at that moment, with userId and groupId
        // both at least 1 and a non-blank file name. Each ShareOrUploadTask runs on the background
        // executor, and an exception while creating or scheduling one is dropped.
        for (int i = 0; i < uploadSize; i++) {
            Conversation msg = userMessagesNeedUpload.get(i);
            if (NetworkUtils.isInternetAvailable(context)) {
                final String fimg = msg.imageFileName;
                final String fDocId = msg.key;
                final String accessToken = authToken;
                final UserUploadListener loader = new UserUploadListener(fDocId, accessToken, userId);
                if (userId >= 1 && groupId >= 1) {
                    try {
                        if (!AppUtils.isBlank(fimg)) {
                            final ShareOrUploadTask upload = new ShareOrUploadTask(groupId, fimg, context, accessToken, fDocId, loader);
                            AppExecutors.runBackground(upload);
                        }
                    } catch (Exception ioException) {
                    }

                }
            }
        }

        // Names still in the list matched no type-1 message in the page, so their files are
        // deleted and the result of delete is not checked.
        if (imagesInDisk != null && isChatWall) {
            final int total = imagesInDisk.size();
            for (int i = 0; i < total; i++) {
                String img = imagesInDisk.get(i);
                new File(StoragePaths.getInstance(context).chatPicPath(groupId) + "/" + img).delete();
            }
        }

        final Conversation latestMessage = (Conversation) AppUtils.getListItemOrNull(updatedMessages.size() - 1, updatedMessages);
        // A new message means the newest entry in the page arrived as an ADDED document change and
        // is not the last-read message.
        final boolean hasNewMessage = latestMessage != null
                && latestMessage.changeType == DocumentChange.Type.ADDED
                && !latestMessage.key.equalsIgnoreCase(lastMessage);
        boolean hasNewMessagesFromOtherUser;
        boolean hasNewMessagesOfUser;

        // On the chat wall only a new message from the user counts; elsewhere only one from
        // another user counts, so at most one flag is true before the offline step.
        if (isChatWall) {
            hasNewMessagesOfUser = hasNewMessage && userId > 0 && userId == AppUtils.parseIntObject(latestMessage.creatorID);
            hasNewMessagesFromOtherUser = false;
        } else {
            hasNewMessagesFromOtherUser = hasNewMessage && userId > 0 && userId != AppUtils.parseIntObject(latestMessage.creatorID);
            hasNewMessagesOfUser = false;
        }

        String usersNameInGroup = null;

        // For a group that is not a wall, this takes the name of a member other than this user.
        // With several such members the last key iterated wins, and a member missing from userMap
        // gives "".
        if (userMap != null && group != null && !group.isWall()) {
            for (String key : group.getUsers().keySet()) {
                if (!key.equalsIgnoreCase("" + userId)) {//Get other user name
                    ChatUser aUser = (ChatUser) userMap.items.get(key);
                    usersNameInGroup = aUser == null ? "" : aUser.getUserName();
                }
            }
        }

        // When offline, a -52 notice row is added at the end of the list and hasNewMessagesOfUser
        // is forced to true.
        if (!NetworkUtils.isInternetAvailable(getApplication())) {
            Conversation noInternet = new Conversation("-52");
            noInternet.photoUrl = context.getString(R.string.You_are_not_connected_to_the_Internet);
            noInternet.isArchived = true;
            result.add(noInternet);
            hasNewMessagesOfUser = true;
        }

        ListSnapshot snapshot = new ListSnapshot(indexToBeRead, usersNameInGroup, hasNewMessagesOfUser,
                hasNewMessagesFromOtherUser, group, result);
        resultLiveData.l(snapshot);
    }
}
