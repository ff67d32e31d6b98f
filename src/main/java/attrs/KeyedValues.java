package attrs;

public class KeyedValues {
    public Object data;

    public KeyedValues() {
    }

    public KeyedValues(Object a0) {
    }
}
