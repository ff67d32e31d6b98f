/*
 * Abstract RecyclerView view holder that only passes its item view to the base class.
 */
package guides.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
    }
}
