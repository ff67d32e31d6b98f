package app.support;

import com.google.common.util.concurrent.AbstractFuture;

/** The future of a session binding, completed once the service is bound. */
public class BindingFuture extends AbstractFuture<Object> {

    public boolean complete(Object binding) {
        return set(binding);
    }
}
