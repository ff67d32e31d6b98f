package yb;

public interface p_2 {
}
