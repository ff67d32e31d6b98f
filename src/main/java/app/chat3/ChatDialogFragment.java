/*
 * Shows a full-screen chat between the current user and one group, backed by a Firestore thread
 * whose key combines the user's share id and the group id. showChatDialog passes group, travel and
 * flag arguments; onCreate reads them and fixes threadId; onViewCreated wires views and listeners
 * and attaches the thread document and its ordered messages to a ChatViewModel whose messages
 * source feeds dataObserver. setEditMode switches the list and send area between edit and normal
 * mode, and onDestroy detaches the view model sources and unregisters callbacks before dropping
 * its references.
 */
package app.chat3;



import net.Connectivity;
import app.net.NetworkUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.i2_2;
import androidx.appcompat.widget.o1;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.NamedGroup;
import chat.conversation.ChatObserver;
import chat.conversation.ChatViewModel;
import chat.conversation.MessageDocumentLoader;
import app.chat2.ChatMessage;
import app.chat5.ChatMessageAdapter;
import app.compat.ColorCompat;
import app.data.firestore.CachedItemsQuery;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.DefaultActionDialogFragment;
import app.dialogs3.OptionSelectListener;
import app.dispatch.TaskHolder;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.media.CursorQuery;
import network.NetworkListener;
import app.pending.ActivityResultLauncher;
import app.playback.metrics.ConversationUtils;
import app.tasks.SqlBuilder;
import app.cosmos.util.RecyclerSetup;
import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.UsageTracker;
import app.util2.UserPreferences;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velbevik.view.NotificationReceiver;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import java.util.Date;

public class ChatDialogFragment extends DefaultActionDialogFragment implements OptionSelectListener {
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public TextView goToBottomButton;
    public ChangeObserver dataObserver = new ChangeObserver(this, 7);
    public PictureDeleter pictureDeleter = new PictureDeleter(this, 0);
    public EditText messageInput;
    public StickyListHeadersRecyclerGridView messageList;
    public TextView editButton;
    public NetworkListener networkCallback = new NetworkListener(this, 3);
    public x_2Holder placeholderUnused;
    public TaskHolder confirmDialog;
    public ActivityResultLauncher pictureLauncher;

    public String titleText;
    /**
     * Built in onCreate from creatorId and groupId; the send, delete and storage paths all build
     * their Firestore and file keys from it.
     */
    public String threadId;
    /**
     * The user's share id from UserPreferences; also written into each message's creatorID.
     */
    public int creatorId;
    public int travelId;
    public int groupId;
    /**
     * When true, buildMessage writes -1 as voyageID instead of travelId; set from the userChat
     * argument of showChatDialog.
     */
    public boolean hideVoyageId;

    public int unreadCount;
    /**
     * Read by ChatClickListener to decide whether back closes edit mode or dismisses; only
     * setEditMode changes it.
     */
    public boolean isEditing = false;

    public ChatMessageAdapter adapter;
    /**
     * The filter and receiver are registered in onResume and unregistered in onPause.
     */
    public IntentFilter broadcastFilter = new IntentFilter("ba2.com.globus.cosmos.guides");
    public NamedGroup pendingPicture;
    public NotificationReceiver receiver = new NotificationReceiver(this, 3);
    public boolean hasConnection;
    public o1 retryTask = new o1(this, 17);
    public Handler handler = new Handler();
    public ChatViewModel viewModel;
    public View backButton;
    public View addButton;
    public View sendButton;
    public View waitingOverlay;
    public View goToBottomParent;
    public View sendLayout;

    public ChatDialogFragment() {
    }

    /**
     * Recolors goToBottomButton, not editButton: the state-list color when the flag is true, the
     * fixed pressed grey otherwise.
     */
    public static void updateEditButtonColor(ChatDialogFragment dialog, boolean hasAddress) {
        Context context = dialog.getContext();
        if (hasAddress) {
            dialog.goToBottomButton.setTextColor(ColorCompat.getColorStateList(context, com.globus.cosmos.guides.R.drawable.
                    _txt_icon_button_main_color));
        } else {
            dialog.goToBottomButton.setTextColor(ColorCompat.getColor(context, com.globus.cosmos.guides.R.color.lightGreyColor_pressed));
        }
    }

    public static void showChatDialog(int groupId, boolean userChat, int travelId, FragmentManager fragmentManager) {
        // Removing any fragment under the same tag first means a repeated call replaces the open
        // dialog instead of stacking a second one.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, ChatDialogFragment.class.toString());
        ChatDialogFragment dialog = new ChatDialogFragment();
        dialog.setStyle(0, com.globus.cosmos.guides.R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        args.putInt("travelId", travelId);
        args.putBoolean("hideVoyageId", userChat);
        dialog.setArguments(args);
        dialog.show(fragmentManager, ChatDialogFragment.class.toString());
    }

    @Override
    public final void onOptionSelected(int optionId) {
        // Option 0 launches the picker through pictureLauncher and option 1 binds confirmDialog to
        // this fragment; other ids are ignored. Both objects are created in onViewCreated, so
        // options must arrive after the view exists.
        if (optionId == 0) {
            CursorQuery.startPicker(pictureLauncher);
            return;
        }
        if (optionId == 1) {
            TaskHolder.bindLifecycle(confirmDialog, this);
        }
    }

    public final ChatMessage buildMessage() {
        // Example: with hideVoyageId false and travelId 12, voyageID is 12; with it true, voyageID
        // is -1 whatever travelId holds. delivered starts false and createdAt is the device clock
        // at call time.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.createdAt = new Date();
        chatMessage.deviceInfo = SqlBuilder.appendSuffix(DeviceInfo.getInstance(getContext()).userAgent, " (2.0.11)");
        chatMessage.creatorID = SqlBuilder.formatId(creatorId, "", new StringBuilder());
        chatMessage.delivered = false;
        chatMessage.voyageID = hideVoyageId ? -1 : travelId;
        return chatMessage;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // creatorId must be read before threadId is computed below, since the key combines it with
        // groupId.
        creatorId = UserPreferences.getShareId(getContext());
        groupId = GuideUtilsKt.getIntArgument(getArguments(), "groupId");
        travelId =  GuideUtilsKt.getIntArgument(getArguments(), "travelId");
        hideVoyageId =  GuideUtilsKt.getBooleanArgument(getArguments(), "hideVoyageId");
        threadId = ConversationUtils.userGroupKey(creatorId, groupId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.globus.cosmos.guides.R.layout.users_conversation_list_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        threadId = null;
        pendingPicture = null;
        // Headers are cleared while messageList is still set; nulling it first would leave nothing
        // to clear.
        AppUtils.clearListHeaders(messageList);
        messageList = null;
        AppUtils.stopIfCancellable(adapter);
        adapter = null;
        receiver = null;
        broadcastFilter = null;
        goToBottomParent = null;
        goToBottomButton = null;
        titleText = null;
        messageInput = null;
        if (viewModel != null) {
            // Removes this fragment's observer, then both sources attached in onViewCreated;
            // groupId becomes null so a later onViewCreated compares threadId against null, fails
            // the match and attaches fresh sources.
            viewModel.messages.j(dataObserver);
            viewModel.hasPending = false;
            viewModel.groupId = null;
            viewModel.messages.n(viewModel.messageLoader);
            viewModel.messages.n(viewModel.chatRepository);
            viewModel = null;
        }
        dataObserver = null;
        sendButton = null;
        addButton = null;
        fadeInAnimation = null;
        fadeOutAnimation = null;
        pictureDeleter = null;
        // Unregisters the callback registered in onViewCreated; it has to run before
        // networkCallback is nulled, since the same object must be passed.
        NetworkUtils.getConnectivityManager(getContext()).unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        retryTask = null;
        handler = null;
        TaskHolder.releaseAll(confirmDialog);
        confirmDialog = null;
        GuideUtilsKt.unregisterLauncher(pictureLauncher);
        pictureLauncher = null;
        editButton = null;
        sendLayout = null;
        backButton = null;
        waitingOverlay = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered, for example if onResume
        // found no activity; the catch swallows that.
        try {
            Context context = getActivity();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception ignore) {}
    }

    @Override
    public final void onPositiveBtnClick(int requestId, String type, Object dataObj) {
        TaskHolder.isReady(requestId, confirmDialog, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getActivity();
        if (context != null) {
            // From API 33 the overload taking a flags argument is used; older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, broadcastFilter, 4);
            } else {
                context.registerReceiver(receiver, broadcastFilter);
            }
        }
        context = getContext();
        try {
            NotificationManager notificationManager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Cancels every notification of the app on each resume, not only this thread's.
                notificationManager.cancelAll();
            }
        } catch (Exception ignore) {}
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Connection state is sampled once here; later changes arrive through networkCallback.
        hasConnection = Connectivity.isInternetAvailable(getContext());
        NetworkUtils.getConnectivityManager(getContext()).registerDefaultNetworkCallback(networkCallback);
        ((TextView)view.findViewById(com.globus.cosmos.guides.R.id.currentSendNameTV)).setText(com.globus.cosmos.guides.R.string.app_icon_name);

        backButton = view.findViewById(com.globus.cosmos.guides.R.id.backBtn);
        // The integer given to each ChatClickListener selects its behaviour: 0 back, 1 edit, 2
        // jump to bottom, 3 send, 4 picture chooser.
        backButton.setOnClickListener(new ChatClickListener(this, 0));
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), com.globus.cosmos.guides.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), com.globus.cosmos.guides.R.anim.fade_out);
        editButton = view.findViewById(com.globus.cosmos.guides.R.id.editBtn);
        editButton.setOnClickListener(new ChatClickListener(this, 1));
        messageList = view.findViewById(com.globus.cosmos.guides.R.id.recyclerViewList);
        RecyclerSetup.setup(messageList, false, 1, getContext());
        messageList.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest messages at the bottom, matching the ascending
        // createdAt order of the query below.
        manager.setStackFromEnd(true);
        messageList.setLayoutManager(manager);
        messageList.setItemAnimator(null);
        messageList.addOnScrollListener(new androidx.recyclerview.widget.z_2(this, 2));
        goToBottomParent = view.findViewById(com.globus.cosmos.guides.R.id.goToBottomParentFL);
        goToBottomParent.setOnClickListener(new ChatClickListener(this, 2));
        waitingOverlay = view.findViewById(com.globus.cosmos.guides.R.id.waitingFL);
        goToBottomButton = view.findViewById(com.globus.cosmos.guides.R.id.goToBottomBtn);
        messageInput = view.findViewById(com.globus.cosmos.guides.R.id.userMessage);
        sendLayout = view.findViewById(com.globus.cosmos.guides.R.id.sendLayout);
        sendButton = view.findViewById(com.globus.cosmos.guides.R.id.sendBtn);
        // Send starts disabled and is not enabled anywhere in this method.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new ChatClickListener(this, 3));
        addButton = view.findViewById(com.globus.cosmos.guides.R.id.addBtn);
        addButton.setOnClickListener(new ChatClickListener(this, 4));
        messageInput.addTextChangedListener(new i2_2(this, 6));
        adapter = new ChatMessageAdapter(creatorId, threadId, false, pictureDeleter);
        messageList.setAdapter(adapter);

        viewModel = GuideUtilsKt.obtainFragmentViewModel(ChatViewModel.class, this);
        viewModel.messages.e(this, dataObserver);

        // Attach the thread document and its messages only when the view model holds another thread
        if (!AppUtils.nonNullOr(threadId, "").equalsIgnoreCase(viewModel.groupId)) {
            // Example: threadId "abc" against a stored groupId "ABC" matches case-insensitively
            // and the existing sources stay; a null threadId compares as the empty string.
            viewModel.hasPending = false;
            viewModel.groupId = threadId;
            DocumentReference reference = FirebaseFirestore.getInstance().document("apps/cosmos_guides/account_threads/" + threadId);
            viewModel.messageLoader = new MessageDocumentLoader(reference, 0);
            // Messages are read oldest first by createdAt; CachedItemsQuery wraps this query with
            // the application's base context.
            Query query = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/account_threads/" + threadId + "/messages").orderBy("createdAt", Query.Direction.ASCENDING);
            viewModel.chatRepository = new CachedItemsQuery(query, viewModel.getApplication().getBaseContext());
            viewModel.messages.m(viewModel.messageLoader, new ChatObserver(viewModel, 0));
            viewModel.messages.m(viewModel.chatRepository, new ChatObserver(viewModel, 1));
        }
        // onOptionSelected and onPositiveBtnClick use these two objects, and onDestroy releases
        // them.
        confirmDialog = new TaskHolder(new ChatTaskListener(this, 1), this);
        pictureLauncher = GuideUtilsKt.registerLauncherWithCallback(new ChatTaskListener(this, 2), this);
        UsageTracker.trackActivity(getContext(), "Chat-conversation");
    }

    public final void setEditMode(boolean isEdit) {
        if (isEdit) {
            editButton.setText(getString(com.globus.cosmos.guides.R.string.close_icon));
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            editButton.setText(getString(com.globus.cosmos.guides.R.string.edit_icon));
        }
        // The view model flag and the rebuilt list follow the new mode; isEditing is updated only
        // after the rebuild.
        viewModel.hasPending = isEdit;
        viewModel.rebuildMessages(false, isEdit, true);
        isEditing = isEdit;
        if (sendLayout != null) {
            // In edit mode the send area is hidden (GONE) and takes no layout space.
            sendLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
    }
}
