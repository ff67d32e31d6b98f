/*
 * Click handler for a VisitInfoDialog held in runner.target. Kind 0 asks for the visit's data to
 * be downloaded. Every other kind shows a delete confirmation and closes the dialog.
 */
package itinerary.dialogs;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

import app.tasks4.TaskRunner;
import app.helpers2.TravelUtils;
import app.dialogs3.AlertDialogFragment;

public final class VisitActionClickListener implements View.OnClickListener { 
   public final int kind; 
 
   public final TaskRunner runner; 
 
   public VisitActionClickListener(TaskRunner target, int kind) { 
      this.kind = kind; 
      this.runner = target; 
   } 
 
   @Override
   public final void onClick(View v) { 
      switch(this.kind) { 
      case 0: 
         VisitInfoDialog dialog = (VisitInfoDialog) this.runner.target; 

         boolean hasPendingWork = BaseWorker.hasPendingWork(dialog.getContext(), false); 
         // While background work is pending, a toast is shown and the dialog stays open.
         if (hasPendingWork) { 
            TravelUtils.showToastResource(R.string.Downloading_data, dialog.getActivity(), 1); 
         } else { 
            dialog.dismiss(); 
            // The parent fragment is preferred over the activity. If neither implements the
            // callback, the dialog still closes and no download is requested.
            if (dialog.getParentFragment() instanceof VisitActionsCallback) { 
               ((VisitActionsCallback)dialog.getParentFragment()).onDownloadRequested(dialog.visitId); 
            } else if (dialog.getActivity() instanceof VisitActionsCallback) { 
               ((VisitActionsCallback)dialog.getActivity()).onDownloadRequested(dialog.visitId); 
            } 
         } 

         return; 
      default: 
         dialog = (VisitInfoDialog) this.runner.target; 

         // The data string joins visitId and periodTypeId with "---###---", so ids 12 and 3 give
         // "12---###---3". The confirmation uses the parent fragment manager, so it survives this
         // dialog being dismissed on the next line.
         AlertDialogFragment.showWithRedOption(R.string.Do_you_want_to_delete_this_visit_from_your_trip__, dialog.getString(R.string.OK), dialog.getString(R.string.NO), dialog.getString(R.string.Do_you_want_to_delete_this_visit_from_your_trip__), dialog.visitId + "---###---" + dialog.periodTypeId, false, dialog.getParentFragmentManager()); 
         dialog.dismiss(); 
         return; 
      } 
   } 
}
