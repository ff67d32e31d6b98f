package e4;

/** Told when the spatializer's state changes. */
public interface p_2 {
    void a();
}
