package b2;

public interface r_2 {
}
