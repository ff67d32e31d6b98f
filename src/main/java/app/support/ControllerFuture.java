package app.support;

import com.google.common.util.concurrent.AbstractFuture;

/** The future of a session's controller (a PlayerController), completed once it is connected. */
public class ControllerFuture extends AbstractFuture<Object> {

    public boolean complete(Object controller) {
        return set(controller);
    }
}
