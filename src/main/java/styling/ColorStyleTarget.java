package styling;

/** Takes the header colors of the trip screen as it scrolls. */
public interface ColorStyleTarget {
    void apply(ColorStyle style);
}
