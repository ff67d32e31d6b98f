/*
 * Shows one screen whose labels depend on a boolean argument read in onCreate, which the fragment
 * lifecycle calls before onViewCreated. When the flag is set, the button reads Submit and the "do
 * it later" link is shown and clickable. When it is not set, the button reads Unlink and the link
 * is hidden. onViewCreated builds a DownloadResult that holds the flag, the waiting button and the
 * root view, and onDestroy clears those references. onRetry turns the button's waiting state off,
 * and closeScreen dismisses a parent dialog or finishes the activity.
 */
package com.velbevik.view.account.bplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.bundle.BundleUtils;

import app.dialog.ClickActionHandler;

import app.download.DownloadResult;

import app.events.ActionDispatcher;

import app.location2.BaseFragment;

public class BPlusFragment extends BaseFragment {

    public DownloadResult submitHelper;
    public WaitingButton submitButton;

    /**
     * Set from the activate_bplus argument in onCreate and read twice in onViewCreated: once for
     * the button label and once for the visibility of the later link.
     */
    public boolean activateBplus;
    @Override
    public final void onRetry() {
        // The button is null before the view is created and after onDestroy, so a retry at those
        // times does nothing.
        if (submitButton != null) {
            submitButton.setWaiting(false);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateBplus = BundleUtils.getBooleanArgument(getArguments(), "activate_bplus");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.b_plus_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the helper's references to the button and the root view so that the destroyed
        // view hierarchy cannot be reached through it. The null check covers a fragment destroyed
        // before its view was ever created.
        if (submitHelper != null) {
            submitHelper.button = null;
            submitHelper.rootView = null;
            submitHelper = null;
        }
        submitButton = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView submitBtn = view.findViewById(R.id.SubmitBtn);
        if(activateBplus) {
            submitBtn.setText(R.string.Submit);
        } else {
            submitBtn.setText(R.string.Unlink);
        }
        submitButton = view.findViewById(R.id.submitWaitingBtn);
        // This must come after submitButton is assigned, because the helper and the waiting task
        // share that same button instance.
        submitHelper = new DownloadResult(activateBplus, submitButton, view);
        submitButton.setWaitingTask(new ActionDispatcher(this, 24));
        View doItLaterBtn = view.findViewById(R.id.doItLaterTV);
        if(activateBplus) {
            doItLaterBtn.setVisibility(View.VISIBLE);
            doItLaterBtn.setOnClickListener(new ClickActionHandler(this, 12));
        } else {
            doItLaterBtn.setVisibility(View.GONE);
        }

    }

    /** Closes the screen: the dialog that holds this fragment, or else its activity. */
    public final void closeScreen() {
        // A parent DialogFragment is checked first, so a screen shown inside a dialog closes only
        // the dialog and leaves the host activity running. If there is neither a dialog parent nor
        // an attached activity, nothing happens.
        if (getParentFragment() instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) getParentFragment()).dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
