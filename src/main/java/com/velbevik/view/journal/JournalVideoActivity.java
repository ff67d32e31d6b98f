/*
 * Hosts a JournalVideoFragment inside the default dialog layout. It copies the journal, video,
 * picture, share and user values from the launching intent into the fragment's arguments. The
 * fragment is only added on a first creation, not when the activity is recreated from saved state.
 */
package com.velbevik.view.journal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.journal.video.JournalVideoFragment;

public class JournalVideoActivity extends BaseActivity {

    public static final int defaultMode = 0;

    @Override
    public final void backButton() {
        finish();
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.default_dialog);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = new JournalVideoFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // With no intent, the fragment gets an empty argument bundle.
        if (intent != null) {
            bundle.putString("KY_JEIDLOCAL1", intent.getStringExtra("KY_JEIDLOCAL1"));
            bundle.putString("videoFileName", intent.getStringExtra("videoFileName"));
            bundle.putString("pictureName", intent.getStringExtra("pictureName"));
            // Missing integer extras become -1, so the fragment gets -1 for any id that was not
            // passed.
            bundle.putInt("journalIdShare", intent.getIntExtra("journalIdShare", -1));
            bundle.putInt("entryIdShare", intent.getIntExtra("entryIdShare", -1));
            bundle.putInt("user_id", intent.getIntExtra("user_id", -1));
        }
        fragment.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment with its own
        // arguments. Adding again would stack a second copy, so the newly built fragment is simply
        // dropped.
        if (savedInstanceState == null) {
            ft.add(R.id.default_container_fragment, fragment, null);
            ft.commit();
        }
    }
}
