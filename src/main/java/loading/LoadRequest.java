package loading;

public class LoadRequest {
}
