package range;

/** One end of a range. */
public class Endpoint {
    public Comparable<Object> value;
}
