/*
 * Runnable whose kind picks one of five jobs, each using a target, two payload objects and an int
 * index. Kind 0 waits for a player controller, rebuilds its items from scanned documents and
 * restores playback on a TalbeVoActivity. Kind 1 forwards its fields to
 * SQLiteDocumentOverlayCache.a. Kind 2 runs one upload step, rescheduling when offline, and kind 3
 * delivers a session update only if the sequence still matches. Other kinds set or insert playlist
 * items and notify the controller.
 */
package app.talbevo;

import app.factory2.ListState;
import app.util2.AppUtils;
import app.itinerary.job.TaskDispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.c0_2;

import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

import transport.UploadContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

import logging.LogUtil;

import media.MediaSource;
import media.PlaybackDefaults;

import uploads.RescheduleAction;
import uploads.UploadScheduler;

import storage.EventRepository;
import storage.EventStore;

import sync.GuardException;
import sync.SyncGuard;

import trip.documents.DocumentItem;

import app.support.ControllerInfo;
import app.support.ControllerFuture;
import app.support.PlayerController;
import app.support.PlayerControllerImpl;
import app.support.PlayerSession;
import app.support.SessionDispatcher;
import app.support.SessionHost;
import app.support.SessionRequest;

public final class TalbeVoTask implements Runnable {

	public final Object target;
	public final Object first;
	public final Object second;
	/**
	 * Meaning depends on kind: the page to restore (0), passed through (1), the upload index (2),
	 * the expected sequence (3), or the insert position, with -1 meaning replace (default).
	 */
	public final int index;
	public final int kind;

	public TalbeVoTask(Object target, int index, Object param, Object winPage, int kind) {
		this.kind = kind;
		this.target = target;
		this.index = index;
		this.first = param;
		this.second = winPage;
	}

	/**
	 * Stores the same fields as the first constructor; only the parameter order differs.
	 */
	public TalbeVoTask(Object target, Object param, int mode, Object winPage, int kind) {
		this.kind = kind;
		this.target = target;
		this.first = param;
		this.index = mode;
		this.second = winPage;
	}

	/**
	 * Fixes kind 0, for the player setup branch.
	 */
	public TalbeVoTask(TalbeVoActivity target, ListState param, ControllerFuture winPage, int mode) {
		kind = 0;
		this.target = target;
		this.first = param;
		this.second = winPage;
		this.index = mode;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				TalbeVoActivity talbeVoActivity = (TalbeVoActivity) target;
				ListState innerItems = (ListState) first;
				Future innerDocumentItems = (ControllerFuture) second;
				int i = TalbeVoActivity.defaultValue;
				try {
					ArrayList<DocumentItem> documentItems = (ArrayList) innerItems.items;
					// Future.get blocks until the controller is ready. Any failure here or below
					// abandons the rest of the setup and is logged.
					talbeVoActivity.player = (PlayerController) innerDocumentItems.get();
					// Item, index and position are read before the items are cleared, so the
					// earlier playback state can be passed to onPlaybackChanged at the end.
					MediaSource mediaSource = talbeVoActivity.player.getCurrentItem();
					int index2 = talbeVoActivity.player.getCurrentIndex();
					long currentPosition = talbeVoActivity.player.getCurrentPosition();
					PlayerController x = talbeVoActivity.player;
					x.checkThread();
					PlayerControllerImpl player = x.impl;
					// If the controller is not connected, the clear is skipped with a warning and
					// setup continues.
					if (!player.isConnected()) {
						LogUtil.warn("The controller is not connected. Ignoring clearMediaItems().");
					} else {
						player.clearItems();
					}
					// Counts the scanned documents added so far; scanned documents at list
					// positions 0, 2 and 3 get counters 0, 1 and 2 in positions.
					long counter = 0L;
					for (int position = 0; position < documentItems.size(); position++) {
						DocumentItem documentItem = (DocumentItem) documentItems.get(position);
						// Documents that are not scanned get neither a positions entry nor a media
						// item.
						if (documentItem.isScanned()) {
							Long[] ptime = {counter, 0L};
							talbeVoActivity.positions.put(String.valueOf(documentItem.documentId), ptime);
							PlayerController player2 = talbeVoActivity.player;
							Context applicationContext = talbeVoActivity.getApplicationContext();
							int resId = documentItem.documentId;
							MediaSource mediaSource2 = com.bumptech.glide.d_2.buildLocalMediaEntry(resId, documentItem.type, applicationContext, documentItem.title, documentItem.path + "/" + documentItem.imageFileName);

							long finalCounter = counter + 1;
							player2.checkThread();
							PlayerControllerImpl player3 = player2.impl;
							if (!player3.isConnected()) {
								LogUtil.warn("The controller is not connected. Ignoring addMediaItem().");
							} else {
								player3.addItem(position, mediaSource2);
							}
							counter = finalCounter;
						}
					}
					// The page callback is registered only after the item loop; if anything above
					// throws, it stays unregistered.
					talbeVoActivity.viewPager.registerOnPageChangeCallback(talbeVoActivity.pageChangeCallback);
					// An index of -1 skips the restore; otherwise the document at index goes to
					// onPlaybackChanged with the state captured before clearing.
					if (index != -1) {
						DocumentItem documentItem2 = (DocumentItem) AppUtils.getOrNull(index, documentItems);
						talbeVoActivity.onPlaybackChanged(documentItem2, mediaSource, index2, currentPosition);
					}
				} catch (Exception e) {
					LogUtil.warn("Player controller setup failed: " + e);
				}
				break;
			case 1:
				SQLiteDocumentOverlayCache.a((SQLiteDocumentOverlayCache) target, (byte[]) first, index, (Map) second);
				break;
			case 2:
				UploadScheduler serialExecutor = (UploadScheduler) target;
				UploadContext task = (UploadContext) first;
				int index3 = index;
				Runnable checkAndStartNextRunnable = (Runnable) second;
				SyncGuard guard = serialExecutor.guard;
				try {
					EventRepository call = serialExecutor.repository;
					Objects.requireNonNull(call);
					// The repository work runs inside the guard's critical section before the
					// network check.
					TaskDispatcher storeTask = new TaskDispatcher(call, 26);
					((EventStore) guard).runCriticalSection(storeTask);
					ConnectivityManager connectivityManager = (ConnectivityManager) serialExecutor.context.getSystemService("connectivity");
					NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					// With no active or connected network, the step is rescheduled inside the
					// guard instead of uploading.
					if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
						RescheduleAction rescheduleAction = new RescheduleAction(serialExecutor, task, index3);
						((EventStore) guard).runCriticalSection(rescheduleAction);
					} else {
						serialExecutor.upload(task, index3);
					}
				} catch (GuardException e) {
					// A GuardException sends the task back to the retry scheduler with the index
					// plus one, for example 2 becomes 3.
					serialExecutor.retryScheduler.schedule(task, index3 + 1, false);
				} finally {
					// The follow-up runnable runs on every outcome, including upload, reschedule
					// and exceptions.
					checkAndStartNextRunnable.run();
				}
				break;
			case 3:
				SessionDispatcher dispatcher = (SessionDispatcher) target;
				SessionRequest request = (SessionRequest) first;
				org.maplibre.android.location.s_2 update = (org.maplibre.android.location.s_2) second;
				int mediaType = index;
				// Delivery happens only while the task's number still equals the dispatcher's
				// sequence; a task whose sequence has moved on is dropped.
				if (mediaType == dispatcher.sequence) {
					dispatcher.deliver(request, update, dispatcher.snapshot(false));
				}
				break;
			default:
				c0_2 resolver = (c0_2) target;
				List items = (List) first;
				ControllerInfo controllerInfo = (ControllerInfo) second;
				PlayerSession session = ((SessionHost) resolver.d).session;
				// -1 replaces the whole playlist; any other index inserts the items at that
				// position.
				if (index == -1) {
					session.playlist.setItems(items);
				} else {
					session.playlist.insertItems(index, items);
				}
				new SparseBooleanArray().append(20, true);
				Object defaults = PlaybackDefaults.DEFAULT;

				// The controller is notified after the playlist change in both cases.
				session.notifyController(controllerInfo);
				break;
		}
	}
}
