/*
 * Dials one of the four numbers shown by an EmergencyViewHolder, choosing which one by the kind
 * index given at construction.
 */
package app.guide.rows;

import android.view.View;

import app.util2.AppUtils;

public final class PhoneClickListener implements View.OnClickListener {
    public final int kind;
    public final EmergencyViewHolder holder;

    public PhoneClickListener(EmergencyViewHolder holder,int kind) {
        this.kind=kind;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // Kinds 0, 1 and 2 pick the country, police and ambulance numbers; any other value falls
        // to default and dials the fire number.
        switch (kind){
            case 0:{
                // The number is read from the TextView at click time and given the tel: prefix, so
                // a shown 112 becomes tel:112; the holder's item view supplies the Context.
                String number = "tel:" + holder.countryPhone.getText();
                final View layout = holder.itemView;
                AppUtils.dialPhone(layout.getContext(), number);
                break;
            }
            case 1:{
                String number = "tel:" + holder.policePhone.getText();
                final View layout = holder.itemView;
                AppUtils.dialPhone(layout.getContext(), number);
                break;
            }
            case 2:{
                String number = "tel:" + holder.ambulancePhone.getText();
                final View layout = holder.itemView;
                AppUtils.dialPhone(layout.getContext(), number);
                break;
            }
            default:{
                String number = "tel:" + holder.firePhone.getText();
                final View layout = holder.itemView;
                AppUtils.dialPhone(layout.getContext(), number);
            }
        }
    }
}
