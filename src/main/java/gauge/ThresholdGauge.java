/*
 * A gauge that picks its colour from fixed speed thresholds. In mode 1 it shows the value scaled
 * down to an integer; other modes use the base formatting.
 */
package gauge;

import android.content.Context;
import android.graphics.Color;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;
import widget.Gauge;

public final class ThresholdGauge extends Gauge {
	public final int lowColor;
	public final int mediumColor;
	public final int highColor;
	public final int mode;

	public ThresholdGauge(Context context, int type) {
		super(context);
		this.mode = type;
		initialize();
		mediumColor = ColorCompat.getColor(context, R.color.closedTomorrowColor);
		highColor = ColorCompat.getColor(context, R.color.closedTodayColor);
		lowColor = Color.parseColor("#33AA64");
	}

	@Override
	public final int colorForValue() {
		// Below 40 gives lowColor, 40 up to but not including 70 gives mediumColor, and 70 or more
		// gives highColor; for example, 55 gives mediumColor.
		return speed >= 40f && speed < 70f ? mediumColor : (speed >= 70f ? highColor : lowColor);
	}

	@Override
	public String formatValue(float v) {
		switch (mode) {
			case 1:
				// Divides by 20 and truncates toward zero, so 150 shows as "7".
				return String.valueOf((int) (v / 20));
			default:
				return super.formatValue(v);
		}
	}
}
