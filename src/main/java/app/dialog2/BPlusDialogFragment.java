package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

/**
 * dialog asking the user either to log in to activate B+ or to deactivate it, depending on the
 * "activate_bplus" argument.
 */
public class BPlusDialogFragment extends ActionDialogFragment {

    /**
     * Set from the "activate_bplus" argument in onCreate, which runs before onViewCreated, so the
     * texts below always see the final value.
     */
    public boolean activate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // add listener to detect the fragment lifecycle
        GuideUtilsKt.addFragmentLifecycleObserver(this);

        // get if we need to ask for login or deactivation
        activate = GuideUtilsKt.getBooleanArgument(getArguments(), "activate_bplus");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.b_plus_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set the needed texts depending on whether the user is asked to log in or to deactivate
        final TextView btnSignUp = view.findViewById(R.id.signUpBtn);
        final TextView signUpText = view.findViewById(R.id.signUpTextTV);

        // true shows the login texts and false the deactivation texts. The layout must contain
        // both signUpBtn and signUpTextTV, or setText fails on a null view.
        if (activate) {
            // text for B+ option -> activation
            btnSignUp.setText(R.string.B_PLUS_Login);
            signUpText.setText(R.string.Automatically_add_your_JTB_CWT_trips_to_B_Schedule);
        } else {
            // text for B+ option -> deactivation
            btnSignUp.setText(R.string.B_PLUS_Logout);
            signUpText.setText(R.string.Deactivate_B_Schedule);
        }
    }
}
