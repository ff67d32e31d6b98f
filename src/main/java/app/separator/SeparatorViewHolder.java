/*
 * RecyclerView holder for a separator row. It caches the text view at construction, so later code
 * can set the label without another findViewById.
 */
package app.separator;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public final TextView separatorTextView;

    public SeparatorViewHolder(@NonNull View view) {
        super(view);
        separatorTextView = view.findViewById(R.id.separatorAreaTextView);
    }
}
