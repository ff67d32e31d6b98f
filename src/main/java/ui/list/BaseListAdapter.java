package ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.dates.DiffCallback;

import app.util2.AppUtils;

import java.util.List;

/**
 * A base {@code RecyclerView.Adapter} whose items are {@link Identifiable}
 * and kept in a list differ.
 *
 * <p>Subclasses create the view holders through
 * {@link #createViewHolder(ViewGroup, int, Object)}, which also receives the payload.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The payload is handed to every view holder creation.
   */

  public BaseListAdapter(Object payload) {
    // Kept for the adapter's lifetime and passed to every createViewHolder call.
    this.payload = payload;
  }

  /**
   * Computes the changes between submitted lists and notifies the adapter.
   */
  public final AsyncListDiffer differ = new AsyncListDiffer(this, new DiffCallback(3));

  public final Object payload;

  /** Get an identifiable item in a position from this list, or null. */
  public final Identifiable getItem(int position) {
    return (Identifiable) AppUtils.getListItemOrNull(position, differ.getCurrentList());
  }

  @Override
  public final int getItemCount() {
    return AppUtils.sizeOrZero(differ.getCurrentList());
  }

  @Override
  public final long getItemId(int position) {
    Identifiable item = getItem(position);
    // A position without an item reports id -1.
    return item == null
            ? -1L
            : item.getId();
  }

  /** Clears the adapter calling {@link #submitList(List, Runnable)}. */
  public void clear() {
    // Submitting null empties the list; the null commit is wrapped, so no callback runs.
    submitList(null, null);
  }

  /** Submits a new list to the differ, passing on {@code commit}. */
  public final void submitList(List<Identifiable> list, Runnable commit) {
    // The wrapper tolerates a null commit by running nothing.
    ActionRunner runner = new ActionRunner(commit, 0);
    differ.submitList(list, runner);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Forwards the payload given at construction, unchanged.
    return createViewHolder(parent, viewType, payload);
  }

  /** A creator of a view holder parameterized by the given payload. */
  public abstract RecyclerView.ViewHolder createViewHolder(
          ViewGroup parent, int viewType, Object payload);
}
