package locating;

public class LoaderCallbacks {
}
