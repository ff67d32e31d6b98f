package risk;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.globus.cosmos.guides.R;

/**
 * Text colours of the risk levels 1 (low) to 5 (extreme); any other level is neutral grey.
 */
public final class RiskColors {

    private RiskColors() {
    }

    public static int getRiskAlertTextColor(int riskLevel, Context context) {
        switch (riskLevel) {
            case 1:
                return ContextCompat.getColor(context, R.color.green);
            case 2:
                return 0xFFF2B01E;
            case 3:
                return 0xFFF07F1E;
            case 4:
                return 0xFFD93025;
            case 5:
                return 0xFF8B0000;
            default:
                return ContextCompat.getColor(context, R.color.darkGreyColor);
        }
    }
}
