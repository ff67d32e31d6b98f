/*
 * Shows a screen for an EPUB trip document whose url, id and trip-info flag come from the
 * arguments. These values are read in onAttach, before any view exists. The open-with-system-app
 * button gets a TalbeVoCallback built from this fragment as its waiting task.
 */
package talbevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.location2.BaseFragment;

import app.talbevo.TalbeVoCallback;

import app.guide.utils.GuideUtilsKt;

public class DocumentEpubFragment extends BaseFragment {

    public int documentId;

    public String documentUrl;
    public boolean isTripInfoDocument;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A missing url becomes an empty string rather than null.
        this.documentUrl = GuideUtilsKt.getStringOrDefault("url", "", this.getArguments());
        this.documentId = GuideUtilsKt.getIntArgument(this.getArguments(), "id");
        this.isTripInfoDocument = GuideUtilsKt.getBooleanArgument(this.getArguments(), "isTripInfoDocument");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_epub_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the url is cleared here; the id and the flag are primitives.
        this.documentUrl = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WaitingButton btnWS = (WaitingButton)view.findViewById(R.id.waitingOpenWithSystemAppBtn);
        btnWS.setWaitingTask(new TalbeVoCallback(this, 1));
    }
}
