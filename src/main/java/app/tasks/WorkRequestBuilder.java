/*
 * A public work spec field and a build method that returns null.
 */
package app.tasks;

public class WorkRequestBuilder {
    public Object workSpec;

    public Object build() {
        return null;
    }
}
