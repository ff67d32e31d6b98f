/*
 * Holds the views of an emergency-numbers row and makes its four sub-rows tappable. Each sub-row
 * gets a PhoneClickListener built from this holder and an index from 0 to 3. On a tap, that
 * listener reads the matching phone TextView and dials it, so whatever text was bound last is the
 * number that gets dialed.
 */
package app.guide.rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class EmergencyViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleName;
    public final TextView icon;
    public final TextView countryPhone, policePhone, ambulancePhone, firePhone;
    public final View countryRow, policeRow, ambulanceRow, fireRow;
    public EmergencyViewHolder(View topView) {
        super(topView);
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        countryRow = (View) topView.findViewById(R.id.countryLL);
        policeRow = (View) topView.findViewById(R.id.policeLL);
        ambulanceRow = (View) topView.findViewById(R.id.ambulanceLL);
        fireRow = (View) topView.findViewById(R.id.fireLL);
        this.countryPhone = (TextView) topView.findViewById(R.id.countryPhoneTV);
        this.policePhone = (TextView) topView.findViewById(R.id.policePhoneTV);
        this.ambulancePhone = (TextView) topView.findViewById(R.id.ambulancePhoneTV);
        this.firePhone = (TextView) topView.findViewById(R.id.firePhoneTV);
        // These indexes must match the switch in PhoneClickListener: 0 is country, 1 police, 2
        // ambulance and 3 fire; any other index would also dial the fire number.
        countryRow.setOnClickListener(new PhoneClickListener(this,0));
        policeRow.setOnClickListener(new PhoneClickListener(this,1));
        ambulanceRow.setOnClickListener(new PhoneClickListener(this,2));
        fireRow.setOnClickListener(new PhoneClickListener(this,3));
    }
}
