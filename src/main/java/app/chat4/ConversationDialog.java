/*
 * Full-screen dialog that shows one chat thread and lets the user send text and photos.
 * showConversation passes threadId and travelId as arguments; onCreate reads them, and
 * onViewCreated binds the views, wires ChatClickListener instances, and sets up a GuideViewModel
 * whose resultLiveData merges users, room and message queries into threadObserver. The view model
 * keeps the queries across recreations and rebuilds them only when it holds a different thread.
 * onResume and onPause register and unregister a broadcast receiver. onDestroy detaches the view
 * model sources, unregisters the network callback and photo launcher, and nulls the fields.
 */
package app.chat4;


import net.Connectivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.h0_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.VoyageGroup;

import app.chat3.PictureDeleter;

import app.chat5.ChatMessageAdapter;

import app.compat.ColorCompat;

import network.NetworkListener;

import app.cosmos.util.RecyclerSetup;

import app.data.firestore.CachedItemsQuery;
import app.data.firestore.GuideViewModel;
import app.data.firestore.ObserverAdapter;
import app.data.firestore.UserMapQuery;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.DefaultActionDialogFragment;
import app.dialogs3.OptionSelectListener;

import app.dispatch.TaskHolder;

import app.guide.ui.ChangeObserver;

import app.guide.utils.GuideUtilsKt;

import app.net.NetworkUtils;

import app.query.CursorQuery;

import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;

import chat.conversation.MessageDocumentLoader;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velbevik.view.NotificationReceiver;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

public class ConversationDialog extends DefaultActionDialogFragment implements OptionSelectListener {
    /**
     * Toggled through setEditing; while true, the back button first leaves edit mode instead of
     * closing the dialog.
     */
    public boolean isEditing = false;
    public View sendLayout;
    public TextView currentSendNameView;
    public ChatMessageAdapter adapter;
    public View sendButton;
    public View backButton;
    public View addButton;
    public StickyListHeadersRecyclerGridView recyclerView;
    public View goToBottomParent;
    public View waitingContainer;
    public TextView goToBottomButton;
    public TextView editButton;
    public EditText messageInput;
    /**
     * Never null after onCreate; it defaults to "" when the argument is missing. onDestroy sets it
     * back to null.
     */
    public String threadId;
    /**
     * When it equals threadId, ignoring case, the conversation is treated as the trip's wall
     * thread.
     */
    public String travelId;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public int userId;
    /**
     * Registered with networkReceiver in onResume and cleared in onDestroy.
     */
    public IntentFilter filter = new IntentFilter("ba1.com.globus.cosmos.guides");
    /**
     * Observes the view model's merged resultLiveData from onViewCreated until it is detached in
     * onDestroy.
     */
    public ChangeObserver threadObserver = new ChangeObserver(this, 12);
    public NotificationReceiver networkReceiver = new NotificationReceiver(this, 4);
    public PictureDeleter adapterListener = new PictureDeleter(this, 1);
    public Handler handler = new Handler();
    public int attempts;
    public o1 scrollRunnable = new o1(this, 20);
    public NetworkListener networkCallback = new NetworkListener(this, 5);
    public GuideViewModel chatViewModel;
    public String cachedId;
    public VoyageGroup threadProvider;
    public boolean isOnline;
    /**
     * Wraps ChatCompleteListener kind 1; created in onViewCreated and used by onOptionSelected and
     * onPositiveBtnClick.
     */
    public TaskHolder threadRegistration;
    /**
     * Launcher registered with ChatCompleteListener kind 2, so a picked image arrives there as a
     * Uri.
     */
    public e.c_2 photoPicker;

    /**
     * Wall threads get the main colour state list, which can vary with the pressed state; other
     * threads get one fixed grey.
     */
    public static void updateGoToBottomColor(ConversationDialog dialog, boolean isWallMessage) {
        if (isWallMessage) {
            dialog.goToBottomButton.setTextColor(ColorCompat.getColorStateList(dialog.getContext(), R.drawable._txt_icon_button_main_color));
        } else {
            dialog.goToBottomButton.setTextColor(ColorCompat.getColor(dialog.getContext(), R.color.lightGreyColor_pressed));
        }
    }

    /**
     * Any dialog already shown under the same tag is removed first, so at most one conversation is
     * added by this method; the tag is the class's toString().
     */
    public static void showConversation(String threadId, String travelId, FragmentManager fragmentManager) {
        ActionDialogFragment.removeFragmentByTag(fragmentManager, ConversationDialog.class.toString());
        ConversationDialog fragment = new ConversationDialog();
        // 0 is DialogFragment.STYLE_NORMAL, combined with a full-screen dialog theme.
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

        Bundle args = new Bundle();
        args.putString("threadId", threadId);
        args.putString("travelId", travelId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, ConversationDialog.class.toString());
    }

    /**
     * Index 0 opens the photo picker, index 1 starts the thread registration task; any other index
     * is ignored.
     */
    @Override
    public final void onOptionSelected(int index) {
        if (index == 0) {
            CursorQuery.launch(this.photoPicker);
        } else if (index == 1) {
            TaskHolder.bindLifecycle(this.threadRegistration, this);
        }
    }

    // In edit mode the back button and the send bar are hidden.
    public final void setEditing(boolean editing) {
        // 0 is View.VISIBLE; the send bar is set to 8 (View.GONE) only while editing.
        int sendLayoutVisibility = 0;
        if (editing) {
            this.editButton.setText(getString(R.string.close_icon));
            // 4 is View.INVISIBLE, so the back button keeps its space and the header layout does
            // not shift.
            this.backButton.setVisibility(4);
        } else {
            this.backButton.setVisibility(0);
            this.editButton.setText(getString(R.string.edit_icon));
        }
        // Requires chatViewModel, which onViewCreated sets, so this must not run before the view
        // exists.
        this.chatViewModel.pendingRefresh = editing;
        this.chatViewModel.rebuildMessages(false, editing, true);
        this.isEditing = editing;
        View sendView = this.sendLayout;
        if (sendView != null) {
            if (editing) {
                sendLayoutVisibility = 8;
            }
            sendView.setVisibility(sendLayoutVisibility);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is an int and is also passed to the message adapter and to the read-status
        // updates.
        this.userId = UserPreferences.getShareId(getContext());
        // Missing arguments become "", so later equalsIgnoreCase calls on threadId and travelId do
        // not meet null.
        this.threadId = GuideUtilsKt.getStringOrDefault("threadId", "", getArguments());
        this.travelId = GuideUtilsKt.getStringOrDefault("travelId", "", getArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.users_conversation_list_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.threadId = null;
        this.threadProvider = null;

        AppUtils.releaseRecyclerView(this.recyclerView);
        this.recyclerView = null;

        AppUtils.releaseAdapter(this.adapter);
        this.adapter = null;
        this.networkReceiver = null;
        this.filter = null;
        this.goToBottomParent = null;
        this.goToBottomButton = null;
        this.cachedId = null;
        this.messageInput = null;
        // The observer is detached and the three sources are removed while the fields still hold
        // them, before they are nulled.
        GuideViewModel viewModel = this.chatViewModel;
        if (viewModel != null) {
            ChangeObserver observer = this.threadObserver;
            viewModel.resultLiveData.j(observer);
            GuideViewModel viewModel2 = this.chatViewModel;
            viewModel2.pendingRefresh = false;
            h0_2 results = viewModel2.resultLiveData;
            results.removeSource(viewModel2.usersLiveData);
            results.removeSource(viewModel2.roomLiveData);
            results.removeSource(viewModel2.messagesLiveData);
            // Clearing authToken makes the thread check in onViewCreated fail next time, because
            // equalsIgnoreCase(null) is false, so the queries are rebuilt.
            viewModel2.authToken = null;

            this.chatViewModel = null;
        }
        this.threadObserver = null;
        this.travelId = null;
        this.currentSendNameView = null;
        this.sendButton = null;
        this.addButton = null;
        this.fadeInAnimation = null;
        this.fadeOutAnimation = null;
        this.adapterListener = null;
        // Undoes registerDefaultNetworkCallback from onViewCreated; it must run before
        // networkCallback is nulled on the next line.
        NetworkUtils.getConnectivityManager(getContext()).unregisterNetworkCallback(this.networkCallback);
        this.networkCallback = null;
        this.scrollRunnable = null;
        this.handler = null;
        TaskHolder.releaseAll(this.threadRegistration);
        this.threadRegistration = null;
        // The photo launcher is unregistered here, the counterpart of its registration in
        // onViewCreated.
        GuideUtilsKt.unregisterLauncher(this.photoPicker);
        this.photoPicker = null;
        this.editButton = null;
        this.sendLayout = null;
        this.backButton = null;
        this.waitingContainer = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Context.unregisterReceiver throws IllegalArgumentException if the receiver is not
        // registered, for example when onResume had no activity; the catch ignores that.
        try {
            Context context = getActivity();
            if (context != null) {
                context.unregisterReceiver(this.networkReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPositiveBtnClick(int dialogId, String dialogTag, Object extra) {
        TaskHolder.isReady(dialogId, this.threadRegistration, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getActivity();
        if (context != null) {
            // From API 33 the flags overload is used; 4 is Context.RECEIVER_NOT_EXPORTED, so only
            // the app itself can deliver the broadcast.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this.networkReceiver, this.filter, 4);
            } else {
                context.registerReceiver(this.networkReceiver, this.filter);
            }
        }
        Context appContext = getContext();
        try {
            // "notification" is Context.NOTIFICATION_SERVICE; all of the app's notifications are
            // cleared while the conversation is visible, and any error is ignored.
            NotificationManager notifManager = appContext == null ? null : (NotificationManager) appContext.getSystemService("notification");
            if (notifManager != null) {
                notifManager.cancelAll();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial online state is read once here; later changes arrive through
        // networkCallback, which is registered next.
        this.isOnline = Connectivity.isOnline(getContext());

        ConnectivityManager connectivityManager = NetworkUtils.getConnectivityManager(getContext());
        ConnectivityManager.NetworkCallback callback = this.networkCallback;
        connectivityManager.registerDefaultNetworkCallback(callback);

        View backBtnView = view.findViewById(R.id.backBtn);
        this.backButton = backBtnView;
        backBtnView.setOnClickListener(new ChatClickListener(this, 0));

        Context ctx = getContext();
        this.fadeInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        this.currentSendNameView = (TextView) view.findViewById(R.id.currentSendNameTV);

        View editBtn = view.findViewById(R.id.editBtn);
        this.editButton = (TextView) editBtn;
        editBtn.setOnClickListener(new ChatClickListener(this, 1));

        this.recyclerView = (StickyListHeadersRecyclerGridView) view.findViewById(R.id.recyclerViewList);
        RecyclerSetup.configure(this.recyclerView, false, 1, getContext());
        this.recyclerView.setHasFixedSize(false);

        getContext();
        // stackFromEnd fills the list from the bottom, so a short chat sits next to the input and
        // the newest message shows first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);

        this.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, updates from the live query are drawn without change animations.
        this.recyclerView.setItemAnimator(null);
        androidx.recyclerview.widget.z_2 scrollListener = new androidx.recyclerview.widget.z_2(this, 4);
        this.recyclerView.addOnScrollListener(scrollListener);

        View goToBottomFrameLayout = view.findViewById(R.id.goToBottomParentFL);
        this.goToBottomParent = goToBottomFrameLayout;

        goToBottomFrameLayout.setOnClickListener(new ChatClickListener(this, 2));
        this.waitingContainer = view.findViewById(R.id.waitingFL);
        this.goToBottomButton = (TextView) view.findViewById(R.id.goToBottomBtn);
        this.messageInput = (EditText) view.findViewById(R.id.userMessage);
        this.sendLayout = view.findViewById(R.id.sendLayout);
        View sendBtnView = view.findViewById(R.id.sendBtn);
        this.sendButton = sendBtnView;
        // The send button starts disabled; only the text watcher added below changes it after this
        // point.
        sendBtnView.setEnabled(false);
        this.sendButton.setOnClickListener(new ChatClickListener(this, 3));
        this.addButton = view.findViewById(R.id.addBtn);
        this.addButton.setOnClickListener(new ChatClickListener(this, 4));
        this.messageInput.addTextChangedListener(new i2_2(this, 8));
        int userId = this.userId;
        String threadId = this.threadId;
        // The wall flag is fixed when the adapter is built and does not change while this view
        // exists.
        boolean isWallThread = this.travelId.equalsIgnoreCase(threadId);
        PictureDeleter picListener = this.adapterListener;
        this.adapter = new ChatMessageAdapter(userId, threadId, isWallThread, picListener);
        this.recyclerView.setAdapter(this.adapter);

        ChangeObserver observer = this.threadObserver;
        // The view model is scoped to this fragment, so it and its queries survive view
        // recreation; resultLiveData is observed with this fragment as lifecycle owner.
        GuideViewModel viewModel = (GuideViewModel) GuideUtilsKt.obtainFragmentViewModel(GuideViewModel.class, this);
        h0_2 results = viewModel.resultLiveData;
        results.observe(this, observer);
        this.chatViewModel = viewModel;
        String travelId = this.travelId;
        String threadId2 = this.threadId;
        // A null threadId is compared as "", so it never matches a stored authToken by accident.
        String activeThreadId = AppUtils.orDefault(threadId2, "");
        // The queries are only rebuilt when the view model holds another thread.
        if (!activeThreadId.equalsIgnoreCase(viewModel.authToken)) {
            viewModel.pendingRefresh = false;
            viewModel.authToken = threadId2;

            String loadState = AppUtils.orDefault(travelId, "");
            boolean isWallThread2 = loadState.equalsIgnoreCase(threadId2);
            // Selects users who have the thread's field. Example: travelId "T1" and threadId "T1"
            // give "threads.T1"; threadId "X" gives "threads.T1.X".
            String whereClausePrefix = isWallThread2 ? "threads." + travelId : "threads." + travelId + "." + threadId2;
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            Query query = firestore.collection("apps/cosmos_guides/users").whereNotEqualTo(whereClausePrefix, null);
            viewModel.usersLiveData = new UserMapQuery(query);

            DocumentReference roomRef = FirebaseFirestore.getInstance().document("apps/cosmos_guides/threads/" + threadId2);
            viewModel.roomLiveData = new MessageDocumentLoader(roomRef, 1);

            // Messages load in ascending createdAt order, matching the timestamp ChatClickListener
            // sets when sending, so the newest is last.
            Query messagesQuery = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/threads/" + threadId2 + "/messages").orderBy("createdAt", Query.Direction.ASCENDING);
            viewModel.messagesLiveData = new CachedItemsQuery(messagesQuery, viewModel.getApplication().getBaseContext());

            h0_2 resultLiveData = viewModel.resultLiveData;
            // The three sources feed the single resultLiveData through ObserverAdapter kinds 0, 1
            // and 2; onDestroy removes the same three.
            resultLiveData.addSource(viewModel.usersLiveData, new ObserverAdapter(viewModel, 0));
            resultLiveData.addSource(viewModel.roomLiveData, new ObserverAdapter(viewModel, 1));
            resultLiveData.addSource(viewModel.messagesLiveData, new ObserverAdapter(viewModel, 2));
        }
        // These are created on every view creation, unlike the queries above, because they hold
        // this fragment instance.
        ChatCompleteListener onCompleteListener = new ChatCompleteListener(this, 1);
        this.threadRegistration = new TaskHolder(onCompleteListener, this);
        ChatCompleteListener confirmListener = new ChatCompleteListener(this, 2);
        this.photoPicker = GuideUtilsKt.registerLauncherWithCallback(confirmListener, this);
        UsageTracker.trackActivity(getContext(), "Chat-conversation");
    }
}
