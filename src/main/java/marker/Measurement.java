package marker;

public class Measurement {
}
