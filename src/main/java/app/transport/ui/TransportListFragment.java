/*
 * Shows article entries in a RecyclerView inside the ground_transportation_dialog layout, building
 * each row from more_setting_view_holder. The items come from ArticleItem.createItems, called with
 * the int and the string stored under AR_KEY and AR_KEY2 in the fragment arguments.
 */
package app.transport.ui;

import android.os.BaseBundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

import adapters.ItemDelegate;

import app.actions.ActionHandler;
import app.adapter2.BaseViewHolder;
import app.article.ArticleEntry;
import app.article.ArticleViewHolder;
import app.guide.utils.GuideUtilsKt;
import app.poi3.ArticleItem;
import ui.list.Consumer2;

public class TransportListFragment extends ItemDelegate<Void, ArticleEntry, ArticleViewHolder, Consumer2,
        RecyclerView> {

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int as, Consumer2 ft) {
        return new ArticleViewHolder(GuideUtilsKt.inflate(parent, R.layout.more_setting_view_holder), ft);
    }

    @Override
    public final Consumer2 createEventHandler() {
        // Each view holder receives this handler, built with this fragment and code 4.
        return new ActionHandler(this, 4);
    }

    @Override
    public final List getItemList() {
        BaseBundle b = getArguments();
        // Without arguments the list is empty instead of failing.
        if (b == null) return new ArrayList<>();
        return ArticleItem.createItems(b.getInt("AR_KEY"), b.getString("AR_KEY2"), getContext());
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.ground_transportation_dialog;
    }
}
