package search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.search.SKSearchResult;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
  public final SearchFragment2 fragment;
  public final List results;

  public SearchResultsAdapter(SearchFragment2 fragment, List results) {
    this.fragment = fragment;
    this.results = results;
  }

  @Override
  public final int getItemCount() {
    return AppUtils.sizeOrZero(this.results);
  }

  @Override
  public final long getItemId(int index) {
    // The result's id field serves as the row id. The same field becomes the parent id for the next
    // search step.
    SKSearchResult result = (SKSearchResult)AppUtils.getListItemOrNull(index, this.results);
    return result.id;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
    SearchResultHolder viewHolder = (SearchResultHolder)holder;
    SKSearchResult result = (SKSearchResult)AppUtils.getListItemOrNull(index, this.results);
    // The holder keeps the bound result, so a click acts on whatever the row currently shows after
    // recycling.
    viewHolder.result = result;
    // Field name is the shown name, the same one the fragment compares against typed text.
    viewHolder.label.setText(result.name);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = GuideUtilsKt.inflateLayoutInto(parent, R.layout.search_street_view_holder);
    SearchResultHolder viewHolder = new SearchResultHolder(this.fragment, itemView);

    return viewHolder;
  }
}
