package pooling;

public class ObjectFactory {
}
