package triprole;

import java.time.OffsetDateTime;
import java.util.ArrayList;

import guides.GuideRef;

/** The traveller's role on a trip day: its dates, travel type, guides and what it may edit. */
public class TripRole {
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    public int travelType;
    public ArrayList<GuideRef> guides = new ArrayList<>();
    public boolean hasMultipleGuides;
    public boolean canEditItinerary;
    public boolean hasSubjects;
    public boolean hasGuideContent;
}
