package maps;

public class BaseMapFragment {
}
