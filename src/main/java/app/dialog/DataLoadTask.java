/*
 * Loads content for a GuideListDialog and then presents it, with taskType choosing both what
 * loadData returns and how onDataLoaded reads it. Type 1 queries the About text and type 0 the FAQ
 * text from the trip database, while every other type yields an ApiResponse. onDataLoaded casts
 * the data back by the same type and either opens a web dialog with the text or, for a response,
 * logs out a deleted account or shows an error with the status. Each presenting branch first
 * checks that the dialog is still available.
 */
package app.dialog;

import app.ui.BaseTask;

import android.content.Context;
import android.widget.Toast;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;

import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.poi3.ArticleDescription;

import app.webdialog.WebDialogFragment;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.guide.store.TripDatabase;

import app.helpers2.TravelUtils;

import app.api.ApiResponse;

import app.map.ui.MapViewUtils;

public final class DataLoadTask extends BaseTask
{
    public final GuideListDialog host;

    /**
     * Must mean the same in both methods: a type 0 or 1 result is cast to String, and any other is
     * cast to ApiResponse.
     */
    public final int taskType;

    public DataLoadTask(GuideListDialog host, int taskType)
    {
        this.taskType = taskType;
        this.host = host;
    }

    @Override
    final public Object loadData()
    {
        switch (taskType)
        {
            case 1: // about
                return ArticleDescription.queryTextWithFallback(TripDatabase.getInstance(this.host.getContext()));

            case 0: // FAQ
                // Yields the first non-blank FAQ text; a blank result makes onDataLoaded show
                // nothing.
                return ArticleDescription.queryFirstNonBlankText(
                    11, TripDatabase.getInstance(this.host.getContext()), true);

        }

        Context context = this.host.getContext();
        UserPreferences.getShareId(context);
        host.getContext();
        // Any other task type yields this response with status 200, which the default branch of
        // onDataLoaded reads.
        final ApiResponse result = new ApiResponse(200);
        result.message = "Mock error";
        return result;

    }

    @Override
    final public void onDataLoaded(Object data)
    {
        switch (taskType)
        {
            case 0:
                String guide = (String) data;
                GuideListDialog fragment = this.host;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && !AppUtils.isBlank(guide))
                {
                    final String title = fragment.getString(R.string.FAQ);

                    final String assetsFolder = "file://" + StoragePaths.getInstance(fragment.getContext()).dataDir() + "/files";
                    // Without arguments the FAQ flag defaults to true, while the About flag in
                    // case 1 defaults to false.
                    boolean showTrip = fragment.getArguments() != null ?
                        fragment.getArguments().getBoolean("show_best_app_new", true) : true;
                    // FAQ opens on the activity's fragment manager and About on the dialog's child
                    // manager, so only About is removed together with this dialog.
                    WebDialogFragment.showWithData(title,
                        guide,
                        assetsFolder, showTrip,
                        fragment.getActivity().getSupportFragmentManager());
                }
                break;
            case 1:
                String about = (String) data;
                GuideListDialog g_fragment = this.host;
                if (!GuideUtilsKt.isFragmentUnavailable(g_fragment) && !AppUtils.isBlank(about))
                {
                    final String title = g_fragment.getString(R.string.About);

                    final String assetsFolder = "file://" + StoragePaths.getInstance(g_fragment.getContext()).dataDir() + "/files";
                    boolean showTrip = g_fragment.getArguments() != null ?
                        g_fragment.getArguments().getBoolean("show_best_app_new", false) : false;
                    WebDialogFragment.showWithData(title,
                        about,
                        assetsFolder, showTrip,
                        g_fragment.getChildFragmentManager());
                }
                break;
            default:
                final ApiResponse data_ = (ApiResponse) data;
                GuideListDialog fragment_ = this.host;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment_))
                {
                    // A deleted account shows a short toast and then logs out; the host activity
                    // must be a BaseActivity.
                    if (ApiResponse.isAccountDeleted(data_))
                    {
                        TravelUtils.showToastResource(R.string.Your_account_has_been_deleted, fragment_.getActivity(),
                            Toast.LENGTH_SHORT);

                        ((BaseActivity)fragment_.getActivity()).logout();
                    }
                    else
                    {
                        String message = fragment_.getString(R.string.An_error_has_occured__please_try_later);
                        final StringBuilder builder = new StringBuilder(message).append("\n {");
                        // Status 404 gives the message followed by a new line reading " {404 }",
                        // and a null response shows -1 in its place.
                        message =
                            builder.append(data_ != null ? data_.status : -1).append(" }").toString();
                        MapViewUtils.showWhoopsDialog(message, fragment_.getActivity());
                    }
                }
        }
    }
}
