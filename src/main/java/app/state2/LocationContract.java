package app.state2;

public interface LocationContract {
}
