package pooling;

public class ObjectFactory {

    public Object create() {
        return null;
    }
}
