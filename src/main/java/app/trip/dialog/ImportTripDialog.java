/*
 * Shows a full-screen, untitled dialog for the trip import layout. showDialog removes any fragment
 * under the same tag, sets the style and theme, stores the mode in the arguments under MODE_KEY,
 * and shows the dialog. onCreate registers a lifecycle observer. onCreateView sets the soft input
 * to resize before inflating the layout. onViewCreated wires the back button to an
 * ActionClickListener.
 */
package app.trip.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.dialogs3.ActionDialogFragment;

import app.task2.ActionClickListener;

import app.guide.utils.GuideUtilsKt;

import notice.NoticeDialog;

public class ImportTripDialog extends ActionDialogFragment implements NoticeDialog {

    public static void showDialog(int mode, FragmentManager fragmentManager) {
        // The same class-name string serves as both the removal tag and the show tag, so a repeat
        // call targets the copy shown before.
        removeFragmentByTag(fragmentManager, ImportTripDialog.class.toString());
        ImportTripDialog browseDialogFragment = new ImportTripDialog();
        int style = STYLE_NO_TITLE;
        int theme = R.style.Theme_Mtrip_Dialog_FullScreen;
        // Style and theme are set before show, so they are in place when the dialog is created.
        browseDialogFragment.setStyle(style, theme);
        Bundle args = new Bundle();
        args.putInt("MODE_KEY", mode);
        browseDialogFragment.setArguments(args);
        browseDialogFragment.show(fragmentManager, ImportTripDialog.class.toString());
    }

    @Override
    public final void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @androidx.annotation.Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
            @androidx.annotation.Nullable Bundle savedInstanceState) {
        AppUtils.setSoftInputModeResize(this);
        return inflater.inflate(R.layout.trip_import_dialog, container, false);
    }

    @Override
    public final void onViewCreated(@androidx.annotation.Nullable View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button gets an ActionClickListener bound to this dialog with action 2.
        view.findViewById(com.globus.cosmos.guides.R.id.backBtn).setOnClickListener(new ActionClickListener(this, 2));
    }
}
