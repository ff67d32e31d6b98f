/*
 * Row holder for one search result. It keeps the fragment and the row's name label, and sets a
 * click listener on the whole row. The adapter fills in result and label each time it binds the
 * row.
 */
package search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.search.SKSearchResult;

import app.task2.ActionClickListener;

public final class SearchResultHolder extends RecyclerView.ViewHolder {
  public SKSearchResult result;
  public final SearchFragment2 fragment;
  public final TextView label;

  public SearchResultHolder(SearchFragment2 fragment, View itemView) {
    super(itemView);

    this.fragment = fragment;
    this.label = (TextView)itemView.findViewById(R.id.poiNameTV);

    itemView.setOnClickListener(new ActionClickListener(this, 28));
  }
}
