/*
 * Holds the views of a power row: title, icon, voltage, frequency and four plug labels. It reads
 * two text sizes and two guideline percentages from resources once per holder. It sets no text and
 * no listeners itself.
 */
package app.guide.rows;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

public final class PowerViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleName;
    public final TextView icon;
    public final TextView voltage, frequency;
    public final TextView plug1, plug2, plug3, plug4;
    /**
     * Each sizing value comes in a plain and a Multi variant, read from dimension resources in the
     * constructor.
     */
    public final float plugTextSize, plugTextSizeMulti;
    public final Guideline centerVertical;
    public final float guideMinPercentVoltage;
    public final float guideMinPercentVoltageMulti;

    public PowerViewHolder(View topView) {
        super(topView);
        //icons
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        //voltage
        this.voltage = (TextView) topView.findViewById(R.id.voltageTV);
        this.frequency = (TextView) topView.findViewById(R.id.frequencyTV);
        //plug1,2,3
        this.plug1 = (TextView) topView.findViewById(R.id.plug1TV);
        this.plug2 = (TextView) topView.findViewById(R.id.plug2TV);
        this.plug3 = (TextView) topView.findViewById(R.id.plug3TV);
        this.plug4 = (TextView) topView.findViewById(R.id.plug4TV);
        // getDimension returns pixels as a float, and the int cast drops the fraction before the
        // value is stored back as a float, so 15.75 px is kept as 15.0.
        plugTextSizeMulti = (int) plug1.getContext().getResources().getDimension(R.dimen.plugTextSizeMulti);
        plugTextSize = (int) plug1.getContext().getResources().getDimension(R.dimen.plugTextSize);
        this.centerVertical = topView.findViewById(R.id.centerVertical);
        // The percentages are read through AppUtils.getFloatResource using the guideline's
        // Context, so the layout must contain centerVertical for this line to work.
        guideMinPercentVoltageMulti = AppUtils.getFloatResource(R.dimen.guideMinPercentVoltageMulti, this.centerVertical.getContext());
        guideMinPercentVoltage = AppUtils.getFloatResource(R.dimen.guideMinPercentVoltage, this.centerVertical.getContext());
    }

}
