/*
 * Hosts UniversalAccessWebDialog content and reports an Epub view to UsageTracker once the view
 * has been created.
 */
package app.webdialog;

import android.os.Bundle;
import android.view.View;

import app.util2.UsageTracker;
import app.guide.utils.GuideUtilsKt;
import app.webdialog2.UniversalAccessWebDialog;
import webcontent.WebContentFragment;

public class EpubViewFragment extends WebDialogFragment {
    @Override
    public final WebContentFragment createContent() {
        return new UniversalAccessWebDialog();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads epubFileName from the fragment's arguments, with EpubView as the fallback value.
        final String doc = GuideUtilsKt.getStringOrDefault("epubFileName", "EpubView", this.getArguments());

        UsageTracker.trackView(this.getContext(), "Epub", doc);
    }
}
