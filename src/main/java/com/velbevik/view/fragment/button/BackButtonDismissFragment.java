/*
 * Inflates the back-button layout and wraps its root IconTextView in an ActionDispatcher binding
 * that lives from onCreateView until onDestroy. onViewCreated then attaches a ClickActionHandler
 * with code 20 to that view, so the binding must exist before it runs.
 */
package com.velbevik.view.fragment.button;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.ClickActionHandler;
import app.events.ActionDispatcher;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;

public class BackButtonDismissFragment extends Fragment {
    public ActionDispatcher binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.back_btn_layout, container, false);
            // Fails fast if inflation gives no view. The cast below also requires the layout root
            // to be an IconTextView.
            if (view == null) {
                throw new NullPointerException("rootView");
            }
            IconTextView rootView = (IconTextView) view;

            binding = new ActionDispatcher(rootView, rootView, 8);
            return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment keeps no reference to the view. The binding is usable only
        // between onCreateView and onDestroy.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((IconTextView) binding.target).setOnClickListener(new ClickActionHandler(this, 20));

    }
}
