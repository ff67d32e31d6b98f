package app.support;

public interface PlayerTask {

    default void forwardToConsumer(app.support.PlayerWrapper a0, app.support.ControllerInfo a1) {
    }

    default void apply(app.support.PlayerWrapper a0, app.support.ControllerInfo a1, java.util.List a2) {
    }
}
