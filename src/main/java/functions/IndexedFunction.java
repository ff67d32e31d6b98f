package functions;

public class IndexedFunction {
}
