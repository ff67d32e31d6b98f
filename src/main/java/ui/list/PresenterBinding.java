package ui.list;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.background.task.PhotoRequest;

import app.calendar.DateChangeListener;

import app.util2.AppUtils;

import java.util.ArrayList;

import androidx.media3.session.legacy.MediaSessionManager;

/**
 * Binds a list adapter and its recycler view to a presenter and a listener.
 */
public abstract class PresenterBinding {
  /**
   * Untyped fields; each use casts to the type it needs, so a wrong type fails only at that call.
   */
  public Object adapter, presenter, recyclerView, listener;

  public ArrayList newList() {
    return new ArrayList();
  }

  public ArrayList newListFor(Object o) {
    return new ArrayList();
  }

  /**
   * Called by {@link #attach} once the adapter is set on the view.
   * @param view attached view.
   */
  public void onAttached(RecyclerView view) {}

  /**
   * Hook for subclasses; does nothing by default.
   */
  public void onDetached() {}

  public void attach(
          BaseListAdapter adapter, RecyclerView view, LifecycleOwner owner) {
    this.adapter = adapter;
    recyclerView = view;
    // The adapter is set on the view before the listener observes the presenter's updates;
    // onAttached runs last.
    view.setAdapter(adapter);
    PhotoRequest request = (PhotoRequest) presenter;
    // Without a presenter nothing is observed, but the view still gets the adapter.
    if (request != null) {
      request.liveData.observe(
              owner, (DateChangeListener) listener);
    }
    onAttached(view);
  }

  public void scheduleUpdate(Object result) {
    PhotoRequest request = (PhotoRequest) presenter;
    if (request != null) {
      request.dispatchResult(result);
    }
  }

  public MediaSessionManager.RemoteUserInfo getRootResult() {
    // Valid only while recyclerView holds a MediaBrowserServiceCompat with a live connection;
    // otherwise the service throws IllegalStateException.
    return ((MediaBrowserServiceCompat) recyclerView).getCurrentBrowserInfo();
  }

  /**
   * Unregisters the listener from the presenter and releases the view and the adapter.
   */
  public void release() {
    PhotoRequest request = (PhotoRequest) presenter;
    if (request != null) {
      // The listener is handed to the presenter before both references are dropped.
      request.observe((DateChangeListener) listener);
      presenter = null;
    }
    listener = null;
    {
      // The view is cleaned up before the adapter is stopped; each reference is nulled after its
      // own cleanup.
      AppUtils.clearListHeaders((RecyclerView) recyclerView);
      recyclerView = null;
    }
    {
      AppUtils.stopIfCancellable((BaseListAdapter) adapter);
      adapter = null;
    }
  }
}
