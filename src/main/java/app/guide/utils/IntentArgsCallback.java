package app.guide.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.velbevik.view.BaseActivity;

public final class IntentArgsCallback implements FragmentOnAttachListener {

    public final BaseActivity activity;
    public final Intent intent;

    public IntentArgsCallback(Intent intent, BaseActivity baseActivity) {
        this.intent = intent;
        this.activity = baseActivity;
    }

    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Hands the launching intent's extras to the attached fragment, then unregisters itself so
        // later fragments keep their own arguments.
        fragment.setArguments(this.intent.getExtras());
        this.activity.getSupportFragmentManager().removeFragmentOnAttachListener(this);
    }
}
