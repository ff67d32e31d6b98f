package nearby;

public class NearbyQueries {
}
