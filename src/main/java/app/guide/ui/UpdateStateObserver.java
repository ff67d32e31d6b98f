/*
 * Handles WorkManager updates for GuideUpdateSyncFragment, with the constructor's mode deciding
 * how the value is read. Mode 1 expects a list of WorkInfo and swaps the update and cancel
 * buttons. Mode 0 expects one WorkInfo and starts a reload once it is enqueued. Any other mode
 * expects one WorkInfo and, after a successful up-to-date result, reloads and shows a toast. Every
 * branch first checks that the fragment is still usable, and mode 1 also needs a non-null binding.
 */
package app.guide.ui;

import androidx.work.WorkInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.TextViewStyleBase;

import common.AppUtils;
import app.concurrent.AppExecutors;
import app.helpers2.TravelUtils;
import app.task.LoadTask;
import app.guide.utils.GuideUtilsKt;

import java.util.List;

public final class UpdateStateObserver implements Observer {
    public final int mode;
    public final GuideUpdateSyncFragment target;

    public UpdateStateObserver(GuideUpdateSyncFragment guideUpdateSyncFragment, int n) {
        this.mode = n;
        this.target = guideUpdateSyncFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Declared outside the switch, but only mode 1 assigns it.
        List list;
        switch (this.mode) {
            // Taken for modes other than 0 and 1; the fragment's field observer uses mode 2.
            default: {
                WorkInfo workInfo = (WorkInfo) object;
                Fragment fragmentBase = this.target;
                // Continues only for a usable fragment and a non-null SUCCEEDED result whose
                // KEY_MODE in the progress is not 124. Because -1 is the default when the key is absent,
                // absence passes this check.
                if (GuideUtilsKt.isFragmentUnavailable(fragmentBase) || workInfo == null || workInfo.getState() == WorkInfo.State.CANCELLED || workInfo.getProgress().getInt("KEY_MODE", -1) == 124 || workInfo.getState() != WorkInfo.State.SUCCEEDED) {
                    return;
                }
                // KEY_MODE of the output: 125 and 121 leave the switch with nothing done. 122 reloads and
                // shows the up-to-date toast. Any other value, -1 included, ends here.
                int n = workInfo.getOutputData().getInt("KEY_MODE", -1);
                if (n == 125) break;
                if (n == 121) break;
                if (n != 122) return;
                // Same reload task and code 4 that the fragment starts in onViewCreated.
                AppExecutors.runBackground(new LoadTask(fragmentBase, 4));
                TravelUtils.showToastResource(R.string.Your_guide_is_up_to_date__, fragmentBase.getActivity(), 0);
                return;
            }
            case 1: {
                list = (List) object;
                GuideUpdateSyncFragment guideUpdateSyncFragment = this.target;
                if (GuideUtilsKt.isFragmentUnavailable(guideUpdateSyncFragment)) return;
                if (guideUpdateSyncFragment.binding == null) return;
                // When the list is null or empty, as judged by the helper, the update button shows
                // and cancel is gone.
                if (!AppUtils.isEmptyList(list)) {
                    // The cancel button replaces the update button while any matching work is unfinished
                    for (Object item : list) {
                        WorkInfo workInfo = (WorkInfo) item;
                        // Succeeded, failed and cancelled work counts as finished and is skipped;
                        // the first unfinished work decides.
                        if (workInfo.getState().isFinished()) continue;
                        if (GuideUtilsKt.isFragmentUnavailable(guideUpdateSyncFragment)) continue;
                        ((TextViewStyleBase)guideUpdateSyncFragment.binding.updateTB).setVisibility(4);
                        ((TextViewStyleBase)guideUpdateSyncFragment.binding.cancelBtn).setVisibility(0);
                        // Above, 4 (INVISIBLE) hides the update button but keeps its space and 0
                        // (VISIBLE) shows cancel; returning stops at that first unfinished work.
                        return;
                    }
                    ((TextViewStyleBase)guideUpdateSyncFragment.binding.updateTB).setVisibility(0);
                    ((TextViewStyleBase)guideUpdateSyncFragment.binding.cancelBtn).setVisibility(8);
                    // No work was unfinished: 0 shows the update button and 8 (GONE) removes
                    // cancel from the layout.
                    return;
                }
                ((TextViewStyleBase)guideUpdateSyncFragment.binding.updateTB).setVisibility(0);
                ((TextViewStyleBase)guideUpdateSyncFragment.binding.cancelBtn).setVisibility(8);
                return;
            }
            case 0: {
                WorkInfo workInfo2 = (WorkInfo) object;
                GuideUpdateSyncFragment guideUpdateSyncFragment = this.target;
                if (GuideUtilsKt.isFragmentUnavailable(guideUpdateSyncFragment)) return;
                if (workInfo2 == null) return;
                // Every state other than ENQUEUED, running and finished ones included, is ignored
                // here.
                if (workInfo2.getState() != WorkInfo.State.ENQUEUED) return;
                AppExecutors.runBackground(new LoadTask(guideUpdateSyncFragment, 4));
            }
        }
    }

}
