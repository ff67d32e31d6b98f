/*
 * Abstract base for the subject picker dialogs that sets up the list layout, the row view holder
 * and the event handler and wires the display-all button. Subclasses supply the rows and the two
 * selection callbacks.
 */
package guide.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import adapters.ItemDelegate;
import app.actions.ActionHandler;
import app.adapter2.BaseViewHolder;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.model4.ContentItem;
import app.viewholders.MixedItemViewHolder;
import clicks.ClickAdapter;
import ui.list.Consumer2;

public abstract class SubjectSelectionDialog extends ItemDelegate<Void, ContentItem, BaseViewHolder, Consumer2, RecyclerView>{

    public boolean displayAll = true;

    @Override
    public final Consumer2 createEventHandler() {
        // Row events go to an ActionHandler bound to this dialog with code 10.
        return new ActionHandler(this, 10);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.guide_browser_category_dialog;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 eventHandler) {
        return new MixedItemViewHolder(GuideUtilsKt.inflateLayoutInto(parent,
                R.layout.list_view_v3_item_navigation_subject_selection),
                eventHandler);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The DISPLAY_ALL_PARAM preference is read when the view is created and defaults to true,
        // so the field's initial true only holds before then.
        displayAll = UserPrefs.getInstance(getContext()).getBoolean("DISPLAY_ALL_PARAM", true);

        final View displayAllBtn = view.findViewById(R.id.displayAllBtn);
        // The listener is a ClickAdapter on this dialog with code 1. The layout must contain
        // displayAllBtn, or this call fails.
        displayAllBtn.setOnClickListener(new ClickAdapter(this, 1));
    }

    public abstract void onSubjectSelected(ContentItem item);

    public abstract void onDisplayAllSelected();
}
