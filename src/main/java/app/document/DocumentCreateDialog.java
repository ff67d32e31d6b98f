/*
 * Shows a dialog with a name field and a waiting button for a URI passed in the arguments.
 * onCreate reads the "uriUrl" argument into url, with an empty string as the default.
 * onViewCreated wires the name field, the cancel button and the save button, gives the save button
 * its waiting task, and queues a background ScreenTask once the view exists. onDestroy clears both
 * fields.
 */
package app.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.i2_2;

import app.concurrent.AppExecutors;
import app.dialogs3.BaseDialogFragment;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.task2.ActionClickListener;
import app.waiting.DeleteTaskFactory;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.police.WaitingButton;

public class DocumentCreateDialog extends BaseDialogFragment {

    /**
     * Set in onCreate from the "uriUrl" argument, or to the empty default when the argument is
     * absent.
     */
    public String                    url;
    public EditTextFrameLayout nameField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.document_create_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the view and string references so the destroyed fragment does not keep them alive.
        nameField = null;
        url = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String name = "uriUrl";
        final String _defaultValue = "";
        Bundle b = getArguments();
        url = GuideUtilsKt.getStringOrDefault(name, _defaultValue, b);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // new file name
        EditTextFrameLayout _nameField = nameField = v.findViewById(R.id.fileNameTV);
        WaitingButton _saveBtn = v.findViewById(R.id.createWaitingBtn);

        // The watcher is built around the save button, so name edits reach that button.
        i2_2 _textWatcher = new i2_2(_saveBtn, 7);
        _nameField.addTextWatcher(_textWatcher);

        View.OnClickListener onClickListener = new ActionClickListener(this, 16);
        View _cancelBtn = v.findViewById(R.id.cancelBtn);
        _cancelBtn.setOnClickListener(onClickListener);

        View _saveText = v.findViewById(R.id.createDocumentTV);
        // The save button starts disabled, and the watcher attached above holds this same button.
        _saveBtn.setEnabled(false);
        DeleteTaskFactory onWaitingTask = new DeleteTaskFactory(this, _saveText, _saveBtn, 23);

        _saveBtn.setWaitingTask(onWaitingTask);
        AppExecutors.runBackground(new ScreenTask(this, 12));
    }
}
