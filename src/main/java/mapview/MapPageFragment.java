package mapview;

public class MapPageFragment {
}
