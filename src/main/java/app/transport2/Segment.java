package app.transport2;

public class Segment {
    public CharSequence arrivalCity;
    public CharSequence arrivalTime;
    public CharSequence departureCity;
    public CharSequence departureTime;
    public String duration;
    public int sortValue;
    public int status;
    public int subStatus;
}
