package airport;

public class AirportMtLite {
    public Object article;
    public boolean available;
    public String iataCode;

    public AirportMtLite(int arg0) {
    }
}
