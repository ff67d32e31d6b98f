package attrs;

public class KeyedValues {

    public KeyedValues() {
    }

    public KeyedValues(Object a0) {
    }
}
