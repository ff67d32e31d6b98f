package pooling;

public class Poolable {
}
