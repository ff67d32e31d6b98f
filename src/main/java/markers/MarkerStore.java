package markers;

public class MarkerStore {
}
