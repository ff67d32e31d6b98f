package map.state;

public class MapStateLiveData {
}
