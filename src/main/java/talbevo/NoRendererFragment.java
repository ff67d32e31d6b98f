/*
 * Shows a document's title, read from the arguments, with two waiting buttons. The download button
 * is backed by a DbMigration task. The open-with-system-app button is backed by a ResultCallback
 * that also receives the openWithSystemAppBtn view.
 */
package talbevo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.location2.BaseFragment;

import trip.documents.DocumentItem;

import app.guide.store.DbMigration;

import app.dispatch.ResultCallback;

public class NoRendererFragment extends BaseFragment {

    public DocumentItem documentInfo;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Parsed in onAttach so documentInfo already exists when onViewCreated reads its title.
        documentInfo = DocumentItem.fromBundle(this.getArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_document_no_renderer_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText(documentInfo.title);

        WaitingButton btnWD = (WaitingButton)view.findViewById(R.id.downloadValidationWaitingBtn);
        btnWD.setWaitingTask(new DbMigration(this, 28));

        WaitingButton btnWS = (WaitingButton)view.findViewById(R.id.openWSAwaitingValidationBtn);
        // Besides this fragment, the callback gets the separate openWithSystemAppBtn view to work
        // with.
        btnWS.setWaitingTask(new ResultCallback(this, view.findViewById(R.id.openWithSystemAppBtn), false, 7));

    }

}
