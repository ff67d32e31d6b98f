/*
 * Holds an itinerary's name, share code and id, dates, description and visits as public fields.
 */
package itinload;

public class LoadedItinerary {
    public Object description;
    public Object endDate;
    public String name;
    public String shareCode;
    public int shareId;
    public Object startDate;
    public Object visits;

    public LoadedItinerary() {
    }
}
