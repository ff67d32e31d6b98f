package tracking;

public class Measurement {
}
