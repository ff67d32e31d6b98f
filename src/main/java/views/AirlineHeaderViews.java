package views;

import com.velbevik.view.component.AirLineImageView;
import com.velbevik.view.component.police.TextViewStyleBase;

/** The views of an airline header row: the airline's name, its logo and the booking reference. */
public final class AirlineHeaderViews {

    public final TextViewStyleBase name;
    public final AirLineImageView logo;
    public final TextViewStyleBase refId;

    public AirlineHeaderViews(TextViewStyleBase name, AirLineImageView logo, TextViewStyleBase refId) {
        this.name = name;
        this.logo = logo;
        this.refId = refId;
    }
}
