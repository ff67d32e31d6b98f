/*
 * Shows the user's expenses in a pull-to-refresh list with sticky headers, a running total and
 * buttons to add, filter and send. onCreate reads the saved sort order first, because
 * onViewCreated builds the adapter with it and then calls refreshSortLabel, which posts that
 * order's text resource id to the view model. The list data comes from a repository LiveData held
 * by an activity-level view model. When the device is online and the last fetch is missing or
 * stale, a background sync is queued. onDestroy detaches the header decoration, stops the adapter,
 * removes the repository observer and drops every view and callback reference.
 */
package expense;

import app.expense.ExpenseEditDialog;
import app.expense.list.ExpenseAdapter;
import app.expense3.WelvoLinType;
import app.welvolin.WelvoLinListener;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.poi3.Currency2;
import androidx.lifecycle.LiveData;
import app.sortfilter.ViewModelHolder;
import app.tasks.ExistingWorkPolicy;
import app.ui.decoration.StickyHeaderDecoration;
import app.util2.AnalyticsTracker;
import app.util2.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.expense.workers.ExpenseWorker;

import callbacks.ImageCallbackListener;

import deeplink.MultiCallback;

import app.solvovia.ObjectWrapper;

import java.time.Instant;

import network.NetworkUtils;

import timeutil.TimeUtils;

public class ExpenseListDialog extends ActionDialogFragment implements WelvoLinListener {
   public View feedbackMessageView;
   public RecyclerView recyclerView;
   public ExpenseAdapter adapter;
   public StickyHeaderDecoration itemDecoration;
   public TextView totalAmountView;
   public View emptyView;
   public SwipeRefreshLayout swipeRefreshLayout;
   /**
    * DATE is only a default; onCreate replaces it with the order read from preferences.
    */
   public WelvoLinType sortOrder = WelvoLinType.DATE;
   public int selectedPosition = -1;
   public View filterButton;

   public Currency2 sourceStore;
   public ViewModelHolder viewModel;
   public WaitingButton sendButton;

   /**
    * The second argument tells the two observers apart: syncCallback is handed to the sync work,
    * and viewModelCallback watches the repository until onDestroy removes it.
    */
   public LiveDataObserver syncCallback = new LiveDataObserver(this, 0);
   public LiveDataObserver viewModelCallback = new LiveDataObserver(this, 1);

   // Reuses the header decoration if present, otherwise attaches a new one
   public final void refreshSortLabel() {
      // Clearing the cache drops header views built for the previous order.
      if (itemDecoration != null) itemDecoration.headerHelper.headerCache.clear();
      else {
         itemDecoration = new StickyHeaderDecoration(adapter, 0.0F, 456);
         recyclerView.addItemDecoration(itemDecoration, RecyclerView.NO_POSITION);
      }
      // After onDestroy has nulled sortOrder, this posts NO_POSITION (-1) rather than a resource
      // id.
      viewModel.postRefresh(sortOrder != null ? sortOrder.textResId : RecyclerView.NO_POSITION);
   }

   public final void showDetailDialog(String jsonData) {
      FragmentManager fragmentManager = getChildFragmentManager();
      // Any edit dialog already shown under the same tag is removed first, so only one is ever
      // open.
      ActionDialogFragment.removeFragmentByTag(fragmentManager, ExpenseEditDialog.class.toString());
      ExpenseEditDialog dialog = new ExpenseEditDialog();
      dialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
      Bundle args = new Bundle();
      args.putString("KY_DATA", jsonData);
      dialog.setArguments(args);
      dialog.show(fragmentManager, ExpenseEditDialog.class.toString());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The stored resource id is read with a default of 0 and mapped back to an order.
      sortOrder = WelvoLinType.fromResId(UserPrefs.getInstance(getContext()).getInt(0, "CURRENT_EXPENSE_ORDER"));
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.expense_list_dialog, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (recyclerView != null) {
         // The decoration is detached before the list reference is dropped, so it does not outlive
         // this fragment.
         if (itemDecoration != null) recyclerView.removeItemDecoration(itemDecoration);
         AppUtils.clearListHeaders(recyclerView);
         recyclerView = null;
      }
      AppUtils.stopIfCancellable(adapter);
      adapter = null;
      itemDecoration = null;
      swipeRefreshLayout = null;
      totalAmountView = null;
      sourceStore = null;
      sendButton = null;
      emptyView = null;
      filterButton = null;
      sortOrder = null;
      feedbackMessageView = null;
      syncCallback = null;
      if (viewModel != null) {
         // The observer was registered against the activity, so it has to be removed here or it
         // would outlive this fragment.
         viewModel.removeRepositoryObserver(viewModelCallback);
         viewModel = null;
      }
      viewModelCallback = null;
   }

   @Override
   public void onPositiveBtnClick(int actionId, String dialogId, Object extra) {
      // Only action 58500 stores the dialog id and runs the send button's task, which shows it loading.
      // Other actions are ignored.
      if (actionId == 58500) {
         UserPrefs.getInstance(getContext()).putString("KY_EX_T_S_DATA", dialogId);
         sendButton.submit(true);
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      GuideUtilsKt.enableSecureWindow(this);
      feedbackMessageView = view.findViewById(R.id.feedbackMessageCL);
      // The second ClickHandler argument picks the action: 0 is add, 1 back, 2 filter and 3 the
      // empty view.
      view.findViewById(R.id.backBtn).setOnClickListener(new ClickHandler(this, 1));
      filterButton = view.findViewById(R.id.filterBtn);
      filterButton.setOnClickListener(new ClickHandler(this, 2));

      emptyView = view.findViewById(R.id.emptyViewLL);
      emptyView.setOnClickListener(new ClickHandler(this, 3));
      SwipeRefreshLayout swipe = view.findViewById(R.id.swipeRefreshLayout);
      AppUtils.styleSwipeRefresh(swipe);
      swipeRefreshLayout = swipe;
      // The pull distance is 128 dp converted for the screen density, for example 256 px at a
      // density of 2.0.
      swipeRefreshLayout.setDistanceToTriggerSync((int) AppUtils.dpToPx(128, getResources().getDisplayMetrics()));
      swipeRefreshLayout.setOnRefreshListener(new MultiCallback(this, 29));
      recyclerView = view.findViewById(R.id.recyclerViewList);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      // The adapter starts with the sort order loaded in onCreate.
      adapter = new ExpenseAdapter(new ImageCallbackListener(this, 4), sortOrder, getContext());
      recyclerView.setAdapter(adapter);
      new ItemTouchHelper(new SwipeToDeleteCallback(this)).attachToRecyclerView(recyclerView);
      view.findViewById(R.id.addBtn).setOnClickListener(new ClickHandler(this, 0));
      totalAmountView = view.findViewById(R.id.totalAmountTV);
      sendButton = view.findViewById(R.id.waitingSendBtn);
      // The button does not end its loading state on its own, so it keeps showing progress until
      // the code ends it.
      sendButton.setAutoEndLoading(false);
      sendButton.setWaitingTask(new ObjectWrapper(this, 23));
      final Context context = getContext();
      final FragmentActivity activity = getActivity();
      viewModel = (ViewModelHolder) GuideUtilsKt.obtainActivityViewModel(ViewModelHolder.class, activity);
      ((LiveData) viewModel.getRepository(true)).observe(activity, viewModelCallback);
      // This must run after the adapter, the list and the view model are set, because it uses all
      // three.
      refreshSortLabel();
      if (NetworkUtils.isInternetAvailable(context)) {
         final UserPrefs prefs = UserPrefs.getInstance(context);
         long lastFetchTime = prefs.getLong(-1L, "LAST_EXPENSE_FETCH1");
         // The fetch time is in epoch seconds and defaults to -1, so any value below 2 counts as
         // never fetched. Otherwise a sync is queued only once more than 10 whole minutes have
         // passed: 15 minutes queues one, while exactly 10 does not. KEEP is passed as the policy
         // for work that is already queued.
         if (lastFetchTime < 2L || TimeUtils.durationBetween(Instant.ofEpochSecond(lastFetchTime),
               Instant.now()).toMinutes() > 10L) // If more than 10 minutes have passed
            ExpenseWorker.enqueueWork(ExistingWorkPolicy.KEEP, getViewLifecycleOwner(), syncCallback, getContext());

      }
      // Track the expense screen in analytics
      AnalyticsTracker.trackActivity(getContext(), "Expense");
   }
}
