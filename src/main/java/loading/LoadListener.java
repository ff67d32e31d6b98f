package loading;

public class LoadListener {
}
