package screens;

import androidx.lifecycle.Observer;
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity;

public class DataListener {
    public final int kind;

    public DataListener(GuideYourAgencyActivity arg0, int kind) {
        this.kind = kind;
    }
}
