package graphics;

public class InsetValues {
}
