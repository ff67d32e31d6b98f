package model;

import com.globus.cosmos.guides.R;

/**
 * The kinds of point-of-interest details a user can share or report; id is the string resource of
 * the detail's title, handed on as the request id of the message dialog.
 */
public enum InfoType {
    CONTACT_INFOS(R.string.Address___Contact),
    OPENING_HOURS(R.string.Opening_Hours),
    PRICING_INFOS(R.string.Prices),
    TRANSPORT_INFOS(R.string.Transport);

    public final int id;

    InfoType(int id) {
        this.id = id;
    }
}
