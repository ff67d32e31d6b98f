/*
 * Shows a trip document in a text layout. onAttach records the file's path and name from the
 * arguments, and onViewCreated binds the description view and starts a background LoadTask with
 * this fragment.
 */
package talbevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task.LoadTask;

import com.globus.cosmos.guides.R;

import app.concurrent.AppExecutors;

import app.location2.BaseFragment;

public class TextFragment extends BaseFragment {

    public TextView descriptionView;

    public String path;
    public String imageFileName;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = this.getArguments();
        // With no arguments both fields become empty strings; with arguments but a missing key,
        // getString gives null.
        this.path = arguments != null ? arguments.getString("path") : "";
        this.imageFileName = arguments != null ? arguments.getString("imageFileName") : "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_text_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.descriptionView = (TextView) view.findViewById(R.id.descriptionTV);
        // Started only after descriptionView is bound.
        AppExecutors.runBackground(new LoadTask(this, 10));
    }

}
