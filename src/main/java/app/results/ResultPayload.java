/*
 * Holds one public id of any object type; the constructor sets nothing.
 */
package app.results;

public class ResultPayload {
    public Object id;

    public ResultPayload() {
    }
}
