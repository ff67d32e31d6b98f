/*
 * Dialog fragment that registers a fragment lifecycle observer when created and shows the
 * journal_dialog layout.
 */
package journal3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

public class JournalDialog extends ActionDialogFragment {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    GuideUtilsKt.addFragmentLifecycleObserver(this);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated with attachToRoot false because the fragment framework adds the
    // returned view to the container itself.
    return inflater.inflate(R.layout.journal_dialog, container, false);
  }
}
