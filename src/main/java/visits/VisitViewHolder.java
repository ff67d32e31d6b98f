package visits;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

/** A visit row: the visit it shows and the views it binds. */
public class VisitViewHolder extends RecyclerView.ViewHolder {
    public final Binding binding;
    public int visitId;

    public VisitViewHolder(View itemView) {
        super(itemView);
        this.binding = new Binding(itemView);
    }

    /** The row's views. */
    public static final class Binding {
        public final TextView descriptionTV;

        public Binding(View root) {
            this.descriptionTV = root.findViewById(R.id.descriptionTV);
        }
    }
}
