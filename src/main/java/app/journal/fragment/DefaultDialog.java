/*
 * Shows a dialog whose body is a child content fragment, by default a journal picture viewer, and
 * passes the dialog's own arguments on to that fragment. When its own view is created, it adds the
 * child once to the layout container. It then acts as a relay: calls to notifyHost and onResult
 * from below are passed up to the nearest parent fragment, or else the activity, that implements
 * the same interface. notifyHost also schedules a background sync each time it runs.
 */
package app.journal.fragment;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.journal2.EntryTimeCallback;
import app.tasks.SqlBuilder;
import guide.photo.FragmentHost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import task.ScheduleSyncTask;

public class DefaultDialog extends ActionDialogFragment implements EntryTimeCallback, FragmentHost {

    /**
     * Supplies the fragment placed in the container. The method isn't final, so a subclass can
     * return a different content fragment.
     */
    public Fragment createContentFragment() {
        return new JournalPicturesFragment();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.default_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // After recreation the child fragment manager has already restored the child, so adding
        // again would stack a second copy in the container.
        if (fm.findFragmentById(R.id.default_container_fragment) != null) return;
        FragmentTransaction ft = SqlBuilder.beginTransaction(fm, fm);
        Fragment fragment = createContentFragment();
        // The child reads its keys, such as KY_JEIDLOCAL1, from this dialog's arguments.
        fragment.setArguments(getArguments());
        // Added with no tag, so it cannot be looked up by tag later.
        ft.add(R.id.default_container_fragment, fragment, null);
        ft.commit();
    }

    @Override
    public final void notifyHost() {
        // The sync is scheduled on every call, before forwarding and even when no host is found.
        AppExecutors.runBackground(new ScheduleSyncTask(this.getContext(), 3));
        // The parent fragment wins. The activity is notified only when the parent isn't a
        // FragmentHost, so at most one host receives the call.
        Fragment parent = this.getParentFragment();
        if (parent instanceof FragmentHost) {
            ((FragmentHost) parent).notifyHost();
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost) activity).notifyHost();
        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        // The result follows the same chain: parent fragment first, activity only as a fallback,
        // and at most one receiver.
        Fragment parent = this.getParentFragment();
        if (parent instanceof EntryTimeCallback) {
            ((EntryTimeCallback) parent).onResult(result, status);
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity instanceof EntryTimeCallback) {
            ((EntryTimeCallback) activity).onResult(result, status);
        }
    }
}
