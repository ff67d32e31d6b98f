package app.support;

public interface a2_2 {
}
