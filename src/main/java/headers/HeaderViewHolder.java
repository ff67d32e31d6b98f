/*
 * Holds the title TextView of a list section header row, looked up once when the holder is built
 * so that binding needn't search the view again.
 */
package headers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

/** A section header of a list: its title. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.headerTitleTV);
    }
}
