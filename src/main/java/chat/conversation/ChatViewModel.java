/*
 * Builds the chat screen's display list from the message page in chatRepository and the group in
 * messageLoader, and publishes it as a GuidePageState through messages. rebuildMessages puts an
 * intro entry first, inserts Today, Yesterday or dated headers, marks runs of messages from one
 * sender, attaches local pictures, queues uploads of the user's own unsent pictures and deletes
 * picture files that no message names. ChatObserver calls it on each change of either source and
 * passes hasPending as the refresh flag. Both formatters are created on the first rebuild that
 * needs them and then reused.
 */
package chat.conversation;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import app.chat.Conversation;
import app.chat.NamedGroup;
import app.concurrent.AppExecutors;
import app.data.firestore.CachedItemsQuery;
import app.guide.state.GuidePageState;
import app.guide.utils.StoragePaths;
import app.playback.metrics.DocumentUploadTask;
import app.playback.metrics.GroupUploadListener;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.DocumentChange;

import dates.CursorQuery;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import journal.model2.ResultPage;

import network.Connectivity;

import time.TimeUtils;

public class ChatViewModel extends AndroidViewModel {
    /**
     * Receives each rebuilt GuidePageState through its l method at the end of rebuildMessages.
     */
    public final h0_2 messages = new h0_2();
    public CachedItemsQuery chatRepository;
    public DateTimeFormatter dateFormatter;
    /**
     * Read by ChatObserver and passed as the refresh argument, which is copied into the isDeleted
     * flag of every message added to the list.
     */
    public boolean hasPending = false;
    public String groupId;
    public MessageDocumentLoader messageLoader;
    public DateTimeFormatter timeFormatter;

    public ChatViewModel(Application application) {
        super(application);
    }

    /**
     * Rebuilds the whole list on every call. It reads the current page and group, walks the
     * messages once in order, then handles uploads, leftover files and the page-state flags.
     * hasMore enables uploads and file cleanup, refresh is copied into isDeleted, and userCreated
     * only blocks the cleanup.
     */
    public final void rebuildMessages(final boolean hasMore, final boolean refresh, final boolean userCreated) {
        ResultPage dbChanges = (ResultPage) chatRepository.d();
        List<Conversation> pendingItems = Conversation.copyList(dbChanges);

        NamedGroup newMessageGroup = (NamedGroup) messageLoader.d();
        // With no group, subtitles stay empty, the unread position stays -1 and groupId becomes
        // -1.
        NamedGroup group = (newMessageGroup == null) ? null : (NamedGroup) newMessageGroup.clone();

        ArrayList<Conversation> getGroupList = new ArrayList<>();

        Context context = getApplication();
        // The intro entry with key -53 is always first, so every later position is offset by one.
        Conversation newMessage = new Conversation("-53");
        newMessage.photoUrl = context.getString(R.string.Feel_free_to_send_us_a_message_if_you_have_any_questions_or_comments_about_your_trip__We_will_get_back_to_you_as_soon_as_possible__);
        newMessage.isMuted = true;

        getGroupList.add(newMessage);

        Context baseContext = getApplication().getBaseContext();
        int shareId = UserPreferences.getShareId(baseContext);
        String lastReadQueueItem = (group == null) ? null : group.getLastReadMessageId(shareId);
        // A missing group gives -1, which blocks both queueing uploads (this needs groupId > 0)
        // and running them (this needs groupId >= 1).
        int groupId = (group == null) ? -1 : AppUtils.parseIntObject(group.groupId);
        String picturePath = StoragePaths.getInstance(baseContext).picturePath(shareId, groupId);
        int unreadMessagesCount = -1;
        Conversation conversation = null;
        List<Conversation> mCreatedList = new ArrayList<>();
        List<String> filesForRemove = null;

        // Cleanup is set up only when the page reports no more results, hasMore is set and the
        // change was not user-created. If the directory cannot be listed, filesForRemove stays
        // null and no cleanup runs.
        if (dbChanges != null && !dbChanges.hasMore) {
            if (hasMore && !userCreated) {
                File file = new File(StoragePaths.getInstance(baseContext).picturePath(shareId, groupId));
                String[] list = file.list();
                filesForRemove = (list != null) ? new ArrayList<>(Arrays.asList(list)) : null;
            }
        }

        for (int i = 0; i < pendingItems.size(); i++) {
            Conversation conversationItem = pendingItems.get(i);

            // Each picture message strikes its file name from the removal list. This happens
            // before the skip below, so files of skipped messages are kept too. Whatever remains
            // after the loop is deleted.
            if (filesForRemove != null) {
                if (conversationItem.getType() == 1) {
                    String file1 = conversationItem.imageFileName;
                    filesForRemove.remove(file1);
                }
            }

            // A picture message that is not yet uploaded is left out of the list entirely unless
            // the current user created it. The user's own such messages are queued for upload when
            // a real group is known, hasMore is set and the file exists on disk.
            if (conversationItem.getType() == 1 && conversationItem.getUploaded() != 1) {
                if (AppUtils.parseIntObject(conversationItem.creatorID) != shareId) continue;
                if (groupId > 0 && hasMore) {
                    String path = conversationItem.imageFileName;
                    File file2 = new File(StoragePaths.getInstance(baseContext).picturePath(shareId, groupId) + "/" + path);

                    if (file2.exists()) {
                        mCreatedList.add(conversationItem);
                    }
                }
            }

            // Every message gets the group's last created message key as its subtitle, or an empty
            // string when there is no group.
            conversationItem.subtitle = (group == null) ? "" : group.getLastCreatedMessage();

            conversationItem.isHidden = false;
            conversationItem.isRead = false;

            if (group != null) {
                // Only the first message whose key matches the last-read key, ignoring case, sets
                // the unread position. The position is taken before this message's own header is
                // added.
                if ((unreadMessagesCount == -1) && !AppUtils.isBlank(lastReadQueueItem) && conversationItem.key.equalsIgnoreCase(lastReadQueueItem)) {
                    // position counted without the leading intro entry
                    unreadMessagesCount = getGroupList.size() - 1;
                }
            }

            // Created on first use and kept in the field for later rebuilds.
            if (dateFormatter == null) {
                dateFormatter = AppUtils.getTimeFormatter(getApplication());
            }

            conversationItem.formattedTime = dateFormatter.format(CursorQuery.toDateTime(conversationItem.createdAt));

            boolean isMyMessage = (shareId > 0) && (shareId == AppUtils.parseIntObject(conversationItem.creatorID));

            LocalDate conversationDate = CursorQuery.toDateTime(conversationItem.createdAt).toLocalDate();

            // A header is added only when it differs from the previous header, which is held in
            // conversation. Today and yesterday are matched by their fixed keys -50 and -51, and
            // older days by the formatted date text. So two messages from one older day followed
            // by one from today give: date header, message, message, Today header, message.
            if (conversationDate.isEqual(LocalDate.now())) {
                if (conversation == null || !"-50".equalsIgnoreCase(conversation.key)) {
                    conversation = new Conversation("-50");
                    conversation.photoUrl = baseContext.getString(R.string.Today);
                    conversation.isArchived = true;

                    getGroupList.add(conversation);
                }
            } else if (CursorQuery.isYesterday(conversationItem.createdAt)) {
                if (conversation == null || !"-51".equalsIgnoreCase(conversation.key)) {
                    conversation = new Conversation("-51");
                    conversation.photoUrl = baseContext.getString(R.string.Yesterday);
                    conversation.isArchived = true;

                    getGroupList.add(conversation);
                }
            } else {
                if (timeFormatter == null) {
                    timeFormatter = AppUtils.getLocalizedDateFormatter(getApplication());
                }

                String headerDate = timeFormatter.format(CursorQuery.toDateTime(conversationItem.createdAt));

                if (conversation == null || !Objects.equals(conversation.photoUrl, headerDate)) {
                    conversation = new Conversation(headerDate);
                    conversation.photoUrl = headerDate;
                    conversation.isArchived = true;

                    getGroupList.add(conversation);
                }
            }


            conversationItem.isPinned = isMyMessage;
            Conversation nextItem = (Conversation) AppUtils.getListItemOrNull(i + 1, pendingItems);
            Conversation prevItem = (Conversation) AppUtils.getListItemOrNull(i - 1, pendingItems);
            boolean prevNearCreated = false;

            // Two neighbours join the same run when they share a creator, ignoring case, and are
            // at most 60 seconds apart.
            if ((prevItem != null) && TimeUtils.between(prevItem.createdAt.getTime(), conversationItem.createdAt.getTime()).getSeconds() <= 60L && (prevItem.creatorID.equalsIgnoreCase(conversationItem.creatorID))) {
                prevNearCreated = true;
            }

            boolean nextNearCreated = false;

            if ((nextItem != null) && TimeUtils.between(conversationItem.createdAt.getTime(), nextItem.createdAt.getTime()).getSeconds() <= 60L && (conversationItem.creatorID.equalsIgnoreCase(nextItem.creatorID))) {
                nextNearCreated = true;
            }

            // Because prevNearCreated already requires the same creator, this works out to
            // !prevNearCreated. The next line likewise works out to !nextNearCreated.
            boolean notPrevSameUser = !isMyMessage && (prevItem == null || !conversationItem.creatorID.equalsIgnoreCase(prevItem.creatorID)) || !prevNearCreated;
            boolean notNextSameUser = (nextItem == null || !conversationItem.creatorID.equalsIgnoreCase(nextItem.creatorID)) || !nextNearCreated;

            conversationItem.isOwner = (nextNearCreated) && !(notNextSameUser);
            conversationItem.isSelected = true;

            // itemCount marks the place in a run: 1 alone, 2 first, 3 middle, 4 last. isSelected
            // ends true only when the previous message joins, and isOwner only when the next one
            // does. Three same-sender messages 30 and then 50 seconds apart get 2, 3 and 4.
            if (notNextSameUser && notPrevSameUser) {
                conversationItem.isSelected = false;
                conversationItem.itemCount = 1;
            } else if (notNextSameUser) {
                conversationItem.isOwner = false;
                conversationItem.itemCount = 4;
            } else if (notPrevSameUser) {
                conversationItem.isSelected = false;
                conversationItem.itemCount = 2;
            } else {
                conversationItem.itemCount = 3;
            }

            // A picture message gets an attachment built from its file name and the group's
            // picture directory.
            if (conversationItem.getType() == 1) {
                app.model.ItemRecord record = new app.model.ItemRecord(conversationItem.imageFileName, null, picturePath);
                conversationItem.attachment = record;
            }

            conversationItem.isLoaded = true;
            conversationItem.isDeleted = refresh;

            getGroupList.add(conversationItem);
        }

        // Uploads start in the background only while connected and with share and group ids of at
        // least 1. A message with a blank file name is passed over, and an exception from starting
        // the upload is swallowed.
        for (Conversation chat : mCreatedList) {
            if (Connectivity.isConnected(baseContext)) {
                String pictureName = chat.imageFileName;
                String key = chat.key;
                GroupUploadListener listener = new GroupUploadListener(key, shareId, groupId);

                if (shareId >= 1 && groupId >= 1) {
                    try {
                        if (!AppUtils.isBlank(pictureName)) {
                            AppExecutors.runBackground(new DocumentUploadTask(shareId, groupId, pictureName, baseContext, key, listener));
                        }
                    } catch (Exception e) {
                        // upload is retried on the next rebuild
                    }
                }
            }
        }

        // Deletes each directory entry that no picture message on this page named. The result of
        // each delete is ignored.
        if (filesForRemove != null && hasMore) {
            for (String file : filesForRemove) {
                File fileForDelete = new File(StoragePaths.getInstance(baseContext).picturePath(shareId, groupId) + "/" + file);
                fileForDelete.delete();
            }
        }

        // The last message of the page drives the scroll and new-message flags, even if the loop
        // skipped it.
        Conversation lastItem = (Conversation) AppUtils.getListItemOrNull((pendingItems.size() - 1), pendingItems);
        // A null last-read key never matches, so an added last message then counts as new.
        boolean hasNewMessage = (lastItem != null) && (lastItem.changeType == DocumentChange.Type.ADDED) && !(lastItem.key.equalsIgnoreCase(lastReadQueueItem));
        boolean changeAction = false;

        // With hasMore, changeAction is set when the last message is the group's last created one,
        // or is an added message from the current user, and hasNewMessage is cleared. Otherwise
        // hasNewMessage stays true only for an added message from someone else.
        if (hasMore) {
            changeAction = ((group != null) && (lastItem != null && lastItem.key.equalsIgnoreCase(group.getLastCreatedMessage())))
                    || ((hasNewMessage && (shareId > 0) && (shareId == AppUtils.parseIntObject(lastItem.creatorID))));
            hasNewMessage = false;
        } else {
            hasNewMessage = ((hasNewMessage && (shareId > 0) && (shareId != AppUtils.parseIntObject(lastItem.creatorID))));
        }

        // When offline, a -52 notice is appended after all messages and changeAction is forced on.
        if (!Connectivity.isConnected(getApplication())) {
            Conversation cards = new Conversation("-52");
            cards.photoUrl = baseContext.getString(R.string.You_are_not_connected_to_the_Internet);
            cards.isArchived = true;

            getGroupList.add(cards);

            changeAction = true;
        }

        // unreadMessagesCount stays -1 when there is no group or no message matches the last-read
        // key.
        GuidePageState guidePageState = new GuidePageState(unreadMessagesCount, changeAction, hasNewMessage, group, getGroupList);
        messages.l(guidePageState);
    }
}
