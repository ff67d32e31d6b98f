package app.document;

import app.tasks.j_2;
import app.tasks.p0_2;

import androidx.lifecycle.Observer;

import com.velbevik.workers.BaseWorker;

import app.concurrent.AppExecutors;
import app.documents.DocumentLoadParams;
import events.MessageEvent;
import app.guide.utils.GuideUtilsKt;
import loading.LoadTask;
import viewmodel.BaseViewModel;
import workstate.WorkStates;

/**
 * One observer class serves three sources, and kind decides how the value is cast, so each
 * instance must be registered with the source its kind expects.
 */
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
				p0_2 info = (p0_2) value;
				host.getClass();
				// Reloads only once the work has finished and the fragment is still available. Any
				// other state is ignored.
				if (!GuideUtilsKt.isFragmentUnavailable(host) && WorkStates.isFinished(info)) {
					DocumentLoadParams params = host.getExtraArg();
					BaseViewModel baseViewModel = (BaseViewModel) host.viewModelHolder.holder;
					baseViewModel.getClass();
					AppExecutors.runDual(new LoadTask(baseViewModel, params, 9));
					return;
				}
				return;
			}
			case 1: {
				MessageEvent event = (MessageEvent) value;
				if (!GuideUtilsKt.isFragmentUnavailable(host)) {
					// A null event or an event of any other type is ignored.
					if (event != null && event.isType(822)) {
						host.swipeRefresh.setRefreshing(true);
						DocumentLoadParams params = host.getExtraArg();
						BaseViewModel baseViewModel = (BaseViewModel) host.viewModelHolder.holder;
						baseViewModel.getClass();
						AppExecutors.runDual(new LoadTask(baseViewModel, params, 9));
					}
					return;
				}
				return;
			}
			default: {
				p0_2 info = (p0_2) value;
				if (!GuideUtilsKt.isFragmentUnavailable(host)) {
					j_2 workData = BaseWorker.getOutputData(info);
					if (workData != null) {
						// A missing KEY_MODE reads as -1, which matches neither reload mode, so
						// nothing is reloaded.
						int mode = workData.c("KEY_MODE", -1);
						int defaultMode = WorkStates.defaultMode;
						if (mode == 504 || mode == 502) {
							host.swipeRefresh.setRefreshing(true);
							DocumentLoadParams params = host.getExtraArg();
							BaseViewModel baseViewModel = (BaseViewModel) host.viewModelHolder.holder;
							baseViewModel.getClass();
							AppExecutors.runDual(new LoadTask(baseViewModel, params, 9));
						}
					}
					return;
				}
				return;
			}
		}
	}
}
