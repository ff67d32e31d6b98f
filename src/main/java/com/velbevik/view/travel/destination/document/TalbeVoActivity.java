/*
 * Shows trip documents in a ViewPager2 with tabs kept in step by a TabMediator. On creation, the
 * intent's IS_MODE_VISIT extra decides the data source: a positive visit id subscribes to a
 * VisitViewModel and starts a VisitLoadTask, and anything else subscribes to a DocumentViewModel.
 * The same dataListener serves both sources, and onDestroy removes it from whichever one was set.
 * onPlaybackChanged remembers per-document playback positions and publishes the current player and
 * item as a GuideState to a PlaybackViewModel. loadImage fills an ImageView from either an https
 * URL or Base64 image data.
 */
package com.velbevik.view.travel.destination.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.support.PlayerController;

import app.viewmodel.base.SourceViewModel;

import app.talbevo.TalbeVoCallback;

import checks.Preconditions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.globus.cosmos.guides.R;
import com.google.android.material.tabs.TabLayout;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.destination.TripEntryActivity;

import documentpager.DocumentPagerAdapter;

import documents.DocumentViewModel;
import app.factory2.SecondaryViewModelFactory;
import app.factory2.ViewModelFactory;
import documents.VisitViewModel;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import trip.documents.DocumentItem;

import app.thread.SessionListener;

import app.messages.BitmapLoader;

import loaders.VisitLoadTask;

import media.MediaSource;

import observers.DocumentObserver;

import app.trip.callbacks.PageChangeDispatcher;

import playback.PlaybackViewModel;

import guide.state.GuideState;

import tabs.TabMediator;

import util.AppUtils;

import java.util.HashMap;

public class TalbeVoActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabMediator tabMediator;
    public ViewModelFactory documentPresenter;
    public SecondaryViewModelFactory visitPresenter;
    /**
     * Keyed by a document id as a string. The value holds the window index in slot 0 and the
     * playback position in slot 1.
     */
    public final HashMap<String, Long[]> positions = new HashMap<>();
    public PlayerController player;
    public int sessionId;
    public DocumentPagerAdapter pagerAdapter;

    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 1);

    public final DocumentObserver dataListener = new DocumentObserver(this, 5);

    @Override
    public final void backButton() {
        // Back opens TripEntryActivity instead of only finishing this one.
        TripEntryActivity.launch(TalbeVoActivity.this, true, false);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        GuideUtilsKt.enableSecureWindow(this);
        setContentView(R.layout.trip_document_activity);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new DocumentPagerAdapter(getSupportFragmentManager(),
                getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Tab layout.
        tabLayout = findViewById(R.id.sliding_tabs);
        // On a fresh instance tabMediator is null. It is non-null only if this method already ran
        // on the same instance, and in that case the old mediator is detached and its tabs cleared
        // before a new one is attached.
        if (tabMediator != null) {
            tabMediator.detach();
            tabLayout.removeAllTabs();
        }
        tabMediator =
                new TabMediator(tabLayout, viewPager
                        , new SessionListener(this, 13));
        tabMediator.attach();
        WaitingButton waitingShareBtn = findViewById(R.id.waitingShareBtn);
        waitingShareBtn.setWaitingTask(new TalbeVoCallback(this, 0));
        ((TextView) findViewById(R.id.titleNumberOfPage)).setText("");
        // Defaults to -1 when the extra is absent.
        sessionId = getIntent().getIntExtra("facebook-session", -1);
        final int visitId = getIntent().getIntExtra("IS_MODE_VISIT", -1);
        // Only a positive id selects visit mode. A missing extra (-1) or 0 loads documents
        // instead.
        if (visitId > 0) {
            SecondaryViewModelFactory visitFactory =
                    (SecondaryViewModelFactory) GuideUtilsKt.obtainActivityViewModel(SecondaryViewModelFactory.class, this);
            ((VisitViewModel) visitFactory.getRepository(true)).observe(this, dataListener);
            visitPresenter = visitFactory;
            VisitViewModel visitModel = (VisitViewModel) visitFactory.getRepository(false);
            Context context = visitModel.context;
            // The load runs on the executor with the visit id and the model's own context. Results
            // arrive through dataListener, which was registered just above.
            AppExecutors.submit(new VisitLoadTask(visitModel, visitId, context, 4));
        } else {
            ViewModelFactory documentFactory =
                    (ViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelFactory.class, this);
            ((DocumentViewModel) documentFactory.getRepository(true)).observe(this, dataListener);
            documentPresenter = documentFactory;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager = null;
        pagerAdapter = null;
        // Tabs are cleared before the mediator is detached.
        tabLayout.removeAllTabs();
        if (tabMediator != null) {
            tabMediator.detach();
            tabMediator = null;
        }
        // At most one of the two presenters was set in onCreateValidate, so only one of these
        // blocks removes dataListener.
        if (documentPresenter != null) {
            documentPresenter.removeRepositoryObserver(dataListener);
            documentPresenter = null;
        }
        if (visitPresenter != null) {
            visitPresenter.removeRepositoryObserver(dataListener);
            visitPresenter = null;
        }
        System.gc();
    }

    /**
     * Does nothing while no player is set. Every other path publishes a GuideState holding the
     * player and the item, which is null when item is null.
     */
    public final void onPlaybackChanged(final DocumentItem item, final MediaSource source
            , final int currentWindowIndex, final long position) {
        if (player == null) {
            return;
        }
        if (item == null) {
            SourceViewModel playbackModel =
                    (PlaybackViewModel) GuideUtilsKt.obtainActivityViewModel(PlaybackViewModel.class, this);
            GuideState currentTrip = new GuideState();
            currentTrip.player = player;
            currentTrip.item = null;
            playbackModel.setSourceItem(currentTrip);
            return;
        }
        // A scanned item keeps its playback position across page changes. An item that is not
        // scanned releases the player, yet the player reference is still published below.
        if (item.isScanned()) {
            String key;
            if (source != null) {
                key = source.key;
                // The match ignores case. For example, documentId 42 with source key "42" at
                // window 1 and position 5000 stores {1, 5000} under "42", seeks there, starts
                // playback and publishes immediately.
                if (String.valueOf(item.documentId).equalsIgnoreCase(key)) {
                    positions.put(key, new Long[]{(long) currentWindowIndex
                            , position});
                    player.seek(currentWindowIndex, position);
                    player.play();
                    SourceViewModel playbackModel =
                            (PlaybackViewModel) GuideUtilsKt.obtainActivityViewModel(PlaybackViewModel.class, this);
                    GuideState currentTrip = new GuideState();
                    currentTrip.player = player;
                    currentTrip.item = item;
                    playbackModel.setSourceItem(currentTrip);
                    return;
                }
            }
            // When there is no matching source, the position saved for this document, if any, is
            // restored without starting playback. Continuing the example, a later call for
            // document 42 seeks to window 1 at 5000.
            Long[] longs = positions.get(String.valueOf(item.documentId));
            if (longs != null) {
                player.seek(longs[0].intValue(), longs[1]);
            }
        } else {
            BitmapLoader.releasePlayer(player);
        }
        SourceViewModel playbackModel =
                (PlaybackViewModel) GuideUtilsKt.obtainActivityViewModel(PlaybackViewModel.class, this);
        GuideState currentTrip = new GuideState();
        currentTrip.player = player;
        currentTrip.item = item;
        playbackModel.setSourceItem(currentTrip);
    }

    /**
     * The view starts hidden and stays hidden for blank data.
     */
    public static void loadImage(final String data, ImageView imageView) {
        try {
            imageView.setVisibility(View.GONE);
            if (!AppUtils.isBlank(data)) {
                // Only the "https" prefix is matched, so a plain "http" URL goes to the Base64
                // branch.
                if (data.startsWith("https")) {
                    imageView.setVisibility(View.VISIBLE);
                    Context context = imageView.getContext();
                    // Here the view is already visible, so a failure during the Glide load leaves
                    // it visible, whereas a failure in the Base64 branch leaves it hidden.
                    Preconditions.checkNotNull(context,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    // Remote image, loaded at its original size.
                    Glide.with(context).load(data).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
                } else {
                    // Otherwise the data is a Base64 encoded image.
                    byte[] decodeString = Base64.decode(data, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes it cannot decode, and that null
                    // bitmap is still set and shown. Invalid Base64, by contrast, throws before
                    // this line and the view stays hidden.
                    Bitmap decodeByte =
                            BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    imageView.setImageBitmap(decodeByte);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
