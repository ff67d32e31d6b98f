package app.travelclass;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

public class VisitClassSelectionDialogFragment {
    public Object setArguments(Bundle arg0) {
        return null;
    }

    public Object setStyle(int arg0, int arg1) {
        return null;
    }

    public Object show(FragmentManager arg0, String arg1) {
        return null;
    }
}
