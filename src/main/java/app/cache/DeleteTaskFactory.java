/*
 * Three public fields stay null; the constructor stores neither argument.
 */
package app.cache;

public class DeleteTaskFactory {
    public Object data;
    public Object future;
    public Object uri;

    public DeleteTaskFactory(Object a0, com.google.common.util.concurrent.ListenableFuture a1) {
    }
}
