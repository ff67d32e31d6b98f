/*
 * Looks up the title, the icon and the vaccinationLL container of a vaccination row; it sets no
 * content and no listeners.
 */
package app.guide.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class VaccinationViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleName;
    public final TextView icon;
    public final ViewGroup vaccinationRow;

    public VaccinationViewHolder(View topView) {
        super(topView);
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        // The cast to ViewGroup means vaccinationLL must be a container in the layout, not a plain
        // view.
        vaccinationRow= (ViewGroup) topView.findViewById(R.id.vaccinationLL);
    }

}
