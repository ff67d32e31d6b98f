package app.dispatch2;

public interface j_2 {
}
