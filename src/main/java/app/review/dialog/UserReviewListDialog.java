/*
 * Shows a dialog that hosts a user review list fragment, passing its own arguments on to that
 * fragment. The child is added once, under its class name as a tag. Each time the view is created,
 * the dialog logs a usage event and cancels notification 124.
 */
package app.review.dialog;

import app.dialogs3.ActionDialogFragment;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import app.util2.UsageTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.userreview.UserReviewFragment;

public class UserReviewListDialog extends ActionDialogFragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_review_activity_list_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Looking up by tag means a child restored after recreation isn't added again.
        if (getChildFragmentManager().findFragmentByTag(UserReviewFragment.class.toString()) == null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = SqlBuilder.beginTransaction(fm, fm);
            UserReviewFragment fragment = new UserReviewFragment();
            // The child sees the same arguments this dialog was given.
            fragment.setArguments(getArguments());
            ft.add(
                    R.id.fragment_container_edit,
                    fragment,
                    UserReviewFragment.class.toString()
            );
            ft.commit();
        }

        UsageTracker.trackActivity(getContext(), "User review list dialog");
        // Runs on every view creation, whether or not the child was just added.
        AppUtils.cancelNotification(124, getContext());
    }
}
