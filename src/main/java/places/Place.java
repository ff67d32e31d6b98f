package places;

public class Place {
}
