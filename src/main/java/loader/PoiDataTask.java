package loader;

public class PoiDataTask {
}
