package guides;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.config.defaults.AppConfig;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.GenericListFragment;
import app.guide.ui.GuideDownloadDialog;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

/**
 * The guides list of the guide panel: the stored guides (GuideLoader), one row each; a row's click
 * starts that guide's download, as the guide screen's update row does (GuideClickListener).
 */
public class GuidesDialog extends GenericListFragment<Void, GuideRow, ArrayList<GuideRow>, GuideLoader, MultiTypeAdapter, RecyclerView> {

    @Override
    public final Object getExtraArg() {
        return null;
    }

    @Override
    public final Class getViewModelClass() {
        return GuideLoader.class;
    }

    @Override
    public final BaseListAdapter createAdapter(Consumer2 consumer) {
        return new MultiTypeAdapter(consumer, 0);
    }

    @Override
    public final void accept(Object object) {
        AppConfig.applyGuide(requireContext(), ((GuideRow) object).code);
        FragmentManager m = getChildFragmentManager();
        ActionDialogFragment.removeFragmentByTag(m, GuideDownloadDialog.class.toString());
        GuideDownloadDialog dialog = new GuideDownloadDialog();
        dialog.setArguments(new Bundle());
        dialog.show(m, GuideDownloadDialog.class.toString());
    }
}
