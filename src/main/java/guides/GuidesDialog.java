package guides;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velbevik.view.settings.delete.worker.DeleteGuideDataWorker;
import com.velbevik.workers.BaseWorker;

import java.util.ArrayList;

import app.dialogs3.GenericListFragment;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

/**
 * The guides list of the guide panel: the stored guides (GuideLoader), one row each; a row's
 * clear-data button deletes that guide's data, as a voyage's delete does (utils.TimeUtils.deleteVoyage).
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
        String sku = ((GuideRow) object).code;
        OneTimeWorkRequest request = BaseWorker.enqueueWork(2025, false, sku, DeleteGuideDataWorker.class,
                new Data.Builder().putString("KITNEWSK2", sku), ExistingWorkPolicy.KEEP, requireContext());
        // The list is read again once the work ends, without the deleted guide.
        WorkManager.getInstance(requireContext()).getWorkInfoByIdLiveData(request.getId()).observe(this, info -> {
            if (info != null && info.getState().isFinished()) {
                reloadData();
            }
        });
    }
}
