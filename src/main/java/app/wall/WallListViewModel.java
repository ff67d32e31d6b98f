package app.wall;


import app.device.DeviceUtils;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import com.globus.cosmos.guides.R;

import app.chat.UserProfile;
import app.chat2.ChatThread2;
import app.chat2.ChatUser;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import compat.ColorCompat;

/**
 * Merges the walls map and the member list into one flat row list, published through result.
 */
public class WallListViewModel extends AndroidViewModel {

    public final h0_2 result;
    public String userUid;
    public String selectedWallId;
    public WallsQueryLoader wallsSource;
    public WallThreadsLoader threadsSource;

    public WallListViewModel(Application application) {
        super(application);
        result = new h0_2();
    }

    public final void buildItems() {
        // generate items
        ArrayList<UserProfile> items = new ArrayList<>();

        final Application appContext = this.getApplication();

        // When offline, a marker row leads the list.
        if (!DeviceUtils.isInternetAvailable(appContext)) {
            UserProfile offlineItem = new UserProfile("-34");
            offlineItem.hasPhoto = true;
            items.add(offlineItem);
        }

        // manage the Walls data
        boolean hasWalls = wallsSource != null && !AppUtils.isMapEmpty((Map) wallsSource.getValue());
        // A header row appears only if the selected wall exists in the map and passes isWall().
        ChatThread2 subject = hasWalls ? ((HashMap<String, ChatThread2>) wallsSource.getValue()).get(selectedWallId) : null;
        if (subject != null && subject.isWall()) {
            UserProfile userItem = new UserProfile(selectedWallId, new ChatUser(subject), false, -20, true);
            // A blank lastCreatedMessage never counts as unread. Otherwise it is unread when it
            // differs, ignoring case, from the user's last-read id.
            final boolean hasNewMessage = !AppUtils.isBlank(subject.lastCreatedMessage) && !subject.lastCreatedMessage.equalsIgnoreCase(subject.getLastReadMessageId(AppUtils.parseIntObject(userUid)));

            final int newMessageColor = ColorCompat.getColor(appContext, R.color.buttonDestructiveColor);
            final int pressedColor = ColorCompat.getColor(appContext, R.color.buttonDestructiveColor_pressed);
            // The pressed shade is used while offline.
            final int notifyColor = DeviceUtils.isInternetAvailable(appContext) ? newMessageColor : pressedColor;

            userItem.isSelected = hasNewMessage;
            userItem.notificationColor = notifyColor;
            items.add(userItem);
        }

        // manage the threads (chatChannels for members)
        ArrayList<UserProfile> members = threadsSource != null ? (ArrayList<UserProfile>) threadsSource.getValue() : null;
        boolean membersEmpty = AppUtils.isEmptyList(members);
        UserProfile titleItem = null;
        // Members appear only once walls have loaded. A title row is added each time isAdmin
        // flips, so the member order must keep admins and others grouped, or titles repeat.
        for (int position = 0; hasWalls && !membersEmpty && position < members.size(); position++) {
            // Cloned so the flags set below do not change the loader's stored profiles.
            UserProfile userItem = members.get(position).clone();
            if (userItem.isAdmin) {
                if (titleItem == null || !titleItem.isAdmin) {
                    titleItem = new UserProfile("-30");
                    titleItem.isAdmin = true;
                    titleItem.isVisible = true;
                    items.add(titleItem);
                }
            } else {
                if (titleItem == null || titleItem.isAdmin) {
                    titleItem = new UserProfile("-31");
                    titleItem.isAdmin = false;
                    titleItem.isVisible = true;
                    items.add(titleItem);
                }
            }

            boolean hasNewMessage = false;
            userItem.isSelected = hasNewMessage;
            // Defaults stay in place when no thread data matches: not highlighted, colour -1.
            userItem.notificationColor = -1;

            Map<String, Map<String, Object>> group = userItem.threads;
            if (AppUtils.isMapEmpty(group)) {
                items.add(userItem);
                continue;
            }

            Map<String, Object> threads = group.get(selectedWallId);
            if (AppUtils.isMapEmpty(threads)) {
                items.add(userItem);
                continue;
            }

            Iterator<Map.Entry<String, Object>> it = threads.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> pair = it.next();
                String wallId = pair.getKey();
                // The selected wall's own entry is skipped. Only other walls decide the highlight.
                if (wallId.equalsIgnoreCase(selectedWallId)) continue;

                // retrieve the users group in this wall
                String currentUserUid = userUid;
                HashMap<String, ChatThread2> walls = (HashMap<String, ChatThread2>) wallsSource.getValue();
                ChatThread2 currentWall = walls.get(wallId);
                if (currentWall == null) continue;

                Map<String, Map<String, Object>> users = currentWall.getUsers();
                if (AppUtils.isMapEmpty(users)) continue;

                Map<String, Object> interlocutorThreads = users.get(userItem.tag);
                Map<String, Object> currentUserThreads = users.get(currentUserUid);

                // Each wall visited overwrites the flag and colour, so the last one in map order
                // sets the result.
                hasNewMessage = interlocutorThreads != null && currentUserThreads != null && !AppUtils.isBlank(currentWall.lastCreatedMessage) && !currentWall.lastCreatedMessage.equalsIgnoreCase(currentWall.getLastReadMessageId(AppUtils.parseIntObject(currentUserUid)));
                final int newMessageColor = ColorCompat.getColor(appContext, R.color.buttonDestructiveColor);
                final int pressedColor = ColorCompat.getColor(appContext, R.color.buttonDestructiveColor_pressed);
                final int notifyColor = DeviceUtils.isInternetAvailable(appContext) ? newMessageColor : pressedColor;

                userItem.isSelected = hasNewMessage;
                userItem.notificationColor = notifyColor;
            }
            items.add(userItem);
        }
        // deliver result
        result.l(items);
    }
}
