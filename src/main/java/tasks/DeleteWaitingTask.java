/*
 * Holds four untyped references and has no behaviour of its own.
 */
package tasks;

public class DeleteWaitingTask {
    public Object buffer;
    public Object cache;
    public Object owner;
    public Object store;
}
