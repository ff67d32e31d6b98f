/*
 * Screen for checking and running a guide update. onCreateView checks that nine views exist and
 * keeps six of them in a binding. onViewCreated wires four buttons to UpdateClickListener modes 0
 * to 3, watches all work tagged for the download worker to switch between the update and cancel
 * buttons, starts a background load and records usage. The field observer (mode 2) is the one that
 * download starts receive, while a separate mode-1 observer follows the tag list. Observers check
 * the binding for null, which onDestroy clears.
 */
package app.guide.ui;


import app.util2.UsageTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;


import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SquareTextView;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.helpers2.TravelUtils;
import app.task.LoadTask;
import views.UpdateSyncBinding;




public class GuideUpdateSyncFragment extends ActionDialogFragment {

    /**
     * Mode 2 lands in the default branch of UpdateStateObserver, which reads one WorkInfo;
     * UpdateClickListener modes 1 and 2 pass this instance when they start a download.
     */
    public final UpdateStateObserver observer = new UpdateStateObserver(this, 2);

    public UpdateSyncBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.guide_update_sync_activity, container, false);
        // i holds the ID under check, so when a lookup fails the error can name that view.
        int i = R.id.TextViewStyleBase;
        // Each lookup runs in order and the chain stops at the first null; some views only need to
        // exist, others are kept. Example: if detailBtn is missing, i is R.id.detailBtn when the
        // chain is left.
        if (((TextViewStyleBase) d_2.findChildViewById(inflate, R.id.TextViewStyleBase)) != null) {
            i = R.id.backBtnFragment;
            if (((FragmentContainerView) d_2.findChildViewById(inflate, R.id.backBtnFragment)) != null) {
                i = R.id.cancelBtn;
                TextViewStyleBase cancelBtn = (TextViewStyleBase) d_2.findChildViewById(inflate, R.id.cancelBtn);
                if (cancelBtn != null) {
                    i = R.id.detailBtn;
                    TextViewStyleBase detailBtn = (TextViewStyleBase) d_2.findChildViewById(inflate, R.id.detailBtn);
                    if (detailBtn != null) {
                        i = R.id.itemToBeShareTV;
                        SquareTextView itemToBeShareTV = (SquareTextView) d_2.findChildViewById(inflate, R.id.itemToBeShareTV);
                        if (itemToBeShareTV != null) {
                            i = R.id.itemToShareLayout;
                            if (((LinearLayout) d_2.findChildViewById(inflate, R.id.itemToShareLayout)) != null) {
                                i = R.id.lastUpdateTV;
                                TextViewStyleBase lastUpdateTV = (TextViewStyleBase) d_2.findChildViewById(inflate, R.id.lastUpdateTV);
                                if (lastUpdateTV != null) {
                                    i = R.id.shareBtn;
                                    TextViewStyleBase shareBtn = (TextViewStyleBase) d_2.findChildViewById(inflate, R.id.shareBtn);
                                    if (shareBtn != null) {
                                        i = R.id.top_bar_layout;
                                        if (((FrameLayout) d_2.findChildViewById(inflate, R.id.top_bar_layout)) != null) {
                                            i = R.id.updateTB;
                                            TextViewStyleBase updateTB = (TextViewStyleBase) d_2.findChildViewById(inflate, R.id.updateTB);
                                            if (updateTB != null) {
                                                // The cast requires the layout root to be a
                                                // LinearLayout; any other root type throws
                                                // ClassCastException here.
                                                LinearLayout root = (LinearLayout) inflate;
                                                UpdateSyncBinding syncBinding = new UpdateSyncBinding();
                                                syncBinding.cancelBtn = cancelBtn;
                                                syncBinding.detailBtn = detailBtn;
                                                syncBinding.itemToBeShareTV = itemToBeShareTV;
                                                syncBinding.lastUpdateTV = lastUpdateTV;
                                                syncBinding.shareBtn = shareBtn;
                                                syncBinding.updateTB = updateTB;
                                                this.binding = syncBinding;
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the remembered ID is turned into its resource
        // name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextViewStyleBase) binding.cancelBtn).setOnClickListener(new UpdateClickListener(this, 0));
        // The value 1 is used twice below: as the observer's list mode and as the update button's
        // click mode. Changing it changes both.
        final int requestCode = 1;
        // This local shadows the field observer, so the tag list goes to a new mode-1 instance
        // while the field stays with download starts.
        UpdateStateObserver observer = new UpdateStateObserver(this, requestCode);
        final LifecycleOwner owner = getViewLifecycleOwner();
        final WorkManager workManager = WorkManager.getInstance(getContext());
        // Built from 2020 and DownloadWorker, the same pair GuideDownloadDialog passes when it
        // builds its request.
        final String tag = BaseWorker.makeTag(2020, DownloadWorker.class);
        // Every work that carries the tag, followed while the view lifecycle owner lives.
        workManager.getWorkInfosByTagLiveData(tag).observe(owner, observer);
        ((TextViewStyleBase) binding.updateTB).setOnClickListener(new UpdateClickListener(this, requestCode));
        ((TextViewStyleBase) binding.shareBtn).setOnClickListener(new UpdateClickListener(this, 2));
        ((TextViewStyleBase) binding.detailBtn).setOnClickListener(new UpdateClickListener(this, 3));
        // The same task with code 4 is started again by UpdateStateObserver after an up-to-date
        // result or when rescheduled work becomes ENQUEUED.
        AppExecutors.runBackground(new LoadTask(this, 4));
        UsageTracker.trackActivity(getContext(), "Update sync");
    }

    @Override
    public final void onPositiveBtnClick(final int requestCode, String tag, Object obj) {
        // Rescheduling reports through a mode-0 observer, which reloads only once the work reaches
        // ENQUEUED.
        if (requestCode == 57900) {
            TravelUtils.scheduleAllWorkers(false, getViewLifecycleOwner(), new UpdateStateObserver(this, 0), getContext());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Observers return early on a null binding, so after this their updates no longer touch
        // views.
        binding = null;
    }

}
