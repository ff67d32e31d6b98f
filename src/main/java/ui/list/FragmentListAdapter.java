package ui.list;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.dates.DiffCallback;

import app.util2.AppUtils;

import com.velbevik.view.BaseActivity;

import java.util.List;

import pager.BasePagerAdapter;

/**
 * Fragment page adapter whose pages are {@link Identifiable} items kept in a list differ.
 */
public abstract class FragmentListAdapter extends BasePagerAdapter {

  /**
   * Uses the fragment manager and the lifecycle of {@code activity}.
   */
  public FragmentListAdapter(BaseActivity activity) {
    this(activity.getSupportFragmentManager(), activity.getLifecycle());
  }

  public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
    super(fragmentManager, lifecycle);
  }

  /**
   * The differ's current list backs every item lookup, count and id check below.
   */
  public final AsyncListDiffer differ = new AsyncListDiffer(this, new DiffCallback(2));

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

  @Override
  public final boolean containsItem(long itemId) {
    // Linear scan over the current list; each int id is widened to long before comparing.
    for (Identifiable item : (List<Identifiable>) differ.getCurrentList()) {
      if (item.getId() == itemId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Submits a new list to the differ.
   *
   * @param list   Items
   * @param commit Operation passed on to the differ with the list.
   */
  public final void submitList(List<Identifiable> list, Runnable commit) {
    // commit goes to the differ as is, unlike BaseListAdapter, which wraps it in an ActionRunner.
    differ.submitList(list, commit);
  }
}
