package measurement;

public class Measurement {
}
