/*
 * Inflates the cancel-button layout, whose root must be a TextViewStyleBase, and keeps it in a
 * FileItemBinding from onCreateView until onDestroy. onViewCreated attaches a ClickActionHandler
 * with code 21 to the binding's root.
 */
package com.velbevik.view.fragment.button;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.ClickActionHandler;
import dialogs.FileItemBinding;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.TextViewStyleBase;

public class CancelButtonFragment extends Fragment {
    public FileItemBinding binding;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cancel_btn_layout, container, false);
        // A null inflation fails fast here, before the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextViewStyleBase rootView = (TextViewStyleBase) view;
        binding = new FileItemBinding(rootView, rootView);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped on destroy, so onViewCreated must not run after this point.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.root.setOnClickListener(new ClickActionHandler(this, 21));
    }
}
