package app.dispatch2;

public interface w_2 {
}
