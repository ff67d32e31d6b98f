/*
 * Reloads the document list in answer to three streams, chosen by kind, and only while the host
 * fragment is available. Each reload builds the host's current load params and runs them as a
 * MapDataTask on the view model's repository. Kind 0 reloads once a WorkInfo counts as finished.
 * Kind 1 reloads on a MessageEvent carrying code 822, and any other kind reloads when the work
 * output's KEY_MODE is 504 or 502. Kinds 1 and default also show the refresh spinner; the host's
 * updateList sets it back to false.
 */
package app.document;

import androidx.work.Data;
import androidx.work.WorkInfo;

import androidx.lifecycle.Observer;

import com.velbevik.workers.BaseWorker;

import app.concurrent.AppExecutors;
import app.documents.DocumentLoadParams;
import app.events.MessageEvent;
import app.guide.utils.GuideUtilsKt;
import app.guide.article.MapDataTask;
import viewmodel.BaseViewModel;

public final class DocumentObserver implements Observer {
	public final int kind;
	public final DocumentListFragment host;

	public DocumentObserver(DocumentListFragment host, int kind) {
		this.kind = kind;
		this.host = host;
	}

	@Override
	public final void onChanged(Object value) {
		int kind = this.kind;
		DocumentListFragment host = this.host;
		switch (kind) {
			case 0: {
				WorkInfo info = (WorkInfo) value;
				host.getClass();
				if (!GuideUtilsKt.isFragmentUnavailable(host) && BaseWorker.isFinished(info)) {
					DocumentLoadParams params = host.getExtraArg();
					BaseViewModel baseViewModel = (BaseViewModel) host.viewModel.repository;
					baseViewModel.getClass();
					AppExecutors.runDual(new MapDataTask(baseViewModel, params, 9));
					return;
				}
				return;
			}
			case 1: {
				MessageEvent event = (MessageEvent) value;
				if (!GuideUtilsKt.isFragmentUnavailable(host)) {
					// A null event or any other code is ignored, with no spinner and no reload.
					if (event != null && event.hasAnyCode(822)) {
						host.swipeRefresh.setRefreshing(true);
						DocumentLoadParams params = host.getExtraArg();
						BaseViewModel baseViewModel = (BaseViewModel) host.viewModel.repository;
						baseViewModel.getClass();
						AppExecutors.runDual(new MapDataTask(baseViewModel, params, 9));
					}
					return;
				}
				return;
			}
			default: {
				WorkInfo info = (WorkInfo) value;
				if (!GuideUtilsKt.isFragmentUnavailable(host)) {
					Data workData = BaseWorker.getWorkOutput(info);
					if (workData != null) {
						// A missing KEY_MODE reads as -1, which matches neither mode, so nothing
						// reloads.
						int mode = workData.getInt("KEY_MODE", -1);
						if (mode == 504 || mode == 502) {
							host.swipeRefresh.setRefreshing(true);
							DocumentLoadParams params = host.getExtraArg();
							BaseViewModel baseViewModel = (BaseViewModel) host.viewModel.repository;
							baseViewModel.getClass();
							AppExecutors.runDual(new MapDataTask(baseViewModel, params, 9));
						}
					}
					return;
				}
				return;
			}
		}
	}
}
