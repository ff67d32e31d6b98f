package info;

import java.time.OffsetDateTime;
import java.util.ArrayList;

/**
 * What the itinerary screen shows of the trip's guide: its days, dates, type and options. It is the
 * source an itinerary ViewState carries.
 */
public class GuideInfo extends app.guide.deeplink.DeepLinkSource {
    public boolean dayByDay;
    public ArrayList days;
    public OffsetDateTime endDate;
    public boolean hasNoPlaces;
    public boolean readOnly;
    public OffsetDateTime startDate;
    public boolean tripGeniusEnabled;
    public int type;
}
