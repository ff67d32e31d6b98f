/*
 * Inflates the preview footer layout and hides it at once in onViewCreated. The footer takes no
 * space until other code makes it visible.
 */
package com.velbevik.view.fragment.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.location2.BaseFragment;

import com.globus.cosmos.guides.R;

public class PreviewFooterFragment extends BaseFragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_footer_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getContext();
        view.setVisibility(View.GONE);
    }
}
