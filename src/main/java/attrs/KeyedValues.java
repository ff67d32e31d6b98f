package attrs;

public class KeyedValues {
}
